/*
 * Tests set unisdk.game_id and unisdk.user_info_url here.
 */
package com.melvetro.unisdk.data;

/**
 * Stand-in for the uni SDK, the program that loads this channel: the platform settings, read from
 * the system properties named unisdk.KEY.
 */
public class PlatformConfig {
	private static PlatformConfig instance;

	public static PlatformConfig getInstance() {
		if (instance == null) {
			instance = new PlatformConfig();
		}
		return instance;
	}

	public String getData(String key, String defaultValue) {
		return System.getProperty("unisdk." + key, defaultValue);
	}
}
