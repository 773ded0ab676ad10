/*
 * Callback for reporting a fatal error with a title and a message.
 */
package com.velsavio.framework;

public interface FatalErrorMessenger {	
	public void PostFatalError(String title,String message);
}
