/*
 * Buffers stream bytes in memory. init records the source and flags, each write appends the valid
 * part of a ByteArray to received, and close only sets the closed flag.
 */
package com.melnovio.cleaner.session;

import android.os.RemoteException;

import anet.channel.bytes.ByteArray;

import java.io.ByteArrayOutputStream;

/**
 * A stream-mode session: collects the data written to it from its source until it is closed.
 */
public class Session {
    public Object source;
    public int flags;
    public boolean closed;
    public final ByteArrayOutputStream received = new ByteArrayOutputStream();

    public void init(Object source, int flags) {
        this.source = source;
        this.flags = flags;
    }

    public void write(ByteArray data) {
        // Copies only up to getDataLength and not the whole backing buffer, which can hold more
        // bytes than are valid.
        received.write(data.getBuffer(), 0, data.getDataLength());
    }

    public void close() throws RemoteException {
        closed = true;
    }
}
