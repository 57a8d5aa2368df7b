/*
 * Stand-in for the colleges' web services (the eCampus and eAdmission .asmx services), which
 * can't be had here. Not the real services: a small JDK HTTP server on 127.0.0.1 that answers
 * each method the app calls, as an .asmx service answers a form post
 * (<string xmlns="http://tempuri.org/">TEXT</string>), keyed by "<Service>.asmx/<Method>" from
 * the request path. It works on its own data (stubs/server/data.json), loaded fresh for each
 * server. The methods are registered by StudentService, TeacherService and AdmissionService.
 *
 * Run alone: java -cp <classes> stubs.server.StandInServer [port (0 = any free)] [data.json]
 */
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class StandInServer {

    /** One web-service method: the request's form params in, the answer's text out. */
    public interface Method {
        String answer(Map<String, String> params) throws Exception;
    }

    public final Data data;
    private final Map<String, Method> methods = new HashMap<>();
    private HttpServer http;

    public StandInServer(Data data) {
        this.data = data;
        StudentService.register(this);
        TeacherService.register(this);
        AdmissionService.register(this);
    }

    /** Registers a method under "Service.asmx/Method". */
    public void on(String serviceAndMethod, Method method) {
        methods.put(serviceAndMethod, method);
    }

    /** Starts on 127.0.0.1 at the port (0 = any free one) and returns the server's URL. */
    public String start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
        return url();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        if (http != null) http.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String[] parts = path.split("/");
        String key = parts.length >= 2 ? parts[parts.length - 2] + "/" + parts[parts.length - 1] : path;
        Map<String, String> params = new HashMap<>();
        parse(ex.getRequestURI().getRawQuery(), params);
        parse(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), params);
        Method method = methods.get(key);
        int status = 200;
        String body;
        if (method == null) {
            status = 500;
            body = "Unknown web method " + key;
        } else {
            try {
                String text;
                synchronized (data) {
                    text = method.answer(params);
                }
                body = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<string xmlns=\"http://tempuri.org/\">"
                        + escape(text == null ? "" : text) + "</string>";
            } catch (Exception e) {
                status = 500;
                body = "Missing or bad parameter: " + e;
            }
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", (status == 200 ? "text/xml" : "text/plain") + "; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void parse(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        String file = args.length > 1 ? args[1] : Data.DEFAULT_FILE;
        StandInServer server = new StandInServer(Data.load(file));
        System.out.println("Stand-in server listening on " + server.start(port));
    }
}
