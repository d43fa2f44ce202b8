/*
 * Builds an app row from one name, copying it into label and appName so every name field the lists
 * read starts out the same.
 */
package com.melnovio.cleaner.junk;

/**
 * An app row of the speed-up and cooling lists: a junk row (name, title, icon, type, check state)
 * with the app's label. The index is the row type of GarbageFileProvider (0 header row, 1 app row).
 * The name is given to every name field, since the holders read name and label while the
 * fragments set appName or label.
 */
public class AppItem extends JunkItem {
    public String label;
    public String appName;
    public int junkType;

    public AppItem(String name, int index) {
        super(name, index);
        this.label = name;
        this.appName = name;
    }
}
