/*
 * Checks two FreeMarker exception handlers by rendering one-line templates that read an undefined
 * variable from an empty data model. render returns whatever reached the writer. It swallows the
 * TemplateException, except from templates using attempt, which must recover without one.
 */
package com.melnovio.cleaner.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import freemarker.template.Configuration;
import freemarker.template.Template;
import freemarker.template.TemplateException;

import org.junit.Test;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.Collections;

public class ExceptionHandlerTest {

    @Test
    public void debugHandlerReportsOutsideAttemptBlocksAndAlwaysRethrows() throws Exception {
        // Outside an attempt block the debug handler writes its error report into the output
        // before the exception escapes.
        assertTrue(render(new DebugExceptionHandler(), "${missing}").contains("FreeMarker template error (DEBUG mode"));
        // Inside attempt the failed part is dropped and the recover branch is written instead, so
        // only the brackets and the fallback remain.
        assertEquals("[fallback]", render(new DebugExceptionHandler(), "[<#attempt>${missing}<#recover>fallback</#attempt>]"));
        // The rethrowing handler writes nothing, so the output stays empty even though the error
        // is thrown.
        assertEquals("", render(new RethrowingExceptionHandler(), "${missing}"));
    }

    private static String render(freemarker.template.TemplateExceptionHandler handler, String source) throws Exception {
        Configuration configuration = new Configuration(Configuration.VERSION_2_3_31);
        configuration.setTemplateExceptionHandler(handler);
        // Keeps FreeMarker from logging every expected error.
        configuration.setLogTemplateExceptions(false);
        StringWriter out = new StringWriter();
        try {
            new Template("t", new StringReader(source), configuration).process(Collections.emptyMap(), out);
        } catch (TemplateException expected) {
            if (source.contains("attempt")) {
                fail("the attempt block recovers");
            }
        }
        return out.toString();
    }
}
