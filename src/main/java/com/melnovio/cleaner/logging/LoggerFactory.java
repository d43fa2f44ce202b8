/*
 * Contract for getting an AbstractLogger by category name, implemented by the JDK and no-op
 * factories.
 */
package com.melnovio.cleaner.logging;

/**
 * 日志工厂
 */
public interface LoggerFactory {

    public AbstractLogger getLogger(String category);

}
