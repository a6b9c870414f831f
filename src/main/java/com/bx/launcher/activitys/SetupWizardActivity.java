/*
 * Runs a multi-page first-run wizard in a ViewFlipper: pick a locale from a four-tile grid, which
 * is applied system-wide, then take a wired check or choose a Wi-Fi network and password, watch a
 * status page, and finish on a start page that records "hasStart". Clicks, Back and focus changes
 * move between pages through showPage, showNextPage and showPreviousPage, while selectedSide
 * chooses which of two status view groups resetStatus, the dot animation and the handler update.
 * Enabling Wi-Fi, waiting for scan results and connecting run in order on one background executor,
 * and results return to the main thread through handler messages and posted runnables. Two polling
 * runnables look for a Wi-Fi address every second and a wired address every two seconds, giving up
 * after ten tries. Receivers registered in onCreate and removed in onDestroy keep
 * ethernetAvailable and the network list current.
 */
package com.bx.launcher.activitys;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.LocaleList;
import android.os.Message;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.launcher.adapter.CountryAdapter;
import app.util.AppExecutors;
import app.device.NetworkUtils;
import app.device.PrefsUtil;

import com.bx.launcher.model.Model_Country;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SetupWizardActivity extends Activity implements View.OnClickListener, CountryAdapter.CountryClickListener {

    /**
     * Rebuilt by parseScanResults on the executor while startWifiScan holds its lock, and cleared
     * by the Wi-Fi receiver on the main thread; the adapter keeps its own copy through setResults.
     */
    public final List<Map<String, Object>> wifiResults = new ArrayList<>();
    public List<Model_Country> countries;
    public RecyclerView countryList;
    public String[] countryNames;
    /**
     * These arrays are read together by index in bindCountryList, so entry i of flagIcons, the
     * countryNames resource array and locales make one country tile; each needs at least four
     * entries.
     */
    public int[] flagIcons = {2131165279, 2131165361, 2131165370, 2131165327};
    /**
     * For example index 0 pairs the first flag and name with Locale("pt", "BR"), which
     * localeToString later stores as "BRpt".
     */
    public Locale[] locales = {new Locale("pt", "BR"), new Locale("pt"), new Locale("es"), new Locale("en")};
    public ViewFlipper pageFlipper;
    public TextView hintText;
    public TextView statusText;
    public ImageView statusIcon;
    public TextView detailText;
    public TextView titleText;
    public LinearLayout wifiPanel;
    public LinearLayout ethernetPanel;
    public TextView leftStatusText;
    public Button wifiButton;
    public ImageView rightWifiIcon;
    public ImageView leftWifiIcon;
    public ImageView panelIcon;
    public TextView ethernetLabelText;
    public TextView wifiLabelText;
    /**
     * Set when the view held in wifiPanel is clicked, cleared by the Wi-Fi card click and by Back;
     * together with ethernetAvailable it makes Back go through the 2131230807 button instead of a
     * plain previous page.
     */
    public boolean cardSelected = false;
    public ListView wifiListView;
    public Button prevButton;
    public Button nextButton;
    /**
     * The map of the list row last clicked, built in parseScanResults; its "ssid", "type" and
     * "lock" entries drive connectSelectedNetwork and the empty-password check.
     */
    public HashMap selectedNetwork;
    public Button skipButton;
    public Button cancelButton;
    public Button backButton;
    public Button connectButton;
    public EditText passwordInput;
    public Button startButton;
    public int selectionCount = 0;
    /**
     * One worker thread, so enabling Wi-Fi, parsing scans and connection attempts run one after
     * another in the order queued; a connect waits behind a scan that is still polling for
     * results.
     */
    public ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Built with no Looper argument, so it runs on the thread that creates the activity, the main
     * thread, which lets its messages and posted runnables touch views. 102 and 103 end a Wi-Fi
     * attempt with or without an address, 104 and 105 do the same for the wired check, and 112
     * sets another wired title with the 105 icon.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case 102:
                    SetupWizardActivity.this.wifiConnected = true;
                    stopDotAnimation();
                    SetupWizardActivity.this.statusText.setText("");
                    SetupWizardActivity.this.hintText.setText(SetupWizardActivity.this.getString(2131558465));
                    SetupWizardActivity.this.hintText.setVisibility(View.GONE);
                    SetupWizardActivity.this.statusIcon.setImageResource(2131165399);
                    SetupWizardActivity.this.statusIcon.setVisibility(View.VISIBLE);
                    SetupWizardActivity.this.titleText.setText(SetupWizardActivity.this.getString(2131558450));
                    // getWifiIp reads the connection again when the message is handled, so the
                    // shown address is what WifiManager reports then, in dotted form such as
                    // 192.168.0.1.
                    SetupWizardActivity.this.detailText.setText(String.format(Locale.getDefault(), "\t%s\t", SetupWizardActivity.this.getWifiIp()));
                    return;
                case 103:
                    SetupWizardActivity.this.wifiConnected = true;
                    stopDotAnimation();
                    SetupWizardActivity.this.statusText.setText("");
                    // Reached from connectionChecker after ten checks or from a refused connect;
                    // unlike 102 it leaves detailText as resetStatus left it, empty.
                    SetupWizardActivity.this.hintText.setText(SetupWizardActivity.this.getString(2131558494));
                    SetupWizardActivity.this.hintText.setVisibility(View.GONE);
                    SetupWizardActivity.this.statusIcon.setImageResource(2131165400);
                    SetupWizardActivity.this.statusIcon.setVisibility(View.VISIBLE);
                    SetupWizardActivity.this.titleText.setText(SetupWizardActivity.this.getString(2131558449));
                    return;
                case 104:
                    stopDotAnimation();
                    // Clearing the count lets the next click on the wired card poll for another
                    // full ten tries.
                    SetupWizardActivity.this.ethernetRetries = 0;
                    SetupWizardActivity.this.rightStatusText.setText("");
                    SetupWizardActivity.this.rightTitleText.setText(SetupWizardActivity.this.getString(2131558465));
                    SetupWizardActivity.this.rightStatusIcon.setImageResource(2131165303);
                    // ethernetChecker stored this address just before sending the message, so it
                    // is the one that passed its checks.
                    SetupWizardActivity.this.rightDetailText.setText(String.format(Locale.getDefault(), "\t%s\t", SetupWizardActivity.this.ethernetIp));
                    return;
                case 105:
                    stopDotAnimation();
                    SetupWizardActivity.this.ethernetRetries = 0;
                    SetupWizardActivity.this.rightStatusText.setText("");
                    SetupWizardActivity.this.rightTitleText.setText(SetupWizardActivity.this.getString(2131558463));
                    SetupWizardActivity.this.rightStatusIcon.setImageResource(2131165304);
                    return;
                // Unlike 104 and 105, this case leaves ethernetRetries as it was.
                case 112:
                    stopDotAnimation();
                    SetupWizardActivity.this.rightStatusText.setText("");
                    SetupWizardActivity.this.rightTitleText.setText(SetupWizardActivity.this.getString(2131558464));
                    SetupWizardActivity.this.rightStatusIcon.setImageResource(2131165304);
                    return;
                default:
                    return;
            }
        }
    };

    /**
     * Shared by the panels and buttons of the network-choice page, the password field and the
     * Wi-Fi list; only the ids in the switch react, so the field and list fall through to default.
     */
    public View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            // Gaining focus is handled by the switch, which always returns; the code after it runs
            // only on losing focus.
            if (hasFocus) {
                switch (view.getId()) {
                    // Focus on the view held in wifiPanel selects the wired path (selectedSide 1),
                    // so the dots and resetStatus target the right-hand status views; the left
                    // text warns when no wired link is up.
                    case 2131230914:
                        SetupWizardActivity.this.ethernetPanel.setSelected(false);
                        SetupWizardActivity.this.ethernetLabelText.setTextColor(Color.parseColor("#FFFFFF"));
                        SetupWizardActivity.this.leftWifiIcon.setImageResource(2131165336);
                        SetupWizardActivity.this.selectedSide = 1;
                        if (!SetupWizardActivity.this.ethernetAvailable) {
                            SetupWizardActivity.this.panelIcon.setBackgroundResource(2131165338);
                            SetupWizardActivity.this.leftStatusText.setText(String.format(Locale.getDefault(), "\t%s\t", SetupWizardActivity.this.getString(2131558440)));
                            return;
                        }
                        SetupWizardActivity.this.leftStatusText.setText("");
                        SetupWizardActivity.this.panelIcon.setBackgroundResource(2131165337);
                        return;
                    // Focus on the view held in ethernetPanel selects the Wi-Fi path (selectedSide
                    // 0); with a wired link present the left text shows a notice instead of being
                    // cleared.
                    case 2131230919:
                        SetupWizardActivity.this.wifiPanel.setSelected(false);
                        SetupWizardActivity.this.wifiLabelText.setTextColor(Color.parseColor("#FFFFFF"));
                        SetupWizardActivity.this.rightWifiIcon.setImageResource(2131165406);
                        SetupWizardActivity.this.selectedSide = 0;
                        if (SetupWizardActivity.this.ethernetAvailable) {
                            SetupWizardActivity.this.panelIcon.setBackgroundResource(2131165337);
                            SetupWizardActivity.this.leftStatusText.setText(String.format(Locale.getDefault(), "\t%s\t", SetupWizardActivity.this.getString(2131558476)));
                            return;
                        }
                        SetupWizardActivity.this.leftStatusText.setText("");
                        SetupWizardActivity.this.panelIcon.setBackgroundResource(0);
                        return;
                    // These three buttons clear the selected state on the Wi-Fi button and both
                    // panels, so only the focused control looks active.
                    case 2131230811:
                    case 2131230812:
                    case 2131230813:
                        SetupWizardActivity.this.wifiButton.setSelected(false);
                        SetupWizardActivity.this.wifiPanel.setSelected(false);
                        SetupWizardActivity.this.ethernetPanel.setSelected(false);
                        return;
                    default:
                        return;
                }
            }

            // Each panel has its own label and icon pair, the same pair its focus gain turned
            // white, so losing focus greys exactly that pair.
            if (view.getId() == 2131230914) {
                SetupWizardActivity.this.ethernetLabelText.setTextColor(Color.parseColor("#999999"));
                SetupWizardActivity.this.leftWifiIcon.setImageResource(2131165335);
            } else if (view.getId() == 2131230919) {
                SetupWizardActivity.this.wifiLabelText.setTextColor(Color.parseColor("#999999"));
                SetupWizardActivity.this.rightWifiIcon.setImageResource(2131165398);
            }

        }
    };

    public int dotIndex = 0;
    public TextView currentDotsText;
    /**
     * Shows six frames, five strings then a blank, one every 500 ms, in the status text of
     * whichever side selectedSide names when the frame runs; it reposts itself until
     * stopDotAnimation removes it.
     */
    public Runnable dotsRunnable = new Runnable() {
        @Override
        public void run() {
            // After frame 5 the index is 6, so the next run wraps it to 0: a full cycle takes 6 ×
            // 500 ms = 3 s.
            if (dotIndex > 5) {
                dotIndex = 0;
            }
            if (SetupWizardActivity.this.selectedSide == 0) {
                currentDotsText = SetupWizardActivity.this.statusText;
            } else {
                currentDotsText = SetupWizardActivity.this.rightStatusText;
            }

            switch (dotIndex) {
                case 0:
                    currentDotsText.setText(SetupWizardActivity.this.getString(2131558468));
                    break;
                case 1:
                    currentDotsText.setText(SetupWizardActivity.this.getString(2131558470));
                    break;
                case 2:
                    currentDotsText.setText(SetupWizardActivity.this.getString(2131558469));
                    break;
                case 3:
                    currentDotsText.setText(SetupWizardActivity.this.getString(2131558467));
                    break;
                case 4:
                    currentDotsText.setText(SetupWizardActivity.this.getString(2131558466));
                    break;
                case 5:
                    currentDotsText.setText("");
                    break;
                default:
                    break;
            }
            dotIndex++;
            handler.postDelayed(dotsRunnable, 500L);
        }
    };
    public WifiListAdapter wifiAdapter;
    /**
     * 0 means the Wi-Fi path and the status-page views, 1 the wired path and the right-hand views;
     * set by the card clicks and by focus changes on the two panels.
     */
    public int selectedSide = 0;
    /**
     * Set when the wizard jumps to page 5 from the network-choice page, cleared by the Wi-Fi card
     * click and by Back; while set, Back and the 2131230807 button return to page 1.
     */
    public boolean passwordStepActive = false;
    public int connectRetries = 0;

    public boolean ipAssigned;


    /**
     * Posted after a connect call reports success; it checks once a second whether the Wi-Fi
     * interface has an address.
     */
    public Runnable connectionChecker = new Runnable() {
        @Override
        public void run() {
            // The count rises before the test, so the 11th run gives up: at most ten address
            // checks about 1 s apart, then message 103.
            connectRetries++;
            if (connectRetries > 10) {
                handler.removeCallbacks(connectionChecker);
                handler.sendEmptyMessage(103);
                return;
            }
            String wifiIp = getWifiIp();
            SetupWizardActivity.this.ipAssigned = !wifiIp.equals("0.0.0.0");
            if (!ipAssigned) {
                handler.postDelayed(connectionChecker, 1000L);
            } else {
                handler.removeCallbacks(connectionChecker);
                handler.sendEmptyMessage(102);
            }
        }
    };
    public WifiManager wifiManager;

    /**
     * Index last recorded by showPage, showNextPage or showPreviousPage; the two step methods
     * store the page being left, so it can lag the flipper by one.
     */
    public int currentPage = 0;
    /**
     * Rebuilds ethernetAvailable on each connectivity change: it is cleared first and set only
     * when NetworkUtils reports type 1, so any other type leaves it false and removes the panel
     * icon background.
     */
    public BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                ethernetAvailable = false;
                switch (NetworkUtils.getNetworkType(context)) {
                    case 1:
                        SetupWizardActivity.this.ethernetAvailable = true;
                        SetupWizardActivity.this.panelIcon.setBackgroundResource(2131165337);
                        SetupWizardActivity.this.leftStatusText.setText("");
                        return;
                    case 2:
                        // Clears the hint only on the Wi-Fi path; with the wired path selected the
                        // warning text stays.
                        if (selectedSide == 0) {
                            SetupWizardActivity.this.leftStatusText.setText("");
                        }
                        SetupWizardActivity.this.panelIcon.setBackgroundResource(0);
                        return;
                    case 0:
                        if (selectedSide == 0) {
                            SetupWizardActivity.this.leftStatusText.setText("");
                        }
                        SetupWizardActivity.this.panelIcon.setBackgroundResource(0);
                        return;
                    default:
                        SetupWizardActivity.this.panelIcon.setBackgroundResource(0);
                        return;
                }
            }
        }
    };

    public boolean ethernetConnected;
    public int ethernetRetries = 0;
    public String ethernetIp = "127.0.0.1";
    public Runnable ethernetChecker = new Runnable() {
        @Override
        public void run() {
            ethernetIp = readEthernetIp();
            ethernetRetries++;
            if (ethernetRetries > 10) {
                handler.removeCallbacks(ethernetChecker);
                handler.sendEmptyMessage(105);
            } else if (ethernetIp == null || ethernetIp.equals("127.0.0.1")) {
                handler.postDelayed(ethernetChecker, 2000L);
            } else {
                ethernetConnected = true;
                try {
                    System.out.println("ethernet connect success###############ip=" + ethernetIp);
                    handler.removeCallbacks(ethernetChecker);
                    handler.sendEmptyMessage(104);
                } catch (Exception e) {
                    System.out.println("ethernet ainm cast error[" + e.getMessage() + "]");
                }
            }
        }
    };
    public TextView rightTitleText;
    public TextView rightStatusText;
    public TextView rightDetailText;
    public ImageView rightStatusIcon;
    public boolean ethernetAvailable;
    public boolean wifiConnected;
    /**
     * Reacts to Wi-Fi state and scan-result broadcasts; built in the constructor so the field
     * exists before onCreate registers it.
     */
    public BroadcastReceiver wifiReceiver;

    /**
     * The receiver built here is registered in onCreate and unregistered in onDestroy.
     */
    public SetupWizardActivity() {
        // Wi-Fi state receiver
        wifiReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent scanIntent) {
                // On the enabled state it queues a parse through startWifiScan and also asks for a
                // fresh scan, whose results broadcast calls startWifiScan again and refreshes the
                // list with newer data.
                if (scanIntent.getAction().equals(WifiManager.WIFI_STATE_CHANGED_ACTION)) {
                    switch (wifiManager.getWifiState()) {
                        case WifiManager.WIFI_STATE_DISABLING:
                            System.out.println("WIFI DISABLING");
                            break;
                        // Turning Wi-Fi off empties the shared list and pushes the empty list to
                        // the adapter.
                        case WifiManager.WIFI_STATE_DISABLED:
                            System.out.println("WIFI DISABLED");
                            wifiResults.clear();
                            wifiAdapter.setResults(wifiResults);
                            break;
                        case WifiManager.WIFI_STATE_ENABLING:
                            System.out.println("WIFI ENABLING");
                            break;
                        case WifiManager.WIFI_STATE_ENABLED:
                            System.out.println("WIFI ENABLED");
                            SetupWizardActivity.this.startWifiScan();
                            SetupWizardActivity.this.wifiManager.startScan();
                            return;
                        case WifiManager.WIFI_STATE_UNKNOWN:
                            System.out.println("WIFI UNKNOWN");
                            return;
                        default:
                            return;
                    }
                    return;
                }

                if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(scanIntent.getAction())) {
                    startWifiScan();
                }
            }

        };
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Connect button of the password page; once past the check below it hides the status
            // icon, moves one page forward and starts the attempt.
            case 2131230820:
                // An empty password is refused with a toast for a locked network, and the flipper
                // does not move. Open networks ("lock" 0) connect without one.
                if (TextUtils.isEmpty(passwordInput.getText().toString())
                        && (selectedNetwork == null || !Integer.valueOf(0).equals(selectedNetwork.get("lock")))) {
                    showToast(getString(2131558442));
                    return;
                }
                statusIcon.setVisibility(View.GONE);
                pageFlipper.showNext();
                connectSelectedNetwork();
                return;
            // Back button of the password page steps one page back.
            case 2131230821:
                pageFlipper.showPrevious();
                return;
            // The button held in wifiButton. On the Wi-Fi path it resets the status views and
            // jumps to page 5; on the wired path it goes there only when ethernetAvailable,
            // otherwise it shows a toast. Reaching page 5 sets passwordStepActive.
            case 2131230811:
                try {
                    if (selectedSide == 0) {
                        resetStatus();
                        showPage(5);
                        startButton.requestFocus();
                        passwordStepActive = true;
                    } else if (!ethernetAvailable) {
                        showToast(getString(2131558440));
                        return;
                    } else {
                        showPage(5);
                        startButton.requestFocus();
                        passwordStepActive = true;
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            // The previous button of the network-choice page animates back one page.
            case 2131230812:
                showPreviousPage();
                return;
            // The skip button of the network-choice page goes straight to page 5 without any
            // check.
            case 2131230813:
                showPage(5);
                startButton.requestFocus();
                passwordStepActive = true;
                return;
            // Clicking the view held in wifiPanel starts the wired check: with no link it only
            // shows a warning; otherwise the right-hand status views are reset, the dots start and
            // ethernetChecker runs at once on the handler.
            case 2131230914:
                this.selectedSide = 1;
                this.cardSelected = true;
                if (!this.ethernetAvailable) {
                    this.panelIcon.setBackgroundResource(2131165338);
                    this.leftStatusText.setText(String.format(Locale.getDefault(), "\t%s\t", getString(2131558440)));
                    return;
                }
                resetStatus();
                startDotAnimation();
                this.handler.post(this.ethernetChecker);
                return;
            case 2131230808:
                showNextPage();
                return;
            // The skip button of the status page moves forward one page and focuses the start
            // button.
            case 2131230814:
                pageFlipper.showNext();
                startButton.requestFocus();
                return;
            // Cancel on the status page and the list's previous button both step back one page,
            // reusing whatever animations were last set.
            case 2131230815:
            case 2131230816:
                pageFlipper.showPrevious();
                return;
            // The start button records "hasStart" through PrefsUtil before finish() closes the
            // wizard.
            case 2131230806:
                PrefsUtil.putBoolean(this, "hasStart", true);
                finish();
                return;
            // Clicking the view held in ethernetPanel enters the Wi-Fi path: it moves one page
            // forward, selects side 0, updates the left hint, resets the status views and queues a
            // scan to fill the list.
            case 2131230919:
                pageFlipper.showNext();
                this.selectedSide = 0;
                this.cardSelected = false;
                if (this.ethernetAvailable) {
                    this.panelIcon.setBackgroundResource(2131165337);
                    this.leftStatusText.setText(String.format(Locale.getDefault(), "\t%s\t", getString(2131558476)));
                } else {
                    this.leftStatusText.setText("");
                    this.panelIcon.setBackgroundResource(0);
                }
                resetStatus();
                startWifiScan();
                this.passwordStepActive = false;
                return;
            // The list's next button asks the system for a new scan and queues a parse of the
            // current results; the new results broadcast triggers another parse later.
            case 2131230817:
                if (wifiManager != null) {
                    wifiManager.startScan();
                }
                startWifiScan();
                return;
            // The second start-page button: after the page-5 jump it returns to page 1, on the
            // Wi-Fi path it goes to page 4, otherwise one page back. onKeyDown also clicks it for
            // Back.
            case 2131230807:
                if (this.passwordStepActive) {
                    showPage(1);
                } else if (selectedSide == 0) {
                    showPage(4);
                } else {
                    showPreviousPage();
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // currentPage starts at 0 on a new instance, so this branch sets up the layout, views and
        // receivers; the else branch only restores the shown page without animation.
        if (this.currentPage == 0) {
            setContentView(2131427358);
            this.wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // bindViews must run before the receivers are registered, since they write panelIcon
            // and wifiAdapter, which exist only after binding.
            bindViews();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            registerReceiver(this.connectivityReceiver, intentFilter);
            IntentFilter wifiFilter = new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION);
            wifiFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
            registerReceiver(this.wifiReceiver, wifiFilter);
            // When a stored language differs from the current one, the wizard skips the country
            // grid and opens at page 1; on first run the language is only stored.
            if (checkLanguageChanged()) {
                showPage(1);
                return;
            }
            return;
        }
        this.pageFlipper.setOutAnimation(null);
        this.pageFlipper.setInAnimation(null);
        this.pageFlipper.setDisplayedChild(this.currentPage);
    }

    /**
     * The start button and the 2131230807 button both route their clicks to onClick.
     */
    public final void bindStartViews(View view) {
        this.startButton = view.findViewById(2131230806);
        view.findViewById(2131230807).setOnClickListener(this);
        this.startButton.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Queued scans and attempts are dropped, and the thread ends once its current task does.
        this.executor.shutdownNow();
        try {
            unregisterReceiver(this.connectivityReceiver);
            unregisterReceiver(this.wifiReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Back is always consumed. On the first page it only shows a toast, so Back cannot leave the
     * wizard. The menu key is consumed too; other keys fall through.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        View focusView;
        // The page comes from the flipper itself, not from currentPage, which can lag one step
        // behind.
        int shownPage = this.pageFlipper.getDisplayedChild();
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (shownPage == 0) {
                showToast(getString(2131558490));
            } else if ((!this.ethernetAvailable || !this.cardSelected) && !this.passwordStepActive) {
                // Without both a wired link and a clicked wired card, and outside the page-5 flow,
                // Back simply shows the previous page.
                this.pageFlipper.showPrevious();
            } else {
                // Otherwise Back reuses the routing of the 2131230807 button, then clears both
                // flags so the next Back takes the plain previous-page branch.
                View prevPageBtn = findViewById(2131230807);
                prevPageBtn.performClick();
                this.cardSelected = false;
                this.passwordStepActive = false;
            }
            return true;
        } else {
            // On page 2, a non-Back key while the view held in wifiPanel has focus clears its
            // selected state.
            if (shownPage == 2 && (focusView = getCurrentFocus()) != null && focusView.getId() == 2131230914) {
                this.wifiPanel.setSelected(false);
            }
            return keyCode == KeyEvent.KEYCODE_MENU;
        }
    }

    /**
     * Builds the four country tiles in a four-column grid, so they form a single row;
     * CountryAdapter gets this activity as its click listener, which leads to onCountryClicked.
     */
    public final void bindCountryList(View view) {
        this.countryNames = getResources().getStringArray(2130837505);
        this.countries = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            this.countries.add(new Model_Country(this.flagIcons[i], this.countryNames[i], this.locales[i]));
        }

        this.countryList = view.findViewById(2131230907);
        this.countryList.setLayoutManager(new GridLayoutManager(this, 4));
        this.countryList.setAdapter(new CountryAdapter(this, this.countries, this));
        // Focus is requested first so the injected key reaches the grid;
        // Instrumentation.sendKeyDownUpSync may not be called on the main thread, hence the
        // background executor.
        this.countryList.requestFocus();
        // Sends a DPAD_UP key press after a short delay
        AppExecutors.backgroundExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    SystemClock.sleep(1000L);
                    new Instrumentation().sendKeyDownUpSync(KeyEvent.KEYCODE_DPAD_UP);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Binds the network-choice page: both panels and all three buttons send clicks to onClick and
     * focus changes to focusListener, and the right-hand status views used by the wired path live
     * on this page too.
     */
    public final void bindFocusViews(View view) {
        this.ethernetPanel = view.findViewById(2131230919);
        this.ethernetPanel.setOnClickListener(this);
        this.wifiPanel = view.findViewById(2131230914);
        this.wifiPanel.setOnClickListener(this);
        this.leftStatusText = view.findViewById(2131230916);
        this.panelIcon = view.findViewById(2131230915);
        this.ethernetLabelText = view.findViewById(2131231011);
        this.wifiLabelText = view.findViewById(2131231021);
        this.rightWifiIcon = view.findViewById(2131230894);
        this.leftWifiIcon = view.findViewById(2131230886);
        this.rightTitleText = view.findViewById(2131231009);
        this.rightStatusText = view.findViewById(2131231035);
        this.rightDetailText = view.findViewById(2131231038);
        this.rightStatusIcon = view.findViewById(2131231044);
        View prevBtn = view.findViewById(2131230812);
        prevBtn.setOnClickListener(this);
        this.wifiButton = view.findViewById(2131230811);
        this.wifiButton.setOnClickListener(this);
        View skipBtn = view.findViewById(2131230813);
        skipBtn.setOnClickListener(this);
        prevBtn.setOnFocusChangeListener(this.focusListener);
        this.wifiButton.setOnFocusChangeListener(this.focusListener);
        skipBtn.setOnFocusChangeListener(this.focusListener);
        this.ethernetPanel.setOnFocusChangeListener(this.focusListener);
        this.wifiPanel.setOnFocusChangeListener(this.focusListener);
    }

    /**
     * Binds the status page, whose views resetStatus and handler messages 102 and 103 update on
     * the Wi-Fi path.
     */
    public final void bindStatusViews(View view) {
        this.hintText = view.findViewById(2131231034);
        this.statusText = view.findViewById(2131231033);
        this.statusIcon = view.findViewById(2131231043);
        this.detailText = view.findViewById(2131231036);
        this.titleText = view.findViewById(2131231008);
        this.skipButton = view.findViewById(2131230814);
        this.cancelButton = view.findViewById(2131230815);
        this.cancelButton.setOnClickListener(this);
        this.skipButton.setOnClickListener(this);

    }

    /**
     * The password field gets only the focus listener, whose switch has no case for its id.
     */
    public final void bindPasswordViews(View view) {
        this.passwordInput = view.findViewById(2131231037);
        this.passwordInput.setOnFocusChangeListener(this.focusListener);
        this.backButton = view.findViewById(2131230821);
        this.connectButton = view.findViewById(2131230820);
        this.backButton.setOnClickListener(this);
        this.connectButton.setOnClickListener(this);
    }

    /**
     * Each bind method receives one flipper child found by id, so every view lookup searches only
     * within its own page.
     */
    public final void bindViews() {
        getSharedPreferences("h6wizard", Context.MODE_PRIVATE);
        this.pageFlipper = findViewById(2131230906);
        bindCountryList(this.pageFlipper.findViewById(2131230930));
        bindFocusViews(this.pageFlipper.findViewById(2131230931));
        bindListViews(this.pageFlipper.findViewById(2131230934));
        bindPasswordViews(this.pageFlipper.findViewById(2131230933));
        bindStatusViews(this.pageFlipper.findViewById(2131230932));
        bindStartViews(this.pageFlipper.findViewById(2131230929));
    }

    /**
     * Returns true only when a language was saved before and differs from the current one; the
     * current value is stored whenever it is missing or changed. Example: saved "BRpt", current
     * Locale("es") gives "es", so "es" is saved and true returned.
     */
    public final boolean checkLanguageChanged() {
        Locale currentLocale = Locale.getDefault();
        if (currentLocale == null) {
            System.out.println("local locale is null.");
            return false;
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        String savedLanguage = prefs.getString("lastLang", "");
        String currentLanguage = localeToString(currentLocale);
        System.out.println("current language=" + currentLanguage + ",saveLang=" + savedLanguage);
        if (TextUtils.isEmpty(savedLanguage)) {
            prefs.edit().putString("lastLang", currentLanguage).apply();
            return false;
        } else if (savedLanguage.equals(currentLanguage)) {
            return false;
        } else {
            prefs.edit().putString("lastLang", currentLanguage).apply();
            return true;
        }
    }

    /**
     * Puts the selected side's status views back to the waiting state: on the Wi-Fi side a visible
     * hint, empty texts and the icon also used by message 103; on the wired side the same string
     * as title and the icon also used by 105.
     */
    public final void resetStatus() {
        if (this.selectedSide == 0) {
            this.hintText.setText(getString(2131558443));
            this.hintText.setVisibility(View.VISIBLE);
            this.titleText.setText("");
            this.statusText.setText("");
            this.statusIcon.setImageResource(2131165400);
            this.detailText.setText("");
            return;
        }
        this.rightTitleText.setText(getString(2131558443));
        this.rightStatusText.setText("");
        this.rightStatusIcon.setImageResource(2131165304);
        this.rightDetailText.setText("");
    }

    /**
     * currentPage is set to the page being left, before the flip; showPage later compares it with
     * its target to choose forward or backward animations.
     */
    public final void showNextPage() {
        this.pageFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, 2130771996));
        this.pageFlipper.setInAnimation(AnimationUtils.loadAnimation(this, 2130771995));
        this.currentPage = this.pageFlipper.getDisplayedChild();
        this.pageFlipper.showNext();
    }

    public final void showPreviousPage() {
        this.pageFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, 2130771997));
        this.pageFlipper.setInAnimation(AnimationUtils.loadAnimation(this, 2130771994));
        this.currentPage = this.pageFlipper.getDisplayedChild();
        this.pageFlipper.showPrevious();
    }

    /**
     * Removing first keeps one copy of the runnable queued, so repeated starts do not run two
     * cycles at double speed.
     */
    public final void startDotAnimation() {
        this.handler.removeCallbacks(this.dotsRunnable);
        this.handler.post(this.dotsRunnable);
    }

    /**
     * Resetting the index makes the next start begin at frame 0.
     */
    public final void stopDotAnimation() {
        this.handler.removeCallbacks(this.dotsRunnable);
        this.dotIndex = 0;
    }

    /**
     * Queues a refresh of the network list on the executor. enableWifiAsync only queues another
     * task, which runs after this one; if Wi-Fi is still off here, this task turns it on and
     * returns with no list, and the enabled broadcast later queues a new scan.
     */
    public final void startWifiScan() {
        this.executor.execute(new Runnable() {
            @Override
            public void run() {
                SetupWizardActivity.this.enableWifiAsync();
                // The snapshot is copied under the same lock as the rebuild, so the main thread
                // gets a consistent list.
                synchronized (SetupWizardActivity.this.wifiResults) {
                    if (!SetupWizardActivity.this.wifiManager.isWifiEnabled()) {
                        SetupWizardActivity.this.wifiManager.setWifiEnabled(true);
                        System.out.println("enable wifi@@@@@@@@@@@@@@@@");
                        return;
                    }
                    SetupWizardActivity.this.parseScanResults();
                    final List<Map<String, Object>> found = new ArrayList<>(SetupWizardActivity.this.wifiResults);
                    // The handler belongs to the main thread, so the posted runnable already runs
                    // there.
                    SetupWizardActivity.this.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            SetupWizardActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The rows come from the copy taken under the lock, so a
                                    // later scan rebuilding wifiResults does not change them until
                                    // setResults is called again.
                                    SetupWizardActivity.this.wifiAdapter.setResults(found);
                                    SetupWizardActivity.this.wifiListView.requestFocus();
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    /**
     * Binds the list page; a row click stores its map, clears the password field, moves one page
     * forward and focuses the field.
     */
    public final void bindListViews(View view) {
        this.wifiListView = view.findViewById(2131231039);
        this.wifiAdapter = new WifiListAdapter();
        this.wifiListView.setAdapter(this.wifiAdapter);
        this.wifiListView.setOnFocusChangeListener(this.focusListener);
        this.wifiListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                SetupWizardActivity.this.selectedNetwork = (HashMap) parent.getAdapter().getItem(position);
                SetupWizardActivity.this.passwordInput.setText("");
                SetupWizardActivity.this.selectionCount++;
                SetupWizardActivity.this.pageFlipper.showNext();
                SetupWizardActivity.this.passwordInput.requestFocus();
            }
        });
        this.prevButton = view.findViewById(2131230816);
        this.nextButton = view.findViewById(2131230817);
        this.prevButton.setOnClickListener(this);
        this.nextButton.setOnClickListener(this);
    }

    /**
     * Forward animations when the target is above currentPage, backward otherwise, equal included.
     * Example: from 2, showPage(5) slides forward; from 5, showPage(1) slides back. currentPage is
     * updated even when the index is out of range and nothing is shown.
     */
    public final void showPage(int pageIndex) {
        if (this.currentPage < pageIndex) {
            this.pageFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, 2130771996));
            this.pageFlipper.setInAnimation(AnimationUtils.loadAnimation(this, 2130771995));
        } else {
            this.pageFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, 2130771997));
            this.pageFlipper.setInAnimation(AnimationUtils.loadAnimation(this, 2130771994));
        }
        this.currentPage = pageIndex;
        if (pageIndex < this.pageFlipper.getChildCount()) {
            this.pageFlipper.setDisplayedChild(pageIndex);
        }
    }

    public Toast toast;

    /**
     * One Toast is reused; cancelling the one on screen before setText lets a new message replace
     * it at once instead of queueing behind it.
     */
    public final void showToast(String text) {
        if (toast == null) {
            toast = Toast.makeText(getApplicationContext(), "", Toast.LENGTH_LONG);
        } else {
            toast.cancel();
        }
        toast.setText(text);
        toast.show();
    }

    // Applies the locales system-wide through the hidden ActivityManager API
    public void setSystemLocales(LocaleList localeList) {
        // A null list is ignored. Any failure of the reflective calls, such as a missing class or
        // method or a refused permission, is printed and leaves the locale unchanged.
        if (localeList != null) {
            try {
                Class<?> clsActivityManagerNative = Class.forName("android.app.ActivityManagerNative");
                // getDefault is static, so the class object passed as receiver is ignored.
                Object objGetDefault = clsActivityManagerNative.getDeclaredMethod("getDefault").invoke(clsActivityManagerNative);
                Class<?> clsIActivityManager = Class.forName("android.app.IActivityManager");
                Method methodGetConfiguration = clsIActivityManager.getDeclaredMethod("getConfiguration");
                Configuration configuration = (Configuration) methodGetConfiguration.invoke(objGetDefault);
                configuration.setLocales(localeList);
                Method methodUpdatePersistentConfiguration = clsIActivityManager.getDeclaredMethod("updatePersistentConfiguration", Configuration.class);
                // updatePersistentConfiguration applies the locales to the whole system and keeps
                // them, not only to this activity.
                methodUpdatePersistentConfiguration.invoke(objGetDefault, configuration);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Maps RSSI in dBm to one of six levels, 0 to 5; parseScanResults sorts by it and drops level
     * 0, and the adapter uses it as the icon's image level.
     */
    public final int signalLevel(int rssi) {
        return WifiManager.calculateSignalLevel(rssi, 6);
    }

    /**
     * Queued on the same single-thread executor, so it runs only after the task that queued it
     * finishes. It waits at most 100 × 100 ms, about 10 s, for the enabled state.
     */
    public final void enableWifiAsync() {
        this.executor.execute(new Runnable() {
            @Override
            public void run() {
                if (!SetupWizardActivity.this.wifiManager.isWifiEnabled()) {
                    SetupWizardActivity.this.wifiManager.setWifiEnabled(true);
                    for (int i = 0; i < 100 && SetupWizardActivity.this.wifiManager.getWifiState() != WifiManager.WIFI_STATE_ENABLED; i++) {
                        try {
                            Thread.sleep(100L);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    public final String readEthernetIp() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);
        String ethernetIp;
        if (networkInfo == null || !networkInfo.isAvailable()) {
            System.out.println("ethernet network is Invalid");
            ethernetIp = "127.0.0.1";
        } else {
            System.out.println("ethernet network is available");
            ethernetIp = NetworkUtils.getIpAddress();
        }
        return ethernetIp;
    }

    public final String formatIp(int ipInt) {
        return (ipInt & 255) + "." + ((ipInt >> 8) & 255) + "." + ((ipInt >> 16) & 255) + "." + ((ipInt >> 24) & 255);
    }

    /**
     * Blocks until the scanner returns at least one result, at most 100 × 100 ms, about 10 s, so
     * it must only run off the main thread. It rebuilds wifiResults with one map per visible
     * network, strongest first; with no network in range the list ends empty.
     */
    public final void parseScanResults() {
        List<ScanResult> scanResults = null;
        // Waits until the scan returns at least one result
        for (int i = 0; i < 100; i++) {
            try {
                scanResults = wifiManager.getScanResults();
                if (scanResults != null && scanResults.size() > 0) {
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Each empty or failed attempt waits 100 ms before the next; a non-empty list breaks
            // out before the sleep.
            SystemClock.sleep(100L);
        }
        // If every attempt threw, scanResults is still null and becomes an empty list, so
        // wifiResults ends empty.
        if (scanResults == null) {
            scanResults = new ArrayList<>();
        }
        ArrayList<ScanResult> arrayList = new ArrayList<>();
        for (int i = 0; i < scanResults.size(); i++) {
            // Entries with an empty SSID, as hidden networks report, and ad-hoc [IBSS] networks
            // are left out.
            if (scanResults.get(i).SSID != null && scanResults.get(i).SSID.length() != 0 && !scanResults.get(i).capabilities.contains("[IBSS]")) {
                arrayList.add(scanResults.get(i));
            }
        }
        // Cleared only after the fetch, so during the wait the previous list stays in place.
        wifiResults.clear();
        // Sorting by level rather than raw dBm keeps networks of equal level in scan order, as
        // Collections.sort is stable: -50 and -55 dBm both map to level 5 and keep their order.
        Collections.sort(arrayList, new Comparator<ScanResult>() {
            @Override
            public int compare(ScanResult scanResult, ScanResult scanResult2) {
                return SetupWizardActivity.this.signalLevel(scanResult2.level) - SetupWizardActivity.this.signalLevel(scanResult.level);
            }
        });
        boolean isCurrent = false;
        WifiInfo wifiInfo = NetworkUtils.getConnectionInfo(wifiManager);
        for (ScanResult scanResult : arrayList) {
            // WifiInfo.getSSID wraps a UTF-8 name in double quotes while ScanResult.SSID does not,
            // so both are stripped before comparing; a row's status is 1 only when it matches the
            // current connection.
            if (wifiInfo == null || !stripQuotes(wifiInfo.getSSID()).equals(stripQuotes(scanResult.SSID))) {
                isCurrent = false;
            } else {
                isCurrent = true;
                System.out.println("current connected");
            }
            int signal = signalLevel(scanResult.level);
            // Level 0 networks are dropped here, after sorting, so the list holds only levels 1 to
            // 5.
            if (signal >= 1) {
                HashMap<String, Object> map = new HashMap<>();
                // "lock" is 1 for WEP, PSK or EAP networks and 0 otherwise; the connect button
                // uses it to allow an empty password.
                if (scanResult.capabilities.contains("WEP") || scanResult.capabilities.contains("PSK") || scanResult.capabilities.contains("EAP")) {
                    map.put("lock", 1);
                } else {
                    map.put("lock", 0);
                }
                // "type" is passed to NetworkUtils.connectToNetwork: 2 for the WPA family, 1 for
                // WEP, 0 otherwise. Any "WPA2" string also contains "WPA", so the combined test
                // has to come first.
                if (scanResult.capabilities.contains("WPA") && scanResult.capabilities.contains("WPA2")) {
                    map.put("security", "WPA/WPA2 PSK");
                    map.put("type", 2);
                } else if (scanResult.capabilities.contains("WPA")) {
                    map.put("security", "WPA PSK");
                    map.put("type", 2);
                } else if (scanResult.capabilities.contains("WPA2")) {
                    map.put("security", "WPA2 PSK");
                    map.put("type", 2);
                } else if (scanResult.capabilities.contains("WEP")) {
                    map.put("type", 1);
                } else {
                    map.put("type", 0);
                }
                map.put("ssid", scanResult.SSID);
                map.put("status", isCurrent ? 1 : 0);
                map.put("signal", signal);
                wifiResults.add(map);
            }
        }
        System.out.println("getApResults@@@@@@@@@@@@@@@@@@map size=" + this.wifiResults.size());
    }

    /**
     * Focuses the status page's skip button, resets the Wi-Fi status views and starts the dots
     * before queuing the attempt on the executor.
     */
    public final void connectSelectedNetwork() {
        this.skipButton.requestFocus();
        this.resetStatus();
        this.startDotAnimation();
        if (selectedNetwork != null) {
            try {
                final String ssid = selectedNetwork.get("ssid").toString();
                final int type = Integer.parseInt(selectedNetwork.get("type").toString());
                // The password is read when the task runs, not when connect was clicked;
                // connectRetries and ipAssigned are reset before connectionChecker is posted, so
                // each attempt gets ten fresh checks.
                this.executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        boolean connected = NetworkUtils.connectToNetwork(SetupWizardActivity.this.wifiManager, ssid, SetupWizardActivity.this.passwordInput.getText().toString(), type);
                        SetupWizardActivity.this.connectRetries = 0;
                        SetupWizardActivity.this.ipAssigned = false;

                        if (connected) {
                            handler.post(connectionChecker);
                        } else {
                            // A refused connect goes straight to the failure message without
                            // polling.
                            handler.sendEmptyMessage(103);
                        }

                    }
                });
            } catch (Exception e) {
                // A missing "ssid" or "type" entry or a non-numeric type ends here, printed, with
                // no attempt queued.
                e.printStackTrace();
            }
        }
    }

    public final String getWifiIp() {
        if (!this.wifiManager.isWifiEnabled()) {
            this.wifiManager.setWifiEnabled(true);
        }
        return formatIp(this.wifiManager.getConnectionInfo().getIpAddress());
    }

    /**
     * Joins country then language with no separator: Locale("pt", "BR") gives "BRpt", Locale("en")
     * gives "en", and null gives "".
     */
    public final String localeToString(Locale locale) {
        if (locale == null) {
            return "";
        }
        return locale.getCountry() + locale.getLanguage();
    }

    /**
     * Removes one pair of surrounding double quotes: "\"Home\"" becomes "Home"; a string of length
     * 0 or 1, or quoted on one side only, comes back unchanged.
     */
    public final String stripQuotes(String str) {
        int length = str.length();
        if (length <= 1 || str.charAt(0) != '\"' || str.charAt(length - 1) != '\"') {
            return str;
        }
        return str.substring(1, length - 1);
    }

    /**
     * The position indexes countries directly, so it must lie within 0 to 3.
     */
    @Override
    public void onCountryClicked(int position) {
        Locale locale = this.countries.get(position).locale;
        String localeStr = locale.toString();
        String language = locale.getLanguage();
        System.out.println("-----itemstr=" + localeStr + ",country=" + locale.getCountry() + ",laung=" + language);
        // The locale is applied system-wide before the page moves forward; if the system then
        // recreates the activity, checkLanguageChanged sees the new language and opens at page 1.
        setSystemLocales(new LocaleList(this.countries.get(position).locale));
        showNextPage();
    }

    /**
     * Keeps its own list of row maps, so changes to a list it was given do not reach the view
     * until setResults runs again.
     */
    public class WifiListAdapter extends BaseAdapter {
        public WifiItemHolder wifiItemHolder;
        public List<Map<String, Object>> results = new ArrayList<>();

        /**
         * Replaces the rows with a copy of the given list, or clears them on null, then redraws
         * the list.
         */
        public void setResults(List<Map<String, Object>> list) {
            if (list == null) {

                this.results.clear();

            } else {

                this.results.clear();
                this.results.addAll(list);

            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return this.results.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the HashMap built in parseScanResults, which the row click handler casts
            // back.
            return this.results.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids change when a new scan reorders the rows.
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            // A recycled row keeps its holder in the view tag, so findViewById runs only once per
            // row view.
            if (view == null) {
                this.wifiItemHolder = new WifiItemHolder();
                view = LayoutInflater.from(SetupWizardActivity.this.getApplicationContext()).inflate(2131427367, SetupWizardActivity.this.pageFlipper, false);
                this.wifiItemHolder.ssidText = view.findViewById(2131231042);
                this.wifiItemHolder.signalIcon = view.findViewById(2131231041);
                view.setTag(this.wifiItemHolder);
            } else {
                this.wifiItemHolder = (WifiItemHolder) view.getTag();
            }
            try {
                this.wifiItemHolder.ssidText.setText(results.get(position).get("ssid").toString());
                // Open networks ("lock" 0) and locked ones get different drawables; both take the
                // signal level, 1 to 5, as image level.
                if (Integer.parseInt(results.get(position).get("lock").toString()) == 0) {
                    this.wifiItemHolder.signalIcon.setImageDrawable(SetupWizardActivity.this.getResources().getDrawable(2131165405));
                    this.wifiItemHolder.signalIcon.setImageLevel(Integer.parseInt(results.get(position).get("signal").toString()));
                } else {
                    this.wifiItemHolder.signalIcon.setImageDrawable(SetupWizardActivity.this.getResources().getDrawable(2131165401));
                    this.wifiItemHolder.signalIcon.setImageLevel(Integer.parseInt(results.get(position).get("signal").toString()));
                }
            } catch (Exception e) {
                // A row with a missing or non-numeric entry only prints the error and keeps what
                // the recycled view already showed.
                e.printStackTrace();
                System.out.println("----size =0,exception");
            }
            return view;
        }

        /**
         * Caches a row's two views so getView can reuse them through the view tag.
         */
        public class WifiItemHolder {
            public TextView ssidText;
            public ImageView signalIcon;
        }
    }
}
