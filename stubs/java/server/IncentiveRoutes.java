// Stand-in part: the enterprise-support (incentives) endpoints of the app's user service
// (com.app.idfm.maas.data.network.IdfmUserService), which can't be had here. Served by the local
// stub server (stubs/java/server); each answer is computed from the request and a small sample of
// employers' incentives. Not the app's code; plain JDK only.
package server;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;

/**
 * incentives?key=N: the user's employer, its incentives and its links; incentives/I?key=N: one
 * incentive with the employer; POST incentives/I/subscription/metadata?key=N with the receipts
 * ({"invoices": [{"transaction": {...}, "products": [...]}]}): the subscription page for them and
 * the address it returns to. N must be a network of the data set. incentives/logo.png: the employer's
 * logo that the header names, a plain black 120x60 PNG.
 */
final class IncentiveRoutes {

    /** One incentive an employer offers. */
    record Incentive(String id, String title, String description, String conditions, boolean internal) {
    }

    record Answer(int status, Object body) {
    }

    static final String EMPLOYER = "Sample Employer";
    static final String LOGO = "incentives/logo.png";
    static final String SUBSCRIPTIONS = "https://employer.example/subscriptions/";

    private final TransitData data;
    private final List<Incentive> incentives = List.of(
            new Incentive("transit-pass", "Transit pass", "Half of your monthly pass is paid back",
                    "Send the receipts of the month", true),
            new Incentive("bike", "Bike allowance", "Up to 20 per month for your rides by bike",
                    "Employees with a contract of more than 6 months", false));

    IncentiveRoutes(TransitData data) {
        this.data = data;
    }

    /** segments: the path from "incentives" on. */
    Answer answer(String method, List<String> segments, Map<String, String> query, String body, String baseUrl) {
        if (segments.equals(List.of("incentives", "logo.png")) && "GET".equals(method)) return new Answer(200, logo());
        String key = query.get("key");
        Integer networkId = parseInt(key);
        if (networkId == null) return new Answer(400, error("key must be a network id: " + key));
        if (data.network(networkId) == null) return new Answer(404, error("No network " + networkId));
        if (segments.size() == 1 && "GET".equals(method)) {
            List<Object> sections = new ArrayList<>();
            for (Incentive incentive : incentives) sections.add(section(incentive));
            return new Answer(200, map(
                    "header", header(baseUrl),
                    "sections", sections,
                    "urls", List.of(
                            map("labelKey", "enterprise_support.more_info", "url", SUBSCRIPTIONS + "help", "type", "INFO"),
                            map("labelKey", "enterprise_support.follow_my_request", "url", SUBSCRIPTIONS + "requests",
                                    "type", "SECONDARY"))));
        }
        Incentive incentive = segments.size() >= 2 ? find(segments.get(1)) : null;
        if (incentive == null) return new Answer(404, error("No incentive " + String.join("/", segments)));
        if (segments.size() == 2 && "GET".equals(method)) {
            return new Answer(200, map("header", header(baseUrl), "section", section(incentive)));
        }
        if (segments.size() == 4 && segments.get(2).equals("subscription") && segments.get(3).equals("metadata")
                && "POST".equals(method)) {
            return receipts(incentive, body);
        }
        return new Answer(405, error(method + " is not served on " + String.join("/", segments)));
    }

    /**
     * The receipts must hold at least one invoice, each with an order id and an amount; the page
     * that finishes the subscription carries their number and total (in cents).
     */
    private Answer receipts(Incentive incentive, String body) {
        Object parsed;
        try {
            parsed = new Reader(body == null ? "" : body).value();
        } catch (IllegalArgumentException e) {
            return new Answer(400, error("Malformed JSON: " + e.getMessage()));
        }
        Object invoices = parsed instanceof Map ? ((Map<?, ?>) parsed).get("invoices") : null;
        if (!(invoices instanceof List) || ((List<?>) invoices).isEmpty()) {
            return new Answer(400, error("No invoices"));
        }
        long total = 0;
        for (Object invoice : (List<?>) invoices) {
            Object transaction = invoice instanceof Map ? ((Map<?, ?>) invoice).get("transaction") : null;
            if (!(transaction instanceof Map)) return new Answer(400, error("An invoice has no transaction"));
            Object orderId = ((Map<?, ?>) transaction).get("orderId");
            Object amount = ((Map<?, ?>) transaction).get("amountInclTaxes");
            if (!(orderId instanceof String) || !(amount instanceof Number)) {
                return new Answer(400, error("A transaction needs an orderId and an amountInclTaxes"));
            }
            total += ((Number) amount).longValue();
        }
        String page = SUBSCRIPTIONS + incentive.id();
        return new Answer(200, map(
                "subscriptionURL", page + "?receipts=" + ((List<?>) invoices).size() + "&amount=" + total,
                "callbackURL", page + "/done"));
    }

