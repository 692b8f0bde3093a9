/*
 * Stand-in for the Mono for Android runtime's native part: mono.android.Runtime.bind registers an
 * n_* native method of a Java peer to the trampoline for its signature's shape. Each trampoline
 * boxes its arguments and calls mono.android.Runtime.dispatch, which plays the managed peer.
 */
#include <jni.h>
#include <string.h>

static jclass runtime;
static jmethodID dispatch;
static jclass object;
static jclass integer;
static jmethodID integerValueOf;
static jclass boolean;
static jmethodID booleanValue;

static jobject call(JNIEnv *env, jobject self, int count, jobject first, jobject second) {
    jobjectArray args = (*env)->NewObjectArray(env, count, object, NULL);
    if (count > 0) (*env)->SetObjectArrayElement(env, args, 0, first);
    if (count > 1) (*env)->SetObjectArrayElement(env, args, 1, second);
    return (*env)->CallStaticObjectMethod(env, runtime, dispatch, self, args);
}

static jboolean unbox(JNIEnv *env, jobject result) {
    return result == NULL || (*env)->ExceptionCheck(env) ? JNI_FALSE
            : (*env)->CallBooleanMethod(env, result, booleanValue);
}

static void void0(JNIEnv *env, jobject self) {
    call(env, self, 0, NULL, NULL);
}

static void void1(JNIEnv *env, jobject self, jobject a) {
    call(env, self, 1, a, NULL);
}

static void void2(JNIEnv *env, jobject self, jobject a, jobject b) {
    call(env, self, 2, a, b);
}

static jboolean bool1(JNIEnv *env, jobject self, jobject a) {
    return unbox(env, call(env, self, 1, a, NULL));
}

static jboolean boolInt1(JNIEnv *env, jobject self, jint i, jobject a) {
    jobject boxed = (*env)->CallStaticObjectMethod(env, integer, integerValueOf, i);
    return unbox(env, call(env, self, 2, boxed, a));
}

/* The shape of a JNI signature: one letter a parameter (L for any reference), ')' and the return. */
static void shape(const char *signature, char *out) {
    for (const char *s = signature + 1; *s; s++) {
        if (*s == 'L') {
            s = strchr(s, ';');
            *out++ = 'L';
        } else if (*s != '[') {
            *out++ = *s;
        }
    }
    *out = '\0';
}

JNIEXPORT void JNICALL Java_mono_android_Runtime_bind(JNIEnv *env, jclass cls, jclass type, jstring name, jstring signature) {
    if (runtime == NULL) {
        runtime = (*env)->NewGlobalRef(env, cls);
        dispatch = (*env)->GetStaticMethodID(env, cls, "dispatch", "(Ljava/lang/Object;[Ljava/lang/Object;)Ljava/lang/Object;");
        object = (*env)->NewGlobalRef(env, (*env)->FindClass(env, "java/lang/Object"));
        integer = (*env)->NewGlobalRef(env, (*env)->FindClass(env, "java/lang/Integer"));
        integerValueOf = (*env)->GetStaticMethodID(env, integer, "valueOf", "(I)Ljava/lang/Integer;");
        boolean = (*env)->NewGlobalRef(env, (*env)->FindClass(env, "java/lang/Boolean"));
        booleanValue = (*env)->GetMethodID(env, boolean, "booleanValue", "()Z");
    }
    const char *sig = (*env)->GetStringUTFChars(env, signature, NULL);
    char kind[64];
    shape(sig, kind);
    void *function = !strcmp(kind, ")V") ? (void *) void0
            : !strcmp(kind, "L)V") ? (void *) void1
            : !strcmp(kind, "LL)V") ? (void *) void2
            : !strcmp(kind, "L)Z") ? (void *) bool1
            : !strcmp(kind, "IL)Z") ? (void *) boolInt1 : NULL;
    if (function == NULL) {
        (*env)->ThrowNew(env, (*env)->FindClass(env, "java/lang/UnsatisfiedLinkError"), sig);
    } else {
        JNINativeMethod method = {(char *) (*env)->GetStringUTFChars(env, name, NULL), (char *) sig, function};
        (*env)->RegisterNatives(env, type, &method, 1);
        (*env)->ReleaseStringUTFChars(env, name, method.name);
    }
    (*env)->ReleaseStringUTFChars(env, signature, sig);
}
