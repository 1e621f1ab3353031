/*
 * A Handler that carries the tag the service uses to route replies to this client.
 */
package com.ixdetia.android.service;

import android.os.Handler;

/**
 * 用于和Service通信的,App组件的handler
 */
public class ClientHandler extends Handler {
	public String tag;
}
