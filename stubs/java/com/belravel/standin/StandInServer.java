/*
 * Stands in for the app's own servers (config_base_url, push_server_url, the SSO, cards and
 * content hosts), which can't be had: one OkHttp MockWebServer on this machine.
 *
 * Usage
 *   - Start:   StandInServer.start();   (idempotent; on PORT, 8765, the port the URL string resources in
 *              res/values/strings_core.xml name)
 *              From a Robolectric test: call it in @BeforeClass (before the app is created) or use
 *              the start command (README).
 *   - Files:   GET /<path> answers the file stubs/data/<path> (or stubs/data/<path>.json), whatever
 *              the query string. Put your data under stubs/data/<host or area>/...;
 *              e.g. config_base_url = http://localhost:8765/config, so GET {config_base_url}/Config/Onboarding
 *              reads stubs/data/config/Config/Onboarding.json.
 *   - Computed answers: write a class implementing StandInServer.Handler next to this one (return
 *              null for requests that aren't yours) and add ONE line to HANDLERS below. Handlers are
 *              asked first, in order, for every request (any method), then the files.
 *   - Helpers for handlers: json(body), status(code, body), readData(relativePath), query(request, name),
 *              string(object, name), dataResponse(urlPath).
 *   - The data folder is <working dir>/stubs/data.
 */
package com.belravel.standin;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.net.BindException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public final class StandInServer {

    public static final int PORT = 8765;

    /** Answers a request, or returns null to let the next handler (or the files) answer it. */
    public interface Handler {
        MockResponse handle(RecordedRequest request) throws IOException;
    }

    /** Computed answers: one line per handler. */
    static final List<Handler> HANDLERS = Arrays.asList(
            new NotificationsHandler(),
            new PortalContentHandler(),
            new SmartLinkHandler(),
            new RewardsHandler(),
            new DiscountCodesHandler(),
            new MembershipServiceHandler(),
            new AccountsHandler(),
            new HomeCardsHandler()
    );

    private static MockWebServer server;

    private StandInServer() {
    }

    /** The server's base URL, e.g. http://localhost:8765 */
    public static String baseUrl() {
        return "http://localhost:" + PORT;
    }

    /**
     * Starts the server once per class loader. When the port is already taken (another test
     * sandbox or run of the start command holds it), that server answers and this call returns.
     */
    public static synchronized void start() {
        if (server != null) {
            return;
        }
        MockWebServer webServer = new MockWebServer();
        webServer.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return answer(request);
            }
        });
        try {
            webServer.start(java.net.InetAddress.getByName("localhost"), PORT);
            server = webServer;
        } catch (BindException e) {
            System.err.println("StandInServer: port " + PORT + " in use, using the server there");
        } catch (IOException e) {
            throw new IllegalStateException("StandInServer could not start", e);
        }
    }

    static MockResponse answer(RecordedRequest request) {
        try {
            for (Handler handler : HANDLERS) {
                MockResponse response = handler.handle(request);
                if (response != null) {
                    return response;
                }
            }
            if ("GET".equals(request.getMethod())) {
                String path = request.getRequestUrl().encodedPath();
                MockResponse response = dataResponse(path);
                if (response == null) {
                    response = dataResponse(path + ".json");
                }
                if (response != null) {
                    return response;
                }
            }
            return status(404, "{\"error\":\"not found: " + request.getPath() + "\"}");
        } catch (Exception e) {
            return status(500, "{\"error\":\"" + e + "\"}");
        }
    }

    /** The data folder (stubs/data). */
    public static File dataRoot() {
        return new File(System.getProperty("user.dir"), "stubs/data");
    }

    /** 200 with the file under the data folder for a URL path, or null (missing, a folder, or outside it). */
    static MockResponse dataResponse(String urlPath) throws IOException {
        File root = dataRoot().getCanonicalFile();
        File file = new File(root, urlPath).getCanonicalFile();
        if (!file.getPath().startsWith(root.getPath() + File.separator) || !file.isFile()) {
            return null;
        }
        return new MockResponse().setResponseCode(200)
                .setHeader("Content-Type", contentType(file.getName()))
                .setBody(new okio.Buffer().write(Files.readAllBytes(file.toPath())));
    }

    /** Text of a data file, by its path under stubs/data, e.g. "push/notifications.json". */
    public static String readData(String relativePath) throws IOException {
        return new String(Files.readAllBytes(new File(dataRoot(), relativePath).toPath()), StandardCharsets.UTF_8);
    }

    public static String query(RecordedRequest request, String name) {
        return request.getRequestUrl().queryParameter(name);
    }

    /** A string field of a JSON object, or "" when it is missing or null. */
    static String string(JsonObject object, String name) {
        return object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsString() : "";
    }

    public static MockResponse json(String body) {
        return status(200, body);
    }

    public static MockResponse status(int code, String body) {
        return new MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json").setBody(body);
    }

    private static String contentType(String name) {
        if (name.endsWith(".json")) return "application/json";
        if (name.endsWith(".xml")) return "text/xml";
        if (name.endsWith(".html")) return "text/html";
        if (name.endsWith(".png")) return "image/png";
        if (name.endsWith(".jpg")) return "image/jpeg";
        return "text/plain";
    }
}
