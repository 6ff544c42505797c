/*
 * Reports whether any network on the device is connected or connecting, and treats any failure as
 * no network.
 */
package com.melvetro.unisdk.channel.qihuimpl;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Utils {
    /**
     * Returns true at the first network that is connected or connecting. A null
     * ConnectivityManager, a null network list or an empty list all give false, and so does any
     * Throwable raised while checking.
     */
    public static boolean isNetAvailable(Context context) {
        boolean available = false;

        try {
            ConnectivityManager manager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if(manager == null) {
                return available;
            } else {
                NetworkInfo[] infos = manager.getAllNetworkInfo();
                if(infos != null) {
                    int count = infos.length;
                    int index = 0;

                    while(index < count) {
                        if(infos[index].isConnectedOrConnecting()) {
                            available = true;
                            return available;
                        }

                        ++index;
                    }

                    available = false;
                }
            }
        } catch (Throwable e) {
            // Any failure is treated as no network
        }

        return available;
    }
}
