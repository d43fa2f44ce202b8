/*
 * Declares a private static Hashtable that maps objects to objects and is shared by the whole
 * class.
 */
package com.melnovio.cleaner.registry;

import java.util.Hashtable;

/**
 * 对象注册器
 */
public class ObjectRegistry {

    private static Hashtable<Object, Object> objectRegistry =  new Hashtable<Object, Object>();
}
