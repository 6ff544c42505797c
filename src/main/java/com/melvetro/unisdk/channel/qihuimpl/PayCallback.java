/*
 * Turns the pay screen's JSON result into platform pay results, toasts, or changes to
 * QihooChannel's static adult and real-name flags. The next order response checks those flags
 * before it opens the pay screen again. Empty data is ignored.
 */
package com.melvetro.unisdk.channel.qihuimpl;

import android.text.TextUtils;
import android.widget.Toast;

import com.melvetro.unisdk.platform.UniListenerManager;
import com.melvetro.unisdk.utils.UniErrCode;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class PayCallback implements IDispatcherCallback {
	
	final QihooChannel owner;
	
	PayCallback(QihooChannel owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onFinished(String data) {
        if (TextUtils.isEmpty(data)) {
        	return;
        }
        boolean handled = false;
        try {
            JSONObject json = new JSONObject(data);
            // A missing error_code reads as 0, so a result of {} is reported as pay success.
            int errno = json.optInt("error_code");
            switch (errno) {
                case 0: {
                    UniListenerManager.getInstance().CallPayResult("pay success", UniErrCode.COMMON_SUCCESS);
                } break;
                case 1:{
                    UniListenerManager.getInstance().CallPayResult("pay failed", UniErrCode.PAY_FAILED);
                } break;
                // A cancel only shows a toast, and the listener receives no pay result.
                case -1: {
                    Toast.makeText(owner.activity, "支付取消", Toast.LENGTH_LONG).show();
                } break;
                // While this flag is false, QihooChannel.onWebTaskFinish shows the real-name toast
                // instead of opening the pay screen.
                case 4009911: {
                    QihooChannel.realNameVerified = false;
                    Toast.makeText(owner.activity, R.string.text_toast_real_name_verify_failed, Toast.LENGTH_SHORT).show();
                } break;
                case 4010201: {
                    QihooChannel.adultVerifyPassed = false;
                    Toast.makeText(owner.activity, R.string.text_toast_adult_verify_failed, Toast.LENGTH_SHORT).show();
                } break;
                // Sets both flags back to true and shows the code, -2 here, together with the
                // result's error_msg.
                case -2: {
                    QihooChannel.adultVerifyPassed = true;
                    QihooChannel.realNameVerified = true;
                    String error_msg = json.optString("error_msg");
                    Toast.makeText(owner.activity, owner.activity.getString(R.string.text_toast_pay_error, errno, error_msg), Toast.LENGTH_SHORT).show();
                } break;
                default: {
                	handled = true;
                } break;
            }
            // only an unparsable result falls through to the failure toast
            handled = true;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (!handled) {
            Toast.makeText(owner.activity, owner.activity.getString(R.string.text_toast_pay_failed), Toast.LENGTH_LONG).show();
        }
	}
}
