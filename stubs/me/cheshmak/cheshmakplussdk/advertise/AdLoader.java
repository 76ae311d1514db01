// Stand-in for the ad SDK, an outside ad service that is not rebuilt: only what the bridges call.
package me.cheshmak.cheshmakplussdk.advertise;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

/** Loads an ad: answers later on the main looper, loaded when the device has an active network. */
abstract class AdLoader implements Runnable {
    private final Context context;

    AdLoader(Context context) {
        this.context = context;
        new Handler(Looper.getMainLooper()).post(this);
    }

    @Override
    public void run() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        done(network != null && network.isConnected());
    }

    abstract void done(boolean loaded);
}
