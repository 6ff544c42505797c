package com.melvetro.unisdk.platform;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.melvetro.unisdk.data.UniGameData;

import java.util.List;

/**
 * Stand-in for the uni SDK, the program that loads this channel: the hooks that it calls on a
 * channel for each call a game makes.
 */
public abstract class UniSdkPlatformTemplate {
	public abstract void bingAccount();

	public abstract void checkVersion();

	public abstract void exit(UniGameData gameData);

	public abstract void fastLogin(UniGameData gameData);

	public abstract String getChannelId();

	public abstract String getGameDataAccountId();

	public abstract boolean hasFastLogin();

	public abstract void hideFloatBtn();

	public abstract void init(Activity activity);

	public abstract Boolean isGuest();

	public abstract void logEvent();

	public abstract void login(UniGameData gameData);

	public abstract void logout(UniGameData gameData);

	public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data, UniGameData gameData);

	public abstract void onConfigurationChanged(Configuration newConfig);

	public abstract void onCreatRoleEvent(UniGameData gameData);

	public abstract void onCreateGame(Activity activity);

	public abstract void onDestroy(Activity activity);

	public abstract void onEnterGameEvent(UniGameData gameData);

	public abstract void onEnterLoginViewEvent();

	public abstract void onExitGame(UniGameData gameData);

	public abstract void onGameCheckVersionBegin();

	public abstract void onGameCheckVersionEnd(boolean b);

	public abstract void onLevelUpEvent(UniGameData gameData);

	public abstract void onNewIntent(Activity activity, Intent intent);

	public abstract void onOpenMainPage(UniGameData gameData);

	public abstract void onPauseGame(Activity activity);

	public abstract void onRestartGame(Activity activity);

	public abstract void onResumeGame(Activity activity);

	public abstract void onSaveInstanceState(Bundle outState);

	public abstract void onStartGame(Activity activity);

	public abstract void onStopGame(Activity activity);

	public abstract void pay(int payTag, String cpOrderId, String productName, String productDesc, String price, String callbackInfo, String callbackUrl, String extroInfo, int showPayPage, UniGameData gameData);

	public abstract void setGameDataAccountId(String s);

	public abstract void setGameDataRoleCreateTime(String s);

	public abstract void setGameDataRoleId(String s);

	public abstract void setGameDataRoleLevel(String s);

	public abstract void setGameDataRoleName(String s);

	public abstract void setGameDataServerId(String s);

	public abstract void setGameDataServerName(String s);

	public abstract void setHeightRate(double heightRate);

	public abstract void setLoginPlatform(int loginPlatform);

	public abstract void setMeanList(List<Integer> meanList);

	public abstract void setScreenDirction(int screenDirction);

	public abstract void showFloatBtn();
}
