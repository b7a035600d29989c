// Stand-in for the app's back end (part of the local stub server, see StubServer): the tickets' configuration of
// com.calberio.webservice.ticketing.configuration.service.TicketInformationConfigurationService. Not the app's code;
// plain JDK only.
package server;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * GET networks/N/tickets/configuration: the products that have an information page, which tickets conflict with
 * which, and the days an expired pass is still tolerated. GET networks/N/tickets/P/configuration: product P's
 * information sections, their texts in each language. A network the data set lacks or a product with no page is
 * not found (404); a network or product that is not a number is refused (400).
 */
final class TicketConfigRoutes {

    record Answer(int status, Object body) {
    }

    /** One section: title in en/fr, icon, text in en/fr, and the watch's text when it differs. */
    private record Section(int productId, String titleEn, String titleFr, String icon, String textEn, String textFr,
                           String textWatchEn) {
    }

    private final TransitData data;
    private final List<Section> sections = List.of(
            new Section(21, "Validity", "Validité", "ic_validity", "Valid 90 minutes after the first validation",
                    "Valable 90 minutes après la première validation", null),
            new Section(21, "Connections", "Correspondances", "ic_connection", "Metro, RER and tram connections included",
                    "Correspondances métro, RER et tram incluses", "Hold the watch near the reader at each connection"),
            new Section(16405, "Zones", "Zones", "ic_zones", "Valid in zones 1 to 5", "Valable en zones 1 à 5", null));

    TicketConfigRoutes(TransitData data) {
        this.data = data;
    }

    /** segments: the path after "networks" (N, tickets, configuration) or (N, tickets, P, configuration). */
    Answer answer(String method, List<String> segments) {
        if (!"GET".equals(method)) return new Answer(405, error("Only GET is served"));
        int networkId;
        try {
            networkId = Integer.parseInt(segments.get(0));
        } catch (NumberFormatException e) {
            return new Answer(400, error("networkId must be a number"));
        }
        if (data.network(networkId) == null) return new Answer(404, error("No network " + networkId));
        if (segments.size() == 3) {
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("ids", sections.stream().map(Section::productId).distinct().toList());
            // A day pass (16405) cannot be loaded beside a running single trip (21), and the other way round.
            body.put("conflictsMatrix", Map.of("21", List.of("16405"), "16405", List.of("21")));
            body.put("naExpiredToleranceDays", 7);
            return new Answer(200, body);
        }
        int productId;
        try {
            productId = Integer.parseInt(segments.get(2));
        } catch (NumberFormatException e) {
            return new Answer(400, error("productId must be a number"));
        }
        List<Object> list = sections.stream().filter(s -> s.productId() == productId).map(s -> {
            Map<String, Object> section = new LinkedHashMap<>();
            section.put("title", Map.of("en", s.titleEn(), "fr", s.titleFr()));
            section.put("icon", "https://localhost/icons/" + s.icon() + ".png");
            section.put("text", Map.of("en", s.textEn(), "fr", s.textFr()));
            if (s.textWatchEn() != null) section.put("textWatch", Map.of("en", s.textWatchEn()));
            return (Object) section;
        }).toList();
        if (list.isEmpty()) return new Answer(404, error("No information page for product " + productId));
        return new Answer(200, Map.of("sections", list));
    }

    private static Map<String, Object> error(String message) {
        Map<String, Object> error = new LinkedHashMap<>();
        error.put("message", message);
        return error;
    }
}
