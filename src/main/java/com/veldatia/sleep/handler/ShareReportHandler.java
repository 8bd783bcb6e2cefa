/*
 * Backs the share-report screen. It cycles a slogan whose index is kept in preferences and shows
 * it on both the screen and the share card. onShareClick renders the card view to a bitmap and
 * sends it through the Umeng ShareAction, showing one toast each for success, error and cancel.
 * Call showSlogan before sharing so the card bitmap carries the current slogan.
 */
package com.veldatia.sleep.handler;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import com.veldatia.sleep.R;
import com.veldatia.sleep.utils.LogUtils;
import com.veldatia.sleep.utils.SysPreferences;
import com.veldatia.sleep.utils.SysUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareReportHandler {

    private Activity mActivity;
    private View mShareContent;

    public ShareReportHandler(Activity activity, View shareContent) {
        mActivity = activity;
        mShareContent = shareContent;
    }

    /**
     * Moves to the next slogan, wrapping after the last, and keeps the choice.
     */
    public void onChangeSlogan(View v) {
        int count = mActivity.getResources().getStringArray(R.array.share_report_slogans).length;
        // The modulo wraps to the first slogan: with 3 slogans and stored index 2, the next index
        // is 0.
        SysPreferences.setShareSlogan((SysPreferences.getShareSlogan() + 1) % count);
        showSlogan();
    }

    /**
     * Shows the kept slogan on the screen and on the card.
     */
    public void showSlogan() {
        String[] slogans = mActivity.getResources().getStringArray(R.array.share_report_slogans);
        // The modulo is applied again so that a stored index from a longer array still maps inside
        // the current one.
        String slogan = slogans[SysPreferences.getShareSlogan() % slogans.length];
        ((TextView) mActivity.findViewById(R.id.tvSlogan)).setText(slogan);
        ((TextView) mShareContent.findViewById(R.id.tvSharePreviewSlogan)).setText(slogan);
    }

    public void onShareClick(View view, SHARE_MEDIA shareMedia) {
        // The card is captured as it looks at tap time, including the slogan that showSlogan last
        // wrote into it.
        Bitmap file = SysUtils.convertViewToBitmap(mShareContent);
        UMImage image = new UMImage(mActivity, file);
        new ShareAction(mActivity)
                .setPlatform(shareMedia).withMedia(image)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        String shareSuccess = mActivity.getString(R.string.share_report_share_success);
                        LogUtils.showToastShort(shareSuccess);
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        String shareFail = mActivity.getString(R.string.share_report_share_fail);
                        LogUtils.showToastShort(shareFail);
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        String shareCancel = mActivity.getString(R.string.share_report_share_cancel);
                        LogUtils.showToastShort(shareCancel);
                    }
                })
                .share();
    }
}
