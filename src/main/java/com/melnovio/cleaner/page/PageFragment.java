package com.melnovio.cleaner.page;

/**
 * A page of MainActivity's pager.
 */
public interface PageFragment {
    /**
     * The tab this page belongs to.
     */
    int getPageType();

    /**
     * The page's index in the pager.
     */
    int getPosition();
}
