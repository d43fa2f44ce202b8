/*
 * Receives what a channel delivers: each whole Packet through onData, the Session through
 * onSession once stream mode opens, and status replies through onReply; every call may throw
 * RemoteException.
 */
package com.melnovio.cleaner.remote;

import android.os.RemoteException;

import com.melnovio.cleaner.session.Session;

/**
 * The far side of a channel: whole packets, a stream session once it opens, and replies.
 */
public interface RemoteService {
    void onData(Packet packet) throws RemoteException;

    void onSession(Session session) throws RemoteException;

    void onReply(int code, ReplyData data) throws RemoteException;
}
