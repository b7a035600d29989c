// Stand-in for the ticketing (SIS) back end's refund calls (part of the local stub server, see
// StubServer): PaymentService.refundAsync and refundAuto. Not the app's code; plain JDK only.
package server;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * POST .../me/cards/{cardId}/transport-contracts/{contractId}/invalidate grants the refund of the
 * body's order (extOrderId) once: the invalidation to write on the card (its operation id); an order
 * already granted is refused (409, SIS-03006: no more refunds). POST .../me/orders/{extOrderId}/refund-auto
 * refunds a granted order; an order with no granted refund is not found (404).
 */
final class RefundRoutes {

    record Answer(int status, Object body) {
    }

    private static final Pattern ORDER = Pattern.compile("\"extOrderId\"\\s*:\\s*\"?(\\d+)");

    /** The orders whose refund was granted. */
    private final Set<String> granted = new LinkedHashSet<>();

    /** segments: the path from "cards" on (cards, C, transport-contracts, K, invalidate). */
    synchronized Answer invalidate(String method, List<String> segments, String body) {
        if (!"POST".equals(method)) return new Answer(405, error("405", "Only POST is served"));
        Matcher order = ORDER.matcher(body);
        if (!order.find()) return new Answer(400, error("400", "No extOrderId in the request"));
        String extOrderId = order.group(1);
        if (!granted.add(extOrderId)) {
            return new Answer(409, error("SIS-03006", "The refunds of order " + extOrderId + " are used up"));
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("operationId", "refund-" + segments.get(1) + "-" + segments.get(3) + "-" + extOrderId);
        return new Answer(200, answer);
    }

    /** segments: the path from "orders" on (orders, O, refund-auto). */
    synchronized Answer refundAuto(String method, List<String> segments) {
        if (!"POST".equals(method)) return new Answer(405, error("405", "Only POST is served"));
        if (!granted.contains(segments.get(1))) return new Answer(404, error("404", "No refund granted for " + segments.get(1)));
        return new Answer(200, Map.of());
    }

    private static Map<String, Object> error(String code, String message) {
        Map<String, Object> error = new LinkedHashMap<>();
        error.put("code", code);
        error.put("message", message);
        return error;
    }
}
