/*
 * Abstract base, generic in element type, with two final methods that take positions.
 */
package com.melnovio.cleaner.list;

import java.util.List;

public abstract class ListPositions<T> {

    public final int positionOf(int position){
        throw null;
    }

    public final int positionIn(List<T> list, int position){
        throw null;
    }
}
