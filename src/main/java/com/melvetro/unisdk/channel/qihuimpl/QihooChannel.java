/*
 * Bridges the platform layer to the Matrix SDK through a single lazily created instance.
 * setActivity must run first: it registers MatrixCallback and supplies the activity used for every
 * Intent and Toast. Login runs startLogin or startReLogin, then LoginCallback or ReLoginCallback
 * parses the access token. verifyLogin posts that token to the login server, and onWebTaskFinish
 * stores the user ids and reports the result. pay stores the order data and posts an order
 * request, and the order response opens the pay screen. PayCallback reports that screen's result
 * and sets the static flags that gate later pay screens. The static lifecycle methods only forward
 * to Matrix.
 */
package com.melvetro.unisdk.channel.qihuimpl;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.melvetro.net.WebTask;
import com.melvetro.net.WebTaskListener;
import com.melvetro.unisdk.data.PaySdkConfig;
import com.melvetro.unisdk.data.PlatformConfig;
import com.melvetro.unisdk.data.UniGameData;
import com.melvetro.unisdk.platform.UniListenerManager;
import com.melvetro.unisdk.platform.UniSdkManager;
import com.melvetro.unisdk.utils.UniErrCode;
import com.melvetro.unisdk.utils.UniSdkLog;
import com.melvetro.unisdk.utils.UniSdkStaticContent;
import com.qihoo.gamecenter.sdk.activity.ContainerActivity;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.matrix.Matrix;
import com.qihoo.gamecenter.sdk.protocols.CPCallBackMgr;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * Also receives WebTask completions for the login check and for the order request, and tells them
 * apart by task id.
 */
public final class QihooChannel implements WebTaskListener {
	private static QihooChannel instance = null;
	
	
	Activity activity = null;
	
	/**
	 * Set to 1025 by pay and sent with the pay screen. It stays 0 until the first pay call.
	 */
	public int functionCode = 0;
	
	/**
	 * Copied from the last pay call and sent as GAMEMONEY_NAME when the order response opens the
	 * pay screen.
	 */
	public String gameMoneyName = "";
	
	/**
	 * Both stay empty until a login response with ret 0 arrives. pay sends uniUserId as it stands,
	 * so an order made before login carries an empty uni_user_id.
	 */
	private String qihooUserId = "";//登录验证后返回的360用户id
	private String uniUserId = "";//后台服务器返回的用户id，用来作为uni用户id，标识唯一用户
	
	/**
	 * Null until login verification succeeds, and cleared again by LoginCallback. The order
	 * response opens no pay screen while it is null or invalid.
	 */
	protected QihooUserInfo mQihooUserInfo;
	/**
	 * Filled by pay before the order request and read only when that request's response arrives. A
	 * second pay call before then replaces the data that the first response will use.
	 */
	protected QihooPayInfo mQihooPayInfo;
	
