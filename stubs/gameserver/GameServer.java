// Stand-in for the game's back-end servers, which are not part of this build: the API server behind
// UrlConfig.URL_ROOT (every UrlConfig endpoint), the log host (UrlConfig.LOG_ROOT + datareport), the
// parameter-check host (UrlConfig.CHECK_PARAMETER_URL), and the network-time (GET /time) and
// purchase-verification (POST /verify) hosts. It listens on loopback at a port chosen at start,
// checks each signed request's sign, answers in the shape the SDK's callbacks read (encrypted where
// they decrypt) from the request's own fields, never reports a valid purchase, and prints each
// request it handles.
package gameserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The game server on loopback: {@link #start(String, String)} returns its base URL, {@link #stop()}
 * ends it.
 */
public class GameServer {
    /** Replies encrypted with the first 4 characters of the token plus the first 4 of the secret. */
    private static final Set<String> TOKEN_KEYED = names("UserSync", "UserSyncStream", "UserGetUserRank",
            "ChannelpayOrder");
    /** Replies encrypted with the first 8 characters of the secret. */
    private static final Set<String> SECRET_KEYED = names("GamekeyinfoUpload", "RedeemConsume",
            "RedeemUserConsume", "DedeemConsume", "getActivitiesWithChannel", "gameAnoncementsWithChannel",
            "Serverinfo", "ConfigSync", "GoogleValidate", "UserGoogleValidate");
    /** Signed requests whose reply data is plain JSON. */
    private static final Set<String> PLAIN = names("UserLogin", "UserUploadScore", "UserHeartbeat",
            "ChannelpayGetAppVersion", "feedback");
    /** Unsigned requests that are only recorded. */
    private static final Set<String> UNSIGNED = names("datareport", "CheckParameter");

    private static HttpServer server;
    private static String secret;
    /** markid to the user id issued for it. */
    private static final Map<String, String> users = new ConcurrentHashMap<>();
    private static final AtomicInteger nextUserId = new AtomicInteger(10001);

    /**
     * Starts the server for one game on a free loopback port.
     *
     * @param gameId the game id the SDK is initialised with (printed; the sign covers it)
     * @param gameSecret the game secret the SDK signs with and the replies are keyed with
     * @return the base URL, e.g. "http://127.0.0.1:40123"
     */
    public static synchronized String start(String gameId, String gameSecret) throws IOException {
        stop();
        secret = gameSecret;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", GameServer::handle);
        server.start();
        String url = "http://" + server.getAddress().getAddress().getHostAddress() + ":"
                + server.getAddress().getPort();
        System.out.println("GameServer: game " + gameId + " at " + url);
        return url;
    }

    /**
     * Stops the server if it is running.
     */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        String text = read(exchange.getRequestBody());
        JSONObject reply = new JSONObject();
        String plain = null;
        if ("time".equals(name)) {
            reply.put("time", System.currentTimeMillis());
        } else if ("verify".equals(name)) {
            reply.put("code", 1);
        } else if (UNSIGNED.contains(name)) {
            reply.put("code", 200);
            reply.put("data", JSON.parseObject(text));
        } else if (!TOKEN_KEYED.contains(name) && !SECRET_KEYED.contains(name) && !PLAIN.contains(name)) {
            reply.put("code", 404);
            reply.put("msg", "unknown endpoint " + path);
        } else {
            JSONObject body = JSON.parseObject(text);
            if (!sign(body).equals(body.getString("sign"))) {
                reply.put("code", 401);
                reply.put("msg", "bad sign");
            } else {
                JSONObject data = (JSONObject) body.clone();
                data.remove("sign");
                if ("UserLogin".equals(name)) {
                    String userId = users.computeIfAbsent(body.getString("markid"),
                            k -> String.valueOf(nextUserId.getAndIncrement()));
                    data.put("userid", userId);
                    data.put("tokenid", UUID.randomUUID().toString().replace("-", ""));
                } else if (name.endsWith("GoogleValidate")) {
                    // Not a valid purchase: nothing is uploaded and the order is not confirmed.
                    data.put("uploadstate", 1);
                    data.put("orderstate", 1);
                }
                reply.put("code", 200);
                if (PLAIN.contains(name)) {
                    reply.put("data", data);
                } else {
                    String key = TOKEN_KEYED.contains(name)
                            ? body.getString("token").substring(0, 4) + secret.substring(0, 4)
                            : secret.substring(0, 8);
                    plain = data.toJSONString();
                    reply.put("data", encrypt(key, plain));
                }
            }
        }
        String out = reply.toJSONString();
        System.out.println("GameServer: " + exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + text + " -> " + out
                + (plain == null ? "" : " (plain: " + plain + ")"));
        byte[] bytes = out.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
    }

    /**
     * The sign the SDK makes: every body value but the sign, and the secret, sorted, joined with
     * '&', MD5 in lower-case hex.
     */
    private static String sign(JSONObject body) {
        List<String> values = new ArrayList<>();
        for (Map.Entry<String, Object> entry : body.entrySet()) {
            if (!"sign".equals(entry.getKey())) {
                values.add(String.valueOf(entry.getValue()));
            }
        }
        values.add(secret);
        Collections.sort(values);
        try {
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest(String.join("&", values).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * DES/ECB/PKCS5Padding with the key's UTF-8 bytes, as Base64: what MD5Util.decrypt reads.
     */
    private static String encrypt(String key, String plain) {
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "DES"));
            return Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }

    private static Set<String> names(String... names) {
        return new HashSet<>(Arrays.asList(names));
    }
}
