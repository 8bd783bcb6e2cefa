/*
 * Empty subclass of AppCompatActivity that the other activities here extend.
 */
package com.veldatia.sleep;

import android.support.v7.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
}
