// Stand-in for the ticketing (SIS) back end's order documents (part of the local stub server, see StubServer):
// PaymentService.requestPurchasesHistoryAsync, downloadInvoice and employerCertificate, and the after-sales purchase
// history (dal.api.PaymentService.requestPurchasesHistoryAsync). Not the app's code; plain JDK only.
package server;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * GET .../me/orders?offset=&limit= : page offset (from 1, pages of limit orders) of the identified user's orders, newest
 * first, each with its one item (the card it was loaded on, the product, the quantity), and the orders' count.
 * GET .../me/orders/{id}/proof and .../me/get-employer-certificate?beginDate=&endDate= (yyyy-MM-dd): a small
 * document for one order of the user the request identifies (header X-IDFM-Identification), or for the user's
 * orders in the period (none: 204, no body). Without the header the session is over (401, error SIS-02024);
 * an order the user lacks is not found (404).
 * GET .../after-sales/purchases/current-user?page=&size= : page (from 0, pages of size) of the same orders as the
 * after-sales purchase history lists them (the order's number, product label, status and amount); without the header,
 * 401 as above.
 */
final class OrderRoutes {

    record Answer(int status, Object body) {
    }

    /** One order: id, day (yyyy-MM-dd), amount in cents, the card it was loaded on, its product and its label, its status. */
    private record Order(String id, String date, int amount, String cardId, int productId, String status, String label) {
    }

    /** connect id of the account -> the user's orders (the sample data set). */
    private final Map<String, List<Order>> orders = Map.of(
            "connect-ada", List.of(new Order("ord-7", "2026-11-02", 860, "0A1B2C3D", 13, "DELIVERED", "Weekly pass"),
                    new Order("ord-5", "2026-10-15", 2030, "0A1B2C3D", 25, "REFUND", "Monthly pass")));

    /** The after-sales purchase history of the identified user: one page of its orders. */
    Answer purchases(String method, Map<String, String> query, String identification) {
        if (!"GET".equals(method)) return new Answer(405, error("GENERIC", "Only GET is served"));
        if (identification == null || identification.isBlank()) return new Answer(401, error("SIS-02024", "Session expired"));
        List<Order> mine = orders.getOrDefault(identification, List.of());
        int page, size;
        try {
            page = Integer.parseInt(query.getOrDefault("page", "0"));
            size = Integer.parseInt(query.getOrDefault("size", "10"));
        } catch (NumberFormatException e) {
            return new Answer(400, error("GENERIC", "page and size are numbers"));
        }
        if (page < 0 || size < 1) return new Answer(400, error("GENERIC", "page starts at 0, size at 1"));
        List<Map<String, Object>> list = new java.util.ArrayList<>();
        for (int i = page * size; i < Math.min(mine.size(), (page + 1) * size); i++) {
            Order o = mine.get(i);
            Map<String, Object> purchase = new LinkedHashMap<>();
            purchase.put("orderId", Integer.parseInt(o.id().substring(o.id().indexOf('-') + 1)));
            purchase.put("contractId", String.valueOf(o.productId()));
            purchase.put("date", o.date() + "T10:00:00+01:00");
            purchase.put("supportType", "CARD");
            purchase.put("supportId", o.cardId());
            purchase.put("product", Map.of("label", o.label(), "quantity", "1"));
            purchase.put("status", o.status());
            purchase.put("amount", o.amount());
            list.add(purchase);
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("pageNumber", page);
        body.put("pageSize", size);
        body.put("totalElements", mine.size());
        body.put("totalPages", (mine.size() + size - 1) / size);
        body.put("purchaseList", list);
        return new Answer(200, body);
    }

    /** segments: the path after "me"; identification: the connect id of the account the request identifies, or null. */
    Answer answer(String method, List<String> segments, Map<String, String> query, String identification) {
        if (!"GET".equals(method)) return new Answer(405, error("GENERIC", "Only GET is served"));
        if (identification == null || identification.isBlank()) return new Answer(401, error("SIS-02024", "Session expired"));
        List<Order> mine = orders.getOrDefault(identification, List.of());
        if (segments.size() == 3 && segments.get(0).equals("orders") && segments.get(2).equals("proof")) {
            for (Order o : mine) {
                if (o.id().equals(segments.get(1))) return new Answer(200, document("Proof of order " + line(o)));
            }
            return new Answer(404, error("GENERIC", "No order " + segments.get(1)));
        }
        if (segments.size() == 1 && segments.get(0).equals("orders")) {
            int offset, limit;
            try {
                offset = Integer.parseInt(query.getOrDefault("offset", "1"));
                limit = Integer.parseInt(query.getOrDefault("limit", "20"));
            } catch (NumberFormatException e) {
                return new Answer(400, error("GENERIC", "offset and limit are numbers"));
            }
            if (offset < 1 || limit < 1) return new Answer(400, error("GENERIC", "offset and limit start at 1"));
            List<Map<String, Object>> page = new java.util.ArrayList<>();
            for (int i = (offset - 1) * limit; i < Math.min(mine.size(), offset * limit); i++) page.add(json(mine.get(i)));
            Map<String, Object> pageInfo = new LinkedHashMap<>();
            pageInfo.put("offset", offset);
            pageInfo.put("totalElements", mine.size());
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("orders", page);
            body.put("page", pageInfo);
            return new Answer(200, body);
        }
        if (segments.size() == 1 && segments.get(0).equals("get-employer-certificate")) {
            String begin = query.getOrDefault("beginDate", ""), end = query.getOrDefault("endDate", "");
            StringBuilder text = new StringBuilder("Certificate " + begin + " " + end);
            int count = 0;
            for (Order o : mine) {
                if (o.date().compareTo(begin) >= 0 && o.date().compareTo(end) <= 0) {
                    text.append('\n').append(line(o));
                    count++;
                }
            }
            return count == 0 ? new Answer(204, null) : new Answer(200, document(text.toString()));
        }
        return new Answer(404, error("GENERIC", "Unknown path " + String.join("/", segments)));
    }

    private static Map<String, Object> json(Order o) {
        Map<String, Object> card = new LinkedHashMap<>();
        card.put("cardId", o.cardId());
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("card", card);
        item.put("productId", String.valueOf(o.productId()));
        item.put("quantity", 1);
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("orderId", o.id());
        order.put("purchaseDate", o.date() + "T10:00:00.000+0100");
        order.put("amount", o.amount());
        order.put("status", o.status());
        order.put("deviceOS", "Android");
        order.put("items", List.of(item));
        return order;
    }

    private static String line(Order o) {
        return o.id() + " " + o.date() + " " + o.amount();
    }

    private static byte[] document(String text) {
        return ("%PDF-1.4\n" + text + "\n%%EOF\n").getBytes(StandardCharsets.UTF_8);
    }

    private static Map<String, Object> error(String code, String message) {
        Map<String, Object> error = new LinkedHashMap<>();
        error.put("error", code);
        error.put("message", message);
        return error;
    }
}
