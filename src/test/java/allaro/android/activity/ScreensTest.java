/*
 * Drives the main, details and settings screens through Robolectric and checks, via
 * MonodroidLog.lines, the exact ordered callbacks each one forwarded to the managed side. Each
 * callback line reads "<managed type> <callback>" as written by Runtime.dispatch. Construction
 * lines read "Activate <type>(<signature>)" as written by TypeManager.Activate. The substring
 * passed to lines picks one screen's lines or one family of callbacks. Robolectric resets
 * ShadowLog between tests, so each test sees only its own lines.
 */
package allaro.android.activity;

import static com.allaro.android.MonodroidLog.lines;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Configuration;
import android.view.Window;

import com.actionbarsherlock.app.ActionBar;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * The trailing space matches callback lines such as "...MainActivity onCreate" but not
     * "Activate ...MainActivity()", so the construction line stays out of the expected lists.
     */
    private static final String MAIN = "ALLARO.Android.Activity.MainActivity ";

    @Test
    public void mainScreenForwardsItsLifecycleMenuRotationAndBack() {
        // setup() runs create through resume and makes the window visible, which logs onCreate,
        // onAttachedToWindow and onCreatePanelMenu before the test's own steps.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // Both onMenuItemSelected and onOptionsItemSelected get logged, in that order. Dispatch
        // runs the Java base onMenuItemSelected, and that base calls onOptionsItemSelected, which
        // is forwarded too.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        // Copying the current configuration changes only the orientation.
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(landscape);
        activity.onBackPressed();

        // Robolectric may recreate an activity on a configuration change. The same instance here,
        // with no second onCreate in the list, shows it got onConfigurationChanged instead.
        assertSame(activity, controller.get());
        assertEquals(List.of(MAIN + "onCreate", MAIN + "onAttachedToWindow", MAIN + "onCreatePanelMenu",
                MAIN + "onMenuItemSelected", MAIN + "onOptionsItemSelected", MAIN + "onConfigurationChanged",
                MAIN + "onBackPressed"), lines(MAIN));
    }

    @Test
    public void mainScreenTabsReachTheManagedListener() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ActionBar bar = activity.getSupportActionBar();
        bar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
        // An action bar selects its first added tab, which gives the first onTabSelected before
        // any selectTab call.
        bar.addTab(bar.newTab().setText("A").setTabListener(activity));
        ActionBar.Tab second = bar.newTab().setText("B").setTabListener(activity);
        bar.addTab(second);
        // Selecting B unselects A first, so onTabUnselected comes before B's onTabSelected.
        // Selecting B again yields onTabReselected.
        bar.selectTab(second);
        bar.selectTab(second);

        // This filters by callback name rather than by type, so only tab callbacks are compared.
        assertEquals(List.of(MAIN + "onTabSelected", MAIN + "onTabUnselected", MAIN + "onTabSelected",
                MAIN + "onTabReselected"), lines("onTab"));
    }

    @Test
    public void detailsScreenForwardsCreateResumeMenuAndPause() {
        ActivityController<DetailsActivity> controller = Robolectric.buildActivity(DetailsActivity.class).setup();
        controller.pause();

        // Without the trailing space the filter also matches the Activate line.
        // onCreateOptionsMenu appears while onCreatePanelMenu does not, so this screen forwards
        // only the former.
        assertEquals(List.of("Activate ALLARO.Android.Activity.DetailsActivity()",
                "ALLARO.Android.Activity.DetailsActivity onCreate", "ALLARO.Android.Activity.DetailsActivity onResume",
                "ALLARO.Android.Activity.DetailsActivity onCreateOptionsMenu",
                "ALLARO.Android.Activity.DetailsActivity onPause"), lines("DetailsActivity"));
        // The direct call comes after the log was read, so its lines are not checked. The true
        // result shows the panel still reports shown after onCreateOptionsMenu is forwarded.
        assertTrue(controller.get().onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, new RoboMenu(controller.get())));
    }

    @Test
    public void settingsScreenForwardsCreateAndResume() {
        Robolectric.buildActivity(SettingsActivity.class).setup();

        // Only construction, onCreate and onResume are forwarded by this screen. No menu or pause
        // steps are driven here.
        assertEquals(List.of("Activate ALLARO.Android.Activity.SettingsActivity()",
                "ALLARO.Android.Activity.SettingsActivity onCreate",
                "ALLARO.Android.Activity.SettingsActivity onResume"), lines("SettingsActivity"));
    }
}
