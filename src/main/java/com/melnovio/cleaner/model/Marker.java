/*
 * Declares an empty class with no fields or methods.
 */
package com.melnovio.cleaner.model;

public class Marker {
}
