/*
 * Wraps platform network queries: the ethernet IPv4 address, Wi-Fi connection info, joining a
 * Wi-Fi network and classifying the active connection. The methods share no state and can be
 * called in any order.
 */
package app.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public class NetworkUtils {

    /** The ethernet card's IPv4 address, or null when it has none. */
    public static String getIpAddress() {
        try {
            NetworkInterface card = NetworkInterface.getByName("eth0");
            if (card != null) {
                for (InetAddress address : Collections.list(card.getInetAddresses())) {
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static WifiInfo getConnectionInfo(WifiManager wifiManager) {
        return wifiManager.getConnectionInfo();
    }

    /**
     * Adds the network and enables it; type 0 is open, 1 WEP, 2 WPA. Returns whether both worked.
     */
    public static boolean connectToNetwork(WifiManager wifiManager, String ssid, String password, int type) {
        WifiConfiguration config = new WifiConfiguration();
        // The platform reads a quoted SSID or key as an ASCII string, so the values are wrapped in
        // double quotes.
        config.SSID = "\"" + ssid + "\"";
        if (type == 2) {
            config.preSharedKey = "\"" + password + "\"";
        } else {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            if (type == 1) {
                config.wepKeys[0] = "\"" + password + "\"";
                config.wepTxKeyIndex = 0;
            }
        }
        int networkId = wifiManager.addNetwork(config);
        // enableNetwork is only attempted when addNetwork did not return -1, and true asks the
        // platform to disable the other networks.
        return networkId != -1 && wifiManager.enableNetwork(networkId, true);
    }

    /** 0 no connection, 1 ethernet, 2 Wi-Fi, 3 any other network. */
    public static int getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A missing active network and one that is not yet connected both count as 0.
        if (info == null || !info.isConnected()) {
            return 0;
        }
        if (info.getType() == ConnectivityManager.TYPE_ETHERNET) {
            return 1;
        }
        // Any other transport, such as mobile data, gives 3.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 2 : 3;
    }
}
