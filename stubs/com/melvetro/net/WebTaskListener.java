/*
 * Called with the WebTask's task id.
 */
package com.melvetro.net;

/**
 * Stand-in for the uni SDK, the program that loads this channel: gets the reply of a WebTask.
 */
public interface WebTaskListener {
	void onWebTaskFinish(int taskId, String data, int size);
}
