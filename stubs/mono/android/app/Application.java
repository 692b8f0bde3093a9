// Stand-in for the Mono for Android runtime: the Java base of a managed Application subclass.
package mono.android.app;

public class Application extends android.app.Application {
}
