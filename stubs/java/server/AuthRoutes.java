// Stand-in for the sign-in (identity) server's configuration calls (part of the local stub server,
// see StubServer): the ConfigurationService the login and account screens read. Not the app's code;
// plain JDK only. It signs no one in: the authorization page it names refuses every login, so the
// app stays signed out.
package server;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

/**
 * GET networks/N/authentication/configuration: the authorization request of network N (a PKCE S256
 * challenge goes where {codeChallenge} stands). GET networks/N/authentication/settings: the account
 * pages of network N. GET networks/N/authentication/authorize: the login page, which holds no
 * accounts and answers 401.
 */
final class AuthRoutes {

    record Answer(int status, Object body) {
    }

    static final String CHALLENGE_VARIABLE = "{codeChallenge}";

    private final TransitData data;
    private final Supplier<String> baseUrl;

    AuthRoutes(TransitData data, Supplier<String> baseUrl) {
        this.data = data;
        this.baseUrl = baseUrl;
    }

    /** segments: the path after "networks" (N, authentication, page). */
    Answer answer(String method, List<String> segments) {
        if (!"GET".equals(method)) return new Answer(405, error("Only GET is served"));
        if (segments.size() != 3) {
            return new Answer(404, error("Unknown path networks/" + String.join("/", segments)));
        }
        int networkId;
        try {
            networkId = Integer.parseInt(segments.get(0));
        } catch (NumberFormatException e) {
            return new Answer(400, error("networkId must be a number: " + segments.get(0)));
        }
        if (data.network(networkId) == null) return new Answer(404, error("No network " + networkId));
        String root = baseUrl.get() + "networks/" + networkId + "/";
        String clientId = "app-network-" + networkId;
        switch (segments.get(2)) {
            case "configuration": {
                String redirectUrl = root + "authentication/redirect";
                Map<String, Object> answer = new LinkedHashMap<>();
                answer.put("authorizationUrl", root + "authentication/authorize?client_id=" + clientId
                        + "&response_type=code&redirect_uri=" + URLEncoder.encode(redirectUrl, StandardCharsets.UTF_8)
                        + "&code_challenge_method=S256&code_challenge=" + CHALLENGE_VARIABLE);
                answer.put("clientId", clientId);
                answer.put("grantType", "authorization_code");
                answer.put("redirectUrl", redirectUrl);
                answer.put("codeChallengeMethod", "S256");
                answer.put("codeChallengeVariable", CHALLENGE_VARIABLE);
                return new Answer(200, answer);
            }
            case "settings": {
                Map<String, Object> pages = new LinkedHashMap<>();
                pages.put("account", root + "account");
                pages.put("password", root + "account/password");
                Map<String, Object> answer = new LinkedHashMap<>();
                answer.put("pages", pages);
                return new Answer(200, answer);
            }
            case "authorize":
                return new Answer(401, error("No account is signed in here"));
            default:
                return new Answer(404, error("Unknown path networks/" + String.join("/", segments)));
        }
    }

    private static Map<String, Object> error(String message) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("error", message);
        return map;
    }
}
