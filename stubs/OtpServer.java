/*
 * Stand-in for the app's server (AppState.endpoint), which can't be reached here: serves the form
 * posts of the Retrofit interfaces in interfacess under /otpwebservices/ on this machine, keeps each
 * mobile's OTP, and "sends" SMS and mail by printing them. Plain JDK.
 * Run on its own: java stubs/OtpServer.java PORT
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class OtpServer {
    /** The OTP kept for each mobile by sendotp.php. */
    public final Map<String, String> otps = new ConcurrentHashMap<>();
    /** The last form received on each path. */
    public final Map<String, Map<String, String>> received = new ConcurrentHashMap<>();
    private final HttpServer server;

    public OtpServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/otpwebservices/", this::answer);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
        }
        received.put(path, form);
        String mobile = form.getOrDefault("mobile", ""), otp = form.getOrDefault("otp", "");
        boolean success = true;
        switch (path) {
            case "/otpwebservices/sendotp.php":
                success = !mobile.isEmpty() && !otp.isEmpty();
                if (success) {
                    otps.put(mobile, otp);
                    System.out.println("SMS from " + form.get("sender") + " to " + mobile + ": " + form.get("message"));
                }
                break;
            case "/otpwebservices/verifyotp.php":
                success = otp.equals(otps.get(mobile));
                break;
            case "/otpwebservices/otptomail.php":
            case "/otpwebservices/enquiry.php":
                System.out.println("Received on " + path + ": " + form);
                break;
            default:
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
        }
        byte[] body = ("{\"type\":\"" + (success ? "success" : "error") + "\"}\n").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    public static void main(String[] args) throws IOException {
        OtpServer server = new OtpServer(Integer.parseInt(args[0]));
        System.out.println("Listening on http://127.0.0.1:" + server.port() + "/otpwebservices/");
    }
}
