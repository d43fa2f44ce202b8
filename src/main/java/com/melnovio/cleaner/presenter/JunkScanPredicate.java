/*
 * Interval filter holding a fixed flag; each tick goes to JunkScanner.passThrough, so ticks pass
 * only while the flag is true.
 */
package com.melnovio.cleaner.presenter;

import io.reactivex.functions.Predicate;

public final class JunkScanPredicate implements Predicate {
    private final boolean enabled;

    public JunkScanPredicate(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final boolean test(Object tick) throws Exception {
        return JunkScanner.passThrough(this.enabled, ((Long) tick));
    }
}
