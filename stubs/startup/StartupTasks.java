// Stand-in for the startup work the app runs after the Firebase Messaging setup (outside SDK, not served here): counted only.
package startup;

public final class StartupTasks {
    public static volatile int executed;

    private StartupTasks() {}

    public static void execute() {
        executed++;
    }
}
