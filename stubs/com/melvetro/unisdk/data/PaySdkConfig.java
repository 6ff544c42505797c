/*
 * A missing property gives defaultValue.
 */
package com.melvetro.unisdk.data;

/**
 * Stand-in for the uni SDK, the program that loads this channel: the pay settings, read from the
 * system properties named unisdk.pay.KEY.
 */
public class PaySdkConfig {
	private static PaySdkConfig instance;

	public static PaySdkConfig getInstance() {
		if (instance == null) {
			instance = new PaySdkConfig();
		}
		return instance;
	}

	public String getData(String key, String defaultValue) {
		return System.getProperty("unisdk.pay." + key, defaultValue);
	}
}
