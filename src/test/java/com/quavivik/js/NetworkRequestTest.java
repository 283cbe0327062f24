/*
 * Sends network_request calls to a loopback server that is found through the page's "host" name
 * and the HJ_API_<host> meta-data set by startServer. It checks the method, path, query, headers
 * and body the server gets, and whether the answer goes to the success or the failure callback. A
 * request with no host is refused at once with status -1.
 */
package com.quavivik.js;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** network_request against a server on this machine, named by the page's host through meta-data. */
public class NetworkRequestTest extends BridgeTestCase {

    /**
     * Each entry sums up one request the server got, for example "POST /echo application/json null
     * t1".
     */
    private final List<String> seen = new ArrayList<String>();

    @Test
    public void bodyIsPostedAsJsonAndTheAnswerGoesToSuccess() throws Exception {
        startServer("api", exchange -> {
            seen.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
                    + exchange.getRequestHeaders().getFirst("Content-Type") + " "
                    + exchange.getRequestHeaders().getFirst("Content-Encoding") + " "
                    + exchange.getRequestHeaders().getFirst("X-Token"));
            // The server sends the request body back, so the success reply is the parsed body.
            respond(exchange, 200, body(exchange.getRequestBody()));
        });
        // "body" is a JSON string that holds JSON. After Java and JSON unescaping, the server gets
        // {"path":"a\\b 'c'"}, and after going back through the page literal the path reads a\b
        // 'c'.
        hjApp.network_request("{\"host\":\"api\",\"path\":\"/echo\",\"body\":\"{\\\"path\\\":\\\"a\\\\\\\\b 'c'\\\"}\","
                + "\"headers\":{\"X-Token\":\"t1\"},\"success\":\"ok\"}", "cb");
        awaitCall("ok");
        // With no method given, the request is a POST. It has a JSON content type, no
        // Content-Encoding header, and carries the page's extra header.
        assertEquals("[POST /echo application/json null t1]", seen.toString());
        assertEquals("a\\b 'c'", reply("ok").getString("path"));
    }

    @Test
    public void errorStatusGoesToFailureWithTheServersMessage() throws Exception {
        startServer("api", exchange -> {
            seen.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
            respond(exchange, 404, "{\"message\":\"no \\\"item\\\"\"}");
        });
        hjApp.network_request("{\"host\":\"api\",\"path\":\"/items\",\"method\":\"DELETE\",\"params\":{\"id\":\"7\"},"
                + "\"failure\":\"failed\"}", "cb");
        awaitCall("failed");
        // For DELETE, the "params" become the query string: {"id":"7"} gives /items?id=7.
        assertEquals("[DELETE /items?id=7]", seen.toString());
        JSONObject reply = reply("failed");
        assertEquals(404, reply.getInt("status"));
        // The failure reply carries the HTTP status and the server's message, with its quotes
        // unescaped.
        assertEquals("no \"item\"", reply.getString("message"));
    }

    @Test
    public void missingHostIsRefused() throws Exception {
        hjApp.network_request("{\"path\":\"/x\"}", "cb");
        idle();
        // No host means no server URL, so the call fails at once. That is why idle is enough here
        // and awaitCall is not needed.
        assertEquals(-1, reply("cb").getInt("status"));
    }
}
