/*
 * Follows a cold start: the application class is checked, the package's launcher intent must name
 * the splash, and the splash runs on the paused main-looper clock. Home is then built from the
 * intent the splash started, and its three buttons' labels are joined, compared and printed.
 */
package com.drasarix.galmeren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.Button;

import org.robolectric.RuntimeEnvironment;

import com.drasarix.galmeren.Activity.Byte_SplashActivity;
import com.drasarix.galmeren.Activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Starts the app from its launcher, as the README's start command does. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    public void launcherShowsSplashThenHome() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(MyApplication.class, app.getClass());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(Byte_SplashActivity.class.getName(), launch.getComponent().getClassName());

        Byte_SplashActivity splash = Robolectric.buildActivity(Byte_SplashActivity.class, launch).setup().get();
        // Nothing starts after 4 s but home starts by 5 s, so the splash waits more than 4 s and
        // at most 5 s before starting home.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The splash also finishes itself when it starts home.
        assertTrue(splash.isFinishing());

        MainActivity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        StringBuilder buttons = new StringBuilder();
        for (int id : new int[]{R.id.start, R.id.my_creations, R.id.privacy_policy}) {
            buttons.append(" [").append(((Button) home.findViewById(id)).getText()).append(']');
        }
        assertEquals(" [Start] [My Creations] [Privacy Policy]", buttons.toString());
        // Printed so the test output shows the home labels.
        System.out.println("Home screen is up:" + buttons);
    }
}
