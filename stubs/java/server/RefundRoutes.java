// Stand-in for the ticketing (SIS) back end's refund calls (part of the local stub server, see
// StubServer): PaymentService.refundAsync, refundAuto and getRefundableProducts. Not the app's code; plain JDK only.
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
 * POST .../me/products/get-refundable-products: the contracts sold on the body's card (cardId) whose order was not
 * granted a refund yet.
 */
final class RefundRoutes {

    record Answer(int status, Object body) {
    }

    private static final Pattern ORDER = Pattern.compile("\"extOrderId\"\\s*:\\s*\"?(\\d+)");

    /** One contract sold on a card: its order, the contract written on the card, the product, its price in cents. */
    private record Sale(String cardId, String extOrderId, String transportContractId, int articleId, String title, int amount) {
    }

    private static final Pattern CARD = Pattern.compile("\"cardId\"\\s*:\\s*\"([^\"]*)\"");

    /** The sample data set: the contracts sold on the cards. */
    private final List<Sale> sales = List.of(
            new Sale("0A1B2C3D", "4107", "880001", 13, "Navigo Jour", 860),
            new Sale("0A1B2C3D", "4093", "880002", 25, "Navigo Semaine", 3080));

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

    synchronized Answer refundableProducts(String method, String body) {
        if (!"POST".equals(method)) return new Answer(405, error("405", "Only POST is served"));
        Matcher card = CARD.matcher(body);
        if (!card.find()) return new Answer(400, error("400", "No cardId in the request"));
        List<Map<String, Object>> items = new java.util.ArrayList<>();
        for (Sale sale : sales) {
            if (!sale.cardId().equals(card.group(1)) || granted.contains(sale.extOrderId())) continue;
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("contractAfterSaleOperationId", "after-sale-" + sale.extOrderId());
            item.put("articleId", sale.articleId());
            item.put("titleOffer", sale.title());
            item.put("amount", sale.amount());
            item.put("extOrderId", sale.extOrderId());
            item.put("transportContractId", sale.transportContractId());
            item.put("refundOrderType", "AUTOMATIC");
            items.add(item);
        }
        return new Answer(200, Map.of("refundableItems", items));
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
