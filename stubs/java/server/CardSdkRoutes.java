// Stand-in for the card SDK's proxy back end (part of the local stub server, see StubServer): the calls the SDK's
// start makes through com.cysafen.sdk.ugap.common.http.client.ProxyApi (login, init/{fingerprint}, /event/sdk/event)
// and its external card's eligibility (ExternalCardCheckEligiblityRemoteApi: eli/checkeli), offers (build) and pending operations (pending/{calypsoId}).
// Not the app's code; plain JDK only.
package server;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * POST login (form: username, password) signs the device in: a JWT for the username, valid one hour, signed with the
 * password (HMAC-SHA256); a form without both fields is refused (401). GET init/{fingerprint} sends the init file
 * (the network's issuer, the products it sells: one, the annual pass of tariff 0x1001, and those the data set's orders
 * name, described only, the technology priority) with its hash; PUT init/{fingerprint}
 * with {"hash": H} answers null when H is the current file's hash, else the current file. POST /event/sdk/event takes
 * the SDK's events (a Base64 JSON list, sent as a JSON string) and answers how many it took; a body that is not Base64
 * is refused (400).
 * POST eli/checkeli ({"name": model, "osVersion": V}) lists the device by its Android version: 9 and later white, 7 and
 * 8 grey, older black; a body without a version is refused (400). POST build: see {@link #build}; GET pending: see
 * {@link #pending}.
 */
final class CardSdkRoutes {

    record Answer(int status, Object body) {
    }

    private static final Pattern OS_VERSION = Pattern.compile("\"osVersion\"\\s*:\\s*\"((\\d+)[^\"]*)\"");
    private static final Pattern HASH = Pattern.compile("\"hash\"\\s*:\\s*\"([^\"]*)\"");

    private static final Pattern CARD_ID = Pattern.compile("\"cardId\"\\s*:\\s*\"([^\"]+)\"");
    private static final List<String> TARGETS = List.of("SIM", "ESE", "HCE", "EXTERNAL_CARD");
    private static final String ANNUAL_PASS_ARTICLE = "AP-1001";

    /** The events taken so far. */
    private int events;

    synchronized Answer login(String method, String form) {
        if (!"POST".equals(method)) return new Answer(405, error("Only POST is served"));
        Map<String, String> fields = new LinkedHashMap<>();
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) fields.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        String username = fields.get("username");
        String password = fields.get("password");
        if (username == null || username.isEmpty() || password == null || password.isEmpty()) {
            return new Answer(401, Map.of("authorized", false, "token", ""));
        }
        long now = System.currentTimeMillis() / 1000;
        String header = base64Url("{\"alg\":\"HS256\",\"typ\":\"JWT\"}");
        String payload = base64Url("{\"sub\":\"" + username + "\",\"iat\":" + now + ",\"exp\":" + (now + 3600) + "}");
        String token = header + "." + payload + "." + sign(header + "." + payload, password);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("authorized", true);
        answer.put("token", token);
        return new Answer(200, answer);
    }

    /** segments: init, {fingerprint}. */
    synchronized Answer init(String method, List<String> segments, String ceb, String body) {
        if (segments.size() != 2) return new Answer(404, error("No such init file"));
        Map<String, Object> file = initFile(segments.get(1), ceb);
        if ("GET".equals(method)) return new Answer(200, file);
        if ("PUT".equals(method)) {
            Matcher hash = HASH.matcher(body);
            if (!hash.find()) return new Answer(400, error("No hash in the request"));
            return new Answer(200, hash.group(1).equals(file.get("initFileHash")) ? null : file);
        }
        return new Answer(405, error("Only GET and PUT are served"));
    }

    synchronized Answer event(String method, String body) {
        if (!"POST".equals(method)) return new Answer(405, error("Only POST is served"));
        String decoded;
        try {
            decoded = new String(Base64.getDecoder().decode(jsonString(body.trim())), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return new Answer(400, error("The events are not Base64"));
        }
        int taken = decoded.isBlank() || decoded.trim().equals("[]") ? 0 : decoded.split("\\},\\s*\\{").length;
        events += taken;
        return new Answer(200, Map.of("received", taken, "total", events));
    }

    /** The SDK's converter sends the Base64 text as a JSON string: in quotes, "=" written \\u003d. */
    private static String jsonString(String text) {
        if (text.length() < 2 || !text.startsWith("\"") || !text.endsWith("\"")) return text;
        Matcher escape = Pattern.compile("\\\\u([0-9a-fA-F]{4})|\\\\(.)").matcher(text.substring(1, text.length() - 1));
        StringBuilder out = new StringBuilder();
        while (escape.find()) {
            String unescaped = escape.group(1) != null
                    ? String.valueOf((char) Integer.parseInt(escape.group(1), 16)) : escape.group(2);
            escape.appendReplacement(out, Matcher.quoteReplacement(unescaped));
        }
        return escape.appendTail(out).toString();
    }

    synchronized Answer eligibility(String method, String body) {
        if (!"POST".equals(method)) return new Answer(405, error("Only POST is served"));
        Matcher version = OS_VERSION.matcher(body);
        if (!version.find()) return new Answer(400, error("No osVersion in the request"));
        int major = Integer.parseInt(version.group(2));
        String status = major >= 9 ? "WHITE_LISTED" : major >= 7 ? "GREY_LISTED" : "BLACK_LISTED";
        return new Answer(200, Map.of("status", status, "osVersion", version.group(1)));
    }

    /**
     * POST build (header X-IDFM-Target: the support, type: the offer type; the card's content) builds the commercial offer
     * of a read card: for a sale (SALES), the init file's products with an article at its price (the annual pass, 900.00);
     * any other offer type has none. A card without its id, or an unknown support, is refused (400).
     */
    synchronized Answer build(String method, String target, String type, String body) {
        if (!"POST".equals(method)) return new Answer(405, error("Only POST is served"));
        if (!TARGETS.contains(target)) return new Answer(400, error("Unknown support " + target));
        if (!CARD_ID.matcher(body).find()) return new Answer(400, error("No card in the request"));
        if (!"SALES".equals(type)) return new Answer(200, Map.of("products", List.of()));
        Map<String, Object> pass = new LinkedHashMap<>();
        pass.put("networkId", 1);
        pass.put("productId", 0x1001);
        pass.put("itemCategory", "CONTRACT");
        pass.put("articleId", 1);
        pass.put("articleCode", ANNUAL_PASS_ARTICLE);
        pass.put("unitPrice", 90000);
        pass.put("vatRate", 1000);
        pass.put("productCategory", List.of("PASS"));
        pass.put("saleableProduct", true);
        pass.put("requiresAuth", false);
        return new Answer(200, Map.of("products", List.of(pass)));
    }

    /**
     * GET pending/{calypsoId} (header X-IDFM-Target: the support) lists the operations waiting for that card: this data set
     * orders none through the SDK's back end, so a known card (its id a number) has none (operation id "0", no types).
     * A card id that is not a number, or an unknown support, is refused (400).
     */
    synchronized Answer pending(String method, String target, String calypsoId) {
        if (!"GET".equals(method)) return new Answer(405, error("Only GET is served"));
        if (!TARGETS.contains(target)) return new Answer(400, error("Unknown support " + target));
        if (!calypsoId.matches("\\d+")) return new Answer(400, error("No card " + calypsoId));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("operationId", "0");
        answer.put("pendingOperationTypes", List.of());
        answer.put("knownCard", 1);
        return new Answer(200, answer);
    }

    /** The init file of one device (its fingerprint) for the app's ceb; its hash is that of its content. */
    private static Map<String, Object> initFile(String fingerprint, String ceb) {
        Map<String, Object> file = new LinkedHashMap<>();
        file.put("version", Map.of("id", "1", "comment", ceb == null ? "" : ceb));
        file.put("contentEnvironment", Map.of(
                "envApplicationIssuerId", List.of(Map.of("id", "1", "value", "Transit network")),
                "holderProfileNumber", List.of(Map.of("id", "0", "value", "Standard"))));
        file.put("contractData", Map.of(
                "products", List.of(Map.of("productId", "1001", "contractType", "1", "talveLix", "1",
                        "description", Map.of(
                                "en", Map.of("title", "Annual pass", "shortDesc", "All zones, one year"),
                                "fr", Map.of("title", "Forfait annuel", "shortDesc", "Toutes zones, un an")),
                        "articles", List.of(Map.of("articleCode", ANNUAL_PASS_ARTICLE, "quantity", 1, "labels", Map.of(
                                "en", Map.of("labelName", "Annual pass", "shortLabelName", "Annual pass", "longLabelName", "Annual pass, all zones"),
                                "fr", Map.of("labelName", "Forfait annuel", "shortLabelName", "Forfait annuel",
                                        "longLabelName", "Forfait annuel, toutes zones"))))),
                        described("000D", "Weekly pass", "Forfait hebdomadaire"),
                        described("0019", "Monthly pass", "Forfait mensuel")),
                "contractStatus", List.of(Map.of("id", "0", "value", "Valid"), Map.of("id", "1", "value", "Invalidated"))));
        file.put("eligibility", Map.of("technologyPriority", 2));
        file.put("initFileHash", sha256(Json.write(file) + fingerprint));
        return file;
    }

    /** A product the data set's orders name (OrderRoutes), not sold here: its tariff (hex) and its titles. */
    private static Map<String, Object> described(String productId, String en, String fr) {
        return Map.of("productId", productId, "description", Map.of("en", Map.of("title", en), "fr", Map.of("title", fr)));
    }

    private static String base64Url(String text) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    private static String sign(String content, String key) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return Base64.getUrlEncoder().withoutPadding().encodeToString(mac.doFinal(content.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String sha256(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, Object> error(String message) {
        return Map.of("message", message);
    }
}
