/*
 * Reads both text fields at the moment the button is clicked and hands them to the login singleton
 * along with an auth listener. On success the returned string goes to User.save and the activity
 * finishes. On failure the message from onFail is shown as a short toast and the screen stays open
 * for another try.
 */
package com.veldatia.sleep;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.veldatia.login.BooheeLogin;
import com.veldatia.login.IBooheeLogin;
import com.veldatia.sleep.model.User;
import com.veldatia.sleep.utils.LogUtils;

/**
 * Logs in with name and password; on success the account is stored and the screen closes.
 */
public class LoginActivity extends BaseActivity {
    private EditText etName;
    private EditText etPassword;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        etName = (EditText) findViewById(R.id.etName);
        etPassword = (EditText) findViewById(R.id.etPassword);
        findViewById(R.id.btLogin).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                login();
            }
        });
    }

    private void login() {
        // The field texts are sent exactly as typed, empty strings included; no check happens
        // here.
        BooheeLogin.getInstance().booheeLogin(etName.getText().toString(),
                etPassword.getText().toString(), new IBooheeLogin.OnAuthListener() {
                    @Override public void onSuccess(String str) {
                        User.save(str);
                        finish();
                    }

                    @Override public void onFail(int status, String msg) {
                        LogUtils.showToastShort(msg);
                    }
                });
    }
}
