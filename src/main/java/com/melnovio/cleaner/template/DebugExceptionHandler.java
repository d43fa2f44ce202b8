package com.melnovio.cleaner.template;

import freemarker.core.Environment;
import freemarker.template.TemplateException;
import freemarker.template.TemplateExceptionHandler;

import java.io.PrintWriter;
import java.io.Writer;

/**
 * An exception handler that prints the stack trace to the writer and rethrows
 * the exception to the caller. This handler ensures that template execution
 * will be aborted.
 */
public final class DebugExceptionHandler implements TemplateExceptionHandler
{


    
    @Override
    public void handleTemplateException(TemplateException te, Environment env, Writer out)
    throws TemplateException
    {
        // When env.isInAttemptBlock() is true the report is skipped, but the exception is still rethrown below.
        if (!env.isInAttemptBlock()) {
            PrintWriter pw =
                    (out instanceof PrintWriter
                     ? (PrintWriter) out
                     : new PrintWriter(out));
            pw.print("FreeMarker template error (DEBUG mode; use RETHROW in production!):\n");
            te.printStackTrace(pw, 
                    false,
                    true,
                    true);
            // Flushing before the throw passes the report through any wrapping PrintWriter to out;
            // the writer is not closed.
            pw.flush();
        }
        throw te;
    }
}
