// Stand-in for the ticketing (SIS) back end's payment calls (part of the local stub server, see
// StubServer): PaymentService.requestPaymentAsync, confirmPaymentAsync, cancelPaymentAsync and retrieveWalletAsync, and the
// payment page (a billing stand-in: it takes no money, so a payment is refused unless a test's own call pays it). Not the
// app's code; plain JDK only.
package server;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * POST .../payment/ask-payment opens a payment for the basket's order (extOrderId): its payment page
 * and token; it takes the place of the order's unfinished payment (unpaid). The page pay/{token} offers Pay, which leads
 * to the merchant's return address, and Cancel, to its cancel address. PUT .../payment/confirmation/{token} confirms
 * an open payment that a test paid once: the operation id and the order; one nobody paid is refused by the bank (400
 * "Sips 05", on each later confirmation too) and ends, its order free to pay anew; a token with no open payment is
 * refused (412). POST .../payment/manage-wallet opens the user's wallet page: its
 * address and a token of its own for each call. POST .../purchase/purchase-cancelation cancels the open payment of
 * the body's order (extOrderId); an order with no open payment is refused (412).
 */
final class PaymentRoutes {

    record Answer(int status, Object body) {
    }

    private static final Pattern ORDER = Pattern.compile("\"extOrderId\"\\s*:\\s*\"([^\"]*)\"");
    /** The merchant's addresses that the payment page leads back to, as the app's payment screen watches for them. */
    private static final String RETURN_URL = "https://www.transit-authority.example/titres-et-tarifs";
    private static final String CANCEL_URL = "https://www.transit-authority.example/aide-et-contacts";

    /** token -> order of the payments opened and not yet confirmed. */
    private final Map<String, String> open = new LinkedHashMap<>();
    /** Tokens of the open payments that a test's own call paid, and of those the bank refused. */
    private final Set<String> paid = new HashSet<>();
    private final Set<String> refused = new HashSet<>();
    private int operations;
    private int wallets;

    /** segments: the path from "payment" on. */
    synchronized Answer answer(String method, List<String> segments, String body, String baseUrl) {
        if (segments.size() == 2 && segments.get(1).equals("ask-payment") && "POST".equals(method)) {
            Matcher order = ORDER.matcher(body);
            if (!order.find()) return new Answer(400, error("No extOrderId in the basket"));
            String extOrderId = order.group(1);
            // A new payment of the order takes the place of its unfinished one, unpaid.
            String token = "pay-" + extOrderId;
            open.put(token, extOrderId);
            paid.remove(token);
            refused.remove(token);
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("redirectURL", baseUrl + "pay/" + token);
            answer.put("paymentToken", token);
            answer.put("httpMethod", "GET");
            return new Answer(200, answer);
        }
        if (segments.size() == 3 && segments.get(1).equals("confirmation") && "PUT".equals(method)) {
            String token = segments.get(2);
            if (refused.contains(token)) return new Answer(400, error("Sips 05"));
            String extOrderId = open.remove(token);
            if (extOrderId == null) return new Answer(412, error("No open payment " + token));
            if (!paid.remove(token)) {
                refused.add(token);
                return new Answer(400, error("Sips 05"));
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("operationId", "op-" + (++operations));
            answer.put("extOrderId", extOrderId);
            return new Answer(200, answer);
        }
        if (segments.size() == 2 && segments.get(1).equals("manage-wallet") && "POST".equals(method)) {
            String token = "wallet-" + (++wallets);
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("redirectURL", baseUrl + "wallet/" + token);
            answer.put("paymentToken", token);
            return new Answer(200, answer);
        }
        return new Answer(404, error("Unknown path " + String.join("/", segments)));
    }

    /** The open payment's page, as the payment provider shows it in the app's web view; null for no open payment. */
    synchronized String page(String token) {
        String extOrderId = open.get(token);
        if (extOrderId == null) return null;
        return "<html><body><h1>Payment of order " + extOrderId + "</h1><a href=\"" + RETURN_URL + "\">Pay</a> <a href=\""
                + CANCEL_URL + "\">Cancel</a></body></html>";
    }

    /** Pays the open payment [token], as only a test's own call does. */
    synchronized void pay(String token) {
        if (open.containsKey(token)) paid.add(token);
    }

    /** POST .../purchase/purchase-cancelation with the order to cancel (extOrderId) in its body. */
    synchronized Answer cancel(String method, String body) {
        if (!"POST".equals(method)) return new Answer(405, error("POST only"));
        Matcher order = ORDER.matcher(body);
        if (!order.find()) return new Answer(400, error("No extOrderId"));
        String extOrderId = order.group(1);
        if (!open.values().remove(extOrderId)) return new Answer(412, error("No open payment for " + extOrderId));
        return new Answer(200, new LinkedHashMap<>());
    }

    private static Map<String, Object> error(String message) {
        Map<String, Object> error = new LinkedHashMap<>();
        error.put("message", message);
        return error;
    }
}
