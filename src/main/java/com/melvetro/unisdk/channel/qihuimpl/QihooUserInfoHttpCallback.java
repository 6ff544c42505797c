/*
 * Bridges an HTTP user-info request to a QihooUserInfoListener. A response is parsed with
 * QihooUserInfo.parseJson and passed on, while a cancellation passes null. In both cases the
 * task's sSdkHttpTask reference is cleared after the listener has run.
 */
package com.melvetro.unisdk.channel.qihuimpl;

import android.util.Log;

final class QihooUserInfoHttpCallback implements SdkHttpListener {
    final QihooUserInfoTask task;
    private final QihooUserInfoListener listener;

    QihooUserInfoHttpCallback(QihooUserInfoTask task, QihooUserInfoListener listener) {
        this.task = task;
        this.listener = listener;
    }

    @Override
    public final void onCancelled() {
        this.listener.onGotUserInfo(null);
        task.sSdkHttpTask = null;
    }

    @Override
    public final void onResponse(String response) {
        Log.d("QihooUserInfoTask", "onResponse=" + response);
        QihooUserInfo info = QihooUserInfo.parseJson(response);
        this.listener.onGotUserInfo(info);
        task.sSdkHttpTask = null;
    }
}
