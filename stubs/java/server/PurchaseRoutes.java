// Stand-in for the app's back end (part of the local stub server, see StubServer): the user's
// mobility-service purchases of InstantCoreServiceV3.requestPurchasesHistoryAsync. Not the app's
// code; plain JDK only.
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * GET networks/N/purchases?page=P&pageSize=S: page P (from 0) of the network's purchases, newest
 * first, with the page count. A network the data set lacks is not found (404); a page or size that
 * is not a number, a negative page or a size below 1 is refused (400).
 */
final class PurchaseRoutes {

    record Answer(int status, Object body) {
    }

    /** One purchase: payment id, operator, support (CARD or CODE), label, amount in cents, ISO date. */
    private record Purchase(int networkId, String paymentId, String operatorId, String support, String name,
                            int amount, String date) {
    }

    private final TransitData data;
    private final List<Purchase> purchases = List.of(
            new Purchase(1, "pay-3", "op-bike", "CODE", "Bike day pass", 500, "2026-11-20T08:10:00+0100"),
            new Purchase(1, "pay-2", "op-bus", "CARD", "Ten trips", 1690, "2026-11-20T07:45:00+0100"),
            new Purchase(1, "pay-1", "op-bus", "CARD", "Single trip", 210, "2026-11-02T18:30:00+0100"));

    PurchaseRoutes(TransitData data) {
        this.data = data;
    }

    /** segments: the path after "networks" (N, purchases). */
    Answer answer(String method, List<String> segments, Map<String, String> query) {
        if (!"GET".equals(method)) return new Answer(405, error("Only GET is served"));
        int networkId;
        int page;
        int size;
        try {
            networkId = Integer.parseInt(segments.get(0));
            page = Integer.parseInt(query.getOrDefault("page", "0"));
            size = Integer.parseInt(query.getOrDefault("pageSize", "20"));
        } catch (NumberFormatException e) {
            return new Answer(400, error("networkId, page and pageSize must be numbers"));
        }
        if (data.network(networkId) == null) return new Answer(404, error("No network " + networkId));
        if (page < 0 || size < 1) return new Answer(400, error("page must be 0 or more and pageSize 1 or more"));
        List<Object> all = new ArrayList<>();
        for (Purchase p : purchases) {
            if (p.networkId() != networkId) continue;
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("paymentId", p.paymentId());
            item.put("name", p.name());
            item.put("amount", p.amount());
            item.put("date", p.date());
            item.put("support", p.support());
            item.put("operatorId", p.operatorId());
            all.add(item);
        }
        int from = Math.min(all.size(), page * size);
        List<Object> content = all.subList(from, Math.min(all.size(), from + size));
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("currentPageNumber", page);
        body.put("currentPageSize", size);
        body.put("currentPageElements", content.size());
        body.put("content", content);
        body.put("totalElements", all.size());
        body.put("totalPages", (all.size() + size - 1) / size);
        return new Answer(200, body);
    }

    private static Map<String, Object> error(String message) {
        Map<String, Object> error = new LinkedHashMap<>();
        error.put("message", message);
        return error;
    }
}
