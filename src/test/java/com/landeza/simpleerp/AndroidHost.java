package com.landeza.simpleerp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

/**
 * Plays Android's part for the tests and the start, with Robolectric as the host: launches the
 * launcher activity, then opens each screen and starts each service that the app asks for.
 */
public class AndroidHost {

    /** The app's screens in the order they opened, the top one last. */
    public static final List<Activity> screens = new ArrayList<>();
    /** Intents for other apps' screens, such as the package installer. */
    public static final List<Intent> otherApps = new ArrayList<>();
    /** The app's running services by class name, in the order they started. */
    public static final Map<String, ServiceController<? extends Service>> services = new LinkedHashMap<>();

    private static int startId;

    public static SunpleerpPandoraEntry launch() {
        screens.clear();
        otherApps.clear();
        services.clear();
        SunpleerpPandoraEntry entry = Robolectric.buildActivity(SunpleerpPandoraEntry.class).setup().get();
        screens.add(entry);
        run();
        return entry;
    }

    /** Opens the screens and starts the services asked for since the last call, until none is left. */
    @SuppressWarnings("unchecked")
    public static void run() {
        ShadowApplication application = shadowOf(RuntimeEnvironment.getApplication());
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent;
        while ((intent = application.getNextStartedActivity()) != null
                || (intent = application.getNextStartedService()) != null) {
            String name = intent.getComponent() == null ? null : intent.getComponent().getClassName();
            try {
                if (name == null) {
                    otherApps.add(intent);
                } else if (Activity.class.isAssignableFrom(Class.forName(name))) {
                    screens.add(Robolectric.buildActivity((Class<? extends Activity>) Class.forName(name), intent)
                            .setup().get());
                } else {
                    ServiceController<? extends Service> service = services.get(name);
                    if (service == null) {
                        service = Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent)
                                .create();
                        services.put(name, service);
                    }
                    service.withIntent(intent).startCommand(0, ++startId);
                }
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public static void print() {
        for (Activity screen : screens) {
            System.out.println("screen  " + screen.getClass().getName());
        }
        for (Intent intent : otherApps) {
            System.out.println("other app  " + intent);
        }
        for (String service : services.keySet()) {
            System.out.println("service " + service);
        }
    }
}
