// Stand-in for the Mono for Android runtime: activates the managed peer of a Java object. No
// managed assembly exists here, so it logs the type and constructor signature it would activate.
package mono.android;

import android.util.Log;

public final class TypeManager {
    private TypeManager() {
    }

    public static void Activate(String typeName, String signature, Object instance, Object[] parameters) {
        // This only logs and ignores instance and parameters, unlike Mono for Android, which runs
        // the managed constructor with them.
        Log.i(Runtime.TAG, "Activate " + Runtime.shortName(typeName) + "(" + signature + ")");
    }
}
