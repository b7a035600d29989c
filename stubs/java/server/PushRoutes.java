// Stand-in for the app's back end (part of the local stub server, see StubServer): the push-token
// registration of InstantCoreServiceV1.updateFcmToken, and the ticketing back end's push enrollment
// (PushNotificationService). Not the app's code; plain JDK only.
package server;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * POST networks/N/push/{platform}/token with {"senderId": ..., "token": ...}: keeps the token for the
 * network and platform (a token registered twice is kept once) and answers the registration.
 * POST mobile-notifications/enrollments with {"deviceToken": ..., "deviceType": ...} enrolls the device (ENABLED);
 * GET mobile-notifications/enrollments/{deviceToken} answers its enrollment, an unknown token is not found (404).
 */
final class PushRoutes {

    record Answer(int status, Object body) {
    }

    private final TransitData data;
    /** "networkId/platform" -> the tokens registered there, in order. */
    private final Map<String, Set<String>> tokens = new LinkedHashMap<>();

    PushRoutes(TransitData data) {
        this.data = data;
    }

    /** segments: the path after "networks" (N, push, platform, token). */
    synchronized Answer answer(String method, List<String> segments, String body) {
        if (!"POST".equals(method)) return new Answer(405, error("Only POST is served"));
        if (segments.size() != 4 || !segments.get(3).equals("token")) {
            return new Answer(404, error("Unknown path networks/" + String.join("/", segments)));
        }
        int networkId;
        try {
            networkId = Integer.parseInt(segments.get(0));
        } catch (NumberFormatException e) {
            return new Answer(400, error("networkId must be a number: " + segments.get(0)));
        }
        if (data.network(networkId) == null) return new Answer(404, error("No network " + networkId));
        Object parsed;
        try {
            parsed = new IncentiveRoutes.Reader(body == null ? "" : body).value();
        } catch (RuntimeException e) {
            return new Answer(400, error("Body is not JSON: " + e.getMessage()));
        }
        Object token = parsed instanceof Map ? ((Map<?, ?>) parsed).get("token") : null;
        if (!(token instanceof String) || ((String) token).isBlank()) {
            return new Answer(400, error("token is required"));
        }
        Object senderId = ((Map<?, ?>) parsed).get("senderId");
        String platform = segments.get(2);
        Set<String> registered = tokens.computeIfAbsent(networkId + "/" + platform, k -> new LinkedHashSet<>());
        boolean added = registered.add((String) token);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("networkId", networkId);
        answer.put("platform", platform);
        answer.put("senderId", senderId instanceof String ? senderId : null);
        answer.put("token", token);
        answer.put("created", added);
        answer.put("tokens", registered.size());
        return new Answer(200, answer);
    }

    /** deviceToken -> its enrollment. */
    private final Map<String, Map<String, Object>> enrollments = new LinkedHashMap<>();

    /** segments: the path after "enrollments" (none, or the device token). */
    synchronized Answer enrollment(String method, List<String> segments, String body) {
        if ("GET".equals(method) && segments.size() == 1) {
            Map<String, Object> enrollment = enrollments.get(segments.get(0));
            return enrollment == null ? new Answer(404, error("No enrollment")) : new Answer(200, enrollment);
        }
        if (!"POST".equals(method) || !segments.isEmpty()) return new Answer(405, error("Only POST enrolls"));
        Object parsed;
        try {
            parsed = new IncentiveRoutes.Reader(body == null ? "" : body).value();
        } catch (RuntimeException e) {
            return new Answer(400, error("Body is not JSON: " + e.getMessage()));
        }
        Object token = parsed instanceof Map ? ((Map<?, ?>) parsed).get("deviceToken") : null;
        if (!(token instanceof String) || ((String) token).isBlank()) return new Answer(400, error("deviceToken is required"));
        String now = java.time.Instant.now().toString();
        Map<String, Object> enrollment = enrollments.computeIfAbsent((String) token, k -> new LinkedHashMap<>(Map.of(
                "deviceToken", k, "status", "ENABLED", "creationDate", now)));
        enrollment.put("deviceType", ((Map<?, ?>) parsed).get("deviceType"));
        enrollment.put("lastSeenAt", now);
        return new Answer(200, enrollment);
    }

    private static Map<String, Object> error(String message) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("error", message);
        return map;
    }
}
