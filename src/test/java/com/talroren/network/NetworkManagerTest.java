/*
 * Robolectric tests of NetworkManager's upload and JSON post against an in-process HttpServer on a
 * free port of 127.0.0.1. setUp registers two handlers that store the last request body, plus the
 * key header for /json, in fields the tests read after each call. It then points the static
 * NetworkManager.uploadUrl at the server. uploadStatus lets a test make the upload handler answer
 * with an error code.
 */
package com.talroren.network;

import android.app.Application;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * NetworkManager against a small HTTP server on 127.0.0.1: the upload hands back the URL the server
 * answers with, and the JSON post hands back the answer's body.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetworkManagerTest {

    private HttpServer server;
    private String base;
    private String lastBody;
    private String lastKey;
    /**
     * JUnit builds a new instance per test, so every test but the failure one gets 200.
     */
    private int uploadStatus = 200;

    @Before
    public void setUp() throws IOException {
        // Port 0 lets the system pick a free port, read back after start to build base.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/upload", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                lastBody = read(exchange.getRequestBody());
                // (?s) lets . cross line breaks, so the filename value is pulled from anywhere in
                // the multipart body: filename="photo_thumb.jpg" answers
                // base/files/photo_thumb.jpg plus a newline, which the test expects to be gone
                // from the returned URL.
                String name = lastBody.replaceAll("(?s).*filename=\"([^\"]+)\".*", "$1");
                answer(exchange, uploadStatus, base + "/files/" + name + "\n");
            }
        });
        server.createContext("/json", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                lastBody = read(exchange.getRequestBody());
                lastKey = exchange.getRequestHeaders().getFirst("key");
                answer(exchange, 200, "{\"status\":\"1\",\"message\":\"success\"}");
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        NetworkManager.uploadUrl = base + "/upload";
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int count;
        while ((count = in.read(buffer)) != -1)
            out.write(buffer, 0, count);
        return out.toString("UTF-8");
    }

    private static void answer(HttpExchange exchange, int status, String body) throws IOException {
        byte[] data = body.getBytes("UTF-8");
        // The exact length is sent as the content length, and closing the body stream ends the
        // exchange.
        exchange.sendResponseHeaders(status, data.length);
        OutputStream out = exchange.getResponseBody();
        out.write(data);
        out.close();
    }

    private File file(String name, String content) throws IOException {
        // In the JVM temp dir and removed at exit; the name matters, since the upload handler
        // echoes it.
        File file = new File(System.getProperty("java.io.tmpdir"), name);
        FileOutputStream out = new FileOutputStream(file);
        out.write(content.getBytes("UTF-8"));
        out.close();
        file.deleteOnExit();
        return file;
    }

    @Test
    public void uploadReturnsTheUrlTheServerAnswers() throws IOException {
        File thumb = file("photo_thumb.jpg", "JPEGDATA");
        String url = NetworkManager.uploadImage("2", "alice", "secret", thumb.getPath(), "", "jpeg");
        assertEquals(base + "/files/photo_thumb.jpg", url);
        // Each multipart text field is expected as its name, a blank line, the value and CRLF.
        assertTrue(lastBody.contains("name=\"type\"\r\n\r\n2\r\n"));
        assertTrue(lastBody.contains("name=\"username\"\r\n\r\nalice\r\n"));
        assertTrue(lastBody.contains("name=\"ext\"\r\n\r\njpeg\r\n"));
        assertTrue(lastBody.contains("\r\n\r\nJPEGDATA\r\n"));
    }

    @Test
    public void failedOrImpossibleUploadReturnsNull() throws IOException {
        // A file that does not exist, and a 500 answer for a file that does, are both expected to
        // give null.
        assertNull(NetworkManager.uploadImage("2", "alice", "secret", "/no/such/file.jpg", "", "jpeg"));
        uploadStatus = 500;
        assertNull(NetworkManager.uploadImage("2", "alice", "secret", file("a.aac", "AAC").getPath(), "", "aac"));
    }

    @Test
    public void postJsonSendsBodyAndKeyAndReturnsTheAnswer() throws IOException {
        String answer = NetworkManager.postJson(base + "/json", "123", "{\"email\":\"a@b.example\"}");
        assertEquals("{\"status\":\"1\",\"message\":\"success\"}", answer);
        assertEquals("{\"email\":\"a@b.example\"}", lastBody);
        assertEquals("123", lastKey);
    }

    @Test
    public void postJsonWithoutAnAnswerReturnsEmpty() throws IOException {
        // The server is stopped before the post, so the connection fails and an empty string is
        // expected rather than an exception.
        server.stop(0);
        assertEquals("", NetworkManager.postJson(base + "/json", "123", "x"));
    }
}
