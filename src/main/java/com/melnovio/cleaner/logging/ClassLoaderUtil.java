/*
 * Loads a named tester class when ClassLoaderUtil initializes and caches it in clazz.
 */
package com.melnovio.cleaner.logging;

public class ClassLoaderUtil {

    public static Class clazz;

    // Fails with NoClassDefFoundError when the tester class is not on the classpath
    static {
        Class testerClass = clazz;
        if (testerClass == null) {
            testerClass = loadClass("freemarker.log._Log4jOverSLF4JTester");
            clazz = testerClass;
        }
        testerClass.getName();
    }

    public static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // Turns the checked ClassNotFoundException into an unchecked error that keeps the
            // original as its cause, so the static initializer needs no try block.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }
}
