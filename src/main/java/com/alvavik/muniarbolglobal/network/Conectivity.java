package com.alvavik.muniarbolglobal.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;

public class Conectivity {

    private static final String SERVER = "https://treesurvey.example";
    private static final int TIMEOUT_MILLIS = 3000;

    /**
     * True when the device has an active, connected network.
     */
    public static boolean getStatus(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager != null ? manager.getActiveNetworkInfo() : null;
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * True when the API server (the muniarbol.server setting, else ApiClient's host) accepts a
     * connection. Blocks up to TIMEOUT_MILLIS, so it runs off the main thread.
     */
    public static boolean checkInternet() {
        URI uri = URI.create(System.getProperty("muniarbol.server", SERVER));
        int port = uri.getPort() != -1 ? uri.getPort() : ("http".equals(uri.getScheme()) ? 80 : 443);
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(uri.getHost(), port), TIMEOUT_MILLIS);
            return true;
        } catch (IOException exception) {
            return false;
        }
    }
}
