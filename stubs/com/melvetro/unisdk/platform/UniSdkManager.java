/*
 * uniUid stays null until setUniUid is called.
 */
package com.melvetro.unisdk.platform;

/**
 * Stand-in for the uni SDK, the program that loads this channel: its screen direction and the uni
 * user id that a channel sets after login.
 */
public class UniSdkManager {
	private static UniSdkManager instance;

	public int screenDirction;
	private String uniUid;

	public static UniSdkManager getInstance() {
		if (instance == null) {
			instance = new UniSdkManager();
		}
		return instance;
	}

	public void setUniUid(String uid) {
		uniUid = uid;
	}

	public String getUniUid() {
		return uniUid;
	}
}
