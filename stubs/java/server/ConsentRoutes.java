// Stand-in for the ticketing (SIS) back end's user consents (part of the local stub server, see StubServer):
// IdfmUserService.getUserConsents and updateUserConsents. Not the app's code; plain JDK only.
package server;

import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * GET .../me/consents/{consentType}: the consent of the account that the request identifies (header
 * X-IDFM-Identification, the access token of a sign-in, names its connect id), or SIS-06137 when the user never gave or
 * refused it. PUT the same path with {"label": ..., "isApproved": ...}: records the user's answer, kept with the account
 * for its later sign-ins. A request that names no signed-in account is refused (401), an unknown consent type is not found (404). The profile (GET /me) lists the user's answers.
 */
final class ConsentRoutes {

    record Answer(int status, Object body) {
    }

    /** The consent types by the path's name, and the type each answer names. */
    private static final Map<String, String> TYPES = Map.of(
            "COMMERCIAL_COMMUNICATION", "AGREE_COMMERCIAL_COMMUNICATION",
            "INSTITUTIONAL_COMMUNICATION", "DONT_AGREE_INSTITUTIONAL_COMMUNICATION");

    private record Consent(String label, boolean approved, String modified) {
    }

    /** connect id -> consent type (the path's name) -> the user's answer. */
    private final Map<String, Map<String, Consent>> consents = new LinkedHashMap<>();

    /** segments: the path from "consents" on; account: the connect id the request's X-IDFM-Identification names, or null. */
    synchronized Answer answer(String method, List<String> segments, String account, String body) {
        if (account == null) return new Answer(401, error("401", "No user identification"));
        if (segments.size() != 2 || !TYPES.containsKey(segments.get(1))) {
            return new Answer(404, error("404", "Unknown path " + String.join("/", segments)));
        }
        String type = segments.get(1);
        Map<String, Consent> mine = consents.computeIfAbsent(account, k -> new LinkedHashMap<>());
        if ("GET".equals(method)) {
            Consent consent = mine.get(type);
            if (consent == null) return new Answer(404, error("SIS-06137", "No consent " + type + " given"));
            return new Answer(200, answer(type, consent));
        }
        if (!"PUT".equals(method)) return new Answer(405, error("405", "Only GET and PUT are served"));
        Object parsed;
        try {
            parsed = new IncentiveRoutes.Reader(body == null ? "" : body).value();
        } catch (RuntimeException e) {
            return new Answer(400, error("400", "Body is not JSON: " + e.getMessage()));
        }
        Object approved = parsed instanceof Map ? ((Map<?, ?>) parsed).get("isApproved") : null;
        if (!(approved instanceof Boolean)) return new Answer(400, error("400", "isApproved is required"));
        Object label = ((Map<?, ?>) parsed).get("label");
        String now = ZonedDateTime.now(ZoneOffset.UTC).format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZ"));
        mine.put(type, new Consent(label instanceof String ? (String) label : null, (Boolean) approved, now));
        return new Answer(204, null);
    }

    /** The consents the account [account] (a connect id) gave or refused, as the profile (GET /me) lists them. */
    synchronized List<Map<String, Object>> given(String account) {
        List<Map<String, Object>> given = new java.util.ArrayList<>();
        consents.getOrDefault(account, Map.of()).forEach((type, consent) -> given.add(answer(type, consent)));
        return given;
    }

    private static Map<String, Object> answer(String type, Consent consent) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("type", TYPES.get(type));
        answer.put("label", consent.label());
        answer.put("isApproved", consent.approved());
        answer.put("lastModificationDate", consent.modified());
        return answer;
    }

    private static Map<String, Object> error(String code, String message) {
        Map<String, Object> error = new LinkedHashMap<>();
        error.put("code", code);
        error.put("message", message);
        return error;
    }
}
