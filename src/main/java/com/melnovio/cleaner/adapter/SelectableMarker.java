/*
 * Empty interface that narrows ItemMarker without adding any members.
 */
package com.melnovio.cleaner.adapter;

public interface SelectableMarker extends ItemMarker {

}
