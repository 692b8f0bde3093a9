/*
 * Reads the launcher from the package manager's launch intent rather than naming a class, so
 * changing the manifest's launcher breaks the second test.
 */
package com.allaro.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app as a device does: the application, then the manifest's launcher activity. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void androidCreatesTheApplicationDeclaredInTheManifest() {
        Application application = RuntimeEnvironment.getApplication();

        assertTrue(application instanceof DHAApplication);
        assertEquals("com.allaro.android", application.getPackageName());
        // Only onCreate is logged, and no Activate line names the application.
        assertEquals(List.of("com.ALLARO.Android.DHAApplication onCreate"), MonodroidLog.lines("DHAApplication"));
    }

    @Test
    public void launcherStartsTheSplashScreen() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        Intent launch = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        // asSubclass throws ClassCastException if the manifest's launcher component is not an
        // Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);

        // Passing the launch intent makes it the activity's getIntent().
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        splash.onBackPressed();

        assertEquals("allaro.android.activity.SplashActivity", launcher.getName());
        // There is no onCreate line, because the splash screen forwards only onResume and
        // onBackPressed beyond its construction.
        assertEquals(List.of("Activate ALLARO.Android.Activity.SplashActivity()",
                "ALLARO.Android.Activity.SplashActivity onResume",
                "ALLARO.Android.Activity.SplashActivity onBackPressed"), MonodroidLog.lines("SplashActivity"));
        // Dispatch ran the Java base onBackPressed after logging, and that base finishes the
        // activity.
        assertTrue(splash.isFinishing());
    }
}
