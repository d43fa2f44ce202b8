/*
 * An empty model class that declares no fields, constructors or methods.
 */
package com.melnovio.cleaner.config;

public class PlaceholderModel {
}
