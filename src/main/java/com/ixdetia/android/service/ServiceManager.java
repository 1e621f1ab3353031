/*
 * Starts the service if it is not running, binds to it, and relays messages between one client
 * component and the service. Binding is asynchronous: serviceMessenger stays null until
 * ManagerConnection registers replyMessenger under clientHandler's tag, so sendMessage silently
 * drops anything sent before then. unbind unregisters from the service and releases the binding.
 */
package com.ixdetia.android.service;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

/**
 * Service管理器,负责Service的启动、绑定,以及和Service进行通信
 * 用法:在需要与Service进行通信的activity中构建或获得ServiceManager引用
 */
public class ServiceManager {
	private Context context;
	private Class<? extends BaseService> serviceClass;
	Messenger serviceMessenger = null;
	ClientHandler clientHandler = null;
	private boolean bound;

	/**
	 * Sent as replyTo on registration; the service finds and removes this client by it, so it must
	 * stay the same instance for the manager's lifetime.
	 */
	final Messenger replyMessenger = new Messenger(new ManagerHandler(this));

	private ServiceConnection connection = new ManagerConnection(this);

	public ServiceManager(Context context, Class<? extends BaseService> serviceClass, ClientHandler handler) {
		this.context = context;
		this.serviceClass = serviceClass;
		clientHandler = handler;
		// Starting as well as binding keeps the service alive after the last client unbinds, since
		// a bound-only service is destroyed then.
		if (isServiceRunning()) {
			bindService();
		} else {
			startService();
			bindService();
		}
	}

	private boolean isServiceRunning() {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
			if (serviceClass.getName().equals(service.service.getClassName())) {
				return true;
			}
		}
		return false;
	}

	private void startService() {
		Intent intent = new Intent(context, serviceClass);
		context.startService(intent);
	}

	private void bindService() {
		Intent intent = new Intent(context, serviceClass);
		context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
		// Set when binding is requested, not when connected, so it only means bindService was
		// called.
		this.bound = true;
	}

	public void sendMessage(Message msg) throws RemoteException {
		if (this.bound && this.serviceMessenger != null) {
			serviceMessenger.send(msg);
		}
	}

	public void unbind(String tag) {
		if (this.bound) {
			// If we have received the service, and hence registered with it,
			// then now is the time to unregister.
			if (serviceMessenger != null) {
				try {
					// The service removes the client by replyTo alone; the tag in obj is not used
					// for removal.
					Message msg = Message.obtain(null, 9992);
					msg.replyTo = replyMessenger;
					msg.obj = tag;
					serviceMessenger.send(msg);
				} catch (Exception e) {
					Log.e("ServiceManager", "解除绑定出错", e);
				}
			}
			// Detach our existing connection.
			context.unbindService(connection);
			// Reset so that a second unbind call does nothing.
			bound = false;
		}
	}
}