	@Override
	public final void onWebTaskFinish(int taskId, String data, int size) {
		// A malformed login response prints a stack trace and fails the login.
		if (taskId == UniSdkStaticContent.TASK_ID_LOGIN) {
			try {
				JSONObject jsonObject = new JSONObject(data);
				// A missing or non-numeric ret throws into the catch below, so it fails the login
				// in the same way as a nonzero ret.
				int ret = jsonObject.getInt("ret");
				if (ret == 0) {
					jsonObject = jsonObject.getJSONObject("data");
					if(jsonObject != null){
						qihooUserId = jsonObject.getString("user_id");
						uniUserId = jsonObject.getString("uni_user_id");
						
						// Registers the server's id as the platform user id before the listener
						// hears of the login.
						UniSdkManager.getInstance().setUniUid(uniUserId);
						
						mQihooUserInfo = new QihooUserInfo();
						mQihooUserInfo.setId(qihooUserId);
						Log.i("devlog", "mQihooUserInfo userid = "+qihooUserId);
						isLogin = true;
						// The listener receives only the inner data object as JSON, not the whole
						// response.
						UniListenerManager.getInstance().CallLoginResult(jsonObject.toString(), UniErrCode.COMMON_SUCCESS);						
					} else {
						UniSdkLog.e("UcSdk", "login result data is null");
						isLogin = false;
						UniListenerManager.getInstance().CallLoginResult("", UniErrCode.LOGIN_RESULT_NULL);	
					}
				} else {
					UniSdkLog.e("UcSdk", "verifyLogin failed.");
					isLogin = false;
					UniListenerManager.getInstance().CallLoginResult(data, UniErrCode.LOGIN_RESULT_FAILED);
				}
			} catch (Exception e) {
				e.printStackTrace();
				UniListenerManager.getInstance().CallLoginResult(data, UniErrCode.LOGIN_RESULT_FAILED);
			}
		} else if(taskId == UniSdkStaticContent.TASK_ID_ORDER) {
			// Any parse failure here, including a non-numeric exchange rate or role level, lands
			// in the catch, which fails the pay instead of opening the pay UI.
			try {
				JSONObject jsonObject = new JSONObject(data);
				jsonObject = jsonObject.getJSONObject("data");
				String orderId = jsonObject.getString("order_id");
				
				int amount = Integer.parseInt(jsonObject.getString("amount"));
				
				Bundle bundle = new Bundle();
				bundle.putBoolean("screen_orientation", UniSdkManager.getInstance().screenDirction == UniSdkStaticContent.SCREEN_DIRCTION_LANDSPACE);
				bundle.putString("qihoo_user_id", mQihooPayInfo.getQihooUserId());
				// This is the amount stored by pay, which is price times 100 (price 6 gives
				// "600"), not the order response's amount.
				bundle.putString("amount", mQihooPayInfo.getMoneyAmount());
				bundle.putString("product_name", mQihooPayInfo.getProductName());
				bundle.putString("product_id", mQihooPayInfo.getProductId());
				bundle.putString("notify_uri", mQihooPayInfo.getNotifyUri());
				bundle.putString("app_name", mQihooPayInfo.getAppName());
				bundle.putString("app_user_name", mQihooPayInfo.getAppUserName());
				bundle.putString("app_user_id", mQihooPayInfo.getAppUserId());
				bundle.putString("app_ext_1", mQihooPayInfo.getAppExt1());
				bundle.putString("app_ext_2", mQihooPayInfo.getAppExt2());
				// The server's order_id becomes app_order_id.
				bundle.putString("app_order_id", orderId);
				bundle.putInt("function_code", functionCode);

				bundle.putInt("PRODUCT_COUNT", 1);				
				bundle.putString("SERVER_ID", gameData.getServerId());
				bundle.putString("SERVER_NAME", gameData.getServerName());
				bundle.putInt("EXCHANGE_RATE", Integer.parseInt(mQihooPayInfo.getExchangeRate()));
				bundle.putString("GAMEMONEY_NAME", gameMoneyName);
				bundle.putString("ROLE_ID", gameData.getRoleId());
				bundle.putString("ROLE_NAME", gameData.getRoleName());
				bundle.putInt("ROLE_GRADE", Integer.parseInt(gameData.getRoleLevel()));
				bundle.putInt("ROLE_BALANCE", 0);
				bundle.putString("ROLE_VIP", gameData.getData("vip"));
				bundle.putString("ROLE_USERPARTY", gameData.getData("partyname"));
				
				Intent intent = new Intent(activity, ContainerActivity.class);
				intent.putExtras(bundle);
				
				boolean isValid = true;
				// A missing user, or a false flag set by PayCallback, only shows a toast, and no
				// pay result reaches the listener. The adult flag is checked before the real-name
				// flag.
				if (mQihooUserInfo == null || !mQihooUserInfo.isValid()) {
					isValid = false;
					Toast.makeText(activity, "需要登录才能执行此操作", Toast.LENGTH_SHORT).show();
				}
				if (isValid) {
					if(!adultVerifyPassed ) {
						Toast.makeText(activity, R.string.text_toast_adult_verify_failed, Toast.LENGTH_SHORT).show();
					} else if(!realNameVerified ) {
						Toast.makeText(activity, R.string.text_toast_real_name_verify_failed, Toast.LENGTH_SHORT).show();						
					} else {
						intent.putExtra("function_code", functionCode);
						Matrix.invokeActivity(activity, intent, payCallback);
					}
				}
			} catch (Exception e) {
				UniSdkLog.e("UcSdk", "TASK_ID_ORDER result cast to jsonObject error");
				e.printStackTrace();
				UniListenerManager.getInstance().CallPayResult("pay failed", UniErrCode.PAY_FAILED);
			}
		}
	}
	
