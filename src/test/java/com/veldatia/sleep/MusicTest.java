/*
 * Exercises the alarm tune picker and the sleep music player, with Host standing in for the
 * device. Host.start must run first so that sounds last for hours, prepared listeners fire and
 * PlayMusicService can be bound. Each test drives a screen and advances time with Host.pass so
 * started services run and timers fire. It then reads the MediaPlayers of SleepPlayer and of the
 * setting screen by reflection to see whether sound is really playing. SleepPlayer is a shared
 * instance, so it is stopped after every test.
 */
package com.veldatia.sleep;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;
import com.veldatia.sleep.service.PlayMusicService;
import com.veldatia.sleep.utils.SleepPlayer;
import com.veldatia.sleep.utils.SysPreferences;
import com.veldatia.sleep.widget.AutoStop;
import java.time.Duration;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MusicTest {

    @After
    public void stopPlayer() {
        SleepPlayer.getInstance().stop();
    }

    /**
     * Current text colour of a row's TextView, used to tell which row is marked as selected.
     */
    static int color(ViewGroup row, int id) {
        return ((TextView) row.findViewById(id)).getCurrentTextColor();
    }

    @Test
    public void alarmTune() {
        Host.start();
        // AlarmTest.list gives the alarm screen's rows; row 3 holds the tune, and its second child
        // holds the tune's name.
        ActivityController<AlarmActivity> alarm = Robolectric.buildActivity(AlarmActivity.class).setup();
        ViewGroup list = AlarmTest.list(alarm.get());
        ViewGroup tuneRow = (ViewGroup) list.getChildAt(3);
        // A one-second pass lets the row show the saved tune's name.
        Host.pass(Duration.ofSeconds(1));
        assertEquals("左岸", AlarmTest.text(tuneRow.getChildAt(1)));

        tuneRow.performClick();
        // Paused by hand, as the system would pause it when the picker covers it; the later resume
        // must pick up the new choice.
        alarm.pause();
        ActivityController<AlarmMusicSettingActivity> c = Robolectric.buildActivity(
                AlarmMusicSettingActivity.class, shadowOf(alarm.get()).getNextStartedActivity()).setup();
        AlarmMusicSettingActivity a = c.get();
        AudioManager audio = (AudioManager) a.getSystemService(Context.AUDIO_SERVICE);
        // The music volume before any change, which closing the picker must restore.
        int volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        ViewGroup rows = (ViewGroup) a.findViewById(R.id.viewMusicList);
        int blue = a.getResources().getColor(R.color.blueColor);
        // Row 1 starts marked in blue; picking row 3 saves index 3, starts a preview on the
        // screen's own player and moves the blue mark.
        assertEquals(blue, color((ViewGroup) rows.getChildAt(1), R.id.tvName));

        rows.getChildAt(3).performClick();
        assertEquals(3, SysPreferences.getAlarmVoiceResourceIndex());
        assertTrue(ReflectionHelpers.<MediaPlayer>getField(a, "mPlayer").isPlaying());
        assertEquals(blue, color((ViewGroup) rows.getChildAt(3), R.id.tvName));
        assertNotEquals(blue, color((ViewGroup) rows.getChildAt(1), R.id.tvName));

        ((SeekBar) a.findViewById(R.id.sbVoice)).setProgress(80);
        // Progress 80 is saved as 80 and sets the music stream to 8/10 of its maximum in integer
        // arithmetic; for example, a maximum of 15 gives 12.
        assertEquals(80, SysPreferences.getAlarmVoiceWith100());
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 8 / 10,
                audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        a.findViewById(R.id.cbVibrate).performClick();
        assertTrue(SysPreferences.isVibrate());

        // Closing the picker restores the earlier volume and gives up the same audio focus
        // listener it requested.
        c.pause().stop().destroy();
        assertEquals(volume, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertSame(shadowOf(audio).getLastAudioFocusRequest().listener,
                shadowOf(audio).getLastAbandonedAudioFocusListener());
        // Back on the alarm screen, a resume and a one-second pass show the newly chosen tune's
        // name.
        alarm.resume();
        Host.pass(Duration.ofSeconds(1));
        assertEquals("Cute", AlarmTest.text(tuneRow.getChildAt(1)));
        alarm.pause().stop().destroy();
    }

    @Test
    public void sleepMusic() {
        Host.start();
        ActivityController<PlayMusicActivity> c = Robolectric.buildActivity(PlayMusicActivity.class).setup();
        PlayMusicActivity a = c.get();
        Host.pass(Duration.ofSeconds(1));
        ListView lv = (ListView) a.findViewById(R.id.lvMusic);
        // Clicking item 1 saves MUSIC[1], starts PlayMusicService through Host and plays the
        // track, with its title in blue and the play toggle checked.
        lv.performItemClick(lv.getChildAt(1), 1, 1);
        Host.pass(Duration.ofSeconds(1));
        assertEquals(PlayMusicActivity.MUSIC[1], SysPreferences.getPlayResource());
        assertNotNull(Host.running(PlayMusicService.class));
        assertTrue(ReflectionHelpers.<MediaPlayer>getField(SleepPlayer.getInstance(), "mMediaPlayer").isPlaying());
        assertEquals(a.getResources().getColor(R.color.blueColor),
                color((ViewGroup) lv.getChildAt(1), R.id.tvTitle));
        ToggleButton play = (ToggleButton) ((ViewGroup) a.findViewById(R.id.viewBottom)).getChildAt(0);
        assertTrue(play.isChecked());

        // The toggle pauses and then resumes; each one-second pass lets the service act on the
        // click.
        play.performClick();
        Host.pass(Duration.ofSeconds(1));
        assertFalse(SleepPlayer.getInstance().isPlaying());
        assertFalse(play.isChecked());
        play.performClick();
        Host.pass(Duration.ofSeconds(1));
        assertTrue(SleepPlayer.getInstance().isPlaying());
        assertTrue(play.isChecked());

        AutoStop autoPlay = (AutoStop) a.findViewById(R.id.viewAutoPlay);
        // Auto play is switched on and then off, and is stored as "OFF".
        autoPlay.performClick();
        assertTrue(SysPreferences.isAutoPlay());
        autoPlay.performClick();
        assertEquals("OFF", SysPreferences.getAutoPlay());

        AutoStop autoStop = (AutoStop) a.findViewById(R.id.viewAutoStop);
        // One click sets auto stop to 30 minutes; the player is still playing at 25 minutes and
        // stopped by 31, so playback ends between the two.
        autoStop.performClick();
        assertEquals(30, SysPreferences.getAutoStop());
        Host.pass(Duration.ofMinutes(25));
        assertTrue(SleepPlayer.getInstance().isPlaying());
        Host.pass(Duration.ofMinutes(6));
        assertFalse(SleepPlayer.getInstance().isPlaying());

        // Two more clicks step the setting on to 10, which the view's content text shows.
        autoStop.performClick();
        autoStop.performClick();
        assertEquals(10, SysPreferences.getAutoStop());
        assertEquals("10", AlarmTest.text(autoStop.findViewById(R.id.tvContent)));
        // a stopped service leaves no auto-stop behind for a sound played later
        play.performClick();
        // The stop intent reaches the service only when Host runs services on the next pass.
        Host.pass(Duration.ofSeconds(1));
        a.stopService(new Intent(a, PlayMusicService.class));
        Host.pass(Duration.ofSeconds(1));
        SleepPlayer.getInstance().play(R.raw.rain);
        Host.pass(Duration.ofMinutes(11));
        assertTrue(SleepPlayer.getInstance().isPlaying());
        c.pause().stop().destroy();
    }

    @Test
    public void newTrackReleasesThePlayingOne() {
        Host.start();
        SleepPlayer player = SleepPlayer.getInstance();
        // Playing a track fills both the current player and a queued next player.
        player.play(R.raw.rain);
        MediaPlayer first = ReflectionHelpers.getField(player, "mMediaPlayer");
        MediaPlayer queued = ReflectionHelpers.getField(player, "mNextMediaPlayer");
        // A new track releases both, which leaves each in END, and plays from a new current
        // player.
        player.play(R.raw.fire);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(queued).getState());
        assertNotSame(first, ReflectionHelpers.getField(player, "mMediaPlayer"));
        assertTrue(player.isPlaying());
    }
}
