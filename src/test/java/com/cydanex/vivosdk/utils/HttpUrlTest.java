/*
 * Runs HttpUrl's Get and Post against a local HTTP server on a free port and checks what reaches
 * the HttpCallBack. The /echo handler answers with the method and the raw request body, /moved
 * redirects to /echo, and /missing answers 404. await passes a callback in and pumps the main
 * looper until it answers, checking that each answer arrives on the main thread. A separate raw
 * socket serves a chunked body that stops partway, so a failure while reading the body is tested
 * apart from an HTTP error status.
 */
package com.cydanex.vivosdk.utils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class HttpUrlTest {
    private HttpServer server;
    private String base;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, and base is built from it after start.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/echo", exchange -> {
            // Echoing the method proves which verb arrived: a Post with the pairs a,1,b,2 comes
            // back as "POST a=1&b=2".
            byte[] body = (exchange.getRequestMethod() + " " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.createContext("/moved", exchange -> {
            // The handler reads base at request time, after setUp has set it.
            exchange.getResponseHeaders().add("Location", base + "/echo");
            // Passing -1 as the length sends no response body at all.
            exchange.sendResponseHeaders(302, -1);
            exchange.close();
        });
        server.createContext("/missing", exchange -> {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /** Runs the main looper until the callback answers; returns "ok:body" or "fail:message". */
    private static String await(java.util.function.Consumer<HttpCallBack> call) throws InterruptedException {
        // A one-slot array lets the anonymous callback store its result.
        String[] result = {null};
        call.accept(new HttpCallBack() {
            @Override
            public void onSuccess(String message) {
                assertSame(Looper.getMainLooper(), Looper.myLooper());
                result[0] = "ok:" + message;
            }

            @Override
            public void onFailure(String message) {
                assertSame(Looper.getMainLooper(), Looper.myLooper());
                result[0] = "fail:" + message;
            }
        });
        // Waits up to 500 rounds of 10 ms, about five seconds, for the background request. Each
        // idle runs the answer once it has been posted to the main looper, and null comes back on
        // a timeout.
        for (int i = 0; i < 500 && result[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result[0];
    }

    @Test
    public void requestsAnswerOnMainThread() throws Exception {
        // String pairs are sent in order as form fields, while a byte array is sent unchanged as
        // the body, so the UTF-8 text comes back intact.
        assertEquals("ok:POST a=1&b=2", await(cb -> HttpUrl.Post(base + "/echo", cb, "a", "1", "b", "2")));
        assertEquals("ok:POST 原文", await(cb -> HttpUrl.Post(base + "/echo", cb, "原文".getBytes(StandardCharsets.UTF_8))));
        // Get sends no body, so only the method and the space come back.
        assertEquals("ok:GET ", await(cb -> HttpUrl.Get(base + "/echo", cb)));
    }

    @Test
    public void redirectIsFollowedAndErrorsFail() throws Exception {
        assertEquals("ok:GET ", await(cb -> HttpUrl.Get(base + "/moved", cb)));
        // A redirect the connection leaves to the caller (as across http and https) is fetched with GET too.
        HttpURLConnection.setFollowRedirects(false);
        try {
            assertEquals("ok:GET ", await(cb -> HttpUrl.Get(base + "/moved", cb)));
            assertEquals("ok:GET ", await(cb -> HttpUrl.Post(base + "/moved", cb, "a", "1")));
        } finally {
            HttpURLConnection.setFollowRedirects(true);
        }
        // A 404 fails with an empty message for Get, for a form Post and for an empty byte Post
        // alike.
        assertEquals("fail:", await(cb -> HttpUrl.Get(base + "/missing", cb)));
        assertEquals("fail:", await(cb -> HttpUrl.Post(base + "/missing", cb, "a", "1")));
        assertEquals("fail:", await(cb -> HttpUrl.Post(base + "/missing", cb, new byte[0])));
    }

    @Test
    public void bodyCutOffFails() throws Exception {
        // A backlog of one is enough for the single request, and the try block closes the socket
        // after the check.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            new Thread(() -> {
                try (Socket client = socket.accept()) {
                    BufferedReader request = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.US_ASCII));
                    // Reads the request headers up to the blank line before answering, so the
                    // client is not cut off while still sending.
                    while (!request.readLine().isEmpty()) {
                    }
                    // The chunk header promises 9 bytes but only 3 follow before the socket
                    // closes, so reading the body fails after a 200 status.
                    client.getOutputStream().write("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n9\r\ncut".getBytes(StandardCharsets.US_ASCII));
                } catch (Exception ignored) {
                }
            }).start();
            // A 200 status with an unfinished body still ends in onFailure.
            assertEquals("fail:", await(cb -> HttpUrl.Get("http://127.0.0.1:" + socket.getLocalPort() + "/", cb)));
        }
    }
}
