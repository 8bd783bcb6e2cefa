/*
 * Lets the user pick background sleep sounds and set auto play and auto stop. A list built from
 * parallel arrays shows eight tracks. A tap passes the track's raw id to PlayMusicHandler and
 * redraws the list, whose highlight comes from SysPreferences.getPlayResource. Auto play is saved
 * by an inline listener, and auto stop changes go to the handler. The handler is destroyed with
 * the activity.
 */
package com.veldatia.sleep;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.veldatia.sleep.databinding.ActivityPlayMusicBinding;
import com.veldatia.sleep.handler.PlayMusicHandler;
import com.veldatia.sleep.utils.LogUtils;
import com.veldatia.sleep.utils.SysPreferences;
import com.veldatia.sleep.widget.AutoStop;

public class PlayMusicActivity extends BaseActivity {

    /**
     * TITLE, AUTHOR, MUSIC and ICON are parallel by position. The row count comes from
     * MUSIC.length, so the others must be at least that long.
     */
    private static final String[] TITLE = new String[]{
            "屋檐下的雨滴", "塔罗牌节制", "Timeless", "夏夜虫鸣",
            "黄石公园的湖水", "雨中庭院", "林中小溪", "篝火"};
    /**
     * An empty author hides the author line for that row.
     */
    private static final String[] AUTHOR = new String[]{
            "", "α·Pav", "α·Pav", "α·Pav",
            "鲸鱼马戏团", "鲸鱼马戏团", "", ""};
    public static final int[] MUSIC = new int[]{
            R.raw.rain, R.raw.pavo_delta, R.raw.pavo_epsilon, R.raw.pavo_eta,
            R.raw.water, R.raw.rain_piano, R.raw.forest, R.raw.fire};
    private static final int[] ICON = new int[]{
            R.drawable.bg_play_music_rain_selector,
            R.drawable.bg_play_music_pavo_delta_selector,
            R.drawable.bg_play_music_pavo_epsilon_selector,
            R.drawable.bg_play_music_pavo_eta_selector,
            R.drawable.bg_play_music_water_selector,
            R.drawable.bg_play_music_rain_piano_selector,
            R.drawable.bg_play_music_forest_selector,
            R.drawable.bg_play_music_fire_selector};
    /**
     * These exact strings are shown and stored. The listener below compares against "OFF".
     */
    public static final String[] AUTO_PLAY = new String[]{"OFF", "ON"};
    public static int MUSIC_DEFAULT = R.raw.rain;

    private ListView lvMusic;

    private AutoStop viewAutoPlay;
    private AutoStop viewAutoStop;

    private ActivityPlayMusicBinding mBinding;
    private PlayMusicHandler mHandler;
    private MusicAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_play_music);
        mHandler = new PlayMusicHandler(this);

        mBinding.setHandler(mHandler);

        lvMusic = (ListView) findViewById(R.id.lvMusic);

        initMusicList();
        initAutoPlay();
        initAutoStop();
    }

    private void initMusicList() {
        mAdapter = new MusicAdapter();
        lvMusic.setAdapter(mAdapter);
        lvMusic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // play
                mHandler.setPlayResId(MUSIC[position]);
                // The redraw moves the highlight only if setPlayResId changed what getPlayResource
                // returns.
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 自动播放
     */
    private void initAutoPlay() {
        viewAutoPlay = (AutoStop) findViewById(R.id.viewAutoPlay);
        viewAutoPlay.setTitle(getString(R.string.play_music_auto_play));
        viewAutoPlay.setItems(AUTO_PLAY);
        viewAutoPlay.setValue(SysPreferences.getAutoPlay());
        viewAutoPlay.setOnValueChangeListener(new AutoStop.OnValueChangeListener() {
            @Override
            public void onValueChange(String value) {
                SysPreferences.setAutoPlay(value);
                // Any value other than "OFF" is treated as on and gets the other toast.
                if ("OFF".equals(value)) {
                    LogUtils.showToastShort("睡眠开始后，不会自动播放");
                } else {
                    LogUtils.showToastShort("睡眠开始后，自动播放");
                }
            }
        });
    }

    /**
     * 自动停止
     */
    private void initAutoStop() {
        viewAutoStop = (AutoStop) findViewById(R.id.viewAutoStop);
        viewAutoStop.setTitle(getString(R.string.play_music_auto_stop));
        viewAutoStop.setItems(getResources().getStringArray(R.array.play_music_auto_stop));
        // The stored number is turned into a string to match the items read from the string array.
        viewAutoStop.setValue(String.valueOf(SysPreferences.getAutoStop()));
        // Here the handler itself is the listener, so saving and acting on auto stop changes
        // happens there.
        viewAutoStop.setOnValueChangeListener(mHandler);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.destroy();
    }

    /**
     * 背景音乐适配器
     */
    class MusicAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return MUSIC.length;
        }

        @Override
        public Object getItem(int position) {
            // No item objects are needed, because the click listener indexes MUSIC by position
            // directly.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call instead of reusing convertView, so each redraw
            // re-reads the stored selection.
            View item = LayoutInflater.from(PlayMusicActivity.this).inflate(
                    R.layout.item_playmusic, null);
            CheckBox viewIcon = (CheckBox) item.findViewById(R.id.viewIcon);
            viewIcon.setBackgroundResource(ICON[position]);
            TextView tvTitle = (TextView) item.findViewById(R.id.tvTitle);
            tvTitle.setText(TITLE[position]);
            // If the stored resource is R.raw.water, only position 4 is checked and blue. If it
            // matches no track, no row is highlighted.
            if (MUSIC[position] == SysPreferences.getPlayResource()) {
                viewIcon.setChecked(true);
                tvTitle.
                        setTextColor(getResources().getColor(R.color.blueColor));
            } else {
                viewIcon.setChecked(false);
                tvTitle.setTextColor(getResources().getColor(R.color.whiteColor));
            }
            TextView tvAuthor = (TextView) item.findViewById(R.id.tvAuthor);
            String author = AUTHOR[position];
            if (!TextUtils.isEmpty(author)) {
                tvAuthor.setVisibility(View.VISIBLE);
                tvAuthor.setText(author);
            } else {
                tvAuthor.setVisibility(View.GONE);
            }
            return item;
        }
    }

}
