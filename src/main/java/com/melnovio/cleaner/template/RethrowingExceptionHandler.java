package com.melnovio.cleaner.template;

import freemarker.core.Environment;
import freemarker.template.TemplateException;
import freemarker.template.TemplateExceptionHandler;

import java.io.Writer;

/**
 * An exception handler that simply rethrows the exception to the caller. This
 * handler ensures that template execution will be
 * aborted.
 */
public final class RethrowingExceptionHandler implements TemplateExceptionHandler {
	
	@Override
	public void handleTemplateException(TemplateException te, Environment env, Writer out)
    throws TemplateException
    {
        // Nothing is written to out; the caller receives the original exception.
        throw te;
    }
}
