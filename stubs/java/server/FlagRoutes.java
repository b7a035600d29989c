// Stand-in for the remote config service that holds the app's feature flags (part of the local stub server, see
// StubServer): the fetch call of Firebase Remote Config's client. Not the app's code; plain JDK only.
package server;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * POST v1/projects/{project}/namespaces/firebase:fetch: the project's template, every flag of the data set with its
 * value ("true" or "false") under "entries", state UPDATE. The data set's flags are the production keys of the app's
 * feature flags, each switched on: the jobs they guard run. switchFlag sets one (a test may switch one off).
 */
final class FlagRoutes {

    record Answer(int status, Object body) {
    }

    /** flag key -> whether it is on. */
    private final Map<String, Boolean> flags = new TreeMap<>();

    FlagRoutes() {
        for (String key : List.of("ANDROID_ENABLE_NLP_SUBSCRIPTION_PROD", "ANDROID_ENABLE_NLP_CARD_PROD",
                "ENABLE_RT_ON_ROUTE_PROD", "ENABLE_RT_ON_NOTIF_PROD", "ANDROID_ENABLE_PV_RESTORE_PROD",
                "ENABLE_ANNUAL_ALTETRO_PASS_PROD", "ENABLE_RENLERA_PROD", "ANDROID_ENABLE_OBBEZA_PROD", "ENABLE_IA_DISRUPTIONS",
                "ANDROID_ENABLE_OPEN_BANKING_PROD", "ENABLE_ASK_AI_AGENT_PROD", "ENABLE_AI_NATURAL_LANGUAGE_SEARCH",
                "ENABLE_SCHEDULE_TRAM_TAB_BADGE", "ENABLE_MATOMO_SDK_PROD", "ENABLE_BATCH_SDK_PROD", "ENABLE_QUATEVAN_PROD",
                "ENABLE_SOLRAREN_SDK_PROD", "ANDROID_ENABLE_MANAGE_MY_TICKETS_PROD", "ANDROID_ENABLE_SCHEDULED_SEPA_PROD",
                "ANDROID_ENABLE_IFPEN_SDK_PROD", "ANDROID_ENABLE_FAVORITE_TRAM_MIGRATION", "ANDROID_ENABLE_GOOGLE_WALLET_PROD",
                "ANDROID_ENABLE_TRANSPORT_TAB_PROD", "ANDROID_FETCH_SHAPES_ON_TC_PROD")) {
            flags.put(key, true);
        }
    }

    synchronized void switchFlag(String key, boolean on) {
        flags.put(key, on);
    }

    /** segments: the path from "projects" on. */
    synchronized Answer answer(String method, List<String> segments) {
        if (segments.size() != 4 || !segments.get(2).equals("namespaces") || !segments.get(3).equals("firebase:fetch")) {
            return new Answer(404, error(404, "Unknown path " + String.join("/", segments)));
        }
        if (!"POST".equals(method)) return new Answer(405, error(405, "Only POST is served"));
        Map<String, Object> entries = new LinkedHashMap<>();
        flags.forEach((key, on) -> entries.put(key, String.valueOf(on)));
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("entries", entries);
        body.put("state", "UPDATE");
        body.put("templateVersion", "1");
        return new Answer(200, body);
    }

    private static Map<String, Object> error(int code, String message) {
        Map<String, Object> error = new LinkedHashMap<>();
        error.put("code", code);
        error.put("message", message);
        return Map.of("error", error);
    }
}
