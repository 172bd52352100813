// Stand-in for the app's remote AI backend (the cloud functions behind RestAdapter's generateResult and
// generateCaption). A small HTTP server on 127.0.0.1 answering POST <base>/generateResult in the
// chat-completion shape {"choices":[{"message":{"role":"assistant","content":...}}]} and POST
// <base>/generateCaption in the generateContent shape {"candidates":[{"content":{"parts":[{"text":...}]}}]}.
// The text is made from the request: it restates the prompt, and for a caption the size of the image.
// A prompt containing "[fail]" gets HTTP 500 with an error body; one containing "[blocked]" gets HTTP 200 with
// no choices or candidates, as when the model withholds its output. start() also sets the system property
// api.base.url, which RestAdapter reads. Standalone: java com.app.stub.AiBackendStub [port]
package com.app.stub;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.Map;

public final class AiBackendStub {
    public static final String FAIL_MARKER = "[fail]";
    public static final String BLOCKED_MARKER = "[blocked]";
    private static HttpServer server;

    private AiBackendStub() {}

    /** Starts the server on a free port (if it is not running yet) and returns its base URL. */
    public static String start() throws IOException { return start(0); }

    public static synchronized String start(int port) throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            server.createContext("/", AiBackendStub::handle);
            server.start();
        }
        System.setProperty("api.base.url", baseUrl());
        return baseUrl();
    }

    public static synchronized String baseUrl() { return "http://127.0.0.1:" + server.getAddress().getPort() + "/"; }

    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
        System.clearProperty("api.base.url");
    }

    private static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        int status = 200;
        Object out;
        try {
            if (!"POST".equals(ex.getRequestMethod())) { status = 405; out = error("Only POST is served"); }
            else if (!path.endsWith("/generateResult") && !path.endsWith("/generateCaption")) { status = 404; out = error("No such call: " + path); }
            else {
                JsonObject req = JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
                String prompt = req.has("prompt") ? req.get("prompt").getAsString().trim() : "";
                String app = req.has("appName") ? req.get("appName").getAsString() : "the app";
                if (prompt.contains(FAIL_MARKER)) { status = 500; out = error("The model could not answer this prompt"); }
                else if (prompt.contains(BLOCKED_MARKER)) out = Map.of(path.endsWith("/generateResult") ? "choices" : "candidates", List.of());
                else if (path.endsWith("/generateResult")) out = Map.of("choices", List.of(Map.of("message", Map.of("role", "assistant",
                        "content", "Response for " + app + " to the request \"" + prompt + "\" (" + prompt.split("\\s+").length
                                + " words of instructions), written by the local stand-in AI service."))));
                else out = Map.of("candidates", List.of(Map.of("content", Map.of("parts", List.of(Map.of("text",
                        "Caption for the image you sent (" + Base64.getMimeDecoder().decode(req.get("base64").getAsString()).length
                                + " bytes), following the request \"" + prompt + "\"."))))));
            }
        } catch (RuntimeException e) {
            status = 400;
            out = error("Bad request: " + e);
        }
        byte[] body = new Gson().toJson(out).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(body); }
    }

    private static Map<String, Object> error(String message) { return Map.of("error", Map.of("message", message)); }

    public static void main(String[] args) throws IOException {
        System.out.println("AI backend stand-in at " + start(args.length > 0 ? Integer.parseInt(args[0]) : 0));
    }
}
