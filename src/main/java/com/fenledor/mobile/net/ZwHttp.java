/*
 * post encodes a map as a form body and joins the path to the server address, then send does the
 * work. request fetches the reply text and read parses it. Exactly one of onSuccess or onFailed is
 * then queued on the main looper.
 */
package com.fenledor.mobile.net;

import android.os.Handler;
import android.os.Looper;

import com.fenledor.game.sdk.ZwSDK;
import com.fenledor.game.sdk.ZwSDKTools;
import com.fenledor.gsonlibrary.Gson;
import com.fenledor.mobile.base.ZwBaseInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Posts to the SDK's server, whose address is the meta-data ZW_SERVER_URL. The request runs on its
 * own thread; the callback runs on the main thread.
 */
public class ZwHttp {

    /**
     * The signed-in account's id and token, which the server checks on account calls.
     */
    public static Map<String, String> userParams() {
        // Insertion order is kept, so the body lists user_id before token, and with nobody signed
        // in the map is empty.
        Map<String, String> params = new LinkedHashMap<>();
        if (ZwBaseInfo.gUser != null) {
            params.put("user_id", ZwBaseInfo.gUser.getUser_id());
            params.put("token", ZwBaseInfo.gUser.getSdk_token());
        }
        return params;
    }

    public static String url(String path) {
        // The path is appended directly, so ZW_SERVER_URL must end with a slash. With no
        // ZW_SERVER_URL the URL is the bare path, new URL fails and the caller gets onFailed.
        return ZwSDKTools.getMetaData(ZwSDK.getInstance().getApplication(), "ZW_SERVER_URL") + path;
    }

    /**
     * A form post to the server path; the JSON reply is read as the given class, or handed on as
     * it is when the class is String.
     */
    public static <T> void post(String path, Map<String, String> params, Class<T> type, ZwHttpCallback<T> callback) {
        StringBuilder body = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (body.length() > 0) body.append('&');
                // A null value is sent as an empty one, so {a="x y", b=null} becomes "a=x+y&b=";
                // keys are not encoded.
                String value = entry.getValue() == null ? "" : entry.getValue();
                body.append(entry.getKey()).append('=').append(URLEncoder.encode(value, "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported in Java, so this is not expected to run.
            throw new IllegalStateException(e);
        }
        send(url(path), body.toString(), "application/x-www-form-urlencoded", type, callback);
    }

    public static <T> void send(final String url, final String body, final String contentType, final Class<T> type, final ZwHttpCallback<T> callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Runnable result;
                try {
                    // Parsing runs inside the try, so a malformed reply becomes onFailed rather
                    // than a crash of this thread.
                    final T reply = read(request(url, body, contentType), type);
                    result = new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(reply);
                        }
                    };
                } catch (final Exception e) {
                    result = new Runnable() {
                        @Override
                        public void run() {
                            // getMessage() may be null, which reaches the callback as the text
                            // "null".
                            callback.onFailed(String.valueOf(e.getMessage()));
                        }
                    };
                }
                new Handler(Looper.getMainLooper()).post(result);
            }
        }).start();
    }

    @SuppressWarnings("unchecked")
    private static <T> T read(String text, Class<T> type) throws IOException {
        // String replies skip Gson entirely, so even an empty body succeeds.
        if (type == String.class) {
            return (T) text;
        }
        T reply = new Gson().fromJson(text, type);
        // Gson returns null for empty text, which becomes a failure with the message "empty
        // reply".
        if (reply == null) {
            throw new IOException("empty reply");
        }
        return reply;
    }

    private static String request(String url, String body, String contentType) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // At most 5 s to connect and 10 s between reads, and a timeout surfaces as onFailed.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", contentType + "; charset=utf-8");
            OutputStream out = connection.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
            int status = connection.getResponseCode();
            // Any status other than 200, including 201 or 204, fails with a message such as "HTTP
            // 204".
            if (status != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + status);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 at the end of the stream, which ends the loop.
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            return bytes.toString("UTF-8");
        } finally {
            // Runs on success and on every thrown exception.
            connection.disconnect();
        }
    }
}
