/*
 * Reports true only when every bit of flag is set in flags; flag 0 always passes.
 */
package com.melnovio.cleaner.util2;

/**
 * 二进制标志集合
 */
public final class BitFlags {
    
    public final static boolean hasFlag(int flags, int flag) {
        return flag == (flags & flag);
    }
}
