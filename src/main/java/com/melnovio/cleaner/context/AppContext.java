/*
 * Holds one process-wide Context in a static field, for code that has no Context of its own.
 */
package com.melnovio.cleaner.context;

import android.content.Context;

public class AppContext {
	public static Context context;
	
	public static void setContext(Context currentContext) {
		// Only the application context is stored, so a passed Activity is not kept alive by this
		// static field.
		context = currentContext.getApplicationContext();
	}
	
	public static final String getPackageName() {
		// Throws NullPointerException if setContext has not been called yet, because the context
		// is still null.
		return getContext().getPackageName();
	}
	
	public static Context getContext() {
		return context;
	}
}
