package com.melvetro.unisdk.utils;

/**
 * Stand-in for the uni SDK, the program that loads this channel: task ids, config keys, the screen
 * direction, and the server addresses, built from the system property unisdk.server (loopback by
 * default).
 */
public class UniSdkStaticContent {
	public static final int TASK_ID_LOGIN = 1;
	public static final int TASK_ID_ORDER = 2;

	public static final String GAME_ID_KEY = "game_id";
	public static final String CHANNEL_ID_KEY = "channel_id";

	public static final int SCREEN_DIRCTION_LANDSPACE = 1;

	public static final String SERVER = System.getProperty("unisdk.server", "http://127.0.0.1:18360");
	public static final String LOGIN_URL = SERVER + "/login/verify";
	public static final String ORDER_URL = SERVER + "/order/create";
}
