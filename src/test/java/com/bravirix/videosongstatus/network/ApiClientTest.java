/*
 * Checks ApiClient's envelope helpers and its post call against a local HTTP server. hasError and
 * parseResponse read a JSON body with success, message and data fields. post calls onStart at once
 * and later hands the raw body to onResponse on the main thread. A failed request also reaches
 * onResponse, with a body that hasError flags.
 */
package com.bravirix.videosongstatus.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.bravirix.videosongstatus.Waits;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    @Test
    public void hasErrorAndParseResponseReadTheEnvelope() throws Exception {
        String ok = "{\"success\":true,\"message\":\"\",\"data\":{\"follow_status\":\"1\"}}";
        // A null context is passed only together with false as the third argument; where it is
        // true, the test gives a real context.
        assertFalse(ApiClient.hasError(null, ok, false));
        assertEquals("1", ApiClient.parseResponse(ok).getString("follow_status"));

        assertTrue(ApiClient.hasError(RuntimeEnvironment.getApplication(), "{\"success\":false,\"message\":\"No user\"}", true));
        // A body that is not JSON counts as an error in hasError rather than throwing, while
        // parseResponse on the same body throws JSONException.
        assertTrue(ApiClient.hasError(null, "<html>Bad gateway</html>", false));
        try {
            ApiClient.parseResponse("<html>Bad gateway</html>");
            throw new AssertionError("parsed a body that is not JSON");
        } catch (JSONException expected) {
        }
    }

    @Test
    public void postDeliversTheBodyOnTheMainThreadAndFailuresAsErrors() throws Exception {
        // Port 0 lets the system choose a free port, read back with getAddress().getPort(). The
        // handler answers any posted body wrapped as data in a success envelope.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/echo.php", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream sent = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            // The loop ends when read returns -1 at the end of the request body.
            for (int n; (n = in.read(buffer)) > 0; ) {
                sent.write(buffer, 0, n);
            }
            // The posted body is put in unescaped, so it must itself be JSON: {"video_id":"4"}
            // comes back as data.video_id "4".
            byte[] reply = ("{\"success\":true,\"data\":" + sent + "}").getBytes("UTF-8");
            exchange.sendResponseHeaders(200, reply.length);
            OutputStream out = exchange.getResponseBody();
            out.write(reply);
            out.close();
        });
        server.start();
        try {
            final List<String> events = new ArrayList<>();
            ApiClient.ApiCallback callback = new ApiClient.ApiCallback() {
                @Override
                public void onStart() {
                    events.add("start");
                }

                @Override
                public void onResponse(String response) {
                    assertTrue(Looper.myLooper() == Looper.getMainLooper());
                    events.add(response);
                }
            };
            ApiClient client = new ApiClient(RuntimeEnvironment.getApplication());
            client.post("http://127.0.0.1:" + server.getAddress().getPort() + "/echo.php", "{\"video_id\":\"4\"}", callback);
            // onStart runs inside post, before any answer, so it is already the first event.
            assertEquals("start", events.get(0));
            Waits.until(() -> events.size() == 2);
            assertEquals("4", ApiClient.parseResponse(events.get(1)).getString("video_id"));

            // No handler is registered for /missing.php, so the server answers 404. That failure
            // arrives as the fourth event, after a second start, with a body that hasError flags.
            client.post("http://127.0.0.1:" + server.getAddress().getPort() + "/missing.php", "{}", callback);
            Waits.until(() -> events.size() == 4);
            assertTrue(ApiClient.hasError(null, events.get(3), false));
        } finally {
            server.stop(0);
        }
    }
}
