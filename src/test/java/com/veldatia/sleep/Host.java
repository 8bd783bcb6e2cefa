package com.veldatia.sleep;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.veldatia.sleep.service.PlayMusicService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * The device's part in a test: sounds that play, and the app's services run when the app starts,
 * stops or binds them (Robolectric only records those calls).
 */
public final class Host {
    private static final int HOURS = 10 * 60 * 60 * 1000;
    private static final Map<String, ServiceController<? extends Service>> SERVICES = new HashMap<>();

    private Host() {
    }

    /** Call first in a test: any sound plays for hours; PlayMusicService binds to its instance. */
    public static void start() {
        SERVICES.clear();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(HOURS, 0));
        // A device tells a listener set after MediaPlayer.create() that the player is prepared.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> new Handler(Looper.getMainLooper())
                .post(() -> {
                    if (shadow.getState() == ShadowMediaPlayer.State.PREPARED) {
                        shadow.invokePreparedListener();
                    }
                }));
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, PlayMusicService.class),
                service(new Intent(app, PlayMusicService.class)).get().onBind(null));
    }

    /** Delivers the started and stopped service intents to the services, as the system would. */
    public static void runServices() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        for (Intent intent; (intent = app.getNextStartedService()) != null; ) {
            service(intent).withIntent(intent).startCommand(0, 0);
        }
        for (Intent intent; (intent = app.getNextStoppedService()) != null; ) {
            ServiceController<? extends Service> controller =
                    SERVICES.remove(intent.getComponent().getClassName());
            if (controller != null) {
                controller.destroy();
            }
        }
    }

    /** The running instance of a service of the app, or null. */
    @SuppressWarnings("unchecked")
    public static <T extends Service> T running(Class<T> cls) {
        ServiceController<? extends Service> controller = SERVICES.get(cls.getName());
        return controller == null ? null : (T) controller.get();
    }

    /** Lets the given time pass on the main thread, running services as they are started. */
    public static void pass(Duration duration) {
        runServices();
        shadowOf(Looper.getMainLooper()).idleFor(duration);
        runServices();
    }

    private static ServiceController<? extends Service> service(Intent intent) {
        String name = intent.getComponent().getClassName();
        ServiceController<? extends Service> controller = SERVICES.get(name);
        if (controller == null) {
            try {
                controller = Robolectric.buildService(
                        Class.forName(name).asSubclass(Service.class), intent).create();
            } catch (ClassNotFoundException e) {
                throw new IllegalArgumentException(e);
            }
            SERVICES.put(name, controller);
        }
        return controller;
    }
}
