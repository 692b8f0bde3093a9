/*
 * Binds an activity to a managed peer. The static block registers the class's native methods with
 * the Mono runtime, and the constructor activates the managed object. The menu, resume and pause
 * callbacks each pass their arguments straight to a native method whose handler runs on the
 * managed side. Creation and menu-item selection are inherited from FragmentActivityBase.
 */
package allaro.android.activity;

import com.actionbarsherlock.view.Menu;

import java.util.ArrayList;

import mono.android.IGCUserPeer;
import mono.android.TypeManager;

public class DetailsActivity extends FragmentActivityBase implements IGCUserPeer {
    // Native method bindings for the managed peer, in Mono's registration format.
    static final String __md_methods;
    /**
     * Hides the parent's field of the same name; the overrides below read and write only this one.
     */
    ArrayList refList;

    static {
        // Three newline-terminated entries, one for each native method at the end of the class,
        // each giving the method name, its JNI signature and its handler.
        __md_methods = "n_onCreateOptionsMenu:(Lcom/actionbarsherlock/view/Menu;)Z:GetOnCreateOptionsMenu_Lcom_actionbarsherlock_view_Menu_Handler\nn_onResume:()V:GetOnResumeHandler\nn_onPause:()V:GetOnPauseHandler\n";
        mono.android.Runtime.register("ALLARO.Android.Activity.DetailsActivity, VO-DHA.Android, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
                DetailsActivity.class, __md_methods);
    }

    public DetailsActivity() throws Throwable {
        // Only activate the managed peer when not constructed as a subclass.
        if (getClass() == DetailsActivity.class) {
            TypeManager.Activate("ALLARO.Android.Activity.DetailsActivity, VO-DHA.Android, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
                    "", this, new Object[0]);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The managed handler's boolean is returned unchanged, so it decides whether the menu is
        // shown.
        return n_onCreateOptionsMenu(menu);
    }

    @Override
    public void onResume() {
        n_onResume();
    }

    @Override
    public void onPause() {
        n_onPause();
    }

    @Override
    public void monodroidAddReference(Object o) {
        // The list is created on first use, so an instance that never receives a reference holds
        // no list.
        if (refList == null) {
            refList = new ArrayList<>();
        }
        refList.add(o);
    }

    @Override
    public void monodroidClearReferences() {
        if (refList != null) {
            refList.clear();
        }
    }

    private native boolean n_onCreateOptionsMenu(Menu menu);

    private native void n_onPause();

    private native void n_onResume();
}
