/*
 * Shows the developer screen by binding its layout to a DeveloperHandler, which carries all of the
 * screen's behaviour. The binding and handler are kept as fields for the activity's lifetime.
 */
package com.veldatia.sleep;

import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.veldatia.sleep.databinding.ActivityDeveloperBinding;
import com.veldatia.sleep.handler.DeveloperHandler;

/**
 * 开发者信息
 */
public class DeveloperActivity extends BaseActivity {

    private ActivityDeveloperBinding mBinding;
    private DeveloperHandler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_developer);
        mHandler = new DeveloperHandler(this);

        mBinding.setHandler(mHandler);
    }

}
