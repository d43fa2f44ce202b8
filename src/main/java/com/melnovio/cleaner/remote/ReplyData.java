/*
 * Pairs a reply code with a raw parameter map, both fixed at construction.
 */
package com.melnovio.cleaner.remote;

import java.util.Map;

public class ReplyData {
    public final int code;
    public final Map params;

    public ReplyData(int code, Map params) {
        this.code = code;
        this.params = params;
    }
}
