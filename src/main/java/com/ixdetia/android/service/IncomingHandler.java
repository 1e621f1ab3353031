package com.ixdetia.android.service;

import android.os.Handler;
import android.os.Message;

class IncomingHandler extends Handler {
	private final BaseService service;

	public IncomingHandler(BaseService service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// Registers a client. msg.obj carries its tag, and the messenger and tag are appended
		// together so their indexes stay aligned.
		case 9991: {
			service.clients.add(msg.replyTo);
			service.clientTags.add((String)msg.obj);
			break;
		}
		case 9992: {
			// The tag is removed at the client's own index, so the two lists stay aligned even when
			// two clients share a tag.
			int index = service.clients.indexOf(msg.replyTo);
			if (index >= 0) {
				service.clients.remove(index);
				service.clientTags.remove(index);
			}
			break;
		}

		default:
			// Any other code is treated as a request carrying a BaseRequest in obj.
			service.processMessage(msg);
			break;
		}
	}
}
