/*
 * Tests the recommendation screen against a local HTTP server that sends one JSON body for every
 * path, with status 200 only for the path named after today's date plus .txt and 404 for all
 * others. The setup method starts the server and points AppConfig.ipAddress at it. Each test then
 * builds the activity and polls the main looper until the list fills or an AppConfig log line
 * appears. The cases are a loaded row and its click, a 404 that leaves the list empty, and a
 * non-zero code that also leaves it empty.
 */
package com.bx.launcher.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.device.AppConfig;

import com.bx.launcher.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class RecmdActivityTest {
    /**
     * Bound to a free port on the loopback address, started before each test and stopped after it.
     */
    private HttpServer server;
    /**
     * Served for every path. The handler reads this field at request time, so a test may change it
     * before building the activity.
     */
    private String body;

    @Before
    public void serve() throws Exception {
        // Computed once per test from the local clock as year-month-day. The handler compares the
        // request path exactly, so any extra prefix turns the answer into 404.
        String today = "/" + new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + ".txt";
        // Port 0 lets the system pick a free port, which is read back when the base URL is built.
        // Backlog 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] answer = body.getBytes(StandardCharsets.UTF_8);
            // The same body goes out with either status, so a 404 still carries the JSON. The
            // content length is the UTF-8 byte count, not the character count.
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals(today) ? 200 : 404, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        // Ends in a slash. It serves both as the root given to AppConfig and as the prefix of each
        // icon URL in the body, so image requests reach this same handler and get 404 because
        // their paths differ from today's.
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // Set before the body is built so the body can embed the same base.
        AppConfig.ipAddress = base;
        // One game whose channelicon holds two URLs separated by a comma. The first test expects
        // one channel child per URL.
        body = "{\"code\":0,\"data\":[{\"channelid\":7,\"ateam\":\"Lions\",\"bteam\":\"Tigers\",\"stime\":\"20:00\","
                + "\"aicon\":\"" + base + "a.png\",\"bicon\":\"" + base + "b.png\",\"levelicon\":\"" + base + "l.png\","
                + "\"channelicon\":\"" + base + "c1.png," + base + "c2.png\"}]}";
    }

    @After
    public void stop() {
        server.stop(0);
    }

    /**
     * Polls at most 200 times, sleeping 25 ms and draining the main looper each round. It gives up
     * after about 5 seconds without failing, so the caller's assertions report a timeout. The
     * sleep gives the network thread time, and idle() runs the callbacks it posted to the main
     * thread.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * True once any message logged under the AppConfig tag contains the text.
     */
    private static boolean logged(String text) {
        return ShadowLog.getLogsForTag("AppConfig").stream().anyMatch(item -> item.msg.contains(text));
    }

    @Test
    public void todaysGamesShowAndClickStartsTheLiveService() throws Exception {
        RecmdActivity activity = Robolectric.buildActivity(RecmdActivity.class).setup().get();
        // Waits until parsed data reaches the activity's list before the adapter is checked.
        await(() -> activity.dataList.size() > 0);
        assertEquals(1, activity.listView.getAdapter().getCount());
        // Binds row 0 directly with no convert view, so the checks read a freshly bound row rather
        // than one the ListView laid out.
        View row = activity.listView.getAdapter().getView(0, null, activity.listView);
        assertEquals("Lions", ((TextView) row.findViewById(R.id.tv_team_home)).getText().toString());
        assertEquals("Tigers", ((TextView) row.findViewById(R.id.tv_team_away)).getText().toString());
        assertEquals("20:00", ((TextView) row.findViewById(R.id.tv_start_time)).getText().toString());
        assertNotNull(((ImageView) row.findViewById(R.id.iv_team_home)).getDrawable());
        // Two children, one for each URL in the comma-separated channelicon value.
        assertEquals(2, ((LinearLayout) row.findViewById(R.id.channel_container)).getChildCount());

        // A null view is passed; the click listener gets position 0 and id 0.
        activity.listView.performItemClick(null, 0, 0);
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(AppConfig.ServiceNames.livePackage, service.getComponent().getPackageName());
        assertEquals(AppConfig.ServiceNames.monitorService, service.getComponent().getClassName());
        // The order extra carries channelid 7 as a string.
        assertEquals("7", service.getBundleExtra("bundle").getString("order"));

        // DPAD_UP is consumed on this screen and closes the activity.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_DPAD_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP)));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void missingFileShowsNoRowsAndLogsTheError() throws Exception {
        // Appending old/ makes every request path start with /old/, so it never equals today's
        // path and the server answers 404.
        AppConfig.ipAddress += "old/";
        RecmdActivity activity = Robolectric.buildActivity(RecmdActivity.class).setup().get();
        // Waits for any onError line first, then checks that the message carries the HTTP status.
        await(() -> logged("onError"));
        assertTrue(logged("onError HTTP 404"));
        assertEquals(0, activity.listView.getAdapter().getCount());
    }

    @Test
    public void aCodeOtherThanZeroKeepsTheList() throws Exception {
        // Only the code changes and the data array stays valid, so the empty list shows that the
        // code check alone rejects the answer.
        body = body.replace("\"code\":0", "\"code\":1");
        RecmdActivity activity = Robolectric.buildActivity(RecmdActivity.class).setup().get();
        // onSuccess is logged for the 200 answer. The extra idle runs anything posted after that
        // log line before the count is read.
        await(() -> logged("onSuccess"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, activity.listView.getAdapter().getCount());
    }
}