	/**
	 * Written by LoginCallback and ReLoginCallback from the SDK result and sent as token by
	 * verifyLogin. It is null when parsing failed.
	 */
	protected String accessToken = null;
	
	private QihooChannel() {
	}

	/**
	 * Creates the single instance on the first call and returns that same instance afterwards.
	 */
	public static QihooChannel getInstance() {
		if (null == instance) {
			instance = new QihooChannel();
		}
		return instance;
	}
	
	/**
	 * This hook and each static lifecycle hook below only forward to the matching Matrix method
	 * for the given activity.
	 */
	public static void onNewIntent(final Activity activity, final Intent intent) {
		Matrix.onNewIntent(activity, intent);
	}
	
	public static void onActivityResult(final Activity activity, final int requestCode, final int resultCode, final Intent data) {
		Matrix.onActivityResult(activity, requestCode, resultCode, data);
	}
	
	public static void onDestroy(final Activity activity) {
		Matrix.destroy(activity);
	}
	
	/**
	 * Created together with the instance and registered by setActivity. Through it Matrix can
	 * trigger startReLogin and set initialized.
	 */
	protected CPCallBackMgr.MatrixCallBack matrixCallBack = new MatrixCallback(this);
	
	/**
	 * Must run before login, pay or exit, because those methods build their Intents and Toasts
	 * from this activity.
	 */
	public final void setActivity(final Activity activity) {
		this.activity = activity;
		Matrix.setActivity(activity, matrixCallBack, false);
	}
	
	boolean loginInProgress = false;
	
	/**
	 * Set to true only by MatrixCallback when Matrix pushes code 2091.
	 */
	public boolean initialized = false;
	
	private IDispatcherCallback loginCallback = new LoginCallback(this);
	
	/**
	 * Opens the screen through invokeActivity with code 258, whereas startLogin uses execute with
	 * 257 and an autologin switch. ReLoginCallback receives the result and leaves the previous
	 * user in place.
	 */
	protected final void startReLogin(final boolean landscape) {
		final Intent intent = new Intent(activity, ContainerActivity.class);
		intent.putExtra("screen_orientation", landscape);
		intent.putExtra("function_code", 258);
		intent.putExtra("login_show_close_icon", false);
		intent.putExtra("support_offline", false);
		intent.putExtra("hide_wellcom", true);
		Matrix.invokeActivity(activity, intent, reLoginCallback);
	}
	
	private IDispatcherCallback reLoginCallback = new ReLoginCallback(this);
	
	/**
	 * Uses the platform's configured orientation. LoginCallback receives the result and clears the
	 * current user before it verifies the new token.
	 */
	public final void startLogin() {
		loginInProgress = false;
		boolean landscape = UniSdkManager.getInstance().screenDirction == UniSdkStaticContent.SCREEN_DIRCTION_LANDSPACE;
		final Intent intent = new Intent(activity, ContainerActivity.class);
		intent.putExtra("screen_orientation", landscape);
		intent.putExtra("function_code", 257);
		intent.putExtra("login_show_close_icon", false);
		intent.putExtra("support_offline", false);
		intent.putExtra("show_autologin_switch", true);
		intent.putExtra("hide_wellcom", true);
		Matrix.execute(activity, intent, loginCallback);
	}
	
