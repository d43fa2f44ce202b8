package com.melnovio.cleaner.treeutil;

import android.support.v7.widget.DefaultItemAnimator;

/**
 * Animates the rows that move when a node expands or collapses.
 */
public class NodeItemAnimator extends DefaultItemAnimator {
}
