package com.ixdetia.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.util.Log;

import com.ixdetia.android.request.BaseRequest;

import java.util.ArrayList;

public abstract class BaseService extends Service{
	protected static String TAG = "BaseService";
    
    
    // Tracks the bound clients, so we can send them messages.
	ArrayList<Messenger> clients = new ArrayList<Messenger>();
	/**
	 * Parallel to clients: the tag at index i belongs to the messenger at index i, so every add or
	 * remove must touch both lists at the same position.
	 */
	ArrayList<String> clientTags = new ArrayList<String>();

	/**
	 * Target we publish for clients to send messages to IncomingHandler.
	 */
	private Messenger messenger = new Messenger(new IncomingHandler(this));

	/**
	 * When binding to the service, we return an interface to our messenger for
	 * sending messages to the service.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return messenger.getBinder();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		init();
	}
	
	@Override
	public void onDestroy() {
		cleanup();
		super.onDestroy();
	}


	public abstract void init();
	
	public abstract void cleanup();
	
	public abstract void processMessage(Message msg);
	
	
	/**
	 * Sends msg only to the first client whose registered tag equals the request's baseUrl; if no
	 * client matches, the message is dropped.
	 */
	protected void dispatchToClient(Message msg){
		final int size = clients.size();
		// msg.obj must be a BaseRequest, or the cast throws before any client is tried.
		String tag = ((BaseRequest)msg.obj).baseUrl;
		for (int i = 0; i < size; i++) {
			try {
                if (tag.equals(clientTags.get(i))) {
                    clients.get(i).send(msg);
                    break;
                }
			} catch (Exception e) {
				Log.e(TAG, "发送msg到activity有异常");
				// A client whose send fails is dropped, and no other client is tried for this
				// message.
				clients.remove(i);
				// keep the tag list aligned with the client list
				clientTags.remove(i);
				break;
			}
		}
	}
	
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Asks the system to recreate the service after it is killed.
        return START_STICKY; 
    }
}
