/*
 * Declares an empty public class with no fields or methods.
 */
package com.melnovio.cleaner.template;

public class TemplateHolder {
}
