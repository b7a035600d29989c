// Stand-in for the ticketing (SIS) back end's mobility account (part of the local stub server, see StubServer):
// MobilityAccountService.getBillListByIdConnectAndFilters, getSupports, getAttachedAccount and getPaymentMeans. Not the app's code;
// plain JDK only.
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * GET mobility-account/{connectId}/documents/bills[?contractId=&from=&to=]: the account's bills, only the contract's
 * when contractId is given, only those created from/to the given days (yyyy-MM-dd, inclusive) when given.
 * GET me/cards: the cards (supports) of the identified user's (X-IDFM-Identification) account; none for another user.
 * GET me/cards/{cardId}/linked-account: the account a card is linked to; a card the back end knows unlinked is not
 * found with code SIS-06921, any other card with SIS-06920. POST me/link-card (the card's content, with its cardId) links
 * the card to the identified user's account (204); a card linked to another account is refused (409).
 * GET mobility-account/{connectId}/payment-means: the account's payment means (the ones its contracts use, in
 * ContractRoutes, and one attached to none); an unknown account is not found (SIS-06001).
 * POST me/payment-means/init-sepa: the SEPA mandate of a new payment mean of the identified user, and its page
 * (GET sepa-mandates/{id}: a form to sign it, links to the request's urlKO and urlCancel); a blank name or a malformed
 * IBAN: 400. GET sepa-mandates/{id}/sign?iban=: the mean joins the account, VERIFIED, and the answer leads to urlOK.
 * DELETE mobility-account/{connectId}/payment-means/{id}: removes that payment mean from the account (204); a mean the
 * account lacks is not found (SIS-06002).
 * GET mobility-account/{connectId}/contracts/{contractId}/charges/summary?month=&year=: the contract's journeys of that
 * month, their fares' total, and the total charged, capped at the monthly pass price (the part above it is the capping).
 * GET mobility-account/{connectId}/contracts/{contractId}/charges/details?month=&year=: the contract's journeys of that
 * month, one a fare (a metro fare below 4 euros, a train fare from there), in the order they were made. * GET mobility-account/{connectId}/contracts/{contractId}/preferences/consents/data-retention: how long the contract's
 * data are kept (SHORT until its holder chose); POST with {dataRetentionDurationConsent: SHORT or LONG} changes it.
 * GET mobility-account/{connectId}/contracts/{contractId}/preferences/cons-threshold: the contract's consumption alert
 * (off until its holder set one); POST with {isAlertActive, alertValue} changes it: an active alert needs a threshold
 * above 0 (400 otherwise).
 */
final class MobilityAccountRoutes {

    record Answer(int status, Object body) {
    }

    private record Bill(int contractId, String reference, String created, String firstDay, String lastDay, int price,
                        String status) {
    }

    /** connect id -> the account's bills (the sample data set). */
    private final Map<String, List<Bill>> bills = Map.of(
            "cid-ada", List.of(
                    new Bill(7, "F-2026-10", "2026-10-31T10:00:00", "2026-10-01T00:00:00", "2026-10-31T00:00:00", 4200,
                            "PAYMENT_COMPLETED"),
                    new Bill(7, "F-2026-11", "2026-11-30T10:00:00", "2026-11-01T00:00:00", "2026-11-30T00:00:00", 3900,
                            "EMITTED"),
                    new Bill(8, "R-2026-11", "2026-11-12T16:20:00", null, null, 250, "FAILED")),
            "connect-ada", List.of(
                    new Bill(31, "F-2026-31", "2026-11-30T10:00:00", "2026-11-01T00:00:00", "2026-11-30T00:00:00", 8640,
                            "FAILED")));

    /** The monthly charge's cap, in cents: the price of a monthly pass. */
    private static final int MONTHLY_CAP = 8640;

    /** contract id -> its journeys' days (yyyy-MM-dd) and fares in cents (the sample data set). */
    private final Map<Integer, List<Map.Entry<String, Integer>>> journeys = Map.of(
            31, List.of(Map.entry("2026-11-03", 250), Map.entry("2026-11-03", 250), Map.entry("2026-11-20", 400),
                    Map.entry("2026-12-01", 2500), Map.entry("2026-12-02", 2500), Map.entry("2026-12-08", 2500),
                    Map.entry("2026-12-15", 2500)));

    /** connect id/contract id -> the data retention its holder chose, and when. */
    private final Map<String, String[]> retentions = new java.util.HashMap<>();

    /** segments: the path from "mobility-account" on; body: a POST's body. */
    synchronized Answer dataRetention(String method, List<String> segments, String body) {
        if (!means.containsKey(segments.get(1)) && !bills.containsKey(segments.get(1))) {
            return new Answer(404, error("SIS-06001", "No account " + segments.get(1)));
        }
        String key = segments.get(1) + "/" + segments.get(3);
        if ("POST".equals(method)) {
            java.util.regex.Matcher chosen = java.util.regex.Pattern
                    .compile("\"dataRetentionDurationConsent\"\\s*:\\s*\"(SHORT|LONG)\"").matcher(body);
            if (!chosen.find()) return new Answer(400, error("400", "dataRetentionDurationConsent must be SHORT or LONG"));
            retentions.put(key, new String[]{chosen.group(1), java.time.LocalDateTime.now().withNano(0).toString()});
            return new Answer(200, Map.of());
        }
        if (!"GET".equals(method)) return new Answer(405, error("405", "Only GET and POST are served"));
        String[] retention = retentions.getOrDefault(key, new String[]{"SHORT", null});
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("dataRetentionDurationConsent", retention[0]);
        answer.put("consentModificationDate", retention[1]);
        return new Answer(200, answer);
    }

    /** connect id/contract id -> the consumption alert its holder set: on or off, and its threshold in cents. */
    private final Map<String, Object[]> thresholds = new java.util.HashMap<>();

    /** segments: the path from "mobility-account" on; body: a POST's body. */
    synchronized Answer consumptionThreshold(String method, List<String> segments, String body) {
        if (!means.containsKey(segments.get(1)) && !bills.containsKey(segments.get(1))) {
            return new Answer(404, error("SIS-06001", "No account " + segments.get(1)));
        }
        String key = segments.get(1) + "/" + segments.get(3);
        if ("POST".equals(method)) {
            java.util.regex.Matcher active = java.util.regex.Pattern
                    .compile("\"isAlertActive\"\\s*:\\s*(true|false)").matcher(body);
            java.util.regex.Matcher value = java.util.regex.Pattern
                    .compile("\"alertValue\"\\s*:\\s*(-?\\d+)").matcher(body);
            if (!active.find()) return new Answer(400, error("400", "isAlertActive is required"));
            boolean on = Boolean.parseBoolean(active.group(1));
            Integer threshold = value.find() ? Integer.valueOf(value.group(1)) : null;
            if (on && (threshold == null || threshold <= 0)) {
                return new Answer(400, error("400", "An active alert needs an alertValue above 0"));
            }
            thresholds.put(key, new Object[]{on, on ? threshold : null});
            return new Answer(200, Map.of());
        }
        if (!"GET".equals(method)) return new Answer(405, error("405", "Only GET and POST are served"));
        Object[] threshold = thresholds.getOrDefault(key, new Object[]{false, null});
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("isAlertActive", threshold[0]);
        answer.put("alertValue", threshold[1]);
        return new Answer(200, answer);
    }

    Answer chargesSummary(String method, List<String> segments, Map<String, String> query) {
        if (!"GET".equals(method)) return new Answer(405, error("405", "Only GET is served"));
        if (!means.containsKey(segments.get(1)) && !bills.containsKey(segments.get(1))) {
            return new Answer(404, error("SIS-06001", "No account " + segments.get(1)));
        }
        String month = String.format("%s-%02d", query.get("year"), Integer.parseInt(query.get("month")));
        int count = 0;
        int fares = 0;
        for (Map.Entry<String, Integer> journey : journeys.getOrDefault(Integer.parseInt(segments.get(3)), List.of())) {
            if (!journey.getKey().startsWith(month)) continue;
            count++;
            fares += journey.getValue();
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("journeysNumber", count);
        body.put("journeyTotalAmount", fares);
        body.put("cappingTotalAmount", Math.max(0, fares - MONTHLY_CAP));
        body.put("totalAmount", Math.min(fares, MONTHLY_CAP));
        return new Answer(200, body);
    }

    Answer chargesDetails(String method, List<String> segments, Map<String, String> query) {
        if (!"GET".equals(method)) return new Answer(405, error("405", "Only GET is served"));
        if (!means.containsKey(segments.get(1)) && !bills.containsKey(segments.get(1))) {
            return new Answer(404, error("SIS-06001", "No account " + segments.get(1)));
        }
        String month = String.format("%s-%02d", query.get("year"), Integer.parseInt(query.get("month")));
        List<Object> items = new ArrayList<>();
        int index = 0;
        for (Map.Entry<String, Integer> journey : journeys.getOrDefault(Integer.parseInt(segments.get(3)), List.of())) {
            index++;
            if (!journey.getKey().startsWith(month)) continue;
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("reference", "J-" + segments.get(3) + "-" + index);
            item.put("beginDate", journey.getKey() + "T08:" + String.format("%02d", index) + ":00");
            item.put("endDate", journey.getKey() + "T09:" + String.format("%02d", index) + ":00");
            item.put("journeyAmount", String.valueOf(journey.getValue()));
            item.put("journeyType", "COMPLET");
            item.put("pricingMode", journey.getValue() < 400 ? "METRO" : "FER");
            item.put("discountReason", "ABATTU");
            item.put("travels", List.of());
            items.add(item);
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("ceilings", List.of());
        body.put("journeys", items);
        return new Answer(200, body);
    }

    private record Mean(int id, String name, String iban, String status, String invalidationReason) {
    }

    /** connect id -> the account's payment means (the sample data set; deletions change it). */
    private final Map<String, List<Mean>> means = new java.util.HashMap<>(Map.of(
            "connect-ada", new ArrayList<>(List.of(
                    new Mean(310, "Account 31", "FR76 **** 0031", "ACTIVE", null),
                    new Mean(320, "Account 32", "FR76 **** 0032", "INVALID", "INSUFFICIENT_FUNDS"),
                    new Mean(330, "Savings", "FR76 **** 0033", "VERIFIED", null))),
            "connect-grace", new ArrayList<>(List.of(
                    new Mean(410, "Current account", "FR76 **** 0041", "VERIFIED", null)))));

    private record Support(String cardId, String type, String status, String created, String updated) {
    }

    /** connect id of the account (X-IDFM-Identification's) -> the cards of the user's mobility account. */
    private final Map<String, List<Support>> supports = Map.of(
            "connect-ada", List.of(
                    new Support("card-ada-ticket", "1_1", "ACTIVE", "2024-02-01T09:00:00.000+0100", "2025-03-03T09:00:00.000+0100"),
                    new Support("card-ada", "1_2", "ACTIVE", "2024-05-06T10:30:00.000+0200", "2025-09-01T08:00:00.000+0200")));

    /** card id -> the connect id of the account it is linked to, or null when known but unlinked. */
    private final Map<String, String> cards = new LinkedHashMap<>();

    MobilityAccountRoutes() {
        cards.put("card-ada", "cid-ada");
        cards.put("card-free", null);
    }

    /** segments: the path from "mobility-account" on. */
    Answer bills(String method, List<String> segments, Map<String, String> query) {
        if (!"GET".equals(method)) return new Answer(405, error("405", "Only GET is served"));
        if (segments.size() != 4 || !segments.get(2).equals("documents") || !segments.get(3).equals("bills")) {
            return new Answer(404, error("404", "Unknown path " + String.join("/", segments)));
        }
        List<Bill> account = bills.get(segments.get(1));
        if (account == null) return new Answer(404, error("SIS-06001", "No account " + segments.get(1)));
        String contract = query.get("contractId");
        String from = query.get("from");
        String to = query.get("to");
        List<Object> items = new ArrayList<>();
        for (Bill b : account) {
            String day = b.created().substring(0, 10);
            if (contract != null && !contract.equals(String.valueOf(b.contractId()))) continue;
            if (from != null && day.compareTo(from) < 0 || to != null && day.compareTo(to) > 0) continue;
            Map<String, Object> item = new LinkedHashMap<>();
            if (b.firstDay() != null) {
                Map<String, Object> period = new LinkedHashMap<>();
                period.put("firstDay", b.firstDay());
                period.put("lastDay", b.lastDay());
                item.put("billingPeriod", period);
            }
            item.put("contractId", b.contractId());
            item.put("creationDate", b.created());
            item.put("invoiceReference", b.reference());
            item.put("priceInclTax", b.price());
            item.put("status", b.status());
            items.add(item);
        }
        return new Answer(200, items);
    }

    /** segments: the path from "mobility-account" on: mobility-account, connectId, payment-means[, id]. */
    synchronized Answer paymentMeans(String method, List<String> segments) {
        List<Mean> account = means.get(segments.get(1));
        if (account == null) return new Answer(404, error("SIS-06001", "No account " + segments.get(1)));
        if ("DELETE".equals(method) && segments.size() == 4) {
            boolean removed = account.removeIf(m -> String.valueOf(m.id()).equals(segments.get(3)));
            if (!removed) return new Answer(404, error("SIS-06002", "No payment mean " + segments.get(3)));
            return new Answer(204, null);
        }
        if (!"GET".equals(method)) return new Answer(405, error("405", "Only GET and DELETE are served"));
        if (segments.size() != 3) return new Answer(404, error("404", "Unknown path " + String.join("/", segments)));
        List<Object> items = new ArrayList<>();
        for (Mean m : account) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", m.id());
            item.put("name", m.name());
            item.put("type", "SEPA");
            item.put("description", m.iban());
            item.put("status", m.status());
            item.put("soldeNixReference", "RUM-" + m.id());
            item.put("issueDate", "2026-08-20T10:00:00.0+0200");
            if (m.invalidationReason() != null) {
                item.put("invalidationReason", m.invalidationReason());
                item.put("invalidationDate", "2026-11-05T09:00:00.0+0100");
            }
            item.put("scheduledAttachment", false);
            items.add(item);
        }
        return new Answer(200, items);
    }

    /** identification: the connect id of the account the request identifies, or null. */
    Answer supports(String method, String identification) {
        if (!"GET".equals(method)) return new Answer(405, error("405", "Only GET is served"));
        if (identification == null || identification.isBlank()) return new Answer(401, error("401", "No user identification"));
        List<Object> items = new ArrayList<>();
        for (Support s : supports.getOrDefault(identification, List.of())) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("cardId", s.cardId());
            item.put("type", s.type());
            item.put("status", s.status());
            item.put("creationDate", s.created());
            item.put("updateDate", s.updated());
            items.add(item);
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("supports", items);
        return new Answer(200, body);
    }

    /** connectId: the connect id of the account the request identifies, or null. */
    synchronized Answer linkCard(String method, String connectId, String body) {
        if (!"POST".equals(method)) return new Answer(405, error("405", "Only POST is served"));
        if (connectId == null) return new Answer(401, error("401", "No user identification"));
        java.util.regex.Matcher card = java.util.regex.Pattern.compile("\"cardId\"\\s*:\\s*\"([^\"]+)\"").matcher(body);
        if (!card.find()) return new Answer(400, error("400", "No card in the request"));
        String linked = cards.get(card.group(1));
        if (linked != null && !linked.equals(connectId)) return new Answer(409, error("SIS-06922", "Card linked to another account"));
        cards.put(card.group(1), connectId);
        return new Answer(204, null);
    }

    /** segments: the path from "cards" on. */
    synchronized Answer linkedAccount(String method, List<String> segments) {
        if (!"GET".equals(method)) return new Answer(405, error("405", "Only GET is served"));
        if (segments.size() != 3 || !segments.get(2).equals("linked-account")) {
            return new Answer(404, error("404", "Unknown path " + String.join("/", segments)));
        }
        String card = segments.get(1);
        if (!cards.containsKey(card)) return new Answer(404, error("SIS-06920", "Unknown card " + card));
        String account = cards.get(card);
        if (account == null) return new Answer(404, error("SIS-06921", "Card " + card + " is linked to no account"));
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("altetroConnectId", account);
        return new Answer(200, body);
    }

    /** A SEPA mandate still to sign: the account, the payment mean's name and IBAN (null by open banking), where to go after. */
    private record Mandate(String connectId, String name, String iban, String urlOK, String urlKO, String urlCancel) {
    }

    /** payment mean id -> its mandate, until it is signed. */
    private final Map<Integer, Mandate> mandates = new java.util.HashMap<>();

    private int nextMeanId = 1000;

    /**
     * connectId: the identified user's account (null when the request names no known user); body: the init-sepa request
     * {name, IBAN or none (open banking), language, urlOK, urlKO, urlCancel}; mandatesUrl: where the mandate pages are
     * served. The answer names the payment mean to come and its mandate page.
     */
    synchronized Answer initSepa(String method, String connectId, String body, String mandatesUrl) {
        if (!"POST".equals(method)) return new Answer(405, error("405", "Only POST is served"));
        if (connectId == null) return new Answer(401, error("401", "No user identification"));
        String name = field(body, "name");
        String iban = field(body, "IBAN");
        Mandate mandate = new Mandate(connectId, name, iban, field(body, "urlOK"), field(body, "urlKO"), field(body, "urlCancel"));
        if (name == null || name.isBlank()) return new Answer(400, error("SIS-06010", "A payment mean needs a name"));
        if (iban != null && !isIban(iban)) return new Answer(400, error("SIS-06011", "Not an IBAN: " + iban));
        if (mandate.urlOK() == null || mandate.urlKO() == null || mandate.urlCancel() == null) {
            return new Answer(400, error("400", "urlOK, urlKO and urlCancel are required"));
        }
        int id = nextMeanId++;
        mandates.put(id, mandate);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("soldeNixId", id);
        answer.put("webviewUrl", mandatesUrl + id);
        return new Answer(200, answer);
    }

    /**
     * The bank's page of a mandate (null for none): a form that signs it (the account's IBAN asked for when open banking
     * gave none) at {mandatesUrl}{id}/sign, and links to refuse (urlKO) or cancel (urlCancel).
     */
    synchronized String mandatePage(String id, String mandatesUrl) {
        Mandate mandate = mandates.get(parseId(id));
        if (mandate == null) return null;
        return "<html><body><h1>SEPA mandate " + id + ": " + mandate.name() + "</h1><form action=\"" + mandatesUrl + id
                + "/sign\">IBAN <input name=\"iban\" value=\"" + (mandate.iban() == null ? "" : mandate.iban())
                + "\"><button>Sign</button></form><a href=\"" + mandate.urlKO() + "\">Refuse</a> <a href=\""
                + mandate.urlCancel() + "\">Cancel</a></body></html>";
    }

    /**
     * The mandate signed with the account's IBAN: the payment mean joins the account, VERIFIED, and the answer is the
     * mandate's OK address to go to; an unknown mandate is not found, a malformed IBAN refused (400).
     */
    synchronized Answer signMandate(String id, String iban) {
        Integer meanId = parseId(id);
        Mandate mandate = mandates.get(meanId);
        if (mandate == null) return new Answer(404, error("404", "No mandate " + id));
        String account = iban == null || iban.isBlank() ? mandate.iban() : iban.replace(" ", "").toUpperCase(java.util.Locale.ROOT);
        if (account == null || !isIban(account)) return new Answer(400, error("SIS-06011", "Not an IBAN: " + account));
        mandates.remove(meanId);
        means.computeIfAbsent(mandate.connectId(), k -> new ArrayList<>()).add(new Mean(meanId, mandate.name(),
                account.substring(0, 4) + " **** " + account.substring(account.length() - 4), "VERIFIED", null));
        return new Answer(302, mandate.urlOK());
    }

    private static boolean isIban(String text) {
        return text.matches("[A-Z]{2}[0-9]{2}[A-Z0-9]{10,30}");
    }

    private static Integer parseId(String id) {
        try {
            return Integer.valueOf(id);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** A JSON body's string field, or null when it is absent or null. */
    private static String field(String body, String name) {
        java.util.regex.Matcher m = java.util.regex.Pattern
                .compile("\"" + name + "\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(body);
        if (!m.find()) return null;
        StringBuilder out = new StringBuilder();
        String raw = m.group(1);
        for (int i = 0; i < raw.length(); i++) {
            char c = raw.charAt(i);
            if (c != '\\') {
                out.append(c);
            } else if (raw.charAt(++i) == 'u') {
                out.append((char) Integer.parseInt(raw.substring(i + 1, i + 5), 16));
                i += 4;
            } else {
                out.append(raw.charAt(i));
            }
        }
        return out.toString();
    }

    private static Map<String, Object> error(String code, String message) {
        Map<String, Object> error = new LinkedHashMap<>();
        error.put("code", code);
        error.put("message", message);
        return error;
    }
}
