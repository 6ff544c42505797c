/*
 * Application subclass that initializes the Qihoo Matrix SDK in onCreate, before the superclass
 * onCreate runs.
 */
package com.melvetro.unisdk.channel.qihuimpl;

import android.app.Application;

import com.qihoo.gamecenter.sdk.matrix.Matrix;

public class UniSdkQihuApplication extends Application {
    @Override
    public void onCreate() {
        Matrix.initInApplication(this);
        super.onCreate();
    }
}
