// Stand-in for the ticketing (SIS) back end's subscription contracts and mobility accounts (part of the local stub
// server, see StubServer): WelsaRenService.getContracts, getContract and getAccount, and SubscriptionService's
// linkSoldeNixToSubscription, unscheduleAttachment and sealContract. Not the app's code; plain JDK only.
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * GET .../me/contracts and .../me/contracts/{contractId}: the contracts of the user that the request identifies
 * (header X-IDFM-Identification, the user's access token), or one of them; without the header the request is refused
 * (401), a contract the user lacks is not found (404). POST .../me/contracts/{contractId}/terminate: the user ends that
 * contract (204), which is CANCELLED from then on. GET .../mobility-account/users/{connectId}: that user's profile,
 * 404 for an unknown connect id.
 * POST .../me/subscriptions/{contractId}/payment-means (body: id, name, attachmentDate or null): the identified user's
 * contract takes that payment mean, scheduled from attachmentDate when given (200, an empty object); POST
 * .../me/subscriptions/{contractId}/payment-means/{id}/unschedule-attachment drops that scheduled attachment (204), and
 * the contract keeps its earlier payment mean; a mean not scheduled on the contract is not found (404).
 * POST .../me/subscriptions/{contractId}/seal-contract: the identified user's contract, still being subscribed
 * (INITIALIZED), is sealed and becomes VALIDATED (200); a contract past that status is refused (409).
 * POST .../me/subscriptions/{contractId}/contract/sign: that contract, still being subscribed, is signed (200); past
 * that status it is refused (409).
 * POST .../me/subscriptions/check-eligibility: whether the identified user may subscribe: not while a contract of
 * theirs is in force (ACTIVE, SUSPENDED or VALIDATED, not terminated); 200 {eligible, reason}.
 * POST .../mobility-account/{connectId}/contracts/{contractId}/support/{cardId}/bind: the account's contract is bound to
 * that card: 200 {extOrderId, operationId}; bound already: 409 (SIS-06126); a contract the account lacks or ended: 422
 * (SIS-07125).
 */
final class ContractRoutes {

    record Answer(int status, Object body) {
    }

    /** One subscription contract: id, media, status and its reasons, last step reached, payment mean status. */
    private record Contract(int id, String cardType, String status, List<String> reasons, String step, String meanStatus) {
    }

    /** One account: connect id, names, birth date. */
    private record Account(String connectId, String firstName, String lastName, String birthDate) {
    }

    private final List<Account> accounts = List.of(
            new Account("connect-ada", "Ada", "Lovelace", "1990-04-21"),
            new Account("connect-grace", "Grace", "Hopper", "1992-12-09"));

    /** connect id of the account -> the user's contracts (the sample data set). */
    private final Map<String, List<Contract>> contracts = Map.of(
            "connect-ada", List.of(
                    new Contract(31, "CARD", "ACTIVE", List.of(), "CONTRACT_SIGNATURE", "ACTIVE"),
                    new Contract(32, "SMARTPHONE", "SUSPENDED", List.of("UNPAID"), "CONTRACT_SIGNATURE", "INVALID")),
            "connect-grace", List.of(
                    new Contract(41, "CARD", "INITIALIZED", List.of(), "PAYER_INFO", "VERIFIED")));

    /** ids of the contracts sealed since the start: their subscription is done, they read as VALIDATED. */
    private final java.util.Set<Integer> sealed = new java.util.HashSet<>();

    /** The ids of the contracts their users have terminated. */
    private final java.util.Set<Integer> terminated = new java.util.HashSet<>();

    /** contract id -> the payment mean attached to it since (id, name, attachment date), before the sample one. */
    private final Map<Integer, Map<String, Object>> attached = new LinkedHashMap<>();

    /** segments: the path from "subscriptions" on; identification: the connect id of the account the request identifies, or null. */
    synchronized Answer paymentMean(String method, List<String> segments, String body, String identification) {
        if (!"POST".equals(method)) return new Answer(405, error("Only POST is served"));
        if (identification == null || identification.isBlank()) return new Answer(401, error("No user identification"));
        Contract contract = null;
        for (Contract c : contracts.getOrDefault(identification, List.of())) {
            if (String.valueOf(c.id()).equals(segments.get(1))) contract = c;
        }
        if (contract == null) return new Answer(404, error("No contract " + segments.get(1)));
        if (segments.size() == 3 && segments.get(2).equals("seal-contract")) {
            if (!"INITIALIZED".equals(contract.status()) || sealed.contains(contract.id())) {
                return new Answer(409, error("Contract " + contract.id() + " is not being subscribed"));
            }
            sealed.add(contract.id());
            return new Answer(200, Map.of());
        }
        if (segments.size() == 4 && segments.get(2).equals("contract") && segments.get(3).equals("sign")) {
            // .../contract/sign: only a contract still being subscribed (INITIALIZED) is signed.
            if (!"INITIALIZED".equals(contract.status()) || sealed.contains(contract.id())) {
                return new Answer(409, error("Contract " + contract.id() + " is not being subscribed"));
            }
            return new Answer(200, Map.of());
        }
        if (segments.size() == 3) {
            Matcher id = Pattern.compile("\"id\"\\s*:\\s*(\\d+)").matcher(body);
            Matcher name = Pattern.compile("\"name\"\\s*:\\s*\"([^\"]*)\"").matcher(body);
            Matcher date = Pattern.compile("\"attachmentDate\"\\s*:\\s*\"([^\"]*)\"").matcher(body);
            if (!id.find() || !name.find()) return new Answer(400, error("A payment mean needs an id and a name"));
            Map<String, Object> mean = new LinkedHashMap<>();
            mean.put("id", Integer.parseInt(id.group(1)));
            mean.put("name", name.group(1));
            mean.put("type", "SEPA");
            mean.put("description", "Direct debit");
            mean.put("status", "ACTIVE");
            if (date.find()) {
                mean.put("attachmentDate", date.group(1));
                mean.put("scheduledAttachment", true);
            }
            attached.put(contract.id(), mean);
            return new Answer(200, Map.of());
        }
        Map<String, Object> scheduled = attached.get(contract.id());
        if (segments.size() != 5 || !segments.get(4).equals("unschedule-attachment") || scheduled == null
                || !String.valueOf(scheduled.get("id")).equals(segments.get(3)) || scheduled.get("attachmentDate") == null) {
            return new Answer(404, error("No scheduled payment mean " + String.join("/", segments)));
        }
        attached.remove(contract.id());
        return new Answer(204, null);
    }

    /** contract id -> the card (calypso id) its holder's contract is bound to. */
    private final Map<Integer, String> boundCards = new LinkedHashMap<>();

    /**
     * segments: the path from "mobility-account" on (connectId, contracts, contractId, support, cardId, bind). The
     * account's contract is bound to the card: an order to write it there (its operation); a contract already bound is
     * refused (SIS-06126), one the account lacks or has terminated cannot be bound (SIS-07125).
     */
    synchronized Answer bindToCard(String method, List<String> segments) {
        if (!"POST".equals(method)) return new Answer(405, error("Only POST is served"));
        Account holder = null;
        for (Account a : accounts) if (a.connectId().equals(segments.get(1))) holder = a;
        if (holder == null) return new Answer(404, coded("SIS-06001", "No account " + segments.get(1)));
        Contract contract = null;
        for (Contract c : contracts.getOrDefault(holder.connectId(), List.of())) {
            if (String.valueOf(c.id()).equals(segments.get(3)) && !terminated.contains(c.id())) contract = c;
        }
        if (contract == null) return new Answer(422, coded("SIS-07125", "Contract " + segments.get(3) + " cannot be bound"));
        if (boundCards.containsKey(contract.id())) {
            return new Answer(409, coded("SIS-06126", "Contract " + contract.id() + " is bound to card " + boundCards.get(contract.id())));
        }
        boundCards.put(contract.id(), segments.get(5));
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("extOrderId", "ORDER-" + contract.id());
        body.put("operationId", "BIND-" + contract.id() + "-" + segments.get(5));
        return new Answer(200, body);
    }

    private static Map<String, Object> coded(String code, String message) {
        Map<String, Object> error = error(message);
        error.put("code", code);
        return error;
    }

    /** identification: the connect id of the account the request identifies, or null. */
    synchronized Answer eligibility(String method, String identification) {
        if (!"POST".equals(method)) return new Answer(405, error("Only POST is served"));
        if (identification == null || identification.isBlank()) return new Answer(401, error("No user identification"));
        Map<String, Object> body = new LinkedHashMap<>();
        for (Contract c : contracts.getOrDefault(identification, List.of())) {
            String status = terminated.contains(c.id()) ? "CANCELLED" : sealed.contains(c.id()) ? "VALIDATED" : c.status();
            if (List.of("ACTIVE", "SUSPENDED", "VALIDATED").contains(status)) {
                body.put("eligible", false);
                body.put("reason", "You already have a subscription for this service offer (contract " + c.id() + ")");
                return new Answer(200, body);
            }
        }
        body.put("eligible", true);
        return new Answer(200, body);
    }

    /** segments: the path from "contracts" on; identification: the connect id of the account the request identifies, or null. */
    synchronized Answer contracts(String method, List<String> segments, String identification) {
        boolean terminate = "POST".equals(method) && segments.size() == 3 && segments.get(2).equals("terminate");
        if (!"GET".equals(method) && !terminate) return new Answer(405, error("Only GET is served"));
        if (identification == null || identification.isBlank()) return new Answer(401, error("No user identification"));
        Account holder = null;
        for (Account a : accounts) if (a.connectId().equals(identification)) holder = a;
        List<Contract> mine = contracts.getOrDefault(identification, List.of());
        if (terminate) {
            for (Contract c : mine) {
                if (String.valueOf(c.id()).equals(segments.get(1)) && terminated.add(c.id())) return new Answer(204, null);
            }
            return new Answer(404, error("No contract to terminate " + segments.get(1)));
        }
        if (segments.size() == 1) {
            List<Object> items = new ArrayList<>();
            for (Contract c : mine) items.add(json(c, holder));
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("contracts", items);
            return new Answer(200, body);
        }
        if (segments.size() != 2) return new Answer(404, error("Unknown path " + String.join("/", segments)));
        for (Contract c : mine) {
            if (String.valueOf(c.id()).equals(segments.get(1))) return new Answer(200, json(c, holder));
        }
        return new Answer(404, error("No contract " + segments.get(1)));
    }

    /** segments: the path from "users" on. */
    Answer account(String method, List<String> segments) {
        if (!"GET".equals(method)) return new Answer(405, error("Only GET is served"));
        if (segments.size() != 2) return new Answer(404, error("Unknown path " + String.join("/", segments)));
        for (Account a : accounts) {
            if (a.connectId().equals(segments.get(1))) {
                Map<String, Object> body = new LinkedHashMap<>();
                body.put("birthDate", a.birthDate());
                body.put("emailAddress", a.firstName().toLowerCase() + "@example.org");
                body.put("firstName", a.firstName());
                body.put("lastName", a.lastName());
                body.put("title", "F");
                body.put("address", address());
                return new Answer(200, body);
            }
        }
        return new Answer(404, error("No account " + segments.get(1)));
    }

    private Map<String, Object> json(Contract c, Account holder) {
        Map<String, Object> mean = attached.get(c.id());
        if (mean == null) {
            mean = new LinkedHashMap<>();
            mean.put("id", c.id() * 10);
            mean.put("name", "Account " + c.id());
            mean.put("type", "SEPA");
            mean.put("description", "Direct debit");
            mean.put("status", c.meanStatus());
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("contractId", c.id());
        body.put("type", "NAVIGO_LIBERTE");
        body.put("cardType", c.cardType());
        body.put("cardId", "card-" + c.id());
        body.put("firstName", holder == null ? "" : holder.firstName());
        body.put("lastName", holder == null ? "" : holder.lastName());
        body.put("address", address());
        body.put("paymentMean", mean);
        body.put("status", terminated.contains(c.id()) ? "CANCELLED" : sealed.contains(c.id()) ? "VALIDATED" : c.status());
        body.put("statusReasons", c.reasons());
        body.put("deliveryStatus", "DELIVERED");
        body.put("lastSubscriptionStep", c.step());
        body.put("activationDate", "2026-09-01T00:00:00.0+0200");
        return body;
    }

    private static Map<String, Object> address() {
        Map<String, Object> address = new LinkedHashMap<>();
        address.put("street", "12 rue de la Gare");
        address.put("postalCode", "75010");
        address.put("city", "Paris");
        address.put("country", "FR");
        return address;
    }

    private static Map<String, Object> error(String message) {
        Map<String, Object> error = new LinkedHashMap<>();
        error.put("message", message);
        return error;
    }
}
