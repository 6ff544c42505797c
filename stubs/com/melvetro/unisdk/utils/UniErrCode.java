package com.melvetro.unisdk.utils;

/**
 * Stand-in for the uni SDK, the program that loads this channel: the result codes a channel
 * reports.
 */
public class UniErrCode {
	public static final int COMMON_SUCCESS = 0;
	public static final int LOGIN_RESULT_NULL = 1001;
	public static final int LOGIN_RESULT_FAILED = 1002;
	public static final int PAY_FAILED = 2001;
}
