// Stand-in for the Mono for Android runtime: the interface through which its GC bridge keeps a
// Java peer's references alive.
package mono.android;

public interface IGCUserPeer {
    void monodroidAddReference(Object obj);

    void monodroidClearReferences();
}
