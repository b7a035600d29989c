// Stand-in for the app's own account back end (part of the local stub server, see StubServer): the
// user service's sign-up, sign-in and profile calls (StifUserService under InstantUser/v1/). Not the
// app's code; plain JDK only. It holds the data set's sample accounts (Ada and Grace, whose orders, contracts and
// cases the other routes key by connect id) and those its sign-up calls make.
package server;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * POST v1/users with {firstname, lastname, email, password, birthdate?}: makes an account.
 * POST v1/login with {username, password}: a bearer token for the account (LOGIN_INVALID for an unknown
 * email or a wrong password). GET v1/users/me: the profile of the account whose token the Authorization
 * header carries, with its e-mail alerts (preferences.alerts), which POST v1/users/me replaces. POST v1/users/E/password_reset: a password-reset link for the account of e-mail E
 * (UNKNOWN_USER when none). POST v1/emails/E/revalidate with {password}: the account's validation e-mail
 * again (LOGIN_INVALID for an unknown e-mail or a wrong password). GET /me (the ticketing back end's profile): the
 * account whose access token the X-IDFM-Identification header carries; PUT /me updates it with the fields given
 * (a blank first or last name or birth date, or an address without its street, postal code or city, is refused).
 */
final class AccountRoutes {

    record Answer(int status, Object body) {
    }

    static final int TOKEN_LIFETIME_SECONDS = 3600;

    private static final class Account {
        final int id;
        final String connectId;
        final String email;
        final String password;
        String firstName;
        String lastName;
        String birthDate;
        String title;
        String mobileNumber;
        Map<?, ?> address;
        boolean infoTrafficEmail = true;
        boolean elevatorEmail = true;

        Account(int id, String connectId, String email, String password, String firstName, String lastName, String birthDate) {
            this.id = id;
            this.connectId = connectId;
            this.email = email;
            this.password = password;
            this.firstName = firstName;
            this.lastName = lastName;
            this.birthDate = birthDate;
        }
    }

    /** The accounts by e-mail address, lower case. */
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    /** The account each access token was given to. */
    private final Map<String, Account> sessions = new HashMap<>();

    AccountRoutes() {
        accounts.put("ada@example.org", new Account(1, "connect-ada", "ada@example.org", "s3cret-pass", "Ada", "Lovelace", "1990-04-21"));
        accounts.put("grace@example.org", new Account(2, "connect-grace", "grace@example.org", "s3cret-pass", "Grace", "Hopper", "1992-12-09"));
        for (Account sample : accounts.values()) sample.title = "F";
    }

    /** segments: the path after "InstantUser"; authorization: the request's Authorization header. */
    synchronized Answer answer(String method, List<String> segments, String authorization, String body) {
        String path = String.join("/", segments);
        switch (path) {
            case "v1/users":
                if (!"POST".equals(method)) return new Answer(405, error("METHOD", "Only POST is served"));
                return register(body);
            case "v1/login":
                if (!"POST".equals(method)) return new Answer(405, error("METHOD", "Only POST is served"));
                return login(body);
            case "v1/users/me":
                if ("POST".equals(method)) return alerts(authorization, body);
                if (!"GET".equals(method)) return new Answer(405, error("METHOD", "Only GET and POST are served"));
                return me(authorization);
            default:
                if ("POST".equals(method) && segments.size() == 4 && segments.get(1).equals("users")
                        && segments.get(3).equals("password_reset")) {
                    return mail(accounts.get(segments.get(2).trim().toLowerCase(Locale.ROOT)), "UNKNOWN_USER");
                }
                if ("POST".equals(method) && segments.size() == 4 && segments.get(1).equals("emails")
                        && segments.get(3).equals("revalidate")) {
                    Account account = accounts.get(segments.get(2).trim().toLowerCase(Locale.ROOT));
                    Map<?, ?> request = read(body);
                    boolean known = account != null && request != null && account.password.equals(text(request, "password"));
                    return mail(known ? account : null, "LOGIN_INVALID");
                }
                return new Answer(404, error("UNKNOWN", "Unknown path InstantUser/" + path));
        }
    }

    private Answer register(String body) {
        Map<?, ?> request = read(body);
        if (request == null) return new Answer(400, error("UNKNOWN", "Body is not a JSON object"));
        String email = text(request, "email");
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return new Answer(400, error("MAIL_INVALID", "A valid email is required"));
        }
        String password = text(request, "password");
        if (password == null || password.isBlank()) return new Answer(400, error("PASSWORD_INVALID", "password is required"));
        String firstName = text(request, "firstname");
        if (firstName == null || firstName.isBlank()) return new Answer(400, error("FIRSTNAME_INVALID", "firstname is required"));
        String lastName = text(request, "lastname");
        if (lastName == null || lastName.isBlank()) return new Answer(400, error("LASTNAME_INVALID", "lastname is required"));
        String key = email.toLowerCase(Locale.ROOT);
        if (accounts.containsKey(key)) return new Answer(409, error("EMAIL_ALREADY_USED", "An account uses " + email));
        int id = accounts.size() + 1;
        accounts.put(key, new Account(id, "connect-" + id, email, password, firstName, lastName, text(request, "birthdate")));
        return new Answer(201, new LinkedHashMap<>());
    }

    private Answer login(String body) {
        Map<?, ?> request = read(body);
        if (request == null) return new Answer(400, error("UNKNOWN", "Body is not a JSON object"));
        String username = text(request, "username");
        Account account = username == null ? null : accounts.get(username.trim().toLowerCase(Locale.ROOT));
        if (account == null || !account.password.equals(text(request, "password"))) {
            return new Answer(401, error("LOGIN_INVALID", "Unknown email or wrong password"));
        }
        String accessToken = UUID.randomUUID().toString();
        sessions.put(accessToken, account);
        Map<String, Object> token = new LinkedHashMap<>();
        token.put("access_token", accessToken);
        token.put("refresh_token", UUID.randomUUID().toString());
        token.put("expires_in", TOKEN_LIFETIME_SECONDS);
        token.put("token_type", "Bearer");
        token.put("scope", "openid");
        return new Answer(200, token);
    }

    /** The account's e-mail is sent (no mail leaves this stub), or [refusal] when there is no account. */
    private Answer mail(Account account, String refusal) {
        if (account == null) return new Answer(404, error(refusal, "No such account"));
        return new Answer(200, new LinkedHashMap<>());
    }

    private Account bearer(String authorization) {
        if (authorization != null && authorization.regionMatches(true, 0, "Bearer ", 0, 7)) {
            return sessions.get(authorization.substring(7).trim());
        }
        return null;
    }

    /** POST v1/users/me with {preferences: {alerts: {infoTrafficEmail, elevatorEmail}}}: the e-mail alerts given replace the account's. */
    private Answer alerts(String authorization, String body) {
        Account account = bearer(authorization);
        if (account == null) return new Answer(401, error("UNAUTHORIZED", "No signed-in user for this token"));
        Map<?, ?> request = read(body);
        Object preferences = request == null ? null : request.get("preferences");
        Object alerts = preferences instanceof Map ? ((Map<?, ?>) preferences).get("alerts") : null;
        if (!(alerts instanceof Map)) return new Answer(400, error("UNKNOWN", "preferences.alerts is required"));
        if (((Map<?, ?>) alerts).get("infoTrafficEmail") instanceof Boolean b) account.infoTrafficEmail = b;
        if (((Map<?, ?>) alerts).get("elevatorEmail") instanceof Boolean b) account.elevatorEmail = b;
        return new Answer(200, new LinkedHashMap<>());
    }

    private Answer me(String authorization) {
        Account account = bearer(authorization);
        if (account == null) return new Answer(401, error("UNAUTHORIZED", "No signed-in user for this token"));
        Map<String, Object> alerts = new LinkedHashMap<>();
        alerts.put("infoTrafficEmail", account.infoTrafficEmail);
        alerts.put("elevatorEmail", account.elevatorEmail);
        Map<String, Object> preferences = new LinkedHashMap<>();
        preferences.put("alerts", alerts);
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("id", account.id);
        user.put("email", account.email);
        user.put("firstname", account.firstName);
        user.put("lastname", account.lastName);
        user.put("birthdate", account.birthDate);
        user.put("preferences", preferences);
        user.put("isEditable", true);
        return new Answer(200, user);
    }

    /** The connect id of the account that [identification] (an access token it gave) signed in, or null. */
    synchronized String connectIdOf(String identification) {
        Account account = identification == null ? null : sessions.get(identification.trim());
        return account == null ? null : account.connectId;
    }

    /** Whether an account has this connect id. */
    synchronized boolean exists(String connectId) {
        for (Account account : accounts.values()) if (account.connectId.equals(connectId)) return true;
        return false;
    }

    /**
     * GET /me of the ticketing back end: the account that [identification] (an access token it gave) signed in; PUT /me
     * with {title, firstName, lastName, birthDate, mobileNumber, address}: each field given replaces the account's.
     */
    synchronized Answer identity(String method, String identification, String body) {
        if (!"GET".equals(method) && !"PUT".equals(method)) return new Answer(405, error("METHOD", "Only GET and PUT are served"));
        Account account = identification == null ? null : sessions.get(identification.trim());
        if (account == null) return new Answer(401, error("UNAUTHORIZED", "No signed-in user for this token"));
        if ("PUT".equals(method)) return update(account, read(body));
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("accountReference", account.id);
        user.put("IDConnect", account.connectId);
        user.put("title", account.title);
        user.put("lastName", account.lastName);
        user.put("firstName", account.firstName);
        user.put("birthDate", account.birthDate);
        user.put("emailAddress", account.email);
        user.put("mobileNumber", account.mobileNumber);
        user.put("address", account.address);
        user.put("identityDataVerified", true);
        user.put("emailAddressVerified", true);
        return new Answer(200, user);
    }

    /** The fields of [request] that are given replace the account's; a required one left blank is refused. */
    private static Answer update(Account account, Map<?, ?> request) {
        if (request == null) return new Answer(400, error("UNKNOWN", "Body is not a JSON object"));
        for (String field : new String[] {"firstName", "lastName", "birthDate"}) {
            if (request.containsKey(field) && request.get(field) != null && (!(request.get(field) instanceof String)
                    || ((String) request.get(field)).isBlank())) {
                return new Answer(400, error("FIELD_REQUIRED", field + " is required"));
            }
        }
        Object address = request.get("address");
        if (address instanceof Map && (!isBlank((Map<?, ?>) address, "street") || !isBlank((Map<?, ?>) address, "postalCode")
                || !isBlank((Map<?, ?>) address, "city"))) {
            for (String field : new String[] {"street", "postalCode", "city"}) {
                if (isBlank((Map<?, ?>) address, field)) return new Answer(400, error("FIELD_REQUIRED", "address." + field + " is required"));
            }
            account.address = (Map<?, ?>) address;
        }
        if (text(request, "firstName") != null) account.firstName = text(request, "firstName");
        if (text(request, "lastName") != null) account.lastName = text(request, "lastName");
        if (text(request, "birthDate") != null) account.birthDate = text(request, "birthDate");
        if (text(request, "title") != null) account.title = text(request, "title");
        if (text(request, "mobileNumber") != null) account.mobileNumber = text(request, "mobileNumber");
        return new Answer(204, null);
    }

    private static boolean isBlank(Map<?, ?> map, String key) {
        return text(map, key) == null || text(map, key).isBlank();
    }

    private static Map<?, ?> read(String body) {
        try {
            Object parsed = new IncentiveRoutes.Reader(body == null ? "" : body).value();
            return parsed instanceof Map ? (Map<?, ?>) parsed : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String text(Map<?, ?> map, String key) {
        Object value = map.get(key);
        return value instanceof String ? (String) value : null;
    }

    private static Map<String, Object> error(String type, String message) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("error", type);
        map.put("message", message);
        return map;
    }
}
