// Stand-in for com.google.android.datatransport.runtime.synchronization.SynchronizationGuard (runCriticalSection as schedule).
package tasks;

public interface WorkScheduler {
    Object schedule(Object criticalSection);
}
