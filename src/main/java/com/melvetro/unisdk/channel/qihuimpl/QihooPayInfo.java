/*
 * Each payment value is held as a plain String, with a getter and a setter for every field except
 * the two ext fields, which have getters only. No setter checks or converts its value, so amounts
 * and rates stay in text form.
 */
package com.melvetro.unisdk.channel.qihuimpl;

/**
 * The fields of one payment that pay() sets and the order response reads to build the pay screen.
 * The two ext fields are never set, so they go out as null.
 */
public class QihooPayInfo {
	/**
	 * Every field starts as null, so a value that pay() leaves unset is read back as null.
	 */
	private String qihooUserId;
	/**
	 * Held as text; nothing here checks that it is a number.
	 */
	private String moneyAmount;
	/**
	 * Also text; a reader needing a number must parse it itself.
	 */
	private String exchangeRate;
	private String productName;
	private String productId;
	private String notifyUri;
	private String appName;
	private String appUserName;
	private String appUserId;
	private String appExt1;
	private String appExt2;

	public String getQihooUserId() {
		return qihooUserId;
	}

	public void setQihooUserId(String qihooUserId) {
		this.qihooUserId = qihooUserId;
	}

	public String getMoneyAmount() {
		return moneyAmount;
	}

	public void setMoneyAmount(String moneyAmount) {
		this.moneyAmount = moneyAmount;
	}

	public String getExchangeRate() {
		return exchangeRate;
	}

	public void setExchangeRate(String exchangeRate) {
		this.exchangeRate = exchangeRate;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getNotifyUri() {
		return notifyUri;
	}

	public void setNotifyUri(String notifyUri) {
		this.notifyUri = notifyUri;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getAppUserName() {
		return appUserName;
	}

	public void setAppUserName(String appUserName) {
		this.appUserName = appUserName;
	}

	public String getAppUserId() {
		return appUserId;
	}

	public void setAppUserId(String appUserId) {
		this.appUserId = appUserId;
	}

	/**
	 * No code in this class assigns appExt1 or appExt2.
	 */
	public String getAppExt1() {
		return appExt1;
	}

	public String getAppExt2() {
		return appExt2;
	}
}
