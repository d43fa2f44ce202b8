/*
 * Holds one received packet in final fields set once by the constructor; data keeps the caller's
 * array reference, so later writes to that array show through.
 */
package com.melnovio.cleaner.remote;

/**
 * One whole packet of a channel: its type, flags and the first length bytes of data.
 */
public class Packet {
    public final int type;
    public final int length;
    public final int flags;
    public final byte[] data;

    public Packet(int type, int length, int flags, byte[] data) {
        this.type = type;
        this.length = length;
        this.flags = flags;
        this.data = data;
    }
}