	/**
	 * Posts the game id, the channel id, a fixed uid of "0" and the access token to LOGIN_URL,
	 * with each config value defaulting to "0" when absent. The reply returns through
	 * onWebTaskFinish with TASK_ID_LOGIN.
	 */
	public final void verifyLogin() {
		WebTask task = new WebTask(activity, this, UniSdkStaticContent.TASK_ID_LOGIN);
		Map<String, String> params = new HashMap<String, String>();
		params.put("game_id", PlatformConfig.getInstance().getData(UniSdkStaticContent.GAME_ID_KEY, "0"));
		Log.i("UniSdk","game_id == " + PlatformConfig.getInstance().getData(UniSdkStaticContent.GAME_ID_KEY, "0"));
		params.put("channel_id", PlatformConfig.getInstance().getData(UniSdkStaticContent.CHANNEL_ID_KEY, "0"));
		Log.i("UniSdk","channel_id == " + PlatformConfig.getInstance().getData(UniSdkStaticContent.CHANNEL_ID_KEY, "0"));
		params.put("uid", "0");
		params.put("token", accessToken);
		// Logs only the token length, which keeps the token itself out of the log.
		Log.i("UniSdk","token length == " + (accessToken == null ? 0 : accessToken.length()));
		
		// An encoding failure is only printed, and the request still executes.
		try {
			task.addPart(params);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		task.execute(UniSdkStaticContent.LOGIN_URL);
	}
	
	public final void openExitScreen() {
		Bundle bundle = new Bundle();
		bundle.putBoolean("screen_orientation", UniSdkManager.getInstance().screenDirction == UniSdkStaticContent.SCREEN_DIRCTION_LANDSPACE);
		bundle.putInt("function_code", 2050);
		bundle.putString("ui_background_pictrue", "");
		Intent intent = new Intent(activity, ContainerActivity.class);
		intent.putExtras(bundle);
		// The result goes to ExitCallback, which keeps the game or ends the process.
		Matrix.invokeActivity(activity, intent, exitCallback);
	}
	
	/**
	 * Holds role and server data from the last pay call. While it is null, buildStatMap returns an
	 * empty map and the order response fails into its catch.
	 */
	public UniGameData gameData;
	
	/**
	 * Logs each key and value of the stat map, then sends the same map to Matrix.statEventInfo.
	 */
	public final void reportEvent() {
		HashMap paramMap = buildStatMap();
		Log.i("Qihu360Sdk", "数据上报");
		StringBuffer sb = new StringBuffer();
		for (String key : ((Set<String>)paramMap.keySet())) {
			sb.append(key + " : ");
			sb.append(paramMap.get(key) + " | ");
		}
		Log.i("Qihu360Sdk", sb.toString());
		Matrix.statEventInfo(activity, paramMap);
	}
	
	@SuppressWarnings("unchecked")
	private HashMap buildStatMap() {
		HashMap paramMap = new HashMap();
		try {
			paramMap.put("type", gameData.getData("type"));
			paramMap.put("roleid", BigInteger.valueOf(Long.parseLong(gameData.getRoleId())));
			UniSdkLog.i("Qihu360Sdk", "roleId: " + gameData.getRoleId());
			paramMap.put("rolename", gameData.getRoleName());
			paramMap.put("rolelevel", Integer.parseInt(gameData.getRoleLevel()));
			paramMap.put("zoneid", Integer.parseInt(gameData.getServerId()));
			paramMap.put("zonename", gameData.getServerName());
			paramMap.put("professionid", gameData.getData("professionid"));
			paramMap.put("profession", gameData.getData("profession"));
			paramMap.put("gender", gameData.getData("gender"));
			paramMap.put("power", Integer.parseInt(gameData.getData("power")));
			paramMap.put("vip", Integer.parseInt(gameData.getData("vip")));
			paramMap.put("balance", gameData.getData("balance"));
			paramMap.put("partyid", Integer.parseInt(gameData.getData("partyid")));
			paramMap.put("partyname", gameData.getData("partyname"));
			paramMap.put("partyroleid", Integer.parseInt(gameData.getData("partyroleid")));
			paramMap.put("partyrolename", gameData.getData("partyrolename"));
			paramMap.put("friendlist", gameData.getData("friendlist"));
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return paramMap;		
	}

	public static void onStart(final Activity activity) {
		Matrix.onStart(activity);
	}

	public static void onResume(final Activity activity) {
		Matrix.onResume(activity);
	}

	public static void onPause(final Activity activity) {
		Matrix.onPause(activity);
	}

	/**
	 * Returns the package manager's label for this activity's package, which pay sends as
	 * app_name.
	 */
	private String getAppName() {
		PackageManager pm = null;
		ApplicationInfo aInfo = null;
		try {
			pm = activity.getApplicationContext().getPackageManager();
			aInfo = pm.getApplicationInfo(activity.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
		}
		return (String) pm.getApplicationLabel(aInfo);
	}

	public static void onStop(final Activity activity) {
		Matrix.onStop(activity);
	}

	public static void onRestart(final Activity activity) {
		Matrix.onRestart(activity);
	}

	/**
	 * Stores the role data, function code 1025 and a QihooPayInfo, then posts the order to
	 * ORDER_URL. The pay screen opens only later, from onWebTaskFinish. The server receives price
	 * unchanged, while QihooPayInfo stores it times 100: price 6 sends "6" and stores "600".
	 */
	public final void pay(int price, String goodCode, String goodName, String appOrderInfo4ExchangeRate, String gameMoneyName, String appOrderInfo, UniGameData gameData) {
		this.gameData = gameData;
		
		functionCode = 1025;
		
		this.gameMoneyName = gameMoneyName;
		
		// Before login there is no user, so the pay info carries a null user id.
		String openId = mQihooUserInfo != null ? mQihooUserInfo.getId() : null;
		mQihooPayInfo = new QihooPayInfo();
		mQihooPayInfo.setQihooUserId(openId);
		mQihooPayInfo.setMoneyAmount(String.valueOf(price * 100));
		mQihooPayInfo.setExchangeRate(appOrderInfo4ExchangeRate);
		mQihooPayInfo.setProductName(goodName);
		mQihooPayInfo.setProductId(goodCode);
		final String notifyUri = PaySdkConfig.getInstance().getData("notify_url", "123");
		mQihooPayInfo.setNotifyUri(notifyUri);
		mQihooPayInfo.setAppName(getAppName());
		mQihooPayInfo.setAppUserName(gameData.getRoleName());
		mQihooPayInfo.setAppUserId(gameData.getRoleId());
		
		WebTask task = new WebTask(activity, this, UniSdkStaticContent.TASK_ID_ORDER);
		Map<String, String> params = new HashMap<String, String>();
		params.put("game_id", PlatformConfig.getInstance().getData(UniSdkStaticContent.GAME_ID_KEY, "0"));
		Log.i("UniSdk","game_id == " + PlatformConfig.getInstance().getData(UniSdkStaticContent.GAME_ID_KEY, "0"));
		params.put("channel_id", PlatformConfig.getInstance().getData(UniSdkStaticContent.CHANNEL_ID_KEY, "0"));
		Log.i("UniSdk","channel_id == " + PlatformConfig.getInstance().getData(UniSdkStaticContent.CHANNEL_ID_KEY, "0"));
		params.put("uni_user_id", uniUserId);
		params.put("game_role_id", gameData.getRoleId());
		params.put("server_id", gameData.getServerId());
		params.put("amount", String.valueOf(price));
		params.put("product_id", goodCode);
		params.put("product_name", goodName);
		params.put("custom_data", appOrderInfo);
		
		try {
			task.addPart(params);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		task.execute(UniSdkStaticContent.ORDER_URL);
	}

	private boolean isLogin = false;
	
	private IDispatcherCallback exitCallback = new ExitCallback(this);

	/**
	 * Toasts the raw response and returns true when it parses as JSON and errno is -1 or absent,
	 * because optInt defaults to -1. For example, {"errno":0} returns false. Unparsable text also
	 * returns false, which leaves the caller to try parseAccessToken.
	 */
	boolean handleErrorResponse(String rsp) {
		boolean ret = false;
		try {
			JSONObject json = new JSONObject(rsp);
			int error_no = json.optInt("errno", -1);
			if (-1 == error_no) {
				Toast.makeText(activity, rsp, Toast.LENGTH_LONG).show();
				ret = true;
			}
		} catch (Exception e) {
		}
		return ret;
	}
	
	/**
	 * Returns data.access_token, or null when the text is not JSON or either key is missing.
	 * Callers treat null and empty in the same way.
	 */
	static String parseAccessToken(String rsp) {
		try {
			JSONObject json = new JSONObject(rsp);
			JSONObject data = json.getJSONObject("data");
			return data.getString("access_token");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Static, so they are not tied to any instance. PayCallback clears them on verification error
	 * codes and sets both back to true on -2.
	 */
	protected static boolean adultVerifyPassed = true;
	protected static boolean realNameVerified = true;
	
	protected IDispatcherCallback payCallback = new PayCallback(this);
}
