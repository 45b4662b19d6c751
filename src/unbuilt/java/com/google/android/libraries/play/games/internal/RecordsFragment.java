/*
 * Pairs a Scheduler with one MessageFactoryList, both fixed at construction and exposed as public
 * final fields.
 */
package com.google.android.libraries.play.games.internal;

public final class RecordsFragment {
    public final MessageFactoryList factoryList;
    public final Scheduler scheduler;

    public RecordsFragment(Scheduler scheduler, MessageFactoryList otherFactoryList, MessageFactoryList factoryList) {
        this.scheduler = scheduler;
        this.factoryList = factoryList;
    }
}
