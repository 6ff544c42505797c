/*
 * Receives the result of a user-info request; the value may be null.
 */
package com.melvetro.unisdk.channel.qihuimpl;

public interface QihooUserInfoListener {
    void onGotUserInfo(QihooUserInfo userInfo);
}
