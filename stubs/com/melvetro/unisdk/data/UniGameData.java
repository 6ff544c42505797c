/*
 * Keys are free strings; getters read five keys, null when unset.
 */
package com.melvetro.unisdk.data;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the uni SDK, the program that loads this channel: the game's role and server data,
 * which the host fills with setData.
 */
public class UniGameData {
	public static final String ROLE_ID = "roleId";
	public static final String ROLE_NAME = "roleName";
	public static final String ROLE_LEVEL = "roleLevel";
	public static final String SERVER_ID = "serverId";
	public static final String SERVER_NAME = "serverName";

	private final Map<String, String> data = new HashMap<String, String>();

	public UniGameData setData(String key, String value) {
		data.put(key, value);
		return this;
	}

	public String getData(String key) {
		return data.get(key);
	}

	public String getRoleId() {
		return data.get(ROLE_ID);
	}

	public String getRoleName() {
		return data.get(ROLE_NAME);
	}

	public String getRoleLevel() {
		return data.get(ROLE_LEVEL);
	}

	public String getServerId() {
		return data.get(SERVER_ID);
	}

	public String getServerName() {
		return data.get(SERVER_NAME);
	}
}
