package com.melnovio.cleaner.contract;

/**
 * A screen that shows the tab hints (MainActivity).
 */
public interface HintView {
}
