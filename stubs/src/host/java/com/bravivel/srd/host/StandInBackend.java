/*
 * Starts a MockWebServer on a free loopback port as soon as it is constructed and sends every
 * request through answer(), which strips the /srd/ prefix and picks a handler by the rest of the
 * path. Form bodies are split on & and =, URL-decoded, and a repeated key keeps its last value.
 * Case ids are the strings of a counter starting at 1, and the area and photo handlers look cases
 * up by them, so an id never issued gives a false flag. Every refusal still answers 200 with flag
 * false; only an unknown path gets 404.
 */
package com.bravivel.srd.host;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Stand-in for the real SRD web service, which cannot be reached here: a small HTTP server on
 * 127.0.0.1 (okhttp's MockWebServer with a dispatcher) answering imei_validate,
 * insert_case_details, update_case_area and insert_case_upload_photos from the IMEIs it was
 * started with and the cases it keeps in memory. Any other path gets a 404 with an error body in
 * the {"Error": {"Code", "Name", "Message"}} form the app reads.
 */
public class StandInBackend {
    private static final String BASE = "/srd/";
    private static final String[] CASE_FIELDS =
            {"person_name", "village", "taluko", "district", "project_name"};
    private static final Pattern PART_NAME = Pattern.compile("name=\"([^\"]*)\"");

    /**
     * A stored case: its fields (person_name to project_name, later area, mistype and
     * registration_number) and the bytes of its photos.
     */
    public static class Case {
        public final Map<String, String> fields = new ConcurrentHashMap<>();
        public final List<byte[]> photos = new CopyOnWriteArrayList<>();
    }

    private final Set<String> imeis;
    private final Map<String, Case> cases = new ConcurrentHashMap<>();
    private final AtomicInteger nextId = new AtomicInteger(1);
    private final MockWebServer server = new MockWebServer();
    private final Gson gson = new Gson();

    public StandInBackend(String... acceptedImeis) throws IOException {
        imeis = new HashSet<>(Arrays.asList(acceptedImeis));
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return answer(request);
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), 0);
    }

    /** Base URL for the app's server setting, ending in "/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getPort() + BASE;
    }

    public Case getCase(String id) {
        return id == null ? null : cases.get(id);
    }

    public void shutdown() throws IOException {
        server.shutdown();
    }

    private MockResponse answer(RecordedRequest request) {
        String path = request.getPath();
        String endpoint = path.startsWith(BASE) ? path.substring(BASE.length()) : path;
        byte[] body = request.getBody().readByteArray();
        switch (endpoint) {
            case "imei_validate": {
                boolean known = imeis.contains(parseForm(body).get("imei_number"));
                return json(200, "flag", known, "msg", known ? "IMEI is registered" : "IMEI is not registered");
            }
            case "insert_case_details":
                return insertCase(parseForm(body));
            case "update_case_area":
                return updateArea(parseForm(body));
            case "insert_case_upload_photos":
                return uploadPhoto(parseMultipart(request.getHeader("Content-Type"), body));
            default:
                Map<String, String> error = new LinkedHashMap<>();
                error.put("Code", "404");
                error.put("Name", "Not Found");
                error.put("Message", "No such endpoint: " + path);
                return json(404, "Error", error);
        }
    }

    private MockResponse insertCase(Map<String, String> form) {
        if (!imeis.contains(form.get("imei_number"))) {
            return json(200, "is_valid", false, "flag", false, "msg", "IMEI is not registered");
        }
        Case c = new Case();
        for (String field : CASE_FIELDS) {
            String value = form.get(field);
            if (value == null || value.trim().isEmpty()) {
                return json(200, "is_valid", true, "flag", false, "msg", field + " is missing");
            }
            c.fields.put(field, value);
        }
        int id = nextId.getAndIncrement();
        cases.put(String.valueOf(id), c);
        return json(200, "is_valid", true, "flag", true, "msg", "Case saved", "id", id);
    }

    private MockResponse updateArea(Map<String, String> form) {
        Case c = getCase(form.get("case_primary_key"));
        if (c == null) {
            return json(200, "flag", false, "msg", "Unknown case");
        }
        for (String field : new String[]{"area", "mistype", "registration_number"}) {
            c.fields.put(field, String.valueOf(form.get(field)));
        }
        return json(200, "flag", true, "msg", "Area updated");
    }

    private MockResponse uploadPhoto(Map<String, byte[]> parts) {
        byte[] info = parts.get("image_info");
        JsonObject imageInfo = info == null ? new JsonObject()
                : gson.fromJson(new String(info, StandardCharsets.UTF_8), JsonObject.class);
        String imei = imageInfo.has("imei_number") ? imageInfo.get("imei_number").getAsString() : null;
        if (!imeis.contains(imei)) {
            return json(200, "is_valid", false, "flag", false, "msg", "IMEI is not registered");
        }
        Case c = imageInfo.has("case_primary_key")
                ? getCase(imageInfo.get("case_primary_key").getAsString()) : null;
        if (c == null || parts.get("uploaded_file") == null) {
            return json(200, "is_valid", true, "flag", false, "msg", "Unknown case or no file");
        }
        c.photos.add(parts.get("uploaded_file"));
        return json(200, "is_valid", true, "flag", true, "msg", "Photo uploaded");
    }

    private MockResponse json(int code, Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return new MockResponse().setResponseCode(code)
                .setHeader("Content-Type", "application/json").setBody(gson.toJson(map));
    }

    private static Map<String, String> parseForm(byte[] body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    /** Splits a multipart body at the boundary named in its Content-Type: part name to content. */
    private static Map<String, byte[]> parseMultipart(String contentType, byte[] body) {
        Map<String, byte[]> parts = new HashMap<>();
        int at = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (at < 0) {
            return parts;
        }
        String boundary = "--" + contentType.substring(at + 9).split(";")[0].replace("\"", "").trim();
        // ISO-8859-1 maps each byte to one char and back, so file bytes survive the split.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(Pattern.quote(boundary))) {
            int headersEnd = part.indexOf("\r\n\r\n");
            Matcher name = PART_NAME.matcher(headersEnd < 0 ? "" : part.substring(0, headersEnd));
            if (name.find()) {
                // Drops the CRLF that precedes the next boundary.
                String content = part.substring(headersEnd + 4, part.length() - 2);
                parts.put(name.group(1), content.getBytes(StandardCharsets.ISO_8859_1));
            }
        }
        return parts;
    }
}
