package com.allaro.android;

import java.util.ArrayList;

import mono.android.IGCUserPeer;
import mono.android.app.Application;

public class DHAApplication extends Application implements IGCUserPeer {
    // Native method bindings for the managed peer, in Mono's registration format.
    static final String __md_methods;
    /**
     * Created on the first monodroidAddReference call; monodroidClearReferences empties it but
     * never drops it.
     */
    ArrayList refList;

    static {
        __md_methods = "n_onCreate:()V:GetOnCreateHandler\n";
    }

    @Override
    public void onCreate() {
        // Invoked on the main thread before the first Activity; registers the managed type first.
        mono.android.Runtime.register("com.ALLARO.Android.DHAApplication, VO-DHA.Android, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
                DHAApplication.class, __md_methods);
        // Must stay after the register call, because n_onCreate is bound only once this type's
        // method table has been registered.
        n_onCreate();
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
            refList.clear();
        }
    }

    private native void n_onCreate();
}
