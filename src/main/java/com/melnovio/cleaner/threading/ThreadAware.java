/*
 * Empty interface with no members, implemented by SchedulerProvider.
 */
package com.melnovio.cleaner.threading;

public interface ThreadAware {
}
