/*
 * Performs HTTP requests off the main thread and hands their outcome back through a Handler. Each
 * static entry point gets a lazily created singleton and calls a private worker. The worker starts
 * a new Thread, opens an HttpURLConnection and reports through sendObjes: what 1 carries the
 * callback and the body, and what 2 carries only the callback. The shared handler turns these
 * messages into onSuccess or onFailure on the looper of the thread that created the singleton.
 * Redirect statuses 301 and 302, from the form request or from GET, are fetched again as a new
 * GET.
 */
package com.cydanex.vivosdk.utils;

import android.os.Handler;
import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUrl {

    private static HttpUrl instance;

    /**
     * The instance is created under the class lock on first use, and the handler field is built
     * with it. The first caller's thread must therefore have a Looper, and that thread receives
     * every later callback.
     */
    private static HttpUrl getInstance() {
        synchronized (HttpUrl.class) {
            if (OtherUtils.isEmpty(instance)) {
                instance = new HttpUrl();
            }
        }
        return instance;
    }


    /**
     * postData is written as the body unchanged. The header declares form encoding, so the caller
     * must supply bytes in that format.
     */
    public static void Post(String url, HttpCallBack callback, byte[] postData) {

        getInstance().post(url, callback, postData);
    }

    private void post(final String url_string, final HttpCallBack callback, final byte[] postData) {
        new Thread() {
            public void run() {
                try {
                    URL url = new URL(url_string);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setDoOutput(true);
                    conn.setDoInput(true);
                    conn.setUseCaches(false);
                    conn.setRequestMethod("POST");
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    conn.setRequestProperty("Charset", CHARSET);
                    DataOutputStream dataOutputStream = new DataOutputStream(conn.getOutputStream());
                    dataOutputStream.write(postData);
                    dataOutputStream.flush();
                    dataOutputStream.close();

                    // The status code is not checked. HttpURLConnection.getInputStream throws for
                    // error statuses, so those end in the catch block and are reported as failure.
                    int code = conn.getResponseCode();

                    InputStream is = conn.getInputStream(); //返回包中信息
                    int ch;
                    ByteArrayOutputStream b = new ByteArrayOutputStream();
                    // Reads the response one byte at a time, then decodes the whole body with
                    // CHARSET.
                    while ((ch = is.read()) != -1) {
                        b.write(ch);
                    }
                    String result = b.toString(CHARSET);
                    is.close();
                    conn.disconnect();
                    // Success is posted only after the body has been fully read and the stream
                    // closed.
                    sendObjes(handler, 1, callback, result);
                } catch (Exception e) {
                    // Any exception, from a malformed URL to a network error, becomes a failure
                    // that gives the callback no detail.
                    sendObjes(handler, 2, callback);
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * args alternate names and values: ("user", "a", "id", "7") is sent as user=a&id=7.
     */
    public static void Post(String url, HttpCallBack callback, String... args) {
        getInstance().post(url, callback, args);
    }

    private void post(final String url_string, final HttpCallBack callback, final String... args) {
        new Thread() {
            public void run() {
                try {
                    StringBuilder postcode = new StringBuilder();
                    // The loop moves i forward twice per pair. With an odd count the last name has
                    // no value, args[i] throws, and the catch reports failure.
                    for (int i = 0; i < args.length; i++) {
                        if (i > 0) {
                            postcode.append("&");
                        }
                        // Names and values are appended as given, without URL encoding.
                        postcode.append(args[i]);
                        postcode.append("=");
                        i++;
                        postcode.append(args[i]);
                    }
                    URL url = new URL(url_string);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setDoOutput(true);
                    conn.setDoInput(true);
                    conn.setUseCaches(false);
                    conn.setRequestMethod("POST");
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    conn.setRequestProperty("Connection", "Keep-Alive");
                    conn.setRequestProperty("Charset", "UTF-8");

                    conn.setRequestMethod("GET");
                    conn.connect();

                    DataOutputStream dataOutputStream = new DataOutputStream(conn.getOutputStream());
                    // writeBytes sends only the low eight bits of each char, one byte per char.
                    dataOutputStream.writeBytes(postcode.toString());
                    dataOutputStream.flush();
                    dataOutputStream.close();

                    int code = conn.getResponseCode();
                    // Only 200 counts as success. Any code other than 200, 301 or 302 reports
                    // failure without a body.
                    if (HttpURLConnection.HTTP_OK == code) {
                        InputStream inputStream = conn.getInputStream();
                        String result = inStream2String(inputStream);
                        inputStream.close();
                        conn.disconnect();
                        sendObjes(handler, 1, callback, result);
                    } else if (HttpURLConnection.HTTP_MOVED_PERM == code) {
                        // A missing Location header gives a null address, which makes the URL
                        // constructor inside get throw; get then reports failure.
                        String location = conn.getHeaderField("Location");
                        conn.disconnect();
                        // The redirect target is fetched with GET, as the connection itself follows one.
                        get(location, callback);
                    } else if (HttpURLConnection.HTTP_MOVED_TEMP == code) {
                        String location = conn.getHeaderField("Location");
                        conn.disconnect();
                        get(location, callback);
                    } else {
                        sendObjes(handler, 2, callback);
                    }
                } catch (Exception e) {
                    sendObjes(handler, 2, callback);
                    e.printStackTrace();
                }
            }
        }.start();
    }

    public static void Get(String url, HttpCallBack callback) {
        getInstance().get(url, callback);
    }

    private void get(final String url_string, final HttpCallBack callback) {
        new Thread() {
            public void run() {
                try {
                    // Uses the connection's default request method and sends no body, even though
                    // the form Content-Type header is set.
                    URL url = new URL(url_string);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setUseCaches(false);
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    conn.setRequestProperty("Connection", "Keep-Alive");
                    conn.setRequestProperty("Charset", "UTF-8");
                    conn.connect();
                    int code = conn.getResponseCode();
                    if (HttpURLConnection.HTTP_OK == code) {
                        InputStream inputStream = conn.getInputStream();
                        String result = inStream2String(inputStream);
                        inputStream.close();
                        conn.disconnect();
                        sendObjes(handler, 1, callback, result);
                    } else if (HttpURLConnection.HTTP_MOVED_PERM == code) {
                        String location = conn.getHeaderField("Location");
                        conn.disconnect();
                        get(location, callback);
                    } else if (HttpURLConnection.HTTP_MOVED_TEMP == code) {
                        String location = conn.getHeaderField("Location");
                        conn.disconnect();
                        get(location, callback);
                    } else {
                        sendObjes(handler, 2, callback);
                    }
                } catch (Exception e) {
                    sendObjes(handler, 2, callback);
                    e.printStackTrace();
                }

            }

        }.start();
    }

    //以下是工具类
    private String CHARSET = "utf-8";

    /**
     * Runs on the looper captured when the singleton was built. Every sender puts the callback at
     * mess[0], and only what 1 adds the body at mess[1].
     */
    public Handler handler = new Handler() {
        public void handleMessage(Message Msg) {
            Object[] mess = (Object[]) Msg.obj;
            HttpCallBack callBack = (HttpCallBack) mess[0];
            switch (Msg.what) {
                case 1:
                    notifyCallBack(callBack, true, String.valueOf(mess[1]));
                    break;
                case 2:
                    // A failure carries no message, so the callback receives an empty string.
                    notifyCallBack(callBack, false, "");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * A null callback is allowed; the result is then simply dropped.
     */
    private void notifyCallBack(HttpCallBack callBack, boolean isSuccess, String value) {
        if (callBack != null) {
            if (isSuccess) {
                callBack.onSuccess(value);
            } else {
                callBack.onFailure(value);
            }
        }
    }

    /**
     * Packs the varargs into msg.obj as an Object[], the shape handleMessage unpacks.
     * Message.obtain reuses a pooled message instead of allocating a new one.
     */
    public static void sendObjes(Handler handler, int what, Object... message) {
        Message msg = Message.obtain();
        msg.what = what;
        msg.obj = message;
        handler.sendMessage(msg);
    }

    /**
     * Decodes with the platform default charset. A read error is printed and thrown on.
     */
    public String inStream2String(InputStream inputStream) throws Exception {
        String result = null;
        ByteArrayOutputStream outputStream = null;
        try {
            outputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len = 0;
            // Copies the input in chunks of up to 4096 bytes until read returns -1.
            while ((len = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, len);
            }
            result = new String(outputStream.toByteArray());

        } catch (Throwable e) {
            e.printStackTrace();
            throw e;
        } finally {
            // Only the buffer stream is closed here; the input stream is left for the caller to
            // close.
            if (outputStream != null)
                outputStream.close();
        }
        return result;
    }
}
