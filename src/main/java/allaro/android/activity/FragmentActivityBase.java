/*
 * Common base for the app's Sherlock fragment activities. Class initialisation registers two
 * native methods with the Mono runtime, and onCreate and onMenuItemSelected forward their
 * arguments to them. Subclasses register their own natives. The constructor guard lets only the
 * class actually being instantiated activate the managed peer.
 */
package allaro.android.activity;

import android.os.Bundle;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;

import java.util.ArrayList;

import mono.android.IGCUserPeer;
import mono.android.TypeManager;

public abstract class FragmentActivityBase extends SherlockFragmentActivity implements IGCUserPeer {
    // Native method bindings for the managed peer, in Mono's registration format.
    static final String __md_methods;
    ArrayList refList;

    static {
        __md_methods = "n_onCreate:(Landroid/os/Bundle;)V:GetOnCreate_Landroid_os_Bundle_Handler\nn_onMenuItemSelected:(ILcom/actionbarsherlock/view/MenuItem;)Z:GetOnMenuItemSelected_ILcom_actionbarsherlock_view_MenuItem_Handler\n";
        // Runs once when the class is initialised, before any constructor, so the natives are
        // bound before onCreate can call them.
        mono.android.Runtime.register("ALLARO.Android.Activity.FragmentActivityBase, VO-DHA.Android, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
                FragmentActivityBase.class, __md_methods);
    }

    public FragmentActivityBase() throws Throwable {
        // Only activate the managed peer when not constructed as a subclass.
        if (getClass() == FragmentActivityBase.class) {
            // Example: new DetailsActivity() runs this constructor first. Here getClass() is
            // DetailsActivity, so this step is skipped and DetailsActivity's own constructor
            // performs the activation.
            TypeManager.Activate("ALLARO.Android.Activity.FragmentActivityBase, VO-DHA.Android, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
                    "", this, new Object[0]);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The saved-state bundle, which is null on a first launch, is passed to the managed
        // handler unchanged.
        n_onCreate(savedInstanceState);
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        // featureId and item reach the managed handler unchanged, and its result tells the
        // framework whether the selection was consumed.
        return n_onMenuItemSelected(featureId, item);
    }

    @Override
    public void monodroidAddReference(Object o) {
        if (refList == null) {
            refList = new ArrayList<>();
        }
        // Each call appends, so an object added twice stays listed twice until the list is
        // cleared.
        refList.add(o);
    }

    @Override
    public void monodroidClearReferences() {
        if (refList != null) {
            refList.clear();
        }
    }

    private native void n_onCreate(Bundle savedInstanceState);

    private native boolean n_onMenuItemSelected(int featureId, MenuItem item);
}
