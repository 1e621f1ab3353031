/*
 * Receives the service's replies on the client side and passes each one straight to the current
 * ClientHandler, if set.
 */
package com.ixdetia.android.service;

import android.os.Handler;
import android.os.Message;

/**
 * Activity消息处理器
 */
class ManagerHandler extends Handler {
	private final ServiceManager manager;

	public ManagerHandler(ServiceManager manager) {
		this.manager = manager;
	}

	@Override
	public void handleMessage(Message msg) {
		if(manager.clientHandler != null) {
			manager.clientHandler.handleMessage(msg);
		}
	}
}
