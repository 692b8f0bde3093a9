/*
 * Start-up screen activity that extends the plain support FragmentActivity instead of
 * FragmentActivityBase. As a result, onCreate is not forwarded, and only onResume and
 * onBackPressed reach the managed peer through natives registered in the static block. Reference
 * tracking uses the same lazily created list as the other peers.
 */
package allaro.android.activity;

import android.support.v4.app.FragmentActivity;

import java.util.ArrayList;

import mono.android.IGCUserPeer;
import mono.android.TypeManager;

public class SplashActivity extends FragmentActivity implements IGCUserPeer {
    // Native method bindings for the managed peer, in Mono's registration format.
    static final String __md_methods;
    ArrayList refList;

    static {
        // Two entries, matching the two native methods at the end of the class.
        __md_methods = "n_onResume:()V:GetOnResumeHandler\nn_onBackPressed:()V:GetOnBackPressedHandler\n";
        mono.android.Runtime.register("ALLARO.Android.Activity.SplashActivity, VO-DHA.Android, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
                SplashActivity.class, __md_methods);
    }

    public SplashActivity() throws Throwable {
        // Only activate the managed peer when not constructed as a subclass.
        if (getClass() == SplashActivity.class) {
            TypeManager.Activate("ALLARO.Android.Activity.SplashActivity, VO-DHA.Android, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
                    "", this, new Object[0]);
        }
    }

    @Override
    public void onResume() {
        n_onResume();
    }

    @Override
    public void onBackPressed() {
        // The framework's default back handling is not called here, so the managed handler decides
        // whether the back key leaves the splash screen.
        n_onBackPressed();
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
            // If no list exists yet there is nothing to release, so the call does nothing.
            refList.clear();
        }
    }

    private native void n_onBackPressed();

    private native void n_onResume();
}
