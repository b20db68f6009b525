package com.bravirix.videosongstatus.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts to the backend and hands the reply back on the main thread. Every reply carries
 * "success" and "message" at the top and its payload under "data". A failed request (no
 * connection, an HTTP error) also reaches onResponse, as a body with "success" false.
 */
public class ApiClient {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface ApiCallback {
        void onStart();

        void onResponse(String response);
    }

    public ApiClient(Context context) {
    }

    public void post(String url, String json, ApiCallback callback) {
        send(url, RequestBody.create(JSON, json == null ? "" : json), callback);
    }

    public void postMultipart(String url, RequestBody body, ApiCallback callback) {
        send(url, body, callback);
    }

    private void send(String url, RequestBody body, final ApiCallback callback) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.onStart();
            }
        });
        Request request;
        try {
            request = new Request.Builder().url(url).post(body).build();
        } catch (IllegalArgumentException e) {
            deliver(callback, failure(e.getMessage()));
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callback, failure(e.toString()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String text = response.body().string();
                deliver(callback, response.isSuccessful() ? text : failure("HTTP " + response.code()));
            }
        });
    }

    private void deliver(final ApiCallback callback, final String body) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onResponse(body);
            }
        });
    }

    private void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    private static String failure(String message) {
        try {
            return new JSONObject().put("success", false).put("message", message).toString();
        } catch (JSONException e) {
            return "";
        }
    }

    /**
     * True when the body is not JSON or says "success" false; with showMessage, its message is
     * shown.
     */
    public static boolean hasError(Context context, String response, boolean showMessage) {
        String message;
        try {
            JSONObject body = new JSONObject(response);
            if (body.optBoolean("success")) {
                return false;
            }
            message = body.optString("message");
        } catch (Exception e) {
            message = String.valueOf(e.getMessage());
        }
        if (showMessage && context != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
        return true;
    }

    /** The payload of a reply: its "data" object. */
    public static JSONObject parseResponse(String response) throws JSONException {
        return new JSONObject(response).getJSONObject("data");
    }
}
