// Stand-in for the app's back end (part of the local stub server, see StubServer): the mobility
// services of MaasService (getServicesAsync, getServicesHighlightAsync, getProviderDetails,
// sendAuthTokenAsync, deleteAuthTokenAsync, createServiceAccountAsync) and the providers' login form
// (getInteractionAsync, getProviderInteractionAsync, postLoginFormAsync). Not the app's code; plain JDK only.
package server;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The network's mobility providers (the car, bike and taxi operators of the bookings), one service
 * opened outside the app and one employer's service (its sign-in and its support). A provider is linked to the user (the
 * signed-in account that the request's Authorization token names; each network keeps its own links) once its
 * sign-in code is handed over and unlinked when its token is deleted; the lists say which are linked
 * and offer the actions that fit:
 * GET networks/N/services?light=B (light leaves out the descriptions); GET networks/N/services/highlight
 * (the services with a highlight picture); GET networks/N/services/details/P;
 * GET networks/N/providers/P/oauth/token?code=C&amp;verifierCode=V links P (the code its sign-in page
 * hands back: TAXI's page opens in the app, its flow is "webview"; each provider's page is this server's authorize/P);
 * DELETE on it unlinks P;
 * POST networks/N/providers/P/user creates the user's account with P, which links it.
 * GET networks/N/providers/P/interactions/basic-login-form (and networks/N/interactions/basic-login-form,
 * the last form read) is P's login form: user name and password; POST networks/N/providers/P/basic/token
 * with both links P, without one it answers 400 (error MISSING_CREDENTIALS, with its message).
 * The ride-hailing operator ({@link #RIDE_HAILING}), once linked, also offers its ride search: GET
 * networks/N/interactions/search-ride-hailing is that search's form (from, to, departure).
 * The car-sharing operator ({@link #CAR_SHARING}), once linked, offers its car search: GET
 * networks/N/interactions/search-car-sharing is that search's form (CarSharingRoutes.form).
 */
final class ServiceRoutes {

    record Answer(int status, Object body) {
    }

    /**
     * The mobility providers: id (the bookings' provider), name, description and the app's transport mode. Every
     * network lists them among its operators (StubServer's network), so the app knows the bookings' providers.
     */
    static final String[][] PROVIDERS = {
        {"CAR", "Cars", "Book a shared car near you.", "CARSHARING"},
        {"BIKE", "Bikes", "Rent a bike at any station.", "BIKE"},
        {"TAXI", "Taxis", "Order a taxi to your door.", "PRIVATETAXI"},
    };

    /** The provider that serves ride hailing (its rides are searched through the app's form). */
    static final String RIDE_HAILING = "TAXI";
    private static final String RIDE_HAILING_FORM = "search-ride-hailing";
    /** The provider whose cars are searched through the app's car-sharing form. */
    static final String CAR_SHARING = CarSharingRoutes.PROVIDER;
    private static final String CAR_SHARING_FORM = "search-car-sharing";

    private final TransitData data;
    /** networkId and the signed-in user's connect id (null for none) -> the providers that user has linked. */
    private final Map<List<Object>, Set<String>> linked = new LinkedHashMap<>();

    /** This stub server's address, where the providers' sign-in pages are (authorize/P). */
    private final String baseUrl;
    private int codes;

    ServiceRoutes(TransitData data, String baseUrl) {
        this.data = data;
        this.baseUrl = baseUrl;
    }

    /** segments: the path after "networks" (N, services|providers, ...); rawQuery may be null. */
    /** The provider whose login form was read last (the form screen reads it again before it sends it). */
    private String lastLoginForm = PROVIDERS[0][0];

    synchronized Answer answer(String method, List<String> segments, String rawQuery) {
        return answer(method, segments, rawQuery, null, null);
    }

    /** body: the request's body (the login form's values), or null; account: the signed-in user's connect id, or null. */
    synchronized Answer answer(String method, List<String> segments, String rawQuery, String body, String account) {
        int networkId;
        try {
            networkId = Integer.parseInt(segments.get(0));
        } catch (NumberFormatException e) {
            return new Answer(400, error("networkId must be a number: " + segments.get(0)));
        }
        if (data.network(networkId) == null) return new Answer(404, error("No network " + networkId));
        Set<String> own = linked.computeIfAbsent(java.util.Arrays.asList(networkId, account), key -> new HashSet<>());
        String path = String.join("/", segments.subList(1, segments.size()));
        if (segments.get(1).equals("providers") && segments.size() == 4 && segments.get(3).equals("user")) {
            // The user's account with the provider is created, which links it.
            if (provider(segments.get(2)) == null) return new Answer(404, error("No provider " + segments.get(2)));
            if (!"POST".equals(method)) return new Answer(405, error("Only POST is served"));
            own.add(segments.get(2));
            return new Answer(200, new LinkedHashMap<>());
        }
        if (segments.get(1).equals("interactions") && segments.size() == 3) {
            if (!"GET".equals(method)) return new Answer(405, error("Only GET is served"));
            if (segments.get(2).equals(RIDE_HAILING_FORM)) return new Answer(200, rideHailingForm(provider(RIDE_HAILING)));
            if (segments.get(2).equals(CAR_SHARING_FORM)) return new Answer(200, CarSharingRoutes.form(provider(CAR_SHARING)[1]));
            if (!segments.get(2).equals(LOGIN_FORM)) return new Answer(404, error("No interaction " + segments.get(2)));
            return new Answer(200, loginForm(provider(lastLoginForm)));
        }
        if (segments.get(1).equals("providers") && segments.size() == 5 && segments.get(3).equals("interactions")) {
            String[] provider = provider(segments.get(2));
            if (provider == null) return new Answer(404, error("No provider " + segments.get(2)));
            if (!"GET".equals(method)) return new Answer(405, error("Only GET is served"));
            if (!segments.get(4).equals(LOGIN_FORM)) return new Answer(404, error("No interaction " + segments.get(4)));
            lastLoginForm = provider[0];
            return new Answer(200, loginForm(provider));
        }
        if (segments.get(1).equals("providers") && segments.size() == 5 && path.endsWith("/basic/token")) {
            if (provider(segments.get(2)) == null) return new Answer(404, error("No provider " + segments.get(2)));
            if (!"POST".equals(method)) return new Answer(405, error("Only POST is served"));
            String user = field(body, "username");
            String password = field(body, "password");
            if (user == null || user.isBlank() || password == null || password.isBlank()) {
                // The refusal as the app reads an error: its type and the message it shows.
                Map<String, Object> refusal = error("MISSING_CREDENTIALS");
                refusal.put("message", "A user name and a password are required");
                return new Answer(400, refusal);
            }
            own.add(segments.get(2));
            return new Answer(200, new LinkedHashMap<>());
        }
        if (segments.get(1).equals("providers")) {
            if (segments.size() != 5 || !path.endsWith("/oauth/token")) return notFound(segments);
            String provider = segments.get(2);
            if (provider(provider) == null) return new Answer(404, error("No provider " + provider));
            if ("DELETE".equals(method)) {
                own.remove(provider);
                return new Answer(200, new LinkedHashMap<>());
            }
            if (!"GET".equals(method)) return new Answer(405, error("Only GET and DELETE are served"));
            String code = param(rawQuery, "code");
            if (code == null || code.isEmpty()) return new Answer(400, error("A sign-in code is required"));
            own.add(provider);
            return new Answer(200, new LinkedHashMap<>());
        }
        if (!"GET".equals(method)) return new Answer(405, error("Only GET is served"));
        if (path.equals("services")) {
            return new Answer(200, services(own, "true".equals(param(rawQuery, "light")), false));
        }
        if (path.equals("services/highlight")) return new Answer(200, services(own, false, true));
        if (segments.size() == 4 && path.startsWith("services/details/")) {
            String[] provider = provider(segments.get(3));
            if (provider == null) return new Answer(404, error("No provider " + segments.get(3)));
            return new Answer(200, provider(provider, own.contains(provider[0]), false));
        }
        return notFound(segments);
    }

    private static final String LOGIN_FORM = "basic-login-form";

    /** The login form of a provider: its user name and password (both required) and the button that sends them. */
    private static Map<String, Object> loginForm(String[] provider) {
        List<Object> inputs = List.of(
                textInput("User name", "username", "email"),
                textInput("Password", "password", "password"));
        Map<String, Object> section = new LinkedHashMap<>();
        section.put("label", "Your " + provider[1] + " account");
        section.put("components", inputs);
        Map<String, Object> button = new LinkedHashMap<>();
        button.put("type", "button");
        button.put("label", "Link");
        button.put("properties", Map.of("action", "submit"));
        Map<String, Object> form = new LinkedHashMap<>();
        form.put("label", provider[1]);
        form.put("sections", List.of(section));
        form.put("components", List.of(button));
        Map<String, Object> interaction = new LinkedHashMap<>();
        interaction.put("type", "form");
        interaction.put("form", form);
        return interaction;
    }

    /** The ride search of the ride-hailing operator: where from, where to (both required) and when, and its button. */
    private static Map<String, Object> rideHailingForm(String[] provider) {
        Map<String, Object> departure = new LinkedHashMap<>();
        departure.put("type", "datePicker");
        departure.put("properties", Map.of("start-date", Map.of("placeholder", "Departure")));
        departure.put("fields", List.of(Map.of("path", "startDate", "type", "datetime", "required", true)));
        Map<String, Object> section = new LinkedHashMap<>();
        section.put("label", "Your ride");
        section.put("components", List.of(placeInput("From", "from"), placeInput("To", "to"), departure));
        Map<String, Object> button = new LinkedHashMap<>();
        button.put("type", "button");
        button.put("label", "Search");
        button.put("properties", Map.of("action", "submit"));
        Map<String, Object> form = new LinkedHashMap<>();
        form.put("label", provider[1]);
        form.put("sections", List.of(section));
        form.put("components", List.of(button));
        return Map.of("type", "form", "form", form);
    }

    private static Map<String, Object> placeInput(String label, String path) {
        Map<String, Object> input = new LinkedHashMap<>();
        input.put("type", "localisationInput");
        input.put("properties", Map.of("placeholder", label));
        input.put("fields", List.of(Map.of("path", path, "type", "fromto", "required", true)));
        return input;
    }

    private static Map<String, Object> textInput(String label, String path, String keyboard) {
        Map<String, Object> field = new LinkedHashMap<>();
        field.put("path", path);
        field.put("type", "string");
        field.put("required", true);
        Map<String, Object> input = new LinkedHashMap<>();
        input.put("type", "textInput");
        input.put("label", label);
        input.put("properties", Map.of("placeholder", label, "keyboardType", keyboard));
        input.put("fields", List.of(field));
        return input;
    }

    private static String field(String body, String name) {
        if (body == null) return null;
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("\"" + name + "\"\\s*:\\s*\"([^\"]*)\"").matcher(body);
        return matcher.find() ? matcher.group(1) : null;
    }

    /**
     * The provider's sign-in page (GET authorize/P, as the app's web view loads it): its link Sign in leads to the
     * provider's redirect address with a new sign-in code, which the app hands back (oauth/token); null for no provider.
     */
    synchronized String signInPage(String id) {
        String[] provider = provider(id);
        if (provider == null) return null;
        String redirect = "app://services/" + id.toLowerCase() + "?code=" + id.toLowerCase() + "-" + (++codes);
        return "<html><body><h1>" + provider[1] + "</h1><p>Sign in to link your " + provider[1] + " account.</p><a href=\""
                + redirect + "\">Sign in</a></body></html>";
    }

    /** The provider's web site (its logo is logo.png there). */
    static String site(String[] provider) {
        return "https://" + provider[0].toLowerCase() + ".example/";
    }

    private static String[] provider(String id) {
        for (String[] provider : PROVIDERS) {
            if (provider[0].equals(id)) return provider;
        }
        return null;
    }

    /** Highlighted: only the services with a highlight picture (the first provider and the outside service). */
    private Map<String, Object> services(Set<String> linked, boolean light, boolean highlighted) {
        List<Object> providers = new ArrayList<>();
        for (int i = 0; i < PROVIDERS.length; i++) {
            if (highlighted && i > 0) continue;
            providers.add(provider(PROVIDERS[i], linked.contains(PROVIDERS[i][0]), light));
        }
        Map<String, Object> external = new LinkedHashMap<>();
        external.put("id", "PARKING");
        external.put("displayName", "Parkings");
        external.put("logo", "https://parking.example/logo.png");
        external.put("highlightPicture", "https://parking.example/highlight.png");
        external.put("externalUrl", "https://parking.example/");
        external.put("actions", List.of(action("WebExternalDisplayAction", "PRIMARY_ACTION", "OPEN_WEBSITE",
                "https://parking.example/")));
        Map<String, Object> enterprise = new LinkedHashMap<>();
        enterprise.put("id", "COMPANY");
        enterprise.put("name", "My employer");
        enterprise.put("logo", "https://employer.example/logo.png");
        enterprise.put("status", Map.of("connected", false));
        // The employer's sign-in, and its support: its incentives (IncentiveRoutes) for the service's brand.
        enterprise.put("actions", List.of(action("LoginEnterpriseAction", "PRIMARY_ACTION", "LOGIN_ENTERPRISE", null),
                action("EnterpriseSupportAction", "SECONDARY_ACTION", "ENTERPRISE_SUPPORT", null)));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("providers", providers);
        answer.put("externalServices", List.of(external));
        answer.put("enterpriseServices", highlighted ? List.of() : List.of(enterprise));
        return answer;
    }

    /**
     * A linked provider offers its bookings first and the management of its link (the ride-hailing one its ride search
     * between them, the car-sharing one its car search); another offers to link it.
     */
    private Map<String, Object> provider(String[] provider, boolean linked, boolean light) {
        String id = provider[0];
        String site = site(provider);
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("id", id);
        map.put("name", provider[1]);
        map.put("logo", site + "logo.png");
        if (id.equals(PROVIDERS[0][0])) map.put("highlightPicture", site + "highlight.png");
        if (!light) map.put("description", provider[2]);
        map.put("status", Map.of("connected", linked));
        Map<String, Object> authentication = new LinkedHashMap<>();
        authentication.put("authorizeUri", baseUrl + "authorize/" + id);
        authentication.put("redirectUri", "app://services/" + id.toLowerCase());
        // The taxi operator signs its users in on its own web page inside the app (the "webview" flow); the
        // others through the app's login form.
        authentication.put("authenticationFlow", id.equals("TAXI") ? "webview" : "AUTHORIZATION_CODE");
        map.put("authenticationInfo", authentication);
        List<Object> actions = new ArrayList<>();
        if (linked) {
            actions.add(action("DisplayBookingsAction", "PRIMARY_ACTION", "BOOKINGS", null));
            if (id.equals(RIDE_HAILING)) actions.add(action("RideHailingFormAction", "SECONDARY_ACTION", "SEARCH", null));
            if (id.equals(CAR_SHARING)) actions.add(action("CarSharingFormAction", "SECONDARY_ACTION", "SEARCH", null));
            actions.add(action("ServicesManagementViewAction", "SECONDARY_ACTION", "MANAGE_SERVICES", null));
        } else {
            actions.add(action("LinkProvider", "PRIMARY_ACTION", "LINK", null));
        }
        map.put("actions", actions);
        return map;
    }

    private static Map<String, Object> action(String type, String slot, String label, String uri) {
        Map<String, Object> action = new LinkedHashMap<>();
        action.put("actionType", type);
        action.put("elementType", slot);
        action.put("enabled", true);
        action.put("labelKey", label);
        if (uri != null) action.put("uri", uri);
        return action;
    }

    private static String param(String rawQuery, String name) {
        if (rawQuery == null) return null;
        for (String pair : rawQuery.split("&")) {
            if (pair.startsWith(name + "=")) {
                return java.net.URLDecoder.decode(pair.substring(name.length() + 1), java.nio.charset.StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    private static Answer notFound(List<String> segments) {
        return new Answer(404, error("Unknown path networks/" + String.join("/", segments)));
    }

    private static Map<String, Object> error(String message) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("error", message);
        return map;
    }
}
