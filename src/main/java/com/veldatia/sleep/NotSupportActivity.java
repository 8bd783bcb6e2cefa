/*
 * Shows a fixed notice screen whose submit view simply closes it, and comeOnBaby opens it from any
 * Context.
 */
package com.veldatia.sleep;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * 不支持
 */
public class NotSupportActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_not_support);

        findViewById(R.id.viewSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public static void comeOnBaby(Context context){
        Intent intent = new Intent(context, NotSupportActivity.class);
        // Starting an activity from a Context that is not an Activity, such as a service or the
        // application, requires FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

}
