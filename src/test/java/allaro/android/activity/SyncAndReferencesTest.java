/*
 * Checks that the sync receiver gets manifest broadcasts, that each constructor activates the
 * matching managed constructor, and that every peer keeps its GC references in its own field.
 * Broadcasts are queued on the main looper and only delivered when it idles. Reference checks read
 * the private refList field by reflection, one declaring class at a time. Activities are only
 * constructed with get(), not driven through their lifecycle.
 */
package allaro.android.activity;

import static com.allaro.android.MonodroidLog.lines;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import java.lang.reflect.Field;
import java.util.List;

import mono.android.IGCUserPeer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SyncAndReferencesTest {
    /**
     * There is no trailing space, so this matches both the Activate line and callback lines of the
     * receiver.
     */
    private static final String RECEIVER = "ALLARO.Android.Activity.SyncBroadcastReceiver";

    @Test
    public void syncBroadcastReachesTheManifestReceiver() {
        Application application = RuntimeEnvironment.getApplication();
        Intent sync = new Intent().setComponent(new ComponentName(application, SyncBroadcastReceiver.class));
        application.sendBroadcast(sync);
        // Without idling, the queued broadcast is not delivered before the assertions run.
        shadowOf(Looper.getMainLooper()).idle();

        // The manifest's receiver is registered with the application at start, so it sits first in
        // the list.
        assertTrue(shadowOf(application).getRegisteredReceivers().get(0).broadcastReceiver instanceof SyncBroadcastReceiver);
        assertEquals(List.of("Activate " + RECEIVER + "()", RECEIVER + " onReceive"), lines(RECEIVER));
    }

    @Test
    public void receiverMadeWithMainActivityActivatesTheConstructorTakingIt() throws Throwable {
        // get() only constructs the activity, so no MainActivity callbacks are logged.
        new SyncBroadcastReceiver(Robolectric.buildActivity(MainActivity.class).get());

        // The "(A" suffix keeps only activations whose signature names a parameter type, which
        // leaves out any no-argument "()" line.
        assertEquals(List.of("Activate " + RECEIVER + "(ALLARO.Android.Activity.MainActivity, VO-DHA.Android, "
                + "Version=1.0.0.0, Culture=neutral, PublicKeyToken=null)"), lines("Activate " + RECEIVER + "(A"));
    }

    @Test
    public void mainActivityActivatesOnlyItsOwnManagedTypeOnce() {
        Robolectric.buildActivity(MainActivity.class).get();

        assertEquals(List.of("Activate ALLARO.Android.Activity.MainActivity()"), lines("MainActivity"));
        // An empty list means no line names the base class at all. Its constructor activates
        // nothing of its own when a subclass is built.
        assertEquals(List.of(), lines("FragmentActivityBase"));
    }

    @Test
    public void everyPeerKeepsAndClearsItsOwnReferences() throws Throwable {
        // The application and each activity take part through IGCUserPeer. Activities are built
        // with get(), so no lifecycle runs.
        List<IGCUserPeer> peers = List.of((IGCUserPeer) RuntimeEnvironment.getApplication(),
                Robolectric.buildActivity(SplashActivity.class).get(), Robolectric.buildActivity(MainActivity.class).get(),
                Robolectric.buildActivity(DetailsActivity.class).get(), Robolectric.buildActivity(SettingsActivity.class).get(),
                new SyncBroadcastReceiver());
        Object reference = new Object();
        for (IGCUserPeer peer : peers) {
            peer.monodroidClearReferences();
            // Clearing a peer that never held a reference leaves the field null. The list is only
            // created by the first add.
            assertNull(refList(peer, peer.getClass()));

            peer.monodroidAddReference(reference);
            assertEquals(List.of(reference), refList(peer, peer.getClass()));
            peer.monodroidClearReferences();
            // After a clear the list exists but is empty. It equals List.of() because List
            // equality compares elements.
            assertEquals(List.of(), refList(peer, peer.getClass()));
            if (peer instanceof FragmentActivityBase) {
                // FragmentActivityBase declares its own refList. Subclasses add and clear only
                // their own field, so the base one stays null.
                assertNull(refList(peer, FragmentActivityBase.class));
            }
        }
    }

    /**
     * getDeclaredField sees only fields declared on that exact class, not inherited ones. The
     * caller picks which class's refList to read, and an absent field throws NoSuchFieldException.
     */
    private static Object refList(Object peer, Class<?> declaring) throws ReflectiveOperationException {
        Field field = declaring.getDeclaredField("refList");
        field.setAccessible(true);
        return field.get(peer);
    }
}
