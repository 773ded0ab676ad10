/* Stand-in for the sign-in SDK's observer types, which are not part of this project. */
package com.tencent.game.agario.txmsdk;

public interface MsdkJNIObserver {
	interface QueueEvent {
		void queueEvent(Runnable r);
	}
}
