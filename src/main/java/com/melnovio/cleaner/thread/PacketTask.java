/*
 * Delivers one block of bytes for a channel to a remote callback. If the owning channel is not in
 * stream mode, the bytes go out as a single Packet. In stream mode, the first task creates and
 * initialises the channel's Session, writes into it and hands it to the callback. Later tasks only
 * write to that Session. The Session is kept in ChannelState, so every task for that channel
 * shares it.
 */
package com.melnovio.cleaner.thread;

import android.os.RemoteException;

import anet.channel.bytes.ByteArray;

import com.melnovio.cleaner.remote.Packet;
import com.melnovio.cleaner.remote.RemoteService;
import com.melnovio.cleaner.session.Session;

public class PacketTask implements Runnable {
	public final ChannelState owner;
	public final int type;
	public final ByteArray data;
	public final int flags;
	public final RemoteService callback;

	public PacketTask(ChannelState owner, int type, ByteArray data, int flags, RemoteService callback) {

		this.owner = owner;
		this.type = type;
		this.data = data;
		this.flags = flags;
		this.callback = callback;
	}

	public void run() {
		if (!ChannelState.isStreamMode(owner)) {
			Packet packet = new Packet(type, data.getDataLength(), flags, data.getBuffer());
			try {
				// A RemoteException from the callback is dropped, so a failed delivery is neither
				// retried nor reported.
				callback.onData(packet);
			} catch (RemoteException e) {
				// ignore error
			}
			return;
		}

		try {
			if (ChannelState.getSession(owner) == null) {
				ChannelState.setSession(owner, new Session());
				// The Session is initialised and receives the first block before the callback sees
				// it.
				ChannelState.getSession(owner).init(ChannelState.getSessionSource(owner), flags);
				ChannelState.getSession(owner).write(data);
				callback.onSession(ChannelState.getSession(owner));
			} else {
				ChannelState.getSession(owner).write(data);
			}
		} catch (Exception e) {
			// Any failure while creating, writing or handing off the Session closes it if it
			// exists. It still stays stored on the channel, so later tasks take the write branch
			// instead of creating a new one.
			if (ChannelState.getSession(owner) != null) {
				try {
					ChannelState.getSession(owner).close();
				} catch (RemoteException ex) {
					// ignore error
				}
			}
		}

	}
}
