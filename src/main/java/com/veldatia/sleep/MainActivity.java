/*
 * Inflates activity_main through data binding. It then gives the binding a MainHandler tied to
 * this activity and a UserTemp filled with a fixed first and last name for the layout to show.
 */
package com.veldatia.sleep;

import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.veldatia.sleep.databinding.ActivityMainBinding;
import com.veldatia.sleep.handler.MainHandler;
import com.veldatia.sleep.model.UserTemp;

/**
 * 测试页
 */
public class MainActivity extends BaseActivity {

    private ActivityMainBinding mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_main);

        UserTemp user = new UserTemp();
        user.setFirstName("Lei");
        user.setLastName("Li");
        mBinding.setHandler(new MainHandler(this));
        mBinding.setUser(user);
    }

}
