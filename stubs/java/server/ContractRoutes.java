// Stand-in for the ticketing (SIS) back end's subscription contracts and mobility accounts (part of the local stub
// server, see StubServer): WelsaRenService.getContracts, getContract and getAccount. Not the app's code; plain JDK only.
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * GET .../me/contracts and .../me/contracts/{contractId}: the contracts of the user that the request identifies
 * (header X-IDFM-Identification, the user's access token), or one of them; without the header the request is refused
 * (401), a contract the user lacks is not found (404). GET .../mobility-account/users/{connectId}: that user's profile,
 * 404 for an unknown connect id.
 */
final class ContractRoutes {

    record Answer(int status, Object body) {
    }

    /** One subscription contract: id, media, status and its reasons, last step reached, payment mean status. */
    private record Contract(int id, String cardType, String status, List<String> reasons, String step, String meanStatus) {
    }

    /** One account: connect id, access token, names, birth date. */
    private record Account(String connectId, String token, String firstName, String lastName, String birthDate) {
    }

    private final List<Account> accounts = List.of(
            new Account("connect-ada", "token-ada", "Ada", "Lovelace", "1990-04-21"));

    /** access token -> the user's contracts (the sample data set). */
    private final Map<String, List<Contract>> contracts = Map.of(
            "token-ada", List.of(
                    new Contract(31, "CARD", "ACTIVE", List.of(), "CONTRACT_SIGNATURE", "ACTIVE"),
                    new Contract(32, "SMARTPHONE", "SUSPENDED", List.of("UNPAID"), "CONTRACT_SIGNATURE", "INVALID")));

    /** segments: the path from "contracts" on; identification: the request's X-IDFM-Identification or null. */
    Answer contracts(String method, List<String> segments, String identification) {
        if (!"GET".equals(method)) return new Answer(405, error("Only GET is served"));
        if (identification == null || identification.isBlank()) return new Answer(401, error("No user identification"));
        Account holder = null;
        for (Account a : accounts) if (a.token().equals(identification)) holder = a;
        List<Contract> mine = contracts.getOrDefault(identification, List.of());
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

    private static Map<String, Object> json(Contract c, Account holder) {
        Map<String, Object> mean = new LinkedHashMap<>();
        mean.put("id", c.id() * 10);
        mean.put("name", "Account " + c.id());
        mean.put("type", "SEPA");
        mean.put("description", "Direct debit");
        mean.put("status", c.meanStatus());
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("contractId", c.id());
        body.put("type", "NAVIGO_LIBERTE");
        body.put("cardType", c.cardType());
        body.put("cardId", "card-" + c.id());
        body.put("firstName", holder == null ? "" : holder.firstName());
        body.put("lastName", holder == null ? "" : holder.lastName());
        body.put("address", address());
        body.put("paymentMean", mean);
        body.put("status", c.status());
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
