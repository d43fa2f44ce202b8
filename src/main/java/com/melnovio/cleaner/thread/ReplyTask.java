/*
 * Runnable that sends a reply code and a parameter map to a remote service, wrapped in a
 * ReplyData.
 */
package com.melnovio.cleaner.thread;

import android.os.RemoteException;

import com.melnovio.cleaner.remote.ReplyData;
import com.melnovio.cleaner.remote.RemoteService;

import java.util.Map;

public class ReplyTask implements Runnable {
	public final RemoteService service;
	public final int code;
	public final Map params;

	public ReplyTask(final ChannelState channel, RemoteService service, int code, Map params) {
		this.service = service;
		this.code = code;
		this.params = params;
	}

	public void run() {
		try {
			// The code is passed both on its own and inside ReplyData, and a RemoteException from
			// the service is dropped.
			service.onReply(code, new ReplyData(code, params));
		} catch (RemoteException e) {
			// ignore
		}
	}
}
