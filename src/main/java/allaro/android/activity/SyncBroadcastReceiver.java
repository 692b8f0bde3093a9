/*
 * Broadcast receiver backed by a managed peer: each received broadcast's context and intent are
 * passed to a native method registered in the static block. It has two constructors. The
 * no-argument one activates the parameterless managed constructor, and the other takes a
 * MainActivity and passes it to the matching managed constructor. Objects the runtime adds through
 * monodroidAddReference are held in refList until cleared.
 */
package allaro.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

import mono.android.IGCUserPeer;
import mono.android.TypeManager;

public class SyncBroadcastReceiver extends BroadcastReceiver implements IGCUserPeer {
    // Native method bindings for the managed peer, in Mono's registration format.
    static final String __md_methods;
    /**
     * Strong references kept on behalf of the managed side; the list stays null until the first
     * add.
     */
    ArrayList refList;

    static {
        __md_methods = "n_onReceive:(Landroid/content/Context;Landroid/content/Intent;)V:GetOnReceive_Landroid_content_Context_Landroid_content_Intent_Handler\n";
        mono.android.Runtime.register("ALLARO.Android.Activity.SyncBroadcastReceiver, VO-DHA.Android, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
                SyncBroadcastReceiver.class, __md_methods);
    }

    public SyncBroadcastReceiver() throws Throwable {
        // Only activate the managed peer when not constructed as a subclass.
        if (getClass() == SyncBroadcastReceiver.class) {
            TypeManager.Activate("ALLARO.Android.Activity.SyncBroadcastReceiver, VO-DHA.Android, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
                    "", this, new Object[0]);
        }
    }

    public SyncBroadcastReceiver(MainActivity activity) throws Throwable {
        // Activates the managed constructor taking the parent activity.
        if (getClass() == SyncBroadcastReceiver.class) {
            // The second argument is the managed type name of the parameter and selects which
            // managed constructor runs; the activity is passed as its single argument. The
            // no-argument constructor instead passes an empty signature and an empty array.
            TypeManager.Activate("ALLARO.Android.Activity.SyncBroadcastReceiver, VO-DHA.Android, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
                    "ALLARO.Android.Activity.MainActivity, VO-DHA.Android, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
                    this, new Object[]{activity});
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The context and intent reach the managed handler unchanged, and nothing is returned to
        // the sender from here.
        n_onReceive(context, intent);
    }

    @Override
    public void monodroidAddReference(Object o) {
        if (refList == null) {
            refList = new ArrayList<>();
        }
        refList.add(o);
    }

    @Override
    public void monodroidClearReferences() {
        if (refList != null) {
            // The list is emptied rather than discarded, so a later monodroidAddReference reuses
            // the same ArrayList.
            refList.clear();
        }
    }

    private native void n_onReceive(Context context, Intent intent);
}
