/*
 * Hosts two tabs over one content frame and checks for an app update on launch. onCreate adds the
 * tabs and attaches a listener that swaps the fragment in flContent by tab position. It then shows
 * position 0 directly and asks SleepRequester for update info. A newer version code opens a dialog
 * whose button hands the download URL to BrowserActivity.
 */
package com.veldatia.sleep;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;

import com.veldatia.library.update.UpdateInfo;
import com.veldatia.sleep.fragment.HistoryFragment;
import com.veldatia.sleep.fragment.HomeFragment;
import com.veldatia.sleep.network.SleepRequester;
import com.veldatia.sleep.utils.SysUtils;

import rx.Subscriber;

/**
 * The launcher: a home tab and a history tab.
 */
public class HomeActivity extends BaseActivity {

    /**
     * Both fragments are built once with the activity and reused on every switch. Their index must
     * equal the tab's position, 0 for the first tab and 1 for the second, or showTab picks the
     * wrong one or throws.
     */
    private final Fragment[] mFragments = {new HomeFragment(), new HistoryFragment()};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        TabLayout tabs = (TabLayout) findViewById(R.id.tabs);
        tabs.addTab(tabs.newTab().setText("首页"));
        tabs.addTab(tabs.newTab().setText("记录"));
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // The listener is attached after the tabs are added, so it has not run for the first tab;
        // this call fills flContent for position 0.
        showTab(0);

        checkUpdate();
    }

    private void showTab(int position) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.flContent, mFragments[position]).commit();
    }

    private void checkUpdate() {
        SleepRequester.getInstance().update(new Subscriber<UpdateInfo>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // no server, no update check
            }

            @Override
            public void onNext(final UpdateInfo info) {
                // Only a strictly higher server version_code shows the dialog: server 6 against
                // app 5 shows it, while 5 against 5 returns quietly.
                if (info.version_code <= SysUtils.getAppVersionCode()) {
                    return;
                }
                new AlertDialog.Builder(HomeActivity.this)
                        .setTitle("发现新版本 " + info.version_name)
                        .setMessage(info.note)
                        .setPositiveButton("去下载", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                BrowserActivity.comeOnBaby(HomeActivity.this, info.download_url);
                            }
                        })
                        .show();
            }
        });
    }
}
