/*
 * Collects click, editor and text-change handlers for a demo screen. Some only show toasts or
 * print to the console. Others call SleepRequester to list, save or delete sleep records, sign in
 * through BooheeLogin directly or after WeChat authorization, or open a share sheet. Network
 * results arrive through RxJava Subscribers and login results through listener callbacks, and most
 * of them are only logged. The one piece of bound state, lastNameVisibility, is toggled by
 * onClickMe.
 */
package com.veldatia.sleep.handler;

import android.app.Activity;
import android.content.Intent;
import android.databinding.ObservableInt;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.veldatia.login.BooheeLogin;
import com.veldatia.login.IBooheeLogin;
import com.veldatia.login.umeng.LoginHelper;
import com.veldatia.sleep.HomeActivity;
import com.veldatia.sleep.database.model.SleepItem;
import com.veldatia.sleep.network.SleepRequester;
import com.veldatia.sleep.utils.LogUtils;
import com.umeng.socialize.Config;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class MainHandler {

    private Activity     mActivity;
    public  ObservableInt lastNameVisibility;

    public MainHandler(Activity context) {
        mActivity = context;
        lastNameVisibility = new ObservableInt(View.VISIBLE);
    }

    public void onClickMe(View view) {
        Toast.makeText(mActivity, "Hello", Toast.LENGTH_SHORT).show();

        // Prints the same line ten times to standard error.
        for (int i = 0; i < 10; i++) {
            System.err.println(">>>>>click");
        }

        // Alternates between VISIBLE and GONE; any other value, such as INVISIBLE, becomes
        // VISIBLE.
        if (lastNameVisibility.get() == View.VISIBLE) {
            lastNameVisibility.set(View.GONE);
        } else {
            lastNameVisibility.set(View.VISIBLE);
        }
    }

    public void onClickGoHome(View view) {
        mActivity.startActivity(new Intent(mActivity, HomeActivity.class));
    }

    public void onClickRecords(View view) {
        // The subscriber prints how many records onNext receives and prints a marker when the
        // stream completes; an error only prints a stack trace.
        SleepRequester.getInstance().allRecords(new Subscriber<List<SleepItem>>() {

            @Override
            public void onCompleted() {
                System.out.println(">>>>>>a;lksjf;alksjdf;aksjdf;aksf");
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(List<SleepItem> sleepRecords) {
                System.out.println(">>>>>>" + sleepRecords.size());
            }
        });

    }

    public void onClickSave(View view) {
        // Builds a record from fixed start, end, graphic, quantity and value fields and sends it.
        // The Boolean result is ignored.
        SleepItem record = new SleepItem();
        record.setStart_on("2016-11-03 15:00:00");
        record.setEnd_on("2016-11-03 15:11:11");
        record.setGraphic(1);
        record.setGraphic_index(1);
        record.setQuantity(1);
        record.setValue("11221110110");
        SleepRequester.getInstance().saveRecords(record, new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(Boolean aBoolean) {

            }
        });
    }

    public void onClickDelete(View view) {
        // A fixed timestamp identifies the record to delete. Both the result and completion are
        // ignored.
        long timestamp = 1478177635;

        SleepRequester.getInstance().deleteRecord(timestamp, new Subscriber<Boolean>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(Boolean aBoolean) {

            }
        });


    }

    public void onClickSensorData(View view) {
    }

    public void onClickLogin(View view) {
        // onSuccess shows and logs the returned string. onFail shows the status code joined
        // directly to the message, with no separator.
        BooheeLogin.getInstance().booheeLogin("demo_user", "PASSWORD_PLACEHOLDER", new IBooheeLogin.OnAuthListener() {
            @Override
            public void onSuccess(String str) {
                LogUtils.showToastShort(str);
                LogUtils.printError(str);
            }

            @Override
            public void onFail(int status, String msg) {
                LogUtils.showToastShort(status + msg);
            }
        });
    }

    public void onClickWeChatLogin(View view) {
        // Runs WeChat authorization first. On completion, the platform and the returned map are
        // passed to snsLogin. Authorization errors, cancellation and login failures are dropped.
        LoginHelper.thirdAuth(mActivity, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                BooheeLogin.getInstance().snsLogin(share_media, map, new IBooheeLogin.OnAuthListener() {
                    @Override
                    public void onSuccess(String str) {
                        LogUtils.printError(str);
                    }

                    @Override
                    public void onFail(int status, String msg) {

                    }
                });
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {

            }
        });
    }

    public void onClickStart(View v) {
        LogUtils.showToastLong("onClickStart");
    }

    public boolean onLongClickStart(View v) {
        LogUtils.showToastLong("onLongClickStart");
        // Returning false leaves the long click unconsumed.
        return false;
    }

    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // event is null when the action comes from the soft keyboard
        Toast.makeText(mActivity, String.format("textView:%d  %d", actionId, event != null ? event.getAction() : -1), Toast
                .LENGTH_SHORT).show();
        // Returning false lets the TextView apply its default handling for the action.
        return false;
    }

    public TextWatcher getETNameWatcher() {

        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Shows the whole current text after every change, so each keystroke raises one
                // toast.
                Toast.makeText(mActivity, charSequence.toString(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
    }

    public void onShare(View view) {
        // This sets the share library's debug flag for the whole process, not only for this share.
        Config.DEBUG=true;
        File image = new File("/sdcard/Snapseed/ting.jpeg");
        UMImage uuImage = new UMImage(mActivity, image);

        // Offers WeChat, WeChat Moments and Sina Weibo, and attaches the same image both as extra
        // and as media. The result, an error or a cancel is each reported with a toast.
        new ShareAction(mActivity).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA)
                .withText("听，海哭的声音_text")
                .withTitle("听，海哭的声音_title").withExtra(uuImage).withTargetUrl("http://www.sleep-app.example").withMedia(uuImage).setCallback(new UMShareListener() {
            @Override
            public void onResult(SHARE_MEDIA share_media) {
                LogUtils.showToastShort("onResult");
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                LogUtils.showToastShort("onError");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                LogUtils.showToastShort("onCancel");
            }
        })
                .open();
    }
}
