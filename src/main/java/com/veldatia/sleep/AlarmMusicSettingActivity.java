/*
 * Sets the alarm's ringtone, volume and vibration. On create it saves the music stream's current
 * volume and takes transient exclusive audio focus. The volume bar then stores its progress and
 * applies the stored alarm volume to the live music stream, and tapping a tune row stores its
 * index and previews that tune on a loop. onDestroy releases the preview player, restores the
 * saved volume and gives up focus, so the stream volume change lasts only while this screen is
 * open.
 */
package com.veldatia.sleep;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.veldatia.sleep.utils.SysPreferences;

public class AlarmMusicSettingActivity extends BaseActivity {

    /**
     * VOICE_VALUE and VOICE_KEY are parallel by index, and the preference stores that index, not a
     * resource id. Entry 0 is the random choice and holds 0 instead of a raw resource.
     */
    public static final int[] VOICE_VALUE = new int[]{
            0, R.raw.left_bank, R.raw.avignon, R.raw.cute, R.raw.memories,
            R.raw.casa_bossa_nova, R.raw.on_my_way, R.raw.fretless};
    public static final String[] VOICE_KEY = new String[]{
            "随机铃声", "左岸", "艾维尼翁", "Cute",
            "Memories", "Casa Bossa Nova", "On My Way", "Fretless"};

    private AudioManager mAudioManager;
    private AudioManager.OnAudioFocusChangeListener mFocusListener;

    private SeekBar sbVoice;
    private CheckBox cbVibrate;
    private LinearLayout viewMusicList;

    private MediaPlayer mPlayer;
    /**
     * Holds the resource loaded into mPlayer, or 0 when none is. It lets a second tap on the
     * playing tune keep it playing instead of restarting it.
     */
    private int mPlayResId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm_music_setting);

        // The volume is saved before the seek bar can change it, so onDestroy can put it back.
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        SysPreferences.setAlarmSystemVolume(currentVolume);

        // Requests transient exclusive focus on the music stream until onDestroy. The listener
        // ignores focus changes.
        mAudioManager.requestAudioFocus(mFocusListener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {

            }
        }, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE);

        initView();
        initValue();
        initVoiceItem();
    }

    private void initView() {
        sbVoice = (SeekBar) findViewById(R.id.sbVoice);
        cbVibrate = (CheckBox) findViewById(R.id.cbVibrate);
        viewMusicList = (LinearLayout) findViewById(R.id.viewMusicList);
    }

    private void initValue() {
        cbVibrate.setChecked(SysPreferences.isVibrate());
        cbVibrate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SysPreferences.setVibrate(isChecked);
            }
        });

        // The listener is attached after setProgress, so restoring the stored progress does not
        // write the stream volume.
        sbVoice.setProgress(SysPreferences.getAlarmVoiceWith100());
        sbVoice.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The stream receives the value SysPreferences gives back after storing progress,
                // not progress itself. This runs for programmatic changes as well as user drags.
                SysPreferences.setAlarmVoice(progress);
                int microVolume = SysPreferences.getAlarmVoice();
                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, microVolume, 0);
            }
        });
    }

    /**
     * Walks every row: it highlights and checks the tapped one and clears the rest. It stores the
     * tapped row's position as the voice index, which is valid only because initVoiceItem adds
     * rows in array order.
     */
    private final View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int size = viewMusicList.getChildCount();
            View childView;
            CheckBox cbCheck;
            TextView tvName;
            for (int i = 0; i < size; i++) {
                childView = viewMusicList.getChildAt(i);
                tvName = (TextView) childView.findViewById(R.id.tvName);
                cbCheck = (CheckBox) childView.findViewById(R.id.cbCheck);
                // This is an identity check. The listener sits on each row's root view, so v is
                // the row itself.
                if (v == childView) {
                    tvName.setTextColor(getResources().getColor(R.color.blueColor));
                    cbCheck.setChecked(true);
                    SysPreferences.setAlarmVoiceResourceIndex(i);
                    playMusic();
                } else {
                    tvName.setTextColor(getResources().getColor(R.color.whiteColor));
                    cbCheck.setChecked(false);
                }
            }
        }
    };

    /**
     * Clearing first keeps rows from doubling if this runs again. If the stored index is outside 0
     * to 7, no row starts checked.
     */
    private void initVoiceItem() {
        viewMusicList.removeAllViews();
        int resourceIndex = SysPreferences.getAlarmVoiceResourceIndex();
        LayoutInflater inflater = LayoutInflater.from(this);
        View childView;
        CheckBox cbCheck;
        TextView tvName;
        for (int i = 0; i < VOICE_KEY.length; i++) {
            childView = inflater.inflate(R.layout.item_voice_name, null);
            childView.setOnClickListener(mClickListener);
            childView.setTag(VOICE_VALUE[i]);
            tvName = (TextView) childView.findViewById(R.id.tvName);
            tvName.setText(VOICE_KEY[i]);
            cbCheck = (CheckBox) childView.findViewById(R.id.cbCheck);
            if (resourceIndex == i) {
                cbCheck.setChecked(true);
                tvName.setTextColor(getResources().getColor(R.color.blueColor));
            } else {
                cbCheck.setChecked(false);
                tvName.setTextColor(getResources().getColor(R.color.whiteColor));
            }
            viewMusicList.addView(childView);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is stopped only if it is playing, then released and cleared, so no preview
        // keeps playing after the screen closes.
        if (mPlayer != null) {
            if (mPlayer.isPlaying())
                mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        }
        int currentVolume = SysPreferences.getAlarmSystemVolume();
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
        // The same listener instance passed to requestAudioFocus must be given here to release
        // that request.
        mAudioManager.abandonAudioFocus(mFocusListener);
    }

    /**
     * Reads the index just stored by the click listener. For index 3, it plays VOICE_VALUE[3]
     * unless mPlayResId already equals it. Otherwise it releases the old player first, then
     * creates, loops and starts a new one.
     */
    private void playMusic() {
        int res = SysPreferences.getAlarmVoiceResourceIndex();
        // Index 0 is the random choice, which has no single tune to preview, so the preview stops.
        if (res == 0) {
            if (mPlayer != null) {
                mPlayer.stop();
            }
            // Resetting to 0 makes the next tune pick build a fresh player, which releases the
            // stopped one.
            mPlayResId = 0;
            return;
        }
        int playResId = VOICE_VALUE[res];
        if (mPlayResId != playResId) {
            if (mPlayer != null) {
                if (mPlayer.isPlaying())
                    mPlayer.stop();
                mPlayer.release();
            }
            mPlayer = MediaPlayer.create(this, playResId);
            mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mPlayer.setLooping(true);
            // MediaPlayer.create returns an already prepared player
            mPlayer.start();
            mPlayResId = playResId;
        }
    }

}
