/*
 * Subclasses print as JSON: toString serialises their fields with a new Gson.
 */
package com.melnovio.cleaner.base;

import com.google.gson.Gson;

import java.io.Serializable;

public class BaseEntity implements Serializable {

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
