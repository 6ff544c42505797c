/*
 * Callback for an HTTP request, which ends either cancelled or with response text.
 */
package com.melvetro.unisdk.channel.qihuimpl;

public interface SdkHttpListener {
    void onCancelled();

    void onResponse(String response);
}
