// Stand-in for the ticketing (SIS) back end's after-sales cases (part of the local stub server, see
// StubServer): AfterSalesService.usercasesSupport and usercasesDetailsSupport. Not the app's code;
// plain JDK only.
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * GET .../me/cases and .../me/cases/{caseNumber}: the cases of the user that the request identifies
 * (header X-IDFM-Identification, the user's access token), newest first, or one of them. A request
 * without the header is refused (401), a case the user lacks is not found (404).
 */
final class CaseRoutes {

    record Answer(int status, Object body) {
    }

    /** One after-sales case: its number, type code, status code (1..7) and dates. */
    private record Case(int number, String type, int status, String category, String created, String modified) {
    }

    /** connect id of the account -> the user's cases (the sample data set). */
    private final Map<String, List<Case>> cases = Map.of(
            "connect-ada", List.of(
                    new Case(102, "c2", 1, "Support", "2026-11-02T09:30:00", "2026-11-03T10:00:00"),
                    new Case(101, "11", 4, "Receipt", "2026-10-15T14:00:00", "2026-10-20T08:15:00")));

    private static final String[] STATUSES = {"NEW", "IN_PROGRESS", "AWAITING_INFORMATION", "CLOSED_DONE",
            "CLOSED_REFUSED", "CLOSED_ABANDONED", "REDIRECTED"};

    /** segments: the path from "cases" on; identification: the connect id of the account the request identifies, or null. */
    Answer answer(String method, List<String> segments, String identification) {
        if (!"GET".equals(method)) return new Answer(405, error("Only GET is served"));
        if (identification == null || identification.isBlank()) return new Answer(401, error("No user identification"));
        List<Case> mine = cases.getOrDefault(identification, List.of());
        if (segments.size() == 1) {
            List<Object> items = new ArrayList<>();
            for (Case c : mine) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("caseNumber", c.number());
                item.put("creationDate", c.created());
                item.put("modificationDate", c.modified());
                item.put("status", STATUSES[c.status() - 1]);
                item.put("type", c.type());
                items.add(item);
            }
            Map<String, Object> page = new LinkedHashMap<>();
            page.put("totalElements", items.size());
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("items", items);
            body.put("page", page);
            return new Answer(200, body);
        }
        if (segments.size() != 2) return new Answer(404, error("Unknown path " + String.join("/", segments)));
        for (Case c : mine) {
            if (String.valueOf(c.number()).equals(segments.get(1))) {
                Map<String, Object> body = new LinkedHashMap<>();
                body.put("caseNumber", c.number());
                body.put("type", c.type());
                body.put("idClientStatus", c.status());
                body.put("category", c.category());
                body.put("creationDate", c.created() + "+0100");
                body.put("modificationDate", c.modified() + "+0100");
                return new Answer(200, body);
            }
        }
        return new Answer(404, error("No case " + segments.get(1)));
    }

    private static Map<String, Object> error(String message) {
        Map<String, Object> error = new LinkedHashMap<>();
        error.put("message", message);
        return error;
    }
}
