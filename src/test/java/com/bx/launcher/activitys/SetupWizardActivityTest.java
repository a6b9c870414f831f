/*
 * Drives the first-run setup wizard through its pages under Robolectric. Each test checks the
 * displayed child of pageFlipper, toasts, on-screen text and what reaches the system service
 * shadows. Every test starts from six fake Wi-Fi scan results and builds the activity through
 * start(). Background work on the activity's executor is flushed by settle() before main-looper
 * callbacks run. The nested WifiManager shadow replaces Robolectric's signal-level calculation so
 * the RSSI values given here yield different levels. Ethernet is faked through ConnectivityManager
 * plus a connectivity broadcast, and timed steps are advanced with idleFor.
 */
package com.bx.launcher.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.device.NetworkUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiManager;

import java.net.InetAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/**
 * Registers the nested shadow for every test in this class, so each
 * WifiManager.calculateSignalLevel call made during a test goes through it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SetupWizardActivityTest.PlatformSignalLevels.class)
public class SetupWizardActivityTest {
    /** Robolectric's own signal level ignores the RSSI; this is the platform's bucketing. */
    @Implements(WifiManager.class)
    public static class PlatformSignalLevels extends ShadowWifiManager {
        /**
         * Maps RSSI linearly between -100 and -55: at or below -100 gives 0, at or above -55 gives
         * numLevels - 1, and in between (rssi + 100) * (numLevels - 1) / 45 with integer division.
         * With 5 levels, -70 gives 30 * 4 / 45 = 2, -60 gives 160 / 45 = 3, -50 and -40 give 4,
         * and -100 gives 0.
         */
        @Implementation
        protected static int calculateSignalLevel(int rssi, int numLevels) {
            return rssi <= -100 ? 0 : rssi >= -55 ? numLevels - 1 : (rssi + 100) * (numLevels - 1) / 45;
        }
    }


    /**
     * The application context, shared by the activity and the system service shadows.
     */
    private Context app;
    /**
     * Shadow of the app's WifiManager, used to feed scan results and connection info to the code
     * under test.
     */
    private ShadowWifiManager wifi;
    /**
     * Set by start(). settle() and text() use the latest instance, so calling start() twice
     * switches them to the new activity.
     */
    private SetupWizardActivity activity;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        wifi = shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE));
        // Six results: Cafe open at -70, one with an empty SSID, an IBSS entry, Far at -100,
        // Office with WEP at -60, and Home with WPA and WPA2 at -50. The list test expects only
        // Home, Office and Cafe. The empty-SSID entry, the IBSS entry and the -100 entry drop out.
        wifi.setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("Cafe", "00:00:00:00:00:01", "[ESS]", -70, 2412),
                ShadowScanResult.newInstance("", "00:00:00:00:00:02", "[WPA2-PSK-CCMP]", -40, 2412),
                ShadowScanResult.newInstance("Adhoc", "00:00:00:00:00:03", "[IBSS]", -40, 2412),
                ShadowScanResult.newInstance("Far", "00:00:00:00:00:04", "[WEP]", -100, 2412),
                ShadowScanResult.newInstance("Office", "00:00:00:00:00:05", "[WEP]", -60, 2412),
                ShadowScanResult.newInstance("Home", "00:00:00:00:00:06", "[WPA-PSK-CCMP][WPA2-PSK-CCMP]", -50, 2412)));
    }

    private SetupWizardActivity start() {
        activity = Robolectric.buildActivity(SetupWizardActivity.class).setup().get();
        return activity;
    }

    /**
     * Submits two empty tasks and waits on each. If the executor runs tasks in order, the first
     * wait covers work queued before it and the second covers work that work queued. idle() then
     * runs what those tasks posted to the main thread.
     */
    private void settle() throws Exception {
        activity.executor.submit(() -> { }).get();
        activity.executor.submit(() -> { }).get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads the text of a TextView in the current activity. An id that is missing or not a
     * TextView throws.
     */
    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Shows page 1, clicks the view with this id and flushes background work. Callers then expect
     * page 2 with the network list built.
     */
    private void openWifiList() throws Exception {
        activity.showPage(1);
        activity.findViewById(0x7f0800c7).performClick();
        settle();
    }

    @Test
    public void countryClickAppliesLocaleAndGoesOn() {
        start();
        RecyclerView countries = activity.findViewById(0x7f0800bb);
        // The country list has four entries; clicking the last one moves the flipper to page 1.
        assertEquals(4, countries.getAdapter().getItemCount());
        countries.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertEquals(1, activity.pageFlipper.getDisplayedChild());
    }

    @Test
    public void languageChangeResumesAtNetworkPage() {
        // A stored lastLang makes the first launch open on page 1. The second start() opens on
        // page 0 again, so the stored value resumes the wizard only once.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("lastLang", "BRpt").commit();
        start();
        assertEquals(1, activity.pageFlipper.getDisplayedChild());
        start();
        assertEquals(0, activity.pageFlipper.getDisplayedChild());
    }

    @Test
    public void backKeyRules() {
        start();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // On page 0 the back key is consumed, the page stays and a toast is shown.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(0, activity.pageFlipper.getDisplayedChild());
        assertEquals(app.getString(0x7f0d005a), ShadowToast.getTextOfLatestToast());

        // Back from page 2 returns to page 1.
        activity.showPage(2);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(1, activity.pageFlipper.getDisplayedChild());

        // This click moves to page 5. Back from there returns to page 1 and clears
        // passwordStepActive.
        activity.findViewById(0x7f08005d).performClick();
        assertEquals(5, activity.pageFlipper.getDisplayedChild());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(1, activity.pageFlipper.getDisplayedChild());
        assertFalse(activity.passwordStepActive);

        // With ethernetAvailable and cardSelected both set, back from page 5 goes to page 4
        // instead and clears cardSelected.
        activity.showPage(5);
        activity.ethernetAvailable = true;
        activity.cardSelected = true;
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(4, activity.pageFlipper.getDisplayedChild());
        assertFalse(activity.cardSelected);

        // MENU returns true, while DPAD_LEFT returns false.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT)));
    }

    @Test
    public void wifiListDropsHiddenAdhocAndWeakestAndPutsStrongestFirst() throws Exception {
        // Marks Office as the connected network; the list shows it with status 1 in row 1.
        WifiInfo current = ShadowWifiInfo.newInstance();
        shadowOf(current).setSSID("Office");
        wifi.setConnectionInfo(current);
        start();
        openWifiList();
        assertEquals(2, activity.pageFlipper.getDisplayedChild());
        SetupWizardActivity.WifiListAdapter rows = activity.wifiAdapter;
        // Three rows remain, strongest first: Home at -50, Office at -60, Cafe at -70.
        assertEquals(3, rows.getCount());
        String[] ssids = {"Home", "Office", "Cafe"};
        // Expected per row. Lock is 1 for the WPA and WEP entries and 0 for the open one. Type is
        // 2 for WPA/WPA2, 1 for WEP and 0 for open. Home and Office share one icon resource and
        // Cafe has another.
        int[] locks = {1, 1, 0};
        int[] types = {2, 1, 0};
        int[] icons = {0x7f0700d9, 0x7f0700d9, 0x7f0700dd};
        for (int i = 0; i < 3; i++) {
            assertEquals(ssids[i], rows.results.get(i).get("ssid"));
            assertEquals(locks[i], rows.results.get(i).get("lock"));
            assertEquals(types[i], rows.results.get(i).get("type"));
            assertEquals(i == 1 ? 1 : 0, rows.results.get(i).get("status"));
            // Binds each row and reads the resource its icon drawable was created from.
            ImageView icon = rows.getView(i, null, activity.wifiListView).findViewById(0x7f080141);
            assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
        // Home's combined WPA and WPA2 capabilities give this security label.
        assertEquals("WPA/WPA2 PSK", rows.results.get(0).get("security"));
    }

    @Test
    public void wifiTurnedOnLaterFillsListOnScanResults() throws Exception {
        WifiManager manager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // Wi-Fi is off at launch, so the list stays empty until a scan-results broadcast arrives.
        manager.setWifiEnabled(false);
        start();
        openWifiList();
        assertEquals(0, activity.wifiAdapter.getCount());
        // idle() delivers the broadcast to the activity's receiver, and settle() then waits for
        // the list work it starts.
        app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        settle();
        assertEquals(3, activity.wifiAdapter.getCount());
    }

    @Test
    public void scanWithNoNetworkInRangeEndsEmptyAndLaterScansRun() throws Exception {
        // No result at all. The following wait is capped at 20 seconds and fails with a timeout if
        // the queued work does not finish by then.
        wifi.setScanResults(new ArrayList<>());
        start();
        activity.showPage(1);
        activity.findViewById(0x7f0800c7).performClick();
        activity.executor.submit(() -> { }).get(20, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, activity.wifiAdapter.getCount());
        // A single result is then set and a different view is clicked. The list fills, showing
        // that a later scan still runs after the empty one.
        wifi.setScanResults(Arrays.asList(ShadowScanResult.newInstance("Cafe", "00:00:00:00:00:01", "[ESS]", -70, 2412)));
        activity.findViewById(0x7f080061).performClick();
        settle();
        assertEquals(1, activity.wifiAdapter.getCount());
    }

    @Test
    public void emptyPasswordIsRefusedThenNetworkConnects() throws Exception {
        start();
        openWifiList();
        // Row 0 is Home, a locked network, so the click opens page 3.
        activity.wifiListView.performItemClick(null, 0, 0);
        assertEquals(3, activity.pageFlipper.getDisplayedChild());
        // With the password field empty, this click only shows a toast and stays on page 3.
        activity.findViewById(0x7f080064).performClick();
        assertEquals(app.getString(0x7f0d002a), ShadowToast.getTextOfLatestToast());
        assertEquals(3, activity.pageFlipper.getDisplayedChild());

        // Connection info with an address is set before the second click, so the status page later
        // shows that address wrapped in tabs.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setInetAddress(InetAddress.getByAddress(new byte[]{(byte) 192, 0, 2, 7}));
        wifi.setConnectionInfo(info);
        activity.passwordInput.setText("secret");
        activity.findViewById(0x7f080064).performClick();
        assertEquals(4, activity.pageFlipper.getDisplayedChild());
        settle();
        // The saved configuration wraps the SSID and key in quotes, as WifiConfiguration expects
        // for text values.
        WifiConfiguration added = ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).getConfiguredNetworks().get(0);
        assertEquals("\"Home\"", added.SSID);
        assertEquals("\"secret\"", added.preSharedKey);
        assertEquals(app.getString(0x7f0d0032), text(0x7f080120));
        assertEquals("\t192.0.2.7\t", text(0x7f08013c));
    }

    @Test
    public void openNetworkConnectsWithoutPasswordAndEndsFailedWithoutAddress() throws Exception {
        start();
        openWifiList();
        // Row 2 is Cafe, the open network; the next click connects without a password.
        activity.wifiListView.performItemClick(null, 2, 2);
        activity.findViewById(0x7f080064).performClick();
        settle();
        WifiConfiguration added = ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).getConfiguredNetworks().get(0);
        assertEquals("\"Cafe\"", added.SSID);
        // An open network is saved with key management NONE.
        assertTrue(added.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.NONE));
        // Twelve seconds of main-looper time pass with no address in the connection info, and the
        // attempt ends in the failed state.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        assertEquals(app.getString(0x7f0d0031), text(0x7f080120));
        assertEquals(app.getString(0x7f0d005e), text(0x7f08013a));
    }

    /**
     * Fakes an Ethernet network as both the Ethernet entry and the active network, with
     * isAvailable taken from the argument. It then broadcasts a connectivity change and runs the
     * receiver on the main looper.
     */
    private void ethernet(boolean available) {
        ShadowConnectivityManager connectivity = shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_ETHERNET, 0, available, NetworkInfo.State.CONNECTED);
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_ETHERNET, info);
        connectivity.setActiveNetworkInfo(info);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void ethernetCardChecksTheConnection() {
        start();
        activity.showPage(1);
        ethernet(true);
        assertTrue(activity.ethernetAvailable);
        activity.findViewById(0x7f0800c2).performClick();
        // Right after the click the status shows the checking text.
        assertEquals(app.getString(0x7f0d002b), text(0x7f080121));
        // After 25 seconds the outcome depends on the machine running the test. The expected text
        // and address come from the same NetworkUtils.getIpAddress() call, with null giving the
        // other message and empty text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(25));
        String ip = NetworkUtils.getIpAddress();
        assertEquals(app.getString(ip == null ? 0x7f0d003f : 0x7f0d0041), text(0x7f080121));
        assertEquals(ip == null ? "" : "\t" + ip + "\t", text(0x7f08013e));
        assertEquals("", text(0x7f08013b));
    }

    @Test
    public void ethernetWithoutAddressEndsNotConnected() {
        start();
        activity.showPage(1);
        // Ethernet is reported but not available.
        ethernet(false);
        activity.findViewById(0x7f0800c2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // One message appears at once and a second one after 500 ms.
        assertEquals(app.getString(0x7f0d0044), text(0x7f08013b));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(app.getString(0x7f0d0046), text(0x7f08013b));
        // At 19.5 seconds the check is still running. By 23.5 seconds it ends not connected, with
        // this status icon.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(19));
        assertEquals(app.getString(0x7f0d002b), text(0x7f080121));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(app.getString(0x7f0d003f), text(0x7f080121));
        assertEquals(0x7f070078, shadowOf(activity.rightStatusIcon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void ethernetCardWithoutEthernetShowsUnavailable() {
        start();
        activity.showPage(1);
        // With no Ethernet broadcast, the card shows an unavailable text wrapped in tabs.
        activity.findViewById(0x7f0800c2).performClick();
        assertEquals("\t" + app.getString(0x7f0d0028) + "\t", text(0x7f0800c4));
    }

    @Test
    public void startStoresFlagAndFinishes() {
        start();
        activity.showPage(5);
        // On page 5 this click stores hasStart as true in the default preferences and finishes the
        // activity.
        activity.findViewById(0x7f080056).performClick();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("hasStart", false));
        assertTrue(activity.isFinishing());
    }
}
