/*
 * Runs the app's network paths against a local SleepServer on port 8090, which is started before
 * each test and stopped after it. The server subclass sleeps answerDelay milliseconds before each
 * answer, so a test can hold replies back while it drives the screens. Answers arrive off the main
 * thread, so until() alternates real sleeps with idling Robolectric's main looper, and result()
 * turns one SleepRequester call into its first delivered value. The tests cover signing in from a
 * locked history row, saving and deleting records, a history list that must not show a late second
 * answer, and the update dialog.
 */
package com.veldatia.sleep;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.sun.net.httpserver.HttpExchange;
import com.veldatia.library.update.UpdateInfo;
import com.veldatia.sleep.database.model.SleepItem;
import com.veldatia.sleep.model.User;
import com.veldatia.sleep.network.SleepRequester;
import com.veldatia.sleep.utils.SysPreferences;
import com.veldatia.sleep.utils.SysUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import rx.Subscriber;
import server.SleepServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ServerTest {
    static final SleepRequester REQUESTER = SleepRequester.getInstance();
    /**
     * The test thread writes this and the server's handler thread reads it, hence volatile. At 0
     * the server answers at once.
     */
    volatile long answerDelay;
    final SleepServer server = new SleepServer() {
        @Override
        public void handle(HttpExchange exchange) throws IOException {
            try {
                Thread.sleep(answerDelay);
            } catch (InterruptedException e) {
                // An interrupted wait fails that request as an IOException instead of answering
                // it.
                throw new IOException(e);
            }
            super.handle(exchange);
        }
    };

    @Before
    public void startServer() throws Exception {
        server.start(8090);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    static void until(BooleanSupplier done) {
        // This allows at most 500 rounds of 10 ms looper time plus 10 ms of real sleep, about five
        // seconds, before the final assertion fails the test.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(done.getAsBoolean());
    }

    /** Runs one SleepRequester call and waits for its answer on the main thread. */
    static <T> T result(Consumer<Subscriber<T>> call) {
        List<T> got = new ArrayList<>();
        call.accept(new Subscriber<T>() {
            public void onCompleted() {
            }

            // An error fails the test through AssertionError, raised on whichever thread delivers
            // it.
            public void onError(Throwable e) {
                throw new AssertionError(e);
            }

            public void onNext(T t) {
                got.add(t);
            }
        });
        // Only the first value is returned, and later onNext calls just grow the list.
        until(() -> !got.isEmpty());
        return got.get(0);
    }

    /**
     * Each call gives the same half-hour night from 23:00 on the given day, so tests recognise it
     * by its start time and value.
     */
    static SleepItem night(String day) {
        SleepItem item = new SleepItem();
        item.setStart_on(day + " 23:00:00");
        item.setEnd_on(day + " 23:30:00");
        item.setValue("2101");
        return item;
    }

    private ActivityController<HomeActivity> history() {
        SysPreferences.setShowWhiteList();
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        ((TabLayout) home.get().findViewById(R.id.tabs)).getTabAt(1).select();
        // Tab 1 holds the history list, and idling lets the selection and its load land before any
        // row is read.
        shadowOf(getMainLooper()).idle();
        return home;
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private static View row(HomeActivity home, int position) {
        // Idling first lets adapter changes reach the RecyclerView's children.
        shadowOf(getMainLooper()).idle();
        return ((RecyclerView) home.findViewById(R.id.rvHistory)).getChildAt(position);
    }

    @Test
    public void loginUnlocksOlderNights() {
        SleepApplication.getDBSession().getSleepItemDao().insert(night("2024-01-02"));
        SleepApplication.getDBSession().getSleepItemDao().insert(night("2024-01-01"));
        ActivityController<HomeActivity> home = history();
        // Row 1 carries the lock while no user is signed in.
        View locked = row(home.get(), 1);
        assertEquals(View.VISIBLE, locked.findViewById(R.id.ivLock).getVisibility());
        locked.performClick();
        Intent intent = shadowOf(home.get()).getNextStartedActivity();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.etName)).setText("ann");
        login.findViewById(R.id.btLogin).performClick();
        // With an empty password, BooheeLogin.booheeLogin answers through onFail. Its message
        // shows as a toast, and the screen stays open with the user still signed out.
        assertEquals("用户名或密码不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(User.read().isLogin());
        assertFalse(login.isFinishing());

        ((EditText) login.findViewById(R.id.etPassword)).setText("secret");
        login.findViewById(R.id.btLogin).performClick();
        assertTrue(User.read().isLogin());
        assertTrue(login.isFinishing());
        // Pausing and resuming the home screen reloads the list, now without the lock.
        home.pause().resume();
        assertEquals(View.GONE, row(home.get(), 1).findViewById(R.id.ivLock).getVisibility());
        home.pause().stop().destroy();
    }

    @Test
    public void recordsOnServer() {
        assertTrue(result(s -> REQUESTER.saveRecords(night("2024-01-02"), s)));
        List<SleepItem> all = result(REQUESTER::allRecords);
        assertEquals(1, all.size());
        SleepItem saved = all.get(0);
        assertEquals("2024-01-02 23:00:00", saved.getStart_on());
        assertEquals("2101", saved.getValue());
        // The server's timestamp is the key deleteRecord takes, and a second delete of the same
        // key answers false.
        assertTrue(saved.getTimestamp() > 0);
        assertTrue(result(s -> REQUESTER.deleteRecord(saved.getTimestamp(), s)));
        assertTrue(result(REQUESTER::allRecords).isEmpty());
        assertFalse(result(s -> REQUESTER.deleteRecord(saved.getTimestamp(), s)));
    }

    @Test
    public void historyDeletesServerNight() throws InterruptedException {
        // The local database is left empty here, so the night the history lists is the one saved
        // on the server.
        User.save("{\"user_name\":\"ann\"}");
        assertTrue(result(s -> REQUESTER.saveRecords(night("2024-01-02"), s)));
        // Each answer now waits 500 ms, long enough for the tab switches below to send a second
        // fetch before the first one returns.
        answerDelay = 500;
        ActivityController<HomeActivity> home = history();
        // back and forth before the answer: the first request's answer must not be listed too
        TabLayout tabs = (TabLayout) home.get().findViewById(R.id.tabs);
        tabs.getTabAt(0).select();
        shadowOf(getMainLooper()).idle();
        tabs.getTabAt(1).select();
        shadowOf(getMainLooper()).idle();
        RecyclerView list = (RecyclerView) home.get().findViewById(R.id.rvHistory);
        until(() -> list.getAdapter().getItemCount() == 1);
        // Real time must pass for the delayed second answer to arrive, and after it is delivered
        // the count must still be 1.
        Thread.sleep(answerDelay + 300);
        shadowOf(getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getItemCount());
        // Answers go back to instant so the delete below runs without the delay.
        answerDelay = 0;
        row(home.get(), 0).performLongClick();
        confirm();
        until(() -> list.getAdapter().getItemCount() == 0);
        assertTrue(result(REQUESTER::allRecords).isEmpty());
        assertEquals(View.VISIBLE, home.get().findViewById(R.id.tvEmpty).getVisibility());
        home.pause().stop().destroy();
    }

    @Test
    public void updateDialogOnlyForNewerVersion() {
        int code = SysUtils.getAppVersionCode();
        String url = "http://127.0.0.1:8090/sleep.apk";
        // A version code one above the installed one must bring up the update dialog when the home
        // screen starts.
        server.updateJson = "{\"version_code\":" + (code + 1) + ",\"version_name\":\"2.0\",\"download_url\":\""
                + url + "\",\"note\":\"修复\"}";
        UpdateInfo info = result(REQUESTER::update);
        assertEquals(code + 1, info.version_code);
        assertEquals("2.0", info.version_name);
        assertEquals(url, info.download_url);
        assertEquals("修复", info.note);

        SysPreferences.setShowWhiteList();
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        until(() -> ShadowDialog.getLatestDialog() != null);
        confirm();
        // Confirming opens BrowserActivity, whose WebView loads the download URL.
        Intent intent = shadowOf(home.get()).getNextStartedActivity();
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
        assertEquals(url, shadowOf((WebView) browser.findViewById(R.id.wvContent)).getLastLoadedUrl());
        home.pause().stop().destroy();

        // With an equal version code no new dialog may appear, so the single shown dialog is still
        // the one from the first half of this test.
        server.updateJson = "{\"version_code\":" + code + "}";
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        // This drives the looper through one full update round trip before the dialogs are
        // counted.
        result(REQUESTER::update);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        home.pause().stop().destroy();
    }
}
