package com.melnovio.cleaner.presenter;

import io.reactivex.functions.Predicate;

/**
 * Interval filter with a fixed flag, delegating to GarbageScanPresenter.passThrough so ticks pass
 * only while scanning.
 */
public final class GarbageScanPredicate implements Predicate {
    private final boolean enabled;

    public GarbageScanPredicate(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final boolean test(Object tick) throws Exception {
        return GarbageScanPresenter.passThrough(this.enabled, ((Long) tick));
    }
}
