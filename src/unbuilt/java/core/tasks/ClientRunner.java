/*
 * Bundles an executor, a handler, a client settings object, a store and an executor policy, each
 * set once in the constructor. It also has a class-wide logger named after the ButtonSprites
 * class.
 */
package core.tasks;

import app.pads.ui.AppSettings;

import g6.ButtonSprites;

import h6.StepSnapshot;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

public final class ClientRunner implements ClientTask {
    public static final Logger LOG = Logger.getLogger(ButtonSprites.class.getName());
    public final AppSettings client;
    public final Executor executor;
    public final StepSnapshot handler;
    public final o6.ExecutorPolicy policy;
    public final n6.StepSnapshot store;

    public ClientRunner(Executor executor, StepSnapshot handler, AppSettings client, n6.StepSnapshot store, o6.ExecutorPolicy policy) {
        this.executor = executor;
        this.handler = handler;
        this.client = client;
        this.store = store;
        this.policy = policy;
    }
}
