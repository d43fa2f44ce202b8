/*
 * Empty interface with no members, serving as the common supertype that SelectableMarker extends.
 */
package com.melnovio.cleaner.adapter;

public interface ItemMarker {

}
