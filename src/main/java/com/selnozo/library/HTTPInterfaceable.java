/*
 * Receives each HTTPInterface result, called on the UI thread.
 */
package com.selnozo.library;

public interface HTTPInterfaceable {
	public void didFetchData(HTTPInterface httpInterface, byte[] data);
	public void didFail(HTTPInterface httpInterface);
}
