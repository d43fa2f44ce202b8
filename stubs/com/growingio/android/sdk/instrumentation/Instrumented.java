/*
 * Stand-in for GrowingIO's @Instrumented (com.growingio.android:vds-android-agent, not served):
 * the marker its build plugin puts on methods it has added VdsAgent calls to. It has no effect.
 */
package com.growingio.android.sdk.instrumentation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface Instrumented {
}
