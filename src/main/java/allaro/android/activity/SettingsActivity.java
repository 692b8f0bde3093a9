/*
 * Settings screen activity with one callback of its own. onResume is forwarded to a native method
 * registered with the Mono runtime, and creation and menu-item selection are inherited from
 * FragmentActivityBase. The managed peer is activated only when this exact class is instantiated.
 */
package allaro.android.activity;

import java.util.ArrayList;

import mono.android.IGCUserPeer;
import mono.android.TypeManager;

public class SettingsActivity extends FragmentActivityBase implements IGCUserPeer {
    // Native method bindings for the managed peer, in Mono's registration format.
    static final String __md_methods;
    /**
     * Hides FragmentActivityBase.refList; the overrides here use only this field.
     */
    ArrayList refList;

    static {
        // A single entry, so onResume is the only native method bound at this level.
        __md_methods = "n_onResume:()V:GetOnResumeHandler\n";
        mono.android.Runtime.register("ALLARO.Android.Activity.SettingsActivity, VO-DHA.Android, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
                SettingsActivity.class, __md_methods);
    }

    public SettingsActivity() throws Throwable {
        // Only activate the managed peer when not constructed as a subclass.
        if (getClass() == SettingsActivity.class) {
            TypeManager.Activate("ALLARO.Android.Activity.SettingsActivity, VO-DHA.Android, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
                    "", this, new Object[0]);
        }
    }

    @Override
    public void onResume() {
        // Called each time the screen returns to the foreground, including right after creation;
        // the managed handler receives no arguments.
        n_onResume();
    }

    @Override
    public void monodroidAddReference(Object o) {
        if (refList == null) {
            refList = new ArrayList<>();
        }
        // Created lazily; each added object stays referenced until the list is cleared.
        refList.add(o);
    }

    @Override
    public void monodroidClearReferences() {
        if (refList != null) {
            refList.clear();
        }
    }

    private native void n_onResume();
}
