/*
 * Checks NetworkUtil.requestPost against a local com.sun HttpServer on a free port, with the
 * dhe.server property pointing requests there in place of the URL's host. The first test's handler
 * echoes the request path and form body inside an XML string element with &, < and > escaped. Its
 * assertion therefore shows that the path is kept, the form is URL-encoded and the reply is
 * unescaped. The second test targets a port with no listener and expects null.
 */
package com.QUAROVIA.Dhe.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class NetworkUtilTest {

    private HttpServer server;

    @After
    public void tearDown() {
        // Clearing the property keeps one test's host from leaking into the next, and stop(0)
        // closes the server without a delay.
        System.clearProperty("dhe.server");
        if (server != null) server.stop(0);
    }

    @Test
    public void postsTheFormToTheSettingsHostAndUnwrapsTheAsmxAnswer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back from getAddress after start.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            String form = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // Appending " & <ok>" to the echo makes both the form's URL encoding and the XML
            // unescaping show in one answer.
            String text = ex.getRequestURI().getPath() + "?" + form + " & <ok>";
            byte[] body = ("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<string xmlns=\"http://tempuri.org/\">"
                    + text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;") + "</string>")
                    .getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.setProperty("dhe.server", "http://127.0.0.1:" + server.getAddress().getPort());

        HashMap<String, String> params = new HashMap<>();
        params.put("StudentID", "R 1&2");
        String answer = NetworkUtil.requestPost("http://portal.example/eCampus/webservices/LoginDetail.asmx/Login", params);

        // The portal host is dropped and only its path reaches the server. "R 1&2" is sent as
        // R+1%262, and the escaped entities come back as & < >.
        assertEquals("/eCampus/webservices/LoginDetail.asmx/Login?StudentID=R+1%262 & <ok>", answer);
    }

    @Test
    public void answersNullWhenNothingListens() throws Exception {
        int port;
        // Binding and then closing a socket on port 0 gives a port that was free a moment ago and
        // now has nothing listening.
        try (ServerSocket closed = new ServerSocket(0)) {
            port = closed.getLocalPort();
        }
        System.setProperty("dhe.server", "http://127.0.0.1:" + port);

        assertNull(NetworkUtil.requestPost("http://portal.example/x/CampusMaster.asmx/GetCollege", new HashMap<>()));
    }
}
