/*
 * Drives the developer and demo screens through Robolectric against a local SleepServer on port
 * 8090, which is started before each test and stopped after it. Form fields are reached by child
 * index under a parent found from one id, since most of them have no id of their own. One test
 * saves thresholds and timings, then runs a CoreService session fed with fake accelerometer
 * readings and checks the stored night and the data listing. The other tests check environment
 * switching, activity launching, and the demo screen's toasts, logs and server requests.
 */
package com.veldatia.sleep;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.sun.net.httpserver.HttpExchange;
import com.veldatia.sleep.database.model.SleepItem;
import com.veldatia.sleep.model.User;
import com.veldatia.sleep.service.CoreService;
import com.veldatia.sleep.utils.DevPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import server.SleepServer;

import static android.os.Looper.getMainLooper;
import static com.veldatia.sleep.ServerTest.REQUESTER;
import static com.veldatia.sleep.ServerTest.result;
import static com.veldatia.sleep.ServerTest.until;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DeveloperTest {
    /**
     * Robolectric's sensor manager: move() pushes events to its listeners, and the first test
     * registers the accelerometer on it.
     */
    final SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
    /**
     * Each request the server handles, stored as method and URI; copy-on-write because the
     * server's threads add to it while the test thread reads it.
     */
    final List<String> asked = new CopyOnWriteArrayList<>();
    final SleepServer server = new SleepServer() {
        @Override
        public void handle(HttpExchange exchange) throws IOException {
            asked.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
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

    /** The screen's views in layout order (the bound views have no ids). */
    private static ViewGroup form(Activity a, int id) {
        // Runs pending main-looper work first, so the layout and its bindings are in place before
        // the lookup.
        shadowOf(getMainLooper()).idle();
        View v = a.findViewById(id);
        // An EditText sits directly in the form; any other view is taken to be nested one level
        // deeper, so its grandparent is the form.
        return (ViewGroup) (v instanceof EditText ? v.getParent() : v.getParent().getParent());
    }

    private static void type(ViewGroup form, int index, String text) {
        ((EditText) form.getChildAt(index)).setText(text);
    }

    private static String text(ViewGroup form, int index) {
        return ((TextView) form.getChildAt(index)).getText().toString();
    }

    /**
     * Sends one accelerometer reading with the given x and 9.8 on z, then lets ms milliseconds
     * pass on the main thread so timed work in the session runs.
     */
    private void move(float x, long ms) {
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(new float[]{x, 0, 9.8f}).build());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void savedValuesDriveNextSession() {
        ViewGroup form = form(Robolectric.buildActivity(DeveloperActivity.class).setup().get(), R.id.rbQA);
        // Fields 3 and 4 with button 5, then fields 7 and 8 with button 9, fill and save two
        // groups of settings, which are checked below through DevPreferences.
        type(form, 3, "5");
        type(form, 4, "50");
        form.getChildAt(5).performClick();
        type(form, 7, "1000");
        type(form, 8, "2000");
        form.getChildAt(9).performClick();
        assertEquals(5, DevPreferences.getMinPoint());
        assertEquals(50, DevPreferences.getMaxPoint());
        assertEquals(1000, DevPreferences.getSaveDuration());
        assertEquals(2000, DevPreferences.getSaveCycle());

        // baseline after 1 s, a cycle every 2 s: 60 is awake above max 50, 10 light above min 5
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        // The accelerometer is added just above, before the service is created, so a default one
        // exists when the session starts and when move() looks it up.
        ServiceController<CoreService> session = Robolectric.buildService(CoreService.class).create().startCommand(0, 0);
        // In total 6.5 s pass: 1.5 s at rest, then readings held for 2 s, 2 s and 1 s.
        move(0f, 1500);
        move(.6f, 2000);
        move(.7f, 2000);
        move(1f, 1000);
        // The night is read only after destroy, so the assertion covers what the session had
        // stored by the time it ended.
        session.destroy();
        List<SleepItem> nights = SleepApplication.getDBSession().getSleepItemDao().loadAll();
        assertEquals("2211", nights.get(0).getValue());

        // A fresh screen is built so that the listing at child 11 comes from what was saved, not
        // from the first screen's state.
        form = form(Robolectric.buildActivity(DeveloperActivity.class).setup().get(), R.id.rbQA);
        assertEquals(3, text(form, 11).split("\n").length);
        assertTrue(text(form, 11).contains("60.0"));
        // Child 12 clears the listing; idling lets its update land before both the view and the
        // stored sleep data are checked to be empty.
        form.getChildAt(12).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("", text(form, 11));
        assertEquals("", DevPreferences.getSleepData());
    }

    @Test
    public void switchesAndStarts() {
        // A saved user gives the environment switch a login to keep or drop.
        User.save("{\"user_name\":\"ann\"}");
        DeveloperActivity a = Robolectric.buildActivity(DeveloperActivity.class).setup().get();
        ViewGroup form = form(a, R.id.rbQA);
        // Choosing PRO leaves the login in place; choosing QA sets the QA flag and logs the user
        // out.
        a.findViewById(R.id.rbPRO).performClick();
        assertTrue(User.read().isLogin());
        a.findViewById(R.id.rbQA).performClick();
        assertTrue(DevPreferences.isQA());
        assertFalse(User.read().isLogin());

        // Child 13 opens the main screen; children 15 and 16 take a package and a class name,
        // which button 17 starts, here resolving to LoginActivity.
        form.getChildAt(13).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        type(form, 15, "com.veldatia.sleep");
        type(form, 16, ".LoginActivity");
        form.getChildAt(17).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void testScreen() {
        // etName is an EditText, so form() returns its parent, the main screen's layout.
        ViewGroup form = form(Robolectric.buildActivity(MainActivity.class).setup().get(), R.id.etName);
        assertEquals("Lei", text(form, 0));
        assertEquals("Li", text(form, 1));
        // Child 2 shows a toast and switches child 1 between gone and visible on each click.
        form.getChildAt(2).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("Hello", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, form.getChildAt(1).getVisibility());
        form.getChildAt(2).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(View.VISIBLE, form.getChildAt(1).getVisibility());

        // Child 5 adds a record on the server; the count is checked through until, as are the
        // later server effects.
        form.getChildAt(5).performClick();
        until(() -> result(REQUESTER::allRecords).size() == 1);
        // Standard output is swapped for a buffer so the line that child 4 prints can be seen; the
        // finally block restores the original stream even if the wait fails, so later tests still
        // print.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            form.getChildAt(4).performClick();
            until(() -> printed.toString().contains(">>>>>>1"));
        } finally {
            System.setOut(out);
        }
        // Child 6's delete is seen only through the list of recorded requests.
        form.getChildAt(6).performClick();
        until(() -> asked.contains("DELETE /records/1478177635"));

        // Children 8 to 12 report through toasts or a log line; child 8 answers a click and a long
        // click with different toasts.
        form.getChildAt(8).performClick();
        assertEquals("onClickStart", ShadowToast.getTextOfLatestToast());
        form.getChildAt(8).performLongClick();
        assertEquals("onLongClickStart", ShadowToast.getTextOfLatestToast());
        form.getChildAt(9).performClick();
        assertEquals("{\"user_name\":\"demo_user\"}", ShadowToast.getTextOfLatestToast());
        form.getChildAt(10).performClick();
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("weixin:weixin_")));
        form.getChildAt(12).performClick();
        assertEquals("onResult", ShadowToast.getTextOfLatestToast());
        EditText name = (EditText) form.getChildAt(11);
        // The 6 in the expected toast is the value of IME_ACTION_DONE passed to the editor-action
        // handler.
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("textView:6  -1", ShadowToast.getTextOfLatestToast());
        // Setting the text alone produces the toast, so child 11 reacts to text changes and not
        // only to Done.
        name.setText("Han");
        assertEquals("Han", ShadowToast.getTextOfLatestToast());
    }
}
