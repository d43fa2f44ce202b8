package com.melnovio.cleaner.contract;

/**
 * A page that handles the back key itself (BaseMvpActivity.onBackPressed asks it first).
 */
public interface BackPressHandler {
    /**
     * @return true when the back press is consumed
     */
    boolean interceptBack();
}
