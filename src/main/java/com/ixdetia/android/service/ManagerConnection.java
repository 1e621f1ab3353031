package com.ixdetia.android.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.util.Log;

class ManagerConnection implements ServiceConnection {

	final ServiceManager manager;

	ManagerConnection(ServiceManager manager) {
		this.manager = manager;
	}

	@Override
	public void onServiceConnected(ComponentName className, IBinder service) {
		// This is called when the connection with the service has been
		// established, giving us the object we can use to
		// interact with the service.
		manager.serviceMessenger = new Messenger(service);
		try {
			// Registers this client under its handler's tag so the service can route responses
			// back by tag.
			Message msg = Message.obtain(null, 9991);
			msg.obj = manager.clientHandler.tag;
			msg.replyTo = manager.replyMessenger;
			manager.serviceMessenger.send(msg);
			// Code 9993 tells the client handler that the connection is ready and sendMessage will
			// now deliver.
			manager.clientHandler.sendEmptyMessage(9993);
		} catch (Exception e) {
			Log.e("ServiceManager", "绑定返回出错", e);
		}
	}

	/**
	 * bound stays true here, so unbind still calls unbindService later.
	 */
	@Override
	public void onServiceDisconnected(ComponentName className) {
		// This is called when the connection with the service has been
		// unexpectedly disconnected -- that is, its process crashed.
		manager.serviceMessenger = null;
	}

}
