/*
 * Adapts java.util.logging to AbstractLogger. getLogger wraps the JDK Logger for a category, and
 * each JulLogger method maps one level to a JDK Level: debug to FINE, info to INFO, warn to
 * WARNING, error to SEVERE. Enabled checks and log calls use the same mapping, so a level that
 * reports enabled is exactly the level its messages are written at.
 */
package com.melnovio.cleaner.logging;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * java.util.logging(Java Util Logging)日志工厂
 */
public class JulLoggerFactory implements LoggerFactory {

    @Override
    public AbstractLogger getLogger(String category) {
        // A new wrapper is made on every call, but Logger.getLogger returns the same JDK logger
        // for the same name, so wrappers for one category share its level and handlers.
        return new JulLogger(Logger.getLogger(category));
    }

    public static class JulLogger extends AbstractLogger {
        public final Logger logger;

        public JulLogger(Logger logger) {
            this.logger = logger;
        }

        @Override
        public boolean isDebugEnabled() {
            // FINE sits below the JDK default INFO level, so debug reports false unless this
            // logger or a parent is configured lower.
            return logger.isLoggable(Level.FINE);
        }

        @Override
        public boolean isErrorEnabled() {
            return logger.isLoggable(Level.SEVERE);
        }

        @Override
        public boolean isInfoEnabled() {
            return logger.isLoggable(Level.INFO);
        }

        @Override
        public boolean isWarnEnabled() {
            return logger.isLoggable(Level.WARNING);
        }

        @Override
        public void debug(String message) {
            logger.log(Level.FINE, message);
        }

        @Override
        public void error(String message) {
            logger.log(Level.SEVERE, message);
        }

        @Override
        public void info(String message) {
            logger.log(Level.INFO, message);
        }

        @Override
        public void warn(String message) {
            logger.log(Level.WARNING, message);
        }

        @Override
        public void debug(String message, Throwable throwable) {
            // The Throwable is attached to the log record, so handlers can print it alongside the
            // message.
            logger.log(Level.FINE, message, throwable);
        }

        @Override
        public void error(String message, Throwable throwable) {
            logger.log(Level.SEVERE, message, throwable);
        }

        @Override
        public void info(String message, Throwable throwable) {
            logger.log(Level.INFO, message, throwable);
        }

        @Override
        public void warn(String message, Throwable throwable) {
            logger.log(Level.WARNING, message, throwable);
        }
    }
}
