/*
 * Reads a network card's hardware address, to be used as a device identifier.
 */
package app.device;

import java.net.NetworkInterface;

public class DeviceId {

    /**
     * The ethernet card's MAC address, else the Wi-Fi card's, as "AA:BB:CC:DD:EE:FF"; null when
     * the device has neither.
     */
    public static String getMacAddress() {
        // eth0 is tried before wlan0 and the first card with a non-empty address wins. A card that
        // throws is logged and the next one is tried.
        for (String name : new String[]{"eth0", "wlan0"}) {
            try {
                NetworkInterface card = NetworkInterface.getByName(name);
                byte[] address = card == null ? null : card.getHardwareAddress();
                if (address != null && address.length > 0) {
                    StringBuilder mac = new StringBuilder();
                    for (byte b : address) {
                        // Each byte becomes two uppercase hex digits, with a colon before all but
                        // the first: bytes 0x0a, 0xff give "0A:FF".
                        mac.append(mac.length() == 0 ? "" : ":").append(String.format("%02X", b));
                    }
                    return mac.toString();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
