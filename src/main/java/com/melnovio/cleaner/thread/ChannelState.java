/*
 * A plain mutable holder of one channel's stream flag, session and session source, with static
 * accessors that take the state as an argument. Nothing here synchronises access, so callers on
 * different threads must order their access themselves.
 */
package com.melnovio.cleaner.thread;

import com.melnovio.cleaner.session.Session;

/**
 * A channel's mode and its open session, read and set by PacketTask.
 */
public class ChannelState {
    public boolean streamMode;
    public Session session;
    public Object sessionSource;

    public static boolean isStreamMode(ChannelState state) {
        return state.streamMode;
    }

    public static Session getSession(ChannelState state) {
        return state.session;
    }

    public static void setSession(ChannelState state, Session session) {
        state.session = session;
    }

    public static Object getSessionSource(ChannelState state) {
        return state.sessionSource;
    }
}