    private Incentive find(String id) {
        for (Incentive incentive : incentives) {
            if (incentive.id().equals(id)) return incentive;
        }
        return null;
    }

    private static Map<String, Object> header(String baseUrl) {
        return map("enterpriseName", EMPLOYER, "logo", baseUrl + LOGO);
    }

    /** The employer's logo: a plain black 120x60 block (a new image's pixels), as a PNG. */
    private static byte[] logo() {
        BufferedImage image = new BufferedImage(120, 60, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return png.toByteArray();
    }

    private static Map<String, Object> section(Incentive incentive) {
        return map(
                "id", incentive.id(),
                "title", incentive.title(),
                "description", incentive.description(),
                "conditions", incentive.conditions(),
                "isMCMStaff", incentive.internal(),
                "subscriptionLink", SUBSCRIPTIONS + incentive.id());
    }

    private static Map<String, Object> error(String message) {
        return map("error", message);
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    private static Integer parseInt(String text) {
        try {
            return text == null ? null : Integer.valueOf(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Reads JSON text into maps, lists, strings, numbers (Double), booleans and null. */
    static final class Reader {
        private final String text;
        private int at;

        Reader(String text) {
            this.text = text;
        }

        Object value() {
            Object value = next();
            skip();
            if (at != text.length()) throw new IllegalArgumentException("text after the value at " + at);
            return value;
        }

        private Object next() {
            skip();
            if (at >= text.length()) throw new IllegalArgumentException("unexpected end");
            char c = text.charAt(at);
            if (c == '{') {
                at++;
                Map<String, Object> map = new LinkedHashMap<>();
                skip();
                if (peek('}')) return map;
                do {
                    skip();
                    Object key = next();
                    if (!(key instanceof String)) throw new IllegalArgumentException("key expected at " + at);
                    skip();
                    expect(':');
                    map.put((String) key, next());
                    skip();
                } while (peek(','));
                expect('}');
                return map;
            }
            if (c == '[') {
                at++;
                List<Object> list = new ArrayList<>();
                skip();
                if (peek(']')) return list;
                do {
                    list.add(next());
                    skip();
                } while (peek(','));
                expect(']');
                return list;
            }
            if (c == '"') {
                StringBuilder out = new StringBuilder();
                at++;
                while (at < text.length() && text.charAt(at) != '"') {
                    char ch = text.charAt(at++);
                    if (ch == '\\' && at < text.length()) {
                        char esc = text.charAt(at++);
                        switch (esc) {
                            case 'n' -> out.append('\n');
                            case 't' -> out.append('\t');
                            case 'r' -> out.append('\r');
                            case 'b' -> out.append('\b');
                            case 'f' -> out.append('\f');
                            case 'u' -> {
                                out.append((char) Integer.parseInt(text.substring(at, at + 4), 16));
                                at += 4;
                            }
                            default -> out.append(esc);
                        }
                    } else {
                        out.append(ch);
                    }
                }
                expect('"');
                return out.toString();
            }
            for (String word : new String[] {"true", "false", "null"}) {
                if (text.startsWith(word, at)) {
                    at += word.length();
                    return word.equals("null") ? null : Boolean.valueOf(word);
                }
            }
            // A number is taken as the longest run of the characters + - digits . e E and handed
            // to Double.valueOf, so text that standard JSON rejects, such as "+1", ".5" or "1.",
            // is read as a number here; every number, whole or not, comes back as a Double.
            int start = at;
            while (at < text.length() && "+-0123456789.eE".indexOf(text.charAt(at)) >= 0) at++;
            try {
                return Double.valueOf(text.substring(start, at));
            } catch (NumberFormatException e) {
                throw new IllegalArgumentException("value expected at " + start);
            }
        }

        private void skip() {
            while (at < text.length() && Character.isWhitespace(text.charAt(at))) at++;
        }

        private boolean peek(char c) {
            if (at < text.length() && text.charAt(at) == c) {
                at++;
                return true;
            }
            return false;
        }

        private void expect(char c) {
            if (!peek(c)) throw new IllegalArgumentException("'" + c + "' expected at " + at);
        }
    }
}
