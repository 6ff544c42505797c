/*
 * Adapts the UniSdkPlatformTemplate contract to the Qihoo channel by forwarding game calls to
 * QihooChannel. The game events (create role, enter game, level up, exit game, logout and exit)
 * first store the UniGameData in the channel singleton's shared gameData field and then call
 * reportEvent. Because of that order, each report runs with the new data already in place.
 * Activity lifecycle callbacks and activity results go to QihooChannel's static methods, while
 * login, pay and exit use its instance. Many template hooks, such as version checks, float buttons
 * and the game-data setters, do nothing here.
 */
package com.melvetro.unisdk.channel.qihuimpl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.melvetro.unisdk.data.UniGameData;
import com.melvetro.unisdk.platform.UniSdkPlatformTemplate;

import java.util.List;

public class Qihu360ToUniSdkImpl extends UniSdkPlatformTemplate {
    /**
     * Kept in a static field, so every getInstance caller shares one adapter, created on the first
     * call.
     */
    private static Qihu360ToUniSdkImpl instance = null;
    private Context context = null;

    public static Qihu360ToUniSdkImpl getInstance() {
        if (null == instance) {
            instance = new Qihu360ToUniSdkImpl();
        }
        return instance;
    }

    @Override
    public void bingAccount() {

    }

    @Override
    public void checkVersion() {

    }

    @Override
    public void exit(UniGameData gameData) {
        // The data is stored and reported before the exit screen is opened, so the report is
        // requested with the final game data.
        QihooChannel.getInstance().gameData = gameData;
        QihooChannel.getInstance().reportEvent();
        QihooChannel.getInstance().openExitScreen();
    }

    @Override
    public void fastLogin(UniGameData gameData) {

    }

    @Override
    public String getChannelId() {
        // Returns null, as getGameDataAccountId and isGuest also do, so callers must accept null
        // here.
        return null;
    }

    @Override
    public String getGameDataAccountId() {
        return null;
    }

    @Override
    public boolean hasFastLogin() {
        // Fast login is reported as unsupported, which matches the empty fastLogin.
        return false;
    }

    @Override
    public void hideFloatBtn() {

    }

    @Override
    public void init(Activity activity) {
        // This is the only method here that gives the channel instance an Activity through
        // setActivity; login, pay and exit hand the channel no Activity of their own.
        this.context = activity;
        QihooChannel.getInstance().setActivity(activity);
    }

    @Override
    public Boolean isGuest() {
        return null;
    }

    @Override
    public void logEvent() {

    }

    @Override
    public void login(UniGameData gameData) {
        // The gameData argument is neither stored nor passed on; login only starts the channel's
        // flow.
        QihooChannel.getInstance().startLogin();
    }

    @Override
    public void logout(UniGameData gameData) {
        // Logout only stores and reports the data; no channel logout call is made here.
        QihooChannel.getInstance().gameData = gameData;
        QihooChannel.getInstance().reportEvent();
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data, UniGameData gameData) {
        // Delegates to the static handler; gameData is not passed on.
        QihooChannel.onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onCreatRoleEvent(UniGameData gameData) {
        QihooChannel.getInstance().gameData = gameData;
        QihooChannel.getInstance().reportEvent();
    }

    @Override
    public void onCreateGame(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {
        QihooChannel.onDestroy(activity);
    }

    @Override
    public void onEnterGameEvent(UniGameData gameData) {
        QihooChannel.getInstance().gameData = gameData;
        QihooChannel.getInstance().reportEvent();
    }

    @Override
    public void onEnterLoginViewEvent() {

    }

    @Override
    public void onExitGame(UniGameData gameData) {
        QihooChannel.getInstance().gameData = gameData;
        QihooChannel.getInstance().reportEvent();
    }

    @Override
    public void onGameCheckVersionBegin() {

    }

    @Override
    public void onGameCheckVersionEnd(boolean b) {

    }

    @Override
    public void onLevelUpEvent(UniGameData gameData) {
        QihooChannel.getInstance().gameData = gameData;
        QihooChannel.getInstance().reportEvent();
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        QihooChannel.onNewIntent(activity, intent);
    }

    @Override
    public void onOpenMainPage(UniGameData gameData) {
        // Only stores the data; unlike the other game events, no report is sent.
        QihooChannel.getInstance().gameData = gameData;
    }

    @Override
    public void onPauseGame(Activity activity) {
        QihooChannel.onPause(activity);
    }

    @Override
    public void onRestartGame(Activity activity) {
        QihooChannel.onRestart(activity);
    }

    @Override
    public void onResumeGame(Activity activity) {
        QihooChannel.onResume(activity);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onStartGame(Activity activity) {
        QihooChannel.onStart(activity);
    }

    @Override
    public void onStopGame(Activity activity) {
        QihooChannel.onStop(activity);
    }

    @Override
    public void pay(int payTag, String cpOrderId, String productName, String productDesc, String price, String callbackInfo, String callbackUrl, String extroInfo, int showPayPage, UniGameData gameData) {
        // productDesc, callbackUrl and showPayPage are dropped; the other arguments, including
        // gameData, go straight to the channel's pay.
        QihooChannel.getInstance().pay(payTag, cpOrderId, productName, price, callbackInfo, extroInfo, gameData);
    }

    /**
     * The game-data setters below do nothing; game data reaches the channel only through the
     * UniGameData arguments of the event, exit and pay methods.
     */
    @Override
    public void setGameDataAccountId(String accountId) {

    }

    @Override
    public void setGameDataRoleCreateTime(String roleCreateTime) {

    }

    @Override
    public void setGameDataRoleId(String roleId) {

    }

    @Override
    public void setGameDataRoleLevel(String roleLevel) {

    }

    @Override
    public void setGameDataRoleName(String roleName) {

    }

    @Override
    public void setGameDataServerId(String serverId) {

    }

    @Override
    public void setGameDataServerName(String serverName) {

    }

    @Override
    public void setHeightRate(double heightRate) {

    }

    @Override
    public void setLoginPlatform(int loginPlatform) {

    }

    @Override
    public void setMeanList(List<Integer> meanList) {

    }

    @Override
    public void setScreenDirction(int screenDirction) {

    }

    @Override
    public void showFloatBtn() {

    }
}
