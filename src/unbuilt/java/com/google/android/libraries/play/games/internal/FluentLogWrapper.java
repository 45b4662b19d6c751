/*
 * Fluent logging front end: forInjectedClass turns a class name into a LogBackend. atLevel asks
 * that backend whether a level is enabled, records the answer in LogSiteCache, and returns the
 * shared no-op statement or a new LogRecordBuilder. While BackendFactory.configRef holds no
 * BackendConfig, backends are placeholder factories queued in PendingBackends; once a config is
 * published, LogRecordBackends are built from it. reportLoggingError writes a timestamped error
 * line to standard error.
 */
package com.google.android.libraries.play.games.internal;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Level;

public final class FluentLogWrapper {

    /**
     * Returned for every disabled level, so disabled calls allocate no builder.
     */
    public static final NoOpLogger NO_OP = new NoOpLogger();
    public final LogBackend backend;

    public FluentLogWrapper(LogBackend backend) {
        this.backend = backend;
    }

    public static FluentLogWrapper forInjectedClass(String name) {
        LogBackend logRecordBackend;
        if (!name.isEmpty()) {
            String replace = name.replace('/', '.');
            ((LoggingConfig) LoggingPlatform.INSTANCE).getClass();
            AtomicReference atomicReference = BackendFactory.configRef;
            // With no config yet, a placeholder factory is built and queued so it can be given a
            // real backend later.
            if (atomicReference.get() == null) {
                // Only the last name segment is checked for nested-class '$' separators.
                int length = replace.length();
                while (true) {
                    length--;
                    if (length < 0) {
                        break;
                    }
                    char charAt = replace.charAt(length);
                    if (charAt == '$') {
                        // Replaces every '$' in the name, not only the one found: "p.Outer$Mid$In"
                        // becomes "p.Outer.Mid.In", while "a$b.C" stops at the '.' and stays
                        // unchanged.
                        replace = replace.replace('$', '.');
                        break;
                    }
                    if (charAt == '.') {
                        break;
                    }
                }
                BackendFactory backendFactory = new BackendFactory(replace);
                // Until a config exists, static flags pick the delegate: a stub, a recording
                // backend fixed at Level.OFF with the default tags and filter, or null.
                if (BackendFactory.useNullBackend || BackendFactory.useStubBackend) {
                    backendFactory.delegate = new StubBackend(replace);
                } else if (BackendFactory.useRecordingBackend) {
                    Set set = LogRecordBackend.DEFAULT_CONFIG.tags;
                    backendFactory.delegate = new LogRecordBackend(replace, Level.OFF, set, LogRecordBackend.DEFAULT_CONFIG.filter);
                } else {
                    backendFactory.delegate = null;
                }
                PendingBackends.queue.offer(backendFactory);
                // Re-checked after queueing: if a config appeared meanwhile, each factory still in
                // the queue gets a LogRecordBackend built from it.
                if (atomicReference.get() != null) {
                    while (true) {
                        BackendFactory backendFactory2 = (BackendFactory) PendingBackends.queue.poll();
                        if (backendFactory2 == null) {
                            break;
                        }
                        BackendConfig backendConfig = (BackendConfig) BackendFactory.configRef.get();
                        String name2 = (String) backendFactory2.name;
                        backendFactory2.delegate = new LogRecordBackend(name2, backendConfig.level, backendConfig.tags, backendConfig.filter);
                    }
                    BackendFactory.drainPending();
                }
                logRecordBackend = backendFactory;
            } else {
                BackendConfig backendConfig2 = (BackendConfig) atomicReference.get();
                logRecordBackend = new LogRecordBackend(replace, backendConfig2.level, backendConfig2.tags, backendConfig2.filter);
            }
            return new FluentLogWrapper(logRecordBackend);
        }
        throw new IllegalArgumentException("injected class name is empty");
    }

    public static void reportLoggingError(String str, LogRecordBuilder logRecordBuilder) {
        StringBuilder sb = new StringBuilder();
        // Nanoseconds become milliseconds for Date; 1,500,000,000 ns gives 1500 ms.
        Date date = new Date(TimeUnit.NANOSECONDS.toMillis(logRecordBuilder.timestampNanos));
        sb.append(new SimpleDateFormat("").format(date));
        sb.append(": logging error [");
        LogSite logSite = logRecordBuilder.logSite;
        // Checked after the timestamp is formatted but before anything is printed, so a missing
        // site prints nothing.
        if (logSite == null) {
            throw new IllegalStateException("cannot request log site information prior to postProcess()");
        }
        LogSiteFormatter.appendLogSite(1, logSite, sb);
        sb.append("]: ");
        sb.append(str);
        System.err.println(sb);
        System.err.flush();
    }

    public final LogStatement atLevel(Level level) {
        LogBackend logBackend = this.backend;
        boolean isLoggable = logBackend.isLoggable(level);
        String str = (String) logBackend.name;
        ((LoggingConfig) LoggingPlatform.INSTANCE).getClass();
        // The result is recorded whether or not the level is enabled.
        LogSiteCache.INSTANCE.recordEnabled(str, level, isLoggable);
        if (!isLoggable) {
            return NO_OP;
        }
        return new LogRecordBuilder(this, level);
    }
}
