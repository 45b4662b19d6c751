// Stand-in for the datatransport holder whose scheduler (a SynchronizationGuard) runs a critical section (DispatchRunnable kind 2).
package support;

public class ValueHolder {
    public Object scheduler;
}
