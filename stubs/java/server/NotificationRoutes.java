// Stand-in for the ticketing (SIS) back end's notification preferences of a mobility account (part of the local
// stub server, see StubServer): MobilityAccountService.getPreferencesNotifications and updatePreferencesNotifications.
// Not the app's code; plain JDK only.
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * GET mobility-account/{connectId}/preferences/notifications: the account's groups, each with the channels it goes to.
 * PUT the same path with {"groups": [{"groupId": G, "channels": [{"name": C}]}]}: each group named takes the channels
 * given; a group or channel the back end does not know is refused (400). Any other account of the user service (one made
 * by sign-up) starts as the sample ones, with mail only.
 */
final class NotificationRoutes {

    record Answer(int status, Object body) {
    }

    private static final Set<String> GROUPS = Set.of("MOBILITY_ACCOUNT", "AFTERSALES");
    private static final Set<String> CHANNELS = Set.of("MAIL", "NOTIF");

    /** connect id -> group id -> the channels it goes to (the sample accounts get mail only). */
    private final Map<String, Map<String, List<String>>> accounts = new LinkedHashMap<>();

    NotificationRoutes() {
        accounts.put("cid-ada", mailOnly());
        accounts.put("connect-ada", mailOnly());
    }

    private static Map<String, List<String>> mailOnly() {
        Map<String, List<String>> groups = new LinkedHashMap<>();
        groups.put("MOBILITY_ACCOUNT", List.of("MAIL"));
        groups.put("AFTERSALES", List.of("MAIL"));
        return groups;
    }

    /** segments: the path from "mobility-account" on; known: whether the account of that connect id exists. */
    synchronized Answer answer(String method, List<String> segments, String body, boolean known) {
        if (segments.size() != 4 || !segments.get(2).equals("preferences") || !segments.get(3).equals("notifications")) {
            return new Answer(404, error("404", "Unknown path " + String.join("/", segments)));
        }
        if (known) accounts.computeIfAbsent(segments.get(1), id -> mailOnly());
        Map<String, List<String>> account = accounts.get(segments.get(1));
        if (account == null) return new Answer(404, error("SIS-06001", "No account " + segments.get(1)));
        if ("GET".equals(method)) {
            List<Object> groups = new ArrayList<>();
            account.forEach((group, channels) -> groups.add(group(group, channels)));
            return new Answer(200, groups);
        }
        if (!"PUT".equals(method)) return new Answer(405, error("405", "Only GET and PUT are served"));
        Object parsed;
        try {
            parsed = new IncentiveRoutes.Reader(body == null ? "" : body).value();
        } catch (RuntimeException e) {
            return new Answer(400, error("400", "Body is not JSON: " + e.getMessage()));
        }
        Object groups = parsed instanceof Map ? ((Map<?, ?>) parsed).get("groups") : null;
        if (!(groups instanceof List)) return new Answer(400, error("400", "groups is required"));
        Map<String, List<String>> updated = new LinkedHashMap<>(account);
        for (Object item : (List<?>) groups) {
            Object id = item instanceof Map ? ((Map<?, ?>) item).get("groupId") : null;
            if (!GROUPS.contains(id)) return new Answer(400, error("400", "Unknown group " + id));
            Object channels = ((Map<?, ?>) item).get("channels");
            List<String> names = new ArrayList<>();
            for (Object channel : channels instanceof List ? (List<?>) channels : List.of()) {
                Object name = channel instanceof Map ? ((Map<?, ?>) channel).get("name") : null;
                if (!CHANNELS.contains(name)) return new Answer(400, error("400", "Unknown channel " + name));
                names.add((String) name);
            }
            updated.put((String) id, names);
        }
        account.putAll(updated);
        return new Answer(204, null);
    }

    private static Map<String, Object> group(String id, List<String> channels) {
        List<Object> items = new ArrayList<>();
        for (String channel : channels) items.add(Map.of("name", channel));
        Map<String, Object> group = new LinkedHashMap<>();
        group.put("groupId", id);
        group.put("channels", items);
        return group;
    }

    private static Map<String, Object> error(String code, String message) {
        Map<String, Object> error = new LinkedHashMap<>();
        error.put("code", code);
        error.put("message", message);
        return error;
    }
}
