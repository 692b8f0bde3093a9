// Stand-in for the Mono for Android runtime: binds each n_* native of a registered method table to
// a trampoline in libmonodroid (monodroid.c) that calls dispatch. No managed assembly exists here,
// so dispatch plays a managed subclass with no logic of its own: it logs the call and runs the
// Java base implementation of the callback.
package mono.android;

import android.util.Log;

import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Runtime {
    static final String TAG = "monodroid";
    private static final Map<Class<?>, String> managedTypes = new ConcurrentHashMap<>();
    private static final StackWalker walker =
            StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE);

    static {
        System.loadLibrary("monodroid");
    }

    private Runtime() {
    }

    public static void register(String managedType, Class<?> type, String methods) {
        managedTypes.put(type, shortName(managedType));
        for (String entry : methods.split("\n")) {
            if (!entry.isEmpty()) {
                String[] fields = entry.split(":");
                // Only each entry's name and signature are used here. Mono for Android also reads
                // a third field, the connector that finds the managed handler, which this stub
                // ignores.
                bind(type, fields[0], fields[1]);
            }
        }
    }

    static String shortName(String assemblyQualifiedName) {
        return assemblyQualifiedName.split(",")[0];
    }

    private static native void bind(Class<?> type, String name, String signature);

    /** Called by every bound native; the frame above this one is the n_* method that was called. */
    static Object dispatch(Object self, Object[] args) throws Throwable {
        StackWalker.StackFrame caller = walker.walk(frames -> frames.skip(1).findFirst()).orElseThrow();
        Class<?> type = caller.getDeclaringClass();
        String callback = caller.getMethodName().substring("n_".length());
        Log.i(TAG, managedType(self.getClass()) + " " + callback);
        MethodType methodType = caller.getMethodType();
        Method base = baseMethod(type.getSuperclass(), callback, methodType.parameterArray());
        if (base == null || Modifier.isAbstract(base.getModifiers())) {
            return null;
        }
        return MethodHandles.privateLookupIn(type, MethodHandles.lookup())
                .findSpecial(type.getSuperclass(), callback, methodType, type)
                .bindTo(self).invokeWithArguments(args);
    }

    private static String managedType(Class<?> type) {
        while (!managedTypes.containsKey(type)) {
            type = type.getSuperclass();
        }
        return managedTypes.get(type);
    }

    private static Method baseMethod(Class<?> type, String name, Class<?>[] parameters) {
        for (; type != null; type = type.getSuperclass()) {
            try {
                return type.getDeclaredMethod(name, parameters);
            } catch (NoSuchMethodException e) {
                // look further up
            }
        }
        return null;
    }
}
