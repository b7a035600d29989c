// Stand-in for the app's HTTP back end (the core API's networks, last-update and layouts endpoints
// of InstantCoreServiceV1/V3, and the schedules API of
// com.calberio.repository.schedules.api.SchedulesService), which can't be had here. A small local
// server: each answer is computed from the request and the data set in TransitData.
// Start: javac -d /tmp/stubserver stubs/java/server/*.java && java -cp /tmp/stubserver server.StubServer [port]
// It listens on this machine's loopback address only. Not the app's code; plain JDK only.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.HashSet;
import java.util.Set;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;

/**
 * Serves GET requests under any path prefix (the app's base URLs may carry one, e.g. /v1/ or /v3/):
 * networks?networkId=N, networks/N/lastUpdate, networks/N/layouts?lastUpdate=X, networks/N/helpUrls, networks/N/maps (a line's plan: networks/N/maps/L.pdf), networks/N/lines, networks/N/lines/L, networks/N/lines/L/stopAreas,
 * networks/N/lines/L/directions, networks/N/lines/L/stopAreas/S/directions, networks/N/stopAreas,
 * and the next departures: networks/N/stopAreas/S/schedules, networks/N/stopPoints/P/schedules,
 * networks/N/lines/L/stopAreas/S/schedules, networks/N/lines/L/stopAreas/S/to/T/schedules and
 * networks/N/lines/L/stopPoints/P/schedules (each with an optional direction=OUTWARD|RETURN);
 * the disruptions that have not ended: networks/N/disruptions, networks/N/disruptions/lines?lineIds=A|B,
 * networks/N/lines/disruptions (by line), the traffic boards networks/N/disruptions/board (light: the lines disrupted now and later), networks/N/disruptions/board/lines?disruptionsOnly=0|1
 * and networks/N/disruptions/board/subNetworks, one disruption networks/N/disruptions/D; the launch news
 * networks/N/obvoBex; the news feed networks/N/news?page=P&pageSize=S and one article networks/N/news/A; the information banners networks/N/banners; a brand's zones networks/N/brands/B/zones; a line's destinations from a stop area GetDestinations?lineid=L&stopareaid=S.
 * The enterprise-support calls (incentives, incentives/I, POST incentives/I/subscription/metadata, the employer's logo incentives/logo.png) are
 * answered by IncentiveRoutes, the trip search (POST networks/N/journeys/M) and a trip's flextime
 * (POST networks/N/journeys/flextime) by JourneyRoutes, the
 * user's favourites (networks/N/favorites/...) by FavoriteRoutes, the push-token registration
 * (POST networks/N/push/P/token) by PushRoutes, the sign-in configuration
 * (GET networks/N/authentication/...) by AuthRoutes, the account sign-up, sign-in and profile (InstantUser/v1/...)
 * and the ticketing back end's profile of the signed-in account (GET /me) by AccountRoutes, the place search (networks/N/places...) by PlaceRoutes,
 * the check of the saved places and lines (POST networks/N/checkData) by CheckDataRoutes;
 * the mobility services and the user's links to their providers (networks/N/services...,
 * networks/N/providers/P/oauth/token, the providers' sign-in pages authorize/P) by ServiceRoutes;
 * the zone and the points of an on-demand line (networks/N/lines/L/tod, .../tod/points), its trip search and booking
 * (networks/N/search/tod, networks/N/bookings/tod) by TodRoutes;
 * the car-sharing search form and stations (networks/N/carsharing/form/search, networks/N/carsharingstations/search) and the
 * car-sharing form's search (POST networks/N/search) by CarSharingRoutes;
 * the user's MaaS bookings (networks/N/bookings...) by BookingRoutes; the around-me places (networks/N/proximities)
 * the map's clustering (networks/N/proximity/clustering), its around-me options (networks/N/proximity/options)
 * the next-departure map's points (networks/N/[lines/L/]stopAreas/S/points, networks/N/lines/L/stopPoints/P/points)
 * the map's route shapes (networks/N/proximity/shapes) and the home map's points (networks/N/proximity/points)
 * by ProximityRoutes; the ticketing back end's after-sales cases (.../me/cases, .../me/cases/C) by CaseRoutes, its order documents
 * (.../me/orders, .../me/orders/O/proof, .../me/get-employer-certificate) by OrderRoutes; its subscription contracts (.../me/contracts[/C]) and mobility accounts
 * (.../mobility-account/users/U), a contract bound to a card (.../mobility-account/U/contracts/C/support/S/bind) and a contract's payment mean (.../me/subscriptions/C/payment-means[/P/unschedule-attachment]) and its sealing (.../me/subscriptions/C/seal-contract), the subscription eligibility (.../me/subscriptions/check-eligibility) by ContractRoutes; the payments (.../payment/ask-payment, their page pay/T, .../payment/confirmation/T, their cancel .../purchase/purchase-cancelation) and the wallet page (.../payment/manage-wallet) by PaymentRoutes;
 * contracts' refunds (.../me/cards/C/transport-contracts/K/invalidate, .../me/orders/O/refund-auto, .../me/products/get-refundable-products) by RefundRoutes;
 * the passes, their recovery and backup (product-distribution/cards/..., me/cards/C/request-backup) by ProductRoutes;
 * the purchases
 * (networks/N/purchases?page=P&pageSize=S) by PurchaseRoutes; the tickets' configuration (networks/N/tickets/configuration, networks/N/tickets/P/configuration) by TicketConfigRoutes; the mobility account's bills and a card's linked account
 * (.../mobility-account/C/documents/bills, .../mobility-account/C/contracts/K/charges/summary,
 * .../me/cards/X/linked-account), the user's cards (.../me/cards) and its payment means
 * (.../mobility-account/C/payment-means[/P], a new one's mandate .../me/payment-means/init-sepa, its page sepa-mandates/P and its signature sepa-mandates/P/sign), a contract's data retention (.../mobility-account/C/contracts/K/preferences/consents/data-retention) and consumption alert (.../preferences/cons-threshold) by MobilityAccountRoutes.
 * The card SDK's proxy (POST login, GET/PUT init/F, POST /event/sdk/event, POST eli/checkeli, POST build, GET pending/C) by CardSdkRoutes.
 * The after-sales request forms (POST recordForm/C, multipart, under the SAV base URL) by SavRoutes; the contact page contact-us.
 */
public final class StubServer {

    public static final int DEFAULT_PORT = 8089;

    private final HttpServer http;
    private final TransitData data;
    private final IncentiveRoutes incentives;
    private final JourneyRoutes journeys;
    private final FavoriteRoutes favorites;
    private final PushRoutes pushTokens;
    private final AlertingRoutes alerting;
    private final PlaceRoutes places;
    private final ProximityRoutes proximities;
    private final AuthRoutes auth;
    private final CheckDataRoutes checkData;
    private final TodRoutes tod;
    private final BookingRoutes bookings;
    private final ServiceRoutes services;
    private final LoggerRoutes logs;
    private final CaseRoutes cases = new CaseRoutes();
    private final TopologyRoutes topology = new TopologyRoutes();
    private final OrderRoutes orders = new OrderRoutes();
    private final NotificationRoutes notificationPreferences = new NotificationRoutes();
    private final ConsentRoutes consents = new ConsentRoutes();
    private final MobilityAccountRoutes mobilityAccount = new MobilityAccountRoutes();
    private final ContractRoutes contracts = new ContractRoutes();
    private final PaymentRoutes payments = new PaymentRoutes();
    private final RefundRoutes refunds = new RefundRoutes();
    private final CarSharingRoutes carSharing = new CarSharingRoutes();
    private final ProductRoutes products = new ProductRoutes();
    private final PurchaseRoutes purchases;
    private final TicketConfigRoutes ticketConfig;
    private final AccountRoutes accounts = new AccountRoutes();
    private final CardSdkRoutes cardSdk = new CardSdkRoutes();
    private final SavRoutes savForms = new SavRoutes();
    private final FlagRoutes flags = new FlagRoutes();

    private StubServer(HttpServer http, TransitData data) {
        this.http = http;
        this.data = data;
        this.incentives = new IncentiveRoutes(data);
        this.journeys = new JourneyRoutes(data);
        this.favorites = new FavoriteRoutes(data);
        this.pushTokens = new PushRoutes(data);
        this.alerting = new AlertingRoutes(data);
        this.places = new PlaceRoutes(data);
        this.proximities = new ProximityRoutes(data);
        this.auth = new AuthRoutes(data, this::baseUrl);
        this.checkData = new CheckDataRoutes(data);
        this.bookings = new BookingRoutes(data);
        this.tod = new TodRoutes(data, bookings);
        this.services = new ServiceRoutes(data, baseUrl());
        this.logs = new LoggerRoutes(data);
        this.purchases = new PurchaseRoutes(data);
        this.ticketConfig = new TicketConfigRoutes(data);
    }

    /** Starts a server on the loopback address; port 0 takes any free port. */
    public static StubServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        StubServer server = new StubServer(http, TransitData.sample());
        http.createContext("/", server::handle);
        http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The base URL to give the app's Retrofit services (ends with "/", as Retrofit requires). */
    public String baseUrl() {
        return "http://" + http.getAddress().getHostString() + ":" + port() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** Switches the feature flag [key] on or off in the remote config that this server serves (FlagRoutes). */
    public void switchFlag(String key, boolean on) {
        flags.switchFlag(key, on);
    }

    /** Pays the open payment [token] on the payment page's bank, which no one else can (PaymentRoutes). */
    public void pay(String token) {
        payments.pay(token);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("stub.port", DEFAULT_PORT);
        StubServer server = start(port);
        System.out.println("Stub server listening on " + server.baseUrl());
    }

    /** The connect id of the signed-in account whose access token the request's X-IDFM-Identification carries, or null. */
    private String account(HttpExchange exchange) {
        return accounts.connectIdOf(exchange.getRequestHeaders().getFirst("X-IDFM-Identification"));
    }

    /** The connect id of the signed-in account whose access token the request's Authorization (Bearer) carries, or null. */
    private String bearerAccount(HttpExchange exchange) {
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        if (authorization == null || !authorization.regionMatches(true, 0, "Bearer ", 0, 7)) return null;
        return accounts.connectIdOf(authorization.substring(7));
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            List<String> path = new ArrayList<>();
            for (String part : exchange.getRequestURI().getRawPath().split("/")) {
                if (!part.isEmpty()) path.add(URLDecoder.decode(part, StandardCharsets.UTF_8));
            }
            if (path.contains("frontendLogs")) {
                // The app's log batches (LoggerRoutes), POST.
                logs.handle(exchange);
                return;
            }
            if (path.equals(List.of("login")) || (path.size() == 2 && path.get(0).equals("init"))
                    || path.equals(List.of("event", "sdk", "event")) || path.equals(List.of("eli", "checkeli"))
                    || path.equals(List.of("build")) || (path.size() == 2 && path.get(0).equals("pending"))) {
                // The card SDK's proxy: the device's sign-in, its init file, its events, its external card's eligibility (CardSdkRoutes).
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                CardSdkRoutes.Answer answer = path.get(0).equals("login") ? cardSdk.login(exchange.getRequestMethod(), body)
                        : path.get(0).equals("init") ? cardSdk.init(exchange.getRequestMethod(), path,
                                exchange.getRequestHeaders().getFirst("X-IDFM-ceb"), body)
                        : path.get(0).equals("eli") ? cardSdk.eligibility(exchange.getRequestMethod(), body)
                        : path.get(0).equals("build") ? cardSdk.build(exchange.getRequestMethod(),
                                exchange.getRequestHeaders().getFirst("X-IDFM-Target"), exchange.getRequestHeaders().getFirst("type"), body)
                        : path.get(0).equals("pending") ? cardSdk.pending(exchange.getRequestMethod(),
                                exchange.getRequestHeaders().getFirst("X-IDFM-Target"), path.get(1))
                        : cardSdk.event(exchange.getRequestMethod(), body);
                send(exchange, answer.status(), answer.body());
                return;
            }
            if (path.size() == 5 && path.get(0).equals("v1") && path.get(1).equals("projects")) {
                // The remote config service's fetch of the app's feature flags (FlagRoutes), POST.
                FlagRoutes.Answer answer = flags.answer(exchange.getRequestMethod(), path.subList(1, path.size()));
                send(exchange, answer.status(), answer.body());
                return;
            }
            int recordAt = path.indexOf("recordForm");
            if (recordAt >= 0) {
                // An after-sales request form with its files, multipart (SavRoutes), POST.
                SavRoutes.Answer answer = savForms.recordForm(exchange.getRequestMethod(), path.subList(recordAt, path.size()),
                        exchange.getRequestHeaders().getFirst("Content-Type"),
                        exchange.getRequestHeaders().getFirst("X-IDFM-Identification"), exchange.getRequestBody().readAllBytes());
                send(exchange, answer.status(), answer.body());
                return;
            }
            int instantUserAt = path.indexOf("InstantUser");
            if (instantUserAt >= 0 && path.size() > instantUserAt + 2 && path.get(instantUserAt + 1).equals("v1")
                    && !path.contains("networks") && !path.contains("incentives")) {
                // The user service's sign-up, sign-in and profile (AccountRoutes), POST and GET; its incentives are below.
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                AccountRoutes.Answer answer = accounts.answer(exchange.getRequestMethod(), path.subList(instantUserAt + 1, path.size()),
                        exchange.getRequestHeaders().getFirst("Authorization"), body);
                send(exchange, answer.status(), answer.body());
                return;
            }
            if (path.equals(List.of("me"))) {
                // The ticketing back end's profile of the signed-in account that the request identifies (AccountRoutes), GET and PUT.
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                String identification = exchange.getRequestHeaders().getFirst("X-IDFM-Identification");
                AccountRoutes.Answer answer = accounts.identity(exchange.getRequestMethod(), identification, body);
                Map<String, Object> profile = new LinkedHashMap<>();
                if ("GET".equals(exchange.getRequestMethod()) && answer.body() instanceof Map<?, ?> user) {
                    // with the consents the user gave (ConsentRoutes)
                    user.forEach((field, value) -> profile.put((String) field, value));
                    profile.put("consents", consents.given(account(exchange)));
                }
                send(exchange, answer.status(), profile.isEmpty() ? answer.body() : profile);
                return;
            }
            if (path.size() >= 2 && path.subList(path.size() - 2, path.size()).equals(List.of("me", "link-card"))) {
                // A card linked to the identified user's account (MobilityAccountRoutes), POST.
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                MobilityAccountRoutes.Answer answer = mobilityAccount.linkCard(exchange.getRequestMethod(), account(exchange), body);
                send(exchange, answer.status(), answer.body());
                return;
            }
            int casesAt = path.indexOf("cases");
            if (casesAt > 0 && path.get(casesAt - 1).equals("me")) {
                // The ticketing back end's after-sales cases of the identified user (CaseRoutes), GET.
                CaseRoutes.Answer answer = cases.answer(exchange.getRequestMethod(), path.subList(casesAt, path.size()),
                        account(exchange));
                send(exchange, answer.status(), answer.body());
                return;
            }
            int topologyAt = path.indexOf("topology");
            if (topologyAt > 0 && path.get(topologyAt - 1).equals("ticketing-configuration")) {
                // The ticketing back end's network topology: lines and mobility places (TopologyRoutes), GET.
                TopologyRoutes.Answer answer = topology.answer(exchange.getRequestMethod(), path.subList(topologyAt, path.size()),
                        query(exchange.getRequestURI().getRawQuery()));
                send(exchange, answer.status(), answer.body());
                return;
            }
            int refundAt = path.indexOf("me");
            if (refundAt >= 0 && path.size() == refundAt + 4 && path.get(refundAt + 1).equals("orders") && path.get(refundAt + 3).equals("refund-auto")) {
                // An order's refund after its invalidation (RefundRoutes), POST.
                RefundRoutes.Answer answer = refunds.refundAuto(exchange.getRequestMethod(), path.subList(refundAt + 1, path.size()));
                send(exchange, answer.status(), answer.body());
                return;
            }
            if (refundAt >= 0 && path.size() == refundAt + 3 && path.get(refundAt + 2).equals("get-refundable-products")) {
                // The contracts a card's refund may take (RefundRoutes), POST.
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                RefundRoutes.Answer answer = refunds.refundableProducts(exchange.getRequestMethod(), body);
                send(exchange, answer.status(), answer.body());
                return;
            }
            int afterSalesAt = path.indexOf("after-sales");
            if (afterSalesAt >= 0 && path.size() == afterSalesAt + 3 && path.get(afterSalesAt + 1).equals("purchases")
                    && path.get(afterSalesAt + 2).equals("current-user")) {
                // The identified user's after-sales purchase history (OrderRoutes), GET.
                OrderRoutes.Answer answer = orders.purchases(exchange.getRequestMethod(),
                        query(exchange.getRequestURI().getRawQuery()), account(exchange));
                send(exchange, answer.status(), answer.body());
                return;
            }
            int meAt = path.indexOf("me");
            if (meAt >= 0 && path.size() > meAt + 1 && (path.get(meAt + 1).equals("orders") || path.get(meAt + 1).equals("get-employer-certificate"))) {
                // The ticketing back end's order documents of the identified user (OrderRoutes), GET.
                OrderRoutes.Answer answer = orders.answer(exchange.getRequestMethod(), path.subList(meAt + 1, path.size()),
                        query(exchange.getRequestURI().getRawQuery()), account(exchange));
                send(exchange, answer.status(), answer.body());
                return;
            }
            int contractsAt = path.indexOf("contracts");
            if (contractsAt > 0 && path.get(contractsAt - 1).equals("me")) {
                // The identified user's subscription contracts (ContractRoutes), GET.
                ContractRoutes.Answer answer = contracts.contracts(exchange.getRequestMethod(),
                        path.subList(contractsAt, path.size()), account(exchange));
                send(exchange, answer.status(), answer.body());
                return;
            }
            if (path.size() >= 3 && path.subList(path.size() - 3, path.size()).equals(List.of("me", "payment-means", "init-sepa"))) {
                // A new payment mean of the identified user and its SEPA mandate to sign (MobilityAccountRoutes), POST.
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                MobilityAccountRoutes.Answer answer = mobilityAccount.initSepa(exchange.getRequestMethod(),
                        account(exchange), body,
                        baseUrl() + "sepa-mandates/");
                send(exchange, answer.status(), answer.body());
                return;
            }
            if (path.size() == 3 && path.get(0).equals("sepa-mandates") && path.get(2).equals("sign")) {
                // The bank signs a payment mean's mandate, then leads to the app's OK address (MobilityAccountRoutes), GET.
                MobilityAccountRoutes.Answer answer = mobilityAccount.signMandate(path.get(1),
                        query(exchange.getRequestURI().getRawQuery()).get("iban"));
                if (answer.status() != 302) {
                    send(exchange, answer.status(), answer.body());
                    return;
                }
                exchange.getResponseHeaders().set("Location", (String) answer.body());
                exchange.sendResponseHeaders(302, -1);
                return;
            }
            if (path.size() == 2 && path.get(0).equals("sepa-mandates")) {
                // A payment mean's mandate page, as the bank's web view shows it (MobilityAccountRoutes), GET.
                sendPage(exchange, mobilityAccount.mandatePage(path.get(1), baseUrl() + "sepa-mandates/"), "No such mandate");
                return;
            }
            if (path.equals(List.of("contact-us"))) {
                // The contact page (the app's contact_us_url), as the after-sales web views show it, GET.
                sendPage(exchange, contactPage(query(exchange.getRequestURI().getRawQuery()).get("source")), null);
                return;
            }
            if (path.size() == 2 && path.get(0).equals("authorize")) {
                // A mobility provider's sign-in page, as its web view shows it (ServiceRoutes), GET.
                sendPage(exchange, services.signInPage(path.get(1)), "No such provider");
                return;
            }
            if (path.size() == 2 && path.get(0).equals("pay")) {
                // An open payment's page, as the payment provider's web view shows it (PaymentRoutes), GET.
                sendPage(exchange, payments.page(path.get(1)), "No such payment");
                return;
            }
            int preferencesAt = path.indexOf("mobility-account");
            if (preferencesAt >= 0 && path.get(path.size() - 1).equals("notifications")) {
                // A mobility account's notification preferences (NotificationRoutes), GET and PUT.
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                NotificationRoutes.Answer answer = notificationPreferences.answer(exchange.getRequestMethod(),
                        path.subList(preferencesAt, path.size()), body, path.size() > preferencesAt + 1 && accounts.exists(path.get(preferencesAt + 1)));
                send(exchange, answer.status(), answer.body());
                return;
            }
            int consentsAt = path.indexOf("consents");
            if (consentsAt > 0 && path.get(consentsAt - 1).equals("me")) {
                // The identified user's consents (ConsentRoutes), GET and PUT.
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                ConsentRoutes.Answer answer = consents.answer(exchange.getRequestMethod(), path.subList(consentsAt, path.size()),
                        account(exchange), body);
                send(exchange, answer.status(), answer.body());
                return;
            }
            int subscriptionsAt = path.indexOf("subscriptions");
            if (subscriptionsAt > 0 && path.get(subscriptionsAt - 1).equals("me") && path.size() == subscriptionsAt + 2
                    && path.get(subscriptionsAt + 1).equals("check-eligibility")) {
                // Whether the identified user may subscribe (ContractRoutes), POST.
                ContractRoutes.Answer answer = contracts.eligibility(exchange.getRequestMethod(),
                        account(exchange));
                send(exchange, answer.status(), answer.body());
                return;
            }
            if (subscriptionsAt > 0 && path.get(subscriptionsAt - 1).equals("me") && path.size() > subscriptionsAt + 2
                    && (path.get(subscriptionsAt + 2).equals("payment-means") || path.get(subscriptionsAt + 2).equals("seal-contract")
                    || path.get(subscriptionsAt + 2).equals("contract"))) {
                // A contract's payment mean, attached or unscheduled, the contract signed or sealed (ContractRoutes), POST.
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                ContractRoutes.Answer answer = contracts.paymentMean(exchange.getRequestMethod(), path.subList(subscriptionsAt, path.size()),
                        body, account(exchange));
                send(exchange, answer.status(), answer.body());
                return;
            }
            int usersAt = path.indexOf("users");
            if (usersAt > 0 && path.get(usersAt - 1).equals("mobility-account")) {
                // A mobility account's profile by connect id (ContractRoutes), GET.
                ContractRoutes.Answer answer = contracts.account(exchange.getRequestMethod(), path.subList(usersAt, path.size()));
                send(exchange, answer.status(), answer.body());
                return;
            }
            if (path.size() >= 2 && path.get(path.size() - 1).equals("purchase-cancelation") && path.get(path.size() - 2).equals("purchase")) {
                // The cancel of an order's open payment (PaymentRoutes), POST.
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                PaymentRoutes.Answer answer = payments.cancel(exchange.getRequestMethod(), body);
                send(exchange, answer.status(), answer.body());
                return;
            }
            int paymentAt = path.indexOf("payment");
            if (paymentAt >= 0) {
                // The ticketing back end's payment opening and confirmation (PaymentRoutes), POST and PUT.
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                PaymentRoutes.Answer answer = payments.answer(exchange.getRequestMethod(),
                        path.subList(paymentAt, path.size()), body, baseUrl());
                send(exchange, answer.status(), answer.body());
                return;
            }
            int productsAt = path.indexOf("product-distribution");
            if (productsAt < 0 && path.contains("request-backup") && path.indexOf("me") == path.size() - 4) productsAt = path.size() - 4;
            if (productsAt >= 0) {
                // The ticketing back end's product distribution: passes, recovery and backup (ProductRoutes), POST.
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                ProductRoutes.Answer answer = products.answer(exchange.getRequestMethod(), path.subList(productsAt, path.size()), body);
                send(exchange, answer.status(), answer.body());
                return;
            }
            if (path.contains("incentives")) {
                // The user service's enterprise-support calls (IncentiveRoutes), GET and POST.
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                IncentiveRoutes.Answer answer = incentives.answer(exchange.getRequestMethod(),
                        path.subList(path.indexOf("incentives"), path.size()),
                        query(exchange.getRequestURI().getRawQuery()), body, baseUrl());
                send(exchange, answer.status(), answer.body());
                return;
            }
            int meansAt = path.indexOf("payment-means");
            if (path.contains("mobility-account") && meansAt > 0 && meansAt >= path.size() - 2) {
                // The account's payment means (MobilityAccountRoutes), GET and DELETE.
                MobilityAccountRoutes.Answer answer = mobilityAccount.paymentMeans(exchange.getRequestMethod(),
                        path.subList(path.indexOf("mobility-account"), path.size()));
                send(exchange, answer.status(), answer.body());
                return;
            }
            int accountAt = path.indexOf("mobility-account");
            if (accountAt >= 0 && path.size() == accountAt + 6 && path.get(accountAt + 4).equals("charges")
                    && path.get(accountAt + 5).equals("summary")) {
                // A contract's month of charges (MobilityAccountRoutes), GET.
                MobilityAccountRoutes.Answer answer = mobilityAccount.chargesSummary(exchange.getRequestMethod(),
                        path.subList(accountAt, path.size()), query(exchange.getRequestURI().getRawQuery()));
                send(exchange, answer.status(), answer.body());
                return;
            }
            if (accountAt >= 0 && path.size() == accountAt + 7 && path.get(accountAt + 4).equals("preferences")
                    && path.get(accountAt + 6).equals("data-retention")) {
                // How long a contract's data are kept (MobilityAccountRoutes), GET and POST.
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                MobilityAccountRoutes.Answer answer = mobilityAccount.dataRetention(exchange.getRequestMethod(),
                        path.subList(accountAt, path.size()), body);
                send(exchange, answer.status(), answer.body());
                return;
            }
            if (accountAt >= 0 && path.size() == accountAt + 6 && path.get(accountAt + 4).equals("preferences")
                    && path.get(accountAt + 5).equals("cons-threshold")) {
                // A contract's consumption alert (MobilityAccountRoutes), GET and POST.
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                MobilityAccountRoutes.Answer answer = mobilityAccount.consumptionThreshold(exchange.getRequestMethod(),
                        path.subList(accountAt, path.size()), body);
                send(exchange, answer.status(), answer.body());
                return;
            }
            if (accountAt >= 0 && path.size() == accountAt + 6 && path.get(accountAt + 4).equals("charges")
                    && path.get(accountAt + 5).equals("details")) {
                // A contract's month of journeys (MobilityAccountRoutes), GET.
                MobilityAccountRoutes.Answer answer = mobilityAccount.chargesDetails(exchange.getRequestMethod(),
                        path.subList(accountAt, path.size()), query(exchange.getRequestURI().getRawQuery()));
                send(exchange, answer.status(), answer.body());
                return;
            }
            if (accountAt >= 0 && path.size() == accountAt + 7 && path.get(accountAt + 4).equals("support")
                    && path.get(accountAt + 6).equals("bind")) {
                // A contract bound to a card (ContractRoutes), POST.
                ContractRoutes.Answer answer = contracts.bindToCard(exchange.getRequestMethod(), path.subList(accountAt, path.size()));
                send(exchange, answer.status(), answer.body());
                return;
            }
            if (accountAt >= 0) {
                // The ticketing back end's mobility account: the account's bills (MobilityAccountRoutes), GET.
                MobilityAccountRoutes.Answer answer = mobilityAccount.bills(exchange.getRequestMethod(),
                        path.subList(accountAt, path.size()), query(exchange.getRequestURI().getRawQuery()));
                send(exchange, answer.status(), answer.body());
                return;
            }
            if (path.size() >= 2 && path.get(path.size() - 1).equals("cards") && path.get(path.size() - 2).equals("me")) {
                // The identified user's cards (MobilityAccountRoutes), GET.
                MobilityAccountRoutes.Answer answer = mobilityAccount.supports(exchange.getRequestMethod(),
                        account(exchange));
                send(exchange, answer.status(), answer.body());
                return;
            }
            int invalidateAt = path.indexOf("cards");
            if (invalidateAt > 0 && path.get(invalidateAt - 1).equals("me") && path.size() == invalidateAt + 5
                    && path.get(invalidateAt + 4).equals("invalidate")) {
                // A contract's refund asked on a card (RefundRoutes), POST.
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                RefundRoutes.Answer answer = refunds.invalidate(exchange.getRequestMethod(), path.subList(invalidateAt, path.size()), body);
                send(exchange, answer.status(), answer.body());
                return;
            }
            int cardsAt = path.indexOf("cards");
            if (cardsAt > 0 && path.get(cardsAt - 1).equals("me")) {
                // The account a card is linked to (MobilityAccountRoutes), GET.
                MobilityAccountRoutes.Answer answer = mobilityAccount.linkedAccount(exchange.getRequestMethod(),
                        path.subList(cardsAt, path.size()));
                send(exchange, answer.status(), answer.body());
                return;
            }
            int networksAt = path.indexOf("networks");
            if (networksAt >= 0 && path.size() > networksAt + 2 && path.get(networksAt + 2).equals("favorites")) {
                // The user's favourites (FavoriteRoutes), GET, POST, PUT and DELETE.
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                FavoriteRoutes.Answer answer = favorites.answer(exchange.getRequestMethod(),
                        path.subList(networksAt + 1, path.size()), body);
                send(exchange, answer.status(), answer.body());
                return;
            }
            if (networksAt >= 0 && path.size() > networksAt + 2 && path.get(networksAt + 2).equals("alerting")) {
                // The alerting subscribers (AlertingRoutes), GET, POST and DELETE.
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                AlertingRoutes.Answer answer = alerting.answer(exchange.getRequestMethod(),
                        path.subList(networksAt + 1, path.size()), body);
                send(exchange, answer.status(), answer.body());
                return;
            }
            if (networksAt >= 0 && path.size() == networksAt + 4 && path.get(networksAt + 2).equals("journeys")) {
                // The journey service's trip search (JourneyRoutes), POST.
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                JourneyRoutes.Answer answer = journeys.answer(exchange.getRequestMethod(),
                        path.subList(networksAt + 1, path.size()), body);
                send(exchange, answer.status(), answer.body());
                return;
            }
            if (path.size() >= 2 && path.get(0).equals("mobile-notifications") && path.get(1).equals("enrollments")) {
                // The ticketing back end's push enrollment (PushRoutes), POST and GET.
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                PushRoutes.Answer answer = pushTokens.enrollment(exchange.getRequestMethod(), path.subList(2, path.size()), body);
                send(exchange, answer.status(), answer.body());
                return;
            }
            if (networksAt >= 0 && path.size() == networksAt + 5 && path.get(networksAt + 2).equals("push")) {
                // The push-token registration (PushRoutes), POST.
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                PushRoutes.Answer answer = pushTokens.answer(exchange.getRequestMethod(),
                        path.subList(networksAt + 1, path.size()), body);
                send(exchange, answer.status(), answer.body());
                return;
            }
            if (networksAt >= 0 && path.size() > networksAt + 2 && path.get(networksAt + 2).equals("places")) {
                // The place search (PlaceRoutes), GET.
                PlaceRoutes.Answer answer = places.answer(exchange.getRequestMethod(),
                        path.subList(networksAt + 1, path.size()), query(exchange.getRequestURI().getRawQuery()));
                send(exchange, answer.status(), answer.body());
                return;
            }
            if (networksAt >= 0 && (path.size() == networksAt + 3 && path.get(networksAt + 2).equals("proximities")
                    || path.size() == networksAt + 4 && path.get(networksAt + 2).equals("bikeSharingStations")
                    || path.size() == networksAt + 4 && path.get(networksAt + 2).equals("talnoTorStations")
                    || path.size() == networksAt + 4 && path.get(networksAt + 2).equals("carSharingStations")
                    || path.size() == networksAt + 4 && path.get(networksAt + 2).equals("proximity")
                    && (path.get(networksAt + 3).equals("clustering") || path.get(networksAt + 3).equals("options")
                    || path.get(networksAt + 3).equals("shapes") || path.get(networksAt + 3).equals("points"))
                    || path.size() >= networksAt + 5 && path.get(path.size() - 1).equals("points")
                    && List.of("stopAreas", "stopPoints").contains(path.get(path.size() - 3)))) {
                // The around-me places, a bike- or car-sharing station, the map's clustering, its around-me options, the next-departure map's
                // points and the home map's points (ProximityRoutes), GET; the home map's repeated coord joined by ";".
                Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
                List<String> coords = new ArrayList<>();
                for (String pair : String.valueOf(exchange.getRequestURI().getRawQuery()).split("&")) {
                    if (pair.startsWith("coord=")) coords.add(URLDecoder.decode(pair.substring(6), StandardCharsets.UTF_8));
                }
                if (!coords.isEmpty()) query.put("coord", String.join(";", coords));
                ProximityRoutes.Answer answer = proximities.answer(exchange.getRequestMethod(),
                        path.subList(networksAt + 1, path.size()), query);
                send(exchange, answer.status(), answer.body());
                return;
            }
            if (networksAt >= 0 && path.size() == networksAt + 4 && path.get(networksAt + 2).equals("authentication")) {
                // The sign-in server's configuration and account pages (AuthRoutes), GET.
                AuthRoutes.Answer answer = auth.answer(exchange.getRequestMethod(), path.subList(networksAt + 1, path.size()));
                send(exchange, answer.status(), answer.body());
                return;
            }
            if (networksAt >= 0 && path.size() == networksAt + 3 && path.get(networksAt + 2).equals("checkData")) {
                // Which saved places and lines the network still has (CheckDataRoutes), POST.
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                CheckDataRoutes.Answer answer = checkData.answer(exchange.getRequestMethod(),
                        path.subList(networksAt + 1, path.size()), body);
                send(exchange, answer.status(), answer.body());
                return;
            }
            if (networksAt >= 0 && path.size() >= networksAt + 4 && path.size() <= networksAt + 5 && path.get(networksAt + 2).equals("tickets")
                    && path.get(path.size() - 1).equals("configuration")) {
                // The tickets' configuration and one product's information sections (TicketConfigRoutes), GET.
                TicketConfigRoutes.Answer answer = ticketConfig.answer(exchange.getRequestMethod(), path.subList(networksAt + 1, path.size()));
                send(exchange, answer.status(), answer.body());
                return;
            }
            if (networksAt >= 0 && path.size() == networksAt + 3 && path.get(networksAt + 2).equals("purchases")) {
                // The user's mobility-service purchases, paged (PurchaseRoutes), GET.
                PurchaseRoutes.Answer answer = purchases.answer(exchange.getRequestMethod(),
                        path.subList(networksAt + 1, path.size()), query(exchange.getRequestURI().getRawQuery()));
                send(exchange, answer.status(), answer.body());
                return;
            }
            if (networksAt >= 0 && path.size() > networksAt + 2 && path.get(networksAt + 2).equals("invoice")) {
                // A MaaS booking's invoice (BookingRoutes), GET: a PDF.
                BookingRoutes.Answer answer = bookings.invoice(exchange.getRequestMethod(), path.subList(networksAt + 1, path.size()));
                send(exchange, answer.status(), answer.body());
                return;
            }
            if (networksAt >= 0 && path.size() == networksAt + 3
                    && (path.get(networksAt + 2).equals("lock") || path.get(networksAt + 2).equals("return"))) {
                // A MaaS booking's vehicle locked or returned (BookingRoutes), POST.
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                BookingRoutes.Answer answer = path.get(networksAt + 2).equals("lock")
                        ? bookings.lock(exchange.getRequestMethod(), path.subList(networksAt + 1, path.size()), body)
                        : bookings.returnVehicle(exchange.getRequestMethod(), path.subList(networksAt + 1, path.size()), body);
                send(exchange, answer.status(), answer.body());
                return;
            }
            if (networksAt >= 0 && path.size() == networksAt + 5 && String.join("/", path.subList(networksAt + 2, path.size())).equals("carsharing/form/search")) {
                // The car-sharing search form (CarSharingRoutes), GET.
                CarSharingRoutes.Answer answer = carSharing.searchForm(exchange.getRequestMethod());
                send(exchange, answer.status(), answer.body());
                return;
            }
            if (networksAt >= 0 && path.size() == networksAt + 4 && String.join("/", path.subList(networksAt + 2, path.size())).equals("carsharingstations/search")) {
                // The car-sharing stations around a place for a rental period (CarSharingRoutes), POST.
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                CarSharingRoutes.Answer answer = carSharing.search(exchange.getRequestMethod(), body);
                send(exchange, answer.status(), answer.body());
                return;
            }
            if (networksAt >= 0 && path.size() == networksAt + 4 && (path.get(networksAt + 2).equals("search")
                    || path.get(networksAt + 2).equals("bookings")) && path.get(networksAt + 3).equals("tod")) {
                // The on-demand trip search and its booking (TodRoutes), POST.
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                TodRoutes.Answer answer = path.get(networksAt + 2).equals("search")
                        ? tod.search(exchange.getRequestMethod(), path.subList(networksAt + 1, path.size()), body)
                        : tod.book(exchange.getRequestMethod(), path.subList(networksAt + 1, path.size()), body);
                send(exchange, answer.status(), answer.body());
                return;
            }
            if (networksAt >= 0 && path.size() == networksAt + 3 && path.get(networksAt + 2).equals("search")) {
                // The car-sharing form's search (CarSharingRoutes), POST: the cars by the network's centre.
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                TransitData.Network network = data.network(Integer.parseInt(path.get(networksAt + 1)));
                CarSharingRoutes.Answer answer = network == null ? new CarSharingRoutes.Answer(404, error("No network"))
                        : carSharing.vehicles(exchange.getRequestMethod(), body, network.lat(), network.lon());
                send(exchange, answer.status(), answer.body());
                return;
            }
            if (networksAt >= 0 && path.size() > networksAt + 2 && path.get(networksAt + 2).equals("bookings")) {
                // The user's MaaS bookings (BookingRoutes), GET and DELETE.
                BookingRoutes.Answer answer = bookings.answer(exchange.getRequestMethod(),
                        path.subList(networksAt + 1, path.size()), exchange.getRequestURI().getRawQuery());
                send(exchange, answer.status(), answer.body());
                return;
            }
            if (networksAt >= 0 && path.size() > networksAt + 2 && (path.get(networksAt + 2).equals("services")
                    || path.get(networksAt + 2).equals("providers") || path.get(networksAt + 2).equals("interactions"))) {
                // The mobility services, the links to their providers and their login forms (ServiceRoutes), GET, POST and DELETE.
                ServiceRoutes.Answer answer = services.answer(exchange.getRequestMethod(),
                        path.subList(networksAt + 1, path.size()), exchange.getRequestURI().getRawQuery(),
                        new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), bearerAccount(exchange));
                send(exchange, answer.status(), answer.body());
                return;
            }
            if (!"GET".equals(exchange.getRequestMethod())) {
                send(exchange, 405, error("Only GET is served"));
                return;
            }
            List<String> segments = new ArrayList<>();
            for (String part : exchange.getRequestURI().getRawPath().split("/")) {
                if (!part.isEmpty()) segments.add(URLDecoder.decode(part, StandardCharsets.UTF_8));
            }
            if (!segments.isEmpty() && segments.get(segments.size() - 1).equals("GetDestinations")) {
                Reply reply = destinations(query(exchange.getRequestURI().getRawQuery()));
                send(exchange, reply.status, reply.body);
                return;
            }
            int start = segments.indexOf("networks");
            if (start < 0) {
                send(exchange, 404, error("Unknown path " + exchange.getRequestURI().getPath()));
                return;
            }
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            if (segments.subList(0, start).contains("v4")) {
                // The V4 core API: a stop area's next departures by mode (stopAreas/S/schedules?modes=M&modes=...).
                Reply reply = schedulesByMode(segments.subList(start + 1, segments.size()), exchange.getRequestURI().getRawQuery());
                send(exchange, reply.status, reply.body);
                return;
            }
            Reply reply = route(segments.subList(start + 1, segments.size()), query);
            send(exchange, reply.status, reply.body);
        } catch (RuntimeException e) {
            send(exchange, 500, error(String.valueOf(e.getMessage())));
        } finally {
            exchange.close();
        }
    }

    private record Reply(int status, Object body) {
    }

    private static Reply ok(Object body) {
        return new Reply(200, body);
    }

    private static Reply notFound(String message) {
        return new Reply(404, error(message));
    }

    private static Reply badRequest(String message) {
        return new Reply(400, error(message));
    }

    /** segments: the path after "networks". */
    Reply route(List<String> segments, Map<String, String> query) {
        if (segments.isEmpty()) return networks(query);
        Integer networkId = parseInt(segments.get(0));
        if (networkId == null) return badRequest("networkId must be a number: " + segments.get(0));
        if (data.network(networkId) == null) return notFound("No network " + networkId);
        List<String> rest = segments.subList(1, segments.size());
        if (rest.size() == 1 && rest.get(0).equals("lastUpdate")) return ok(map("lastUpdate", TransitData.LAST_UPDATE));
        if (rest.size() == 1 && rest.get(0).equals("layouts")) return layouts(data.network(networkId), query.get("lastUpdate"));
        if (rest.size() == 1 && rest.get(0).equals("helpUrls")) return helpUrls(data.network(networkId));
        if (rest.size() == 1 && rest.get(0).equals("maps")) return networkMaps(data.network(networkId));
        if (rest.size() == 2 && rest.get(0).equals("maps") && rest.get(1).endsWith(".pdf")) {
            // A line's plan, as networks/N/maps links it: a one-page PDF naming the line and its stop areas.
            TransitData.Line line = data.line(networkId, rest.get(1).substring(0, rest.get(1).length() - 4));
            if (line == null) return notFound("No plan " + rest.get(1));
            List<String> stops = new ArrayList<>();
            for (String stopAreaId : line.stopAreaIds()) stops.add(data.stopAreas.get(stopAreaId).name());
            return ok(BookingRoutes.pdf(line.shortName() + " " + line.longName() + ": " + String.join(", ", stops)));
        }
        if (rest.size() == 1 && rest.get(0).equals("lines")) return lines(networkId, query);
        if (rest.size() == 1 && rest.get(0).equals("stopAreas")) return searchStopAreas(networkId, query);
        if (rest.size() == 1 && rest.get(0).equals("disruptions")) return networkDisruptions(networkId);
        if (rest.size() == 2 && rest.get(0).equals("disruptions") && rest.get(1).equals("lines")) {
            return lineDisruptions(networkId, query.get("lineIds"));
        }
        if (rest.size() == 3 && rest.get(0).equals("disruptions") && rest.get(1).equals("board")) {
            if (rest.get(2).equals("lines")) return boardLines(networkId, query.get("disruptionsOnly"));
            if (rest.get(2).equals("subNetworks")) return boardSubNetworks(networkId);
        }
        if (rest.size() == 2 && rest.get(0).equals("disruptions") && rest.get(1).equals("board")) return boardLight(networkId);
        if (rest.size() == 2 && rest.get(0).equals("disruptions")) return disruption(networkId, rest.get(1));
        if (rest.size() == 2 && rest.get(0).equals("lines") && rest.get(1).equals("disruptions")) {
            return sortedLinesDisruptions(networkId);
        }
        if (rest.size() == 1 && rest.get(0).equals("obvoBex")) return launchNews(networkId);
        if (rest.size() == 1 && rest.get(0).equals("news")) return newsFeed(networkId, query.get("page"), query.get("pageSize"));
        if (rest.size() == 2 && rest.get(0).equals("news")) return newsArticle(networkId, rest.get(1));
        if (rest.size() == 1 && rest.get(0).equals("banners")) return banners(networkId);
        if (rest.size() == 3 && rest.get(0).equals("brands") && rest.get(2).equals("zones")) {
            return brandZones(networkId, rest.get(1));
        }
        if (rest.size() == 2 && rest.get(0).equals("stopAreas")) return stopAreaDetails(networkId, rest.get(1), query.get("fields"));
        if (rest.size() == 2 && rest.get(0).equals("stopPoints")) return stopPointDetails(networkId, rest.get(1));
        if (rest.size() == 3 && rest.get(0).equals("stopAreas") && rest.get(2).equals("schedules")) {
            return schedules(networkId, data.linesOf(networkId), rest.get(1), null, query.get("direction"));
        }
        if (rest.size() == 3 && rest.get(0).equals("stopPoints") && rest.get(2).equals("schedules")) {
            StopPointRef point = stopPoint(rest.get(1));
            if (point == null) return notFound("No stop point " + rest.get(1));
            return schedules(networkId, List.of(point.line()), point.stopAreaId(), null, point.direction());
        }
        if (rest.size() >= 2 && rest.get(0).equals("lines")) {
            TransitData.Line line = data.line(networkId, rest.get(1));
            if (line == null) return notFound("No line " + rest.get(1) + " in network " + networkId);
            List<String> tail = rest.subList(2, rest.size());
            if (tail.isEmpty()) {
                boolean withDirections = Boolean.parseBoolean(query.get("displayDirections"));
                return ok(map("lines", List.of(lineJson(line, withDirections, false)), "disruptions", disruptionsOf(List.of(line))));
            }
            if (tail.get(0).equals("tod")) {
                // The zone and the points of an on-demand line (TodRoutes).
                TodRoutes.Answer answer = tod.answer(line, tail, query);
                return new Reply(answer.status(), answer.body());
            }
            if (tail.size() == 1 && tail.get(0).equals("stopAreas")) return lineStopAreas(line, query.get("directFrom"));
            if (tail.size() == 1 && tail.get(0).equals("vehicleJourneys")) {
                // The line's vehicles on the way now, per direction (VehicleRoutes).
                return ok(VehicleRoutes.vehicleJourneys(data, line, ZonedDateTime.now(ZoneId.of(data.network(networkId).timezone()))));
            }
            if (tail.size() == 1 && tail.get(0).equals("disruptions")) {
                // The line's disruptions that have not ended (a favourite line's status on my space).
                List<Object> disruptions = new ArrayList<>();
                for (TransitData.Disruption disruption : data.disruptionsOf(networkId, java.time.OffsetDateTime.now())) {
                    if (disruption.lineIds().contains(line.id())) disruptions.add(disruptionJson(disruption));
                }
                return ok(map("disruptions", disruptions));
            }
            if (tail.size() == 1 && tail.get(0).equals("directions")) {
                // Each direction lists its stop points unless the request says stopPoints=false.
                return ok(map("directions", directions(line, null, !"false".equals(query.get("stopPoints")))));
            }
            if (tail.size() == 3 && tail.get(0).equals("stopAreas") && tail.get(2).equals("directions")) {
                String stopAreaId = tail.get(1);
                if (!line.stopAreaIds().contains(stopAreaId)) {
                    return notFound("Line " + line.id() + " does not serve " + stopAreaId);
                }
                return ok(map("directions", directions(line, stopAreaId, true)));
            }
            if (tail.size() == 3 && tail.get(0).equals("stopAreas") && tail.get(2).equals("schedules")) {
                return schedules(networkId, List.of(line), tail.get(1), null, query.get("direction"));
            }
            if (tail.size() == 5 && tail.get(0).equals("stopAreas") && tail.get(2).equals("to")
                    && tail.get(4).equals("schedules")) {
                return schedules(networkId, List.of(line), tail.get(1), tail.get(3), query.get("direction"));
            }
            if (tail.size() == 3 && tail.get(0).equals("stopPoints") && tail.get(2).equals("schedules")) {
                StopPointRef point = stopPoint(tail.get(1));
                if (point == null || !point.line().id().equals(line.id())) {
                    return notFound("Line " + line.id() + " has no stop point " + tail.get(1));
                }
                String direction = query.getOrDefault("direction", point.direction());
                return schedules(networkId, List.of(line), point.stopAreaId(), null, direction);
            }
        }
        return notFound("Unknown path networks/" + String.join("/", segments));
    }

    /** networks?networkId=N: that network, or every network when N is -1 or absent. */
    private Reply networks(Map<String, String> query) {
        String raw = query.get("networkId");
        Integer wanted = raw == null ? Integer.valueOf(-1) : parseInt(raw);
        if (wanted == null) return badRequest("networkId must be a number: " + raw);
        List<Object> result = new ArrayList<>();
        for (TransitData.Network network : data.networks) {
            if (wanted == -1 || network.id() == wanted) result.add(networkJson(network));
        }
        return ok(map("networks", result));
    }

    /**
     * networks/N/layouts?lastUpdate=X: the network's layout items, whose lastUpdate is the layout id;
     * 304 (no body) when X is that id already.
     */
    private Reply layouts(TransitData.Network network, String lastUpdate) {
        if (TransitData.LAST_UPDATE.equals(lastUpdate)) return new Reply(304, null);
        return ok(map(
                "modes", network.modes(),
                "proximities", List.of(map("category", "PUBLICTRANSPORT", "types", List.of("StopArea", "StopPoint"),
                        "modes", network.modes())),
                "homePanel", List.of(),
                "itineraryResultLayoutTabModes", itineraryTabs(network),
                "displayTab", false,
                "useSectionsInPlacesSearch", false,
                "lastUpdate", TransitData.LAST_UPDATE,
                "itinerary_options", List.of("MODE", "ACCESSIBILITY", "WALKSPEED"),
                "obvoVel", homeWidgets(),
                "rocket", partnerServices()));
    }

    /** The route screen's tabs: one TRANSPORT tab of the modes the network's lines serve (the trip search rides them). */
    private List<Object> itineraryTabs(TransitData.Network network) {
        List<String> modes = new ArrayList<>();
        for (TransitData.Line line : data.linesOf(network.id())) {
            if (network.modes().contains(line.mode()) && !modes.contains(line.mode())) modes.add(line.mode());
        }
        return List.of(map("tabName", "TRANSPORT", "modes", modes));
    }

    /** The partner services screen (the layouts' rocket): a car-sharing section whose action opens the stations map, with the operator CAR's card, whose action opens its details. */
    private static Map<String, Object> partnerServices() {
        return map("id", "services", "sections", List.of(map("id", "car-sharing", "title", "mode_carsharing",
                "cards", List.of(map("id", "car", "type", "PROVIDER", "title", "Cars", "operatorId", "CAR",
                        "actions", List.of(map("type", "TelveToFormAction", "isEnabled", true)))),
                "actions", List.of(map("type", "CarSharingMapAction", "isEnabled", true)))));
    }

    /** The home's widgets: the live trips, then the cards the user may order or hide (favourite places required). */
    private static Map<String, Object> homeWidgets() {
        List<Object> cards = new ArrayList<>();
        for (String type : List.of("FAVOURITE_PLACES", "RECENT_ROADMAP", "SAVED_ROADMAPS_V2", "FAVOURITE_SCHEDULES", "NEWS_FEED", "NETWORK_MAPS")) {
            cards.add(map("type", type, "withPlaceHolder", false, "withButton", false,
                    "required", type.equals("FAVOURITE_PLACES"), "activeByDefault", true));
        }
        return map("liveWidgets", List.of(map("type", "ONGOING_TRIPS")), "standardWidgets", cards);
    }

    /**
     * networks/N/maps: the network's plans by source: REGIONAL has one group per mode of the network's
     * lines, LOCAL one group per city of its stop areas; each group has one plan per line (of that mode,
     * or through that city), dated with the data set, its link under this server's address.
     */
    private Reply networkMaps(TransitData.Network network) {
        long timestamp = java.time.OffsetDateTime.parse(TransitData.LAST_UPDATE,
                java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SZ")).toInstant().toEpochMilli();
        Map<String, List<Object>> byMode = new LinkedHashMap<>();
        Map<String, List<Object>> byCity = new LinkedHashMap<>();
        for (TransitData.Line line : data.linesOf(network.id())) {
            Map<String, Object> plan = map("label", line.shortName() + " " + line.longName(), "timestamp", timestamp,
                    "link", baseUrl() + "networks/" + network.id() + "/maps/" + line.id() + ".pdf");
            byMode.computeIfAbsent(line.mode(), k -> new ArrayList<>()).add(plan);
            Set<String> cities = new java.util.LinkedHashSet<>();
            for (String stopAreaId : line.stopAreaIds()) cities.add(data.stopAreas.get(stopAreaId).city());
            for (String city : cities) byCity.computeIfAbsent(city, k -> new ArrayList<>()).add(plan);
        }
        List<Object> regional = new ArrayList<>();
        byMode.forEach((mode, plans) -> regional.add(map("name", mode, "maps", plans)));
        List<Object> local = new ArrayList<>();
        byCity.forEach((city, plans) -> local.add(map("name", city, "maps", plans)));
        return ok(List.of(map("key", "REGIONAL", "items", regional), map("key", "LOCAL", "items", local)));
    }

    /** networks/N/helpUrls: the help page of the network's operator (OP:N), served under this server's address. */
    private Reply helpUrls(TransitData.Network network) {
        return ok(map("helpUrls", List.of(map("operatorId", "OP:" + network.id(), "operatorName", network.name(),
                "helpUrl", baseUrl() + "networks/" + network.id() + "/help"))));
    }

    /**
     * modes (separated by "|" as the core API's callers send them, or by ",") and search (in the
     * short or long name) narrow the network's lines; an empty modes value leaves them all.
     */
    private Reply lines(int networkId, Map<String, String> query) {
        List<String> modes = new ArrayList<>();
        for (String mode : query.getOrDefault("modes", "").toUpperCase(java.util.Locale.ROOT).split("[|,]")) {
            if (!mode.isBlank()) modes.add(mode.trim());
        }
        String search = TransitData.fold(query.get("search"));
        List<Object> result = new ArrayList<>();
        List<TransitData.Line> found = new ArrayList<>();
        for (TransitData.Line line : data.linesOf(networkId)) {
            if (!modes.isEmpty() && !modes.contains(line.mode())) continue;
            if (!search.isEmpty() && !TransitData.fold(line.shortName()).contains(search)
                    && !TransitData.fold(line.longName()).contains(search)) continue;
            result.add(lineJson(line, false, false));
            found.add(line);
        }
        return ok(map("lines", result, "disruptions", disruptionsOf(found)));
    }

    /** The line's stop areas in running order; with directFrom, those reached from it without a change. */
    private Reply lineStopAreas(TransitData.Line line, String directFrom) {
        List<Object> result = new ArrayList<>();
        if (directFrom != null && !line.stopAreaIds().contains(directFrom)) {
            return ok(map("timestamp", null, "stopAreas", result));
        }
        for (String id : line.stopAreaIds()) {
            if (id.equals(directFrom)) continue;
            result.add(stopAreaJson(data.stopAreas.get(id), false));
        }
        return ok(map("timestamp", null, "stopAreas", result));
    }

    /** networks/N/stopAreas?search=X&fields=lines: stop areas whose name or city holds X. */
    private Reply searchStopAreas(int networkId, Map<String, String> query) {
        String search = TransitData.fold(query.get("search"));
        if (search.isBlank()) return badRequest("search is required");
        boolean withLines = query.getOrDefault("fields", "").contains("lines");
        List<Object> result = new ArrayList<>();
        for (TransitData.StopArea stopArea : data.stopAreas.values()) {
            if (stopArea.networkId() != networkId) continue;
            if (TransitData.fold(stopArea.name()).contains(search) || TransitData.fold(stopArea.city()).contains(search)) {
                result.add(stopAreaJson(stopArea, withLines));
            }
        }
        return ok(map("stopAreas", result));
    }

    /**
     * The line's directions, each named after its last stop. With throughStopArea, only the
     * directions that serve it, marked isTerminus where it is their last stop.
     */
    private List<Object> directions(TransitData.Line line, String throughStopArea, boolean withStopPoints) {
        List<Object> result = new ArrayList<>();
        for (String direction : TransitData.DIRECTIONS) {
            List<String> stops = TransitData.stopsOf(line, direction);
            if (throughStopArea != null && !stops.contains(throughStopArea)) continue;
            String last = stops.get(stops.size() - 1);
            List<Object> stopPoints = new ArrayList<>();
            if (withStopPoints) {
                for (String id : stops) stopPoints.add(stopPointJson(data.stopAreas.get(id), line, direction));
            }
            result.add(map(
                    "direction", direction,
                    "display", data.stopAreas.get(last).name(),
                    "shapes", List.of(),
                    "stopPoints", stopPoints,
                    "isTerminus", throughStopArea != null && throughStopArea.equals(last)));
        }
        return result;
    }

    /** A stop point: the platform of a line, in one direction, at a stop area. */
    private record StopPointRef(String stopAreaId, TransitData.Line line, String direction) {
    }

    /** Reads an id written by stopPointId; null when it names no stop point of the data set. */
    private StopPointRef stopPoint(String id) {
        String[] parts = id.split(":");
        if (parts.length != 4 || !parts[0].equals("SP")) return null;
        String stopAreaId = "SA:" + parts[1];
        for (TransitData.Line line : data.lines) {
            if (line.id().equals("L:" + parts[2]) && line.stopAreaIds().contains(stopAreaId)
                    && TransitData.DIRECTIONS.contains(parts[3])) {
                return new StopPointRef(stopAreaId, line, parts[3]);
            }
        }
        return null;
    }

    private static String stopPointId(TransitData.StopArea stopArea, TransitData.Line line, String direction) {
        return "SP:" + stopArea.id().substring(3) + ":" + line.id().substring(2) + ":" + direction;
    }

    private static final DateTimeFormatter SERVER_DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'.0'xx");
    private static final DateTimeFormatter BUSINESS_DATE = DateTimeFormatter.ofPattern("yyyyMMdd");
    private static final DateTimeFormatter HOUR_MINUTE = DateTimeFormatter.ofPattern("HHmm");
    private static final int DEPARTURES_PER_DIRECTION = 3;
    /** Vehicles due within this many minutes are tracked: their departures are realtime (realTime 1). */
    private static final int REALTIME_MINUTES = 10;

    /**
     * The next departures from a stop area, by line and direction: every line of [lines] that
     * serves it, in [direction] or both; with toStopAreaId, only the directions that reach it
     * afterwards. At a direction's last stop nothing departs, and the direction is marked isTerminus.
     */
    private Reply schedules(int networkId, List<TransitData.Line> lines, String stopAreaId, String toStopAreaId,
                            String direction) {
        TransitData.StopArea from = data.stopAreas.get(stopAreaId);
        if (from == null || from.networkId() != networkId) {
            return notFound("No stop area " + stopAreaId + " in network " + networkId);
        }
        TransitData.StopArea to = toStopAreaId == null ? null : data.stopAreas.get(toStopAreaId);
        if (toStopAreaId != null && (to == null || to.networkId() != networkId)) {
            return notFound("No stop area " + toStopAreaId + " in network " + networkId);
        }
        if ("".equals(direction)) direction = null; // an empty direction (a LINE_STOPAREA favourite's) asks for both
        if (direction != null && !TransitData.DIRECTIONS.contains(direction)) {
            return badRequest("direction must be one of " + TransitData.DIRECTIONS + ": " + direction);
        }
        ZonedDateTime now = ZonedDateTime.now(ZoneId.of(data.network(networkId).timezone()));
        List<Object> lineSchedules = new ArrayList<>();
        for (TransitData.Line line : lines) {
            if (!line.stopAreaIds().contains(stopAreaId)) continue;
            List<Object> directions = new ArrayList<>();
            for (String way : TransitData.DIRECTIONS) {
                if (direction != null && !direction.equals(way)) continue;
                List<String> stops = TransitData.stopsOf(line, way);
                int index = stops.indexOf(stopAreaId);
                if (to != null && stops.indexOf(toStopAreaId) <= index) continue;
                boolean terminus = index == stops.size() - 1;
                List<Object> times = terminus ? List.of() : departures(line, way, stops, index, toStopAreaId, now);
                directions.add(map(
                        "direction", map("direction", way, "display", data.stopAreas.get(stops.get(stops.size() - 1)).name()),
                        "times", times,
                        "isTerminus", terminus));
            }
            if (directions.isEmpty()) continue;
            lineSchedules.add(map(
                    "line", lineJson(line, false, true),
                    "type", "DIRECTION",
                    "types", List.of("DIRECTION"),
                    "directions", directions));
        }
        Map<String, Object> stopArea = map(
                "stopArea", stopAreaJson(from, false),
                "toStopArea", to == null ? null : stopAreaJson(to, false),
                "type", "LINE",
                "types", List.of("LINE"),
                "lines", lineSchedules);
        return ok(map(
                "timestamp", now.format(SERVER_DATE),
                "type", "LINE",
                "disruptions", List.of(),
                "stopAreas", List.of(stopArea),
                "nextRefresh", 30));
    }

    /**
     * networks/N/stopAreas/S/schedules of the V4 API: for each mode asked for in the query's modes
     * (every mode of the lines through S when none is), the next departures of each line of that
     * mode at S, keyed by line id, as the V3 answer gives them for that line alone.
     */
    private Reply schedulesByMode(List<String> segments, String rawQuery) {
        if (segments.size() != 4 || !segments.get(1).equals("stopAreas") || !segments.get(3).equals("schedules")) {
            return notFound("Unknown V4 path networks/" + String.join("/", segments));
        }
        Integer networkId = parseInt(segments.get(0));
        if (networkId == null || data.network(networkId) == null) return notFound("No network " + segments.get(0));
        TransitData.StopArea stopArea = data.stopAreas.get(segments.get(2));
        if (stopArea == null || stopArea.networkId() != networkId) {
            return notFound("No stop area " + segments.get(2) + " in network " + networkId);
        }
        List<String> modes = new ArrayList<>();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            if (pair.startsWith("modes=")) modes.add(URLDecoder.decode(pair.substring(6), StandardCharsets.UTF_8));
        }
        Map<String, Object> result = new LinkedHashMap<>();
        for (TransitData.Line line : data.linesOf(networkId)) {
            if (!line.stopAreaIds().contains(stopArea.id()) || !modes.isEmpty() && !modes.contains(line.mode())) continue;
            @SuppressWarnings("unchecked")
            Map<String, Object> byMode = (Map<String, Object>) result.computeIfAbsent(line.mode(),
                    mode -> map("schedulesByLine", new LinkedHashMap<String, Object>(), "nextRefresh", 30));
            @SuppressWarnings("unchecked")
            Map<String, Object> byLine = (Map<String, Object>) byMode.get("schedulesByLine");
            byLine.put(line.id(), schedules(networkId, List.of(line), stopArea.id(), null, null).body());
        }
        return ok(result);
    }

    /** networks/N/stopPoints/P: the stop point (one line's platform in one direction), its stop area and its line. */
    private Reply stopPointDetails(int networkId, String stopPointId) {
        StopPointRef point = stopPoint(stopPointId);
        if (point == null || point.line().networkId() != networkId) {
            return notFound("No stop point " + stopPointId + " in network " + networkId);
        }
        TransitData.StopArea stopArea = data.stopAreas.get(point.stopAreaId());
        Map<String, Object> json = stopPointJson(stopArea, point.line(), point.direction());
        json.put("stopArea", stopAreaJson(stopArea, false));
        json.put("lines", List.of(lineJson(point.line(), false, false)));
        return ok(map("stopPoints", List.of(json)));
    }

    /** networks/N/stopAreas/S?fields=lines: the stop area, with the lines through it when fields names lines. */
    private Reply stopAreaDetails(int networkId, String stopAreaId, String fields) {
        TransitData.StopArea stopArea = data.stopAreas.get(stopAreaId);
        if (stopArea == null || stopArea.networkId() != networkId) {
            return notFound("No stop area " + stopAreaId + " in network " + networkId);
        }
        Map<String, Object> json = stopAreaJson(stopArea, false);
        List<Object> lines = new ArrayList<>();
        if (fields != null && List.of(fields.split(",")).contains("lines")) {
            for (TransitData.Line line : data.linesThrough(stopAreaId)) lines.add(lineJson(line, false, false));
        }
        json.put("lines", lines);
        return ok(map("stopAreas", List.of(json)));
    }

    /**
     * The next departures of the line in direction [way] from its stop number [index]: vehicles
     * leave the first stop every headway minutes from midnight and take MINUTES_BETWEEN_STOPS to
     * each next stop. They leave from the direction's platform (1 outward, 2 back), and those due
     * within REALTIME_MINUTES are realtime.
     */
    private List<Object> departures(TransitData.Line line, String way, List<String> stops, int index,
                                    String toStopAreaId, ZonedDateTime now) {
        int headway = TransitData.headwayMinutes(line.mode());
        int offset = index * TransitData.MINUTES_BETWEEN_STOPS;
        TransitData.StopArea stopArea = data.stopAreas.get(stops.get(index));
        TransitData.StopArea last = data.stopAreas.get(stops.get(stops.size() - 1));
        List<Object> times = new ArrayList<>();
        ZonedDateTime candidate = now.truncatedTo(ChronoUnit.MINUTES).plusMinutes(1);
        while (times.size() < DEPARTURES_PER_DIRECTION) {
            int minuteOfDay = candidate.getHour() * 60 + candidate.getMinute();
            if (Math.floorMod(minuteOfDay - offset, headway) == 0) {
                ZonedDateTime start = candidate.minusMinutes(offset);
                long wait = ChronoUnit.MINUTES.between(now.truncatedTo(ChronoUnit.MINUTES), candidate);
                times.add(map(
                        "businessDate", start.format(BUSINESS_DATE),
                        "vehicleJourneyId", "VJ:" + line.id().substring(2) + ":" + way + ":" + start.format(HOUR_MINUTE),
                        "destinationId", last.id(),
                        "destinationDisplay", last.name(),
                        "stopAreaId", stopArea.id(),
                        "toStopAreaId", toStopAreaId,
                        "stopPointId", stopPointId(stopArea, line, way),
                        "stopPointName", stopArea.name(),
                        "stopPointLat", stopArea.lat(),
                        "stopPointlon", stopArea.lon(),
                        "departureDateTime", candidate.format(SERVER_DATE),
                        "theoreticalDepartureDateTime", candidate.format(SERVER_DATE),
                        "departureWait", wait,
                        "boarding", "yes",
                        "alighting", "yes",
                        "platformLane", TransitData.DIRECTIONS.indexOf(way) + 1 + "",
                        "realTime", wait <= REALTIME_MINUTES ? 1 : 0));
            }
            candidate = candidate.plusMinutes(1);
        }
        return times;
    }

    /** The network's disruptions that have not ended, and the lines they touch. */
    private Reply networkDisruptions(int networkId) {
        java.time.OffsetDateTime now = java.time.OffsetDateTime.now();
        List<Object> disruptions = new ArrayList<>();
        List<Object> lines = new ArrayList<>();
        List<String> lineIds = new ArrayList<>();
        for (TransitData.Disruption disruption : data.disruptionsOf(networkId, now)) {
            disruptions.add(disruptionJson(disruption));
            for (String lineId : disruption.lineIds()) {
                if (!lineIds.contains(lineId)) lineIds.add(lineId);
            }
        }
        for (String lineId : lineIds) lines.add(lineJson(data.line(networkId, lineId), false, false));
        return ok(map("disruptions", disruptions, "lines", lines));
    }

    /** lineIds (separated by "|"): each line with its current and future disruptions, and all their disruptions. */
    private Reply lineDisruptions(int networkId, String lineIds) {
        if (lineIds == null || lineIds.isBlank()) return badRequest("lineIds is required");
        java.time.OffsetDateTime now = java.time.OffsetDateTime.now();
        List<TransitData.Disruption> open = data.disruptionsOf(networkId, now);
        List<Object> lines = new ArrayList<>();
        List<Object> disruptions = new ArrayList<>();
        List<String> listed = new ArrayList<>();
        for (String lineId : lineIds.split("\\|")) {
            TransitData.Line line = data.line(networkId, lineId.trim());
            if (line == null) continue;
            List<Object> current = new ArrayList<>();
            List<Object> future = new ArrayList<>();
            for (TransitData.Disruption disruption : open) {
                if (!disruption.lineIds().contains(line.id())) continue;
                (TransitData.isCurrent(disruption, now) ? current : future).add(disruptionJson(disruption));
                if (!listed.contains(disruption.id())) {
                    listed.add(disruption.id());
                    disruptions.add(disruptionJson(disruption));
                }
            }
            lines.add(map("lines", lineJson(line, false, false), "currentDisruptions", current, "futureDisruptions", future));
        }
        // The answer's time is read as an ISO time with its offset (no fraction), unlike the other dates.
        return ok(map("timestamp", java.time.ZonedDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxx")), "lines", lines, "disruptions", disruptions));
    }

    /**
     * GetDestinations?lineid=L&stopareaid=S: the ways of line L that leave stop area S, each named
     * after its last stop (none at a terminus).
     */
    private Reply destinations(Map<String, String> query) {
        String lineId = query.get("lineid");
        String stopAreaId = query.get("stopareaid");
        if (lineId == null || stopAreaId == null) return badRequest("lineid and stopareaid are required");
        TransitData.Line line = null;
        for (TransitData.Line candidate : data.lines) {
            if (candidate.id().equals(lineId)) line = candidate;
        }
        if (line == null) return notFound("No line " + lineId);
        if (!line.stopAreaIds().contains(stopAreaId)) return notFound("Line " + lineId + " does not serve " + stopAreaId);
        List<Object> destinations = new ArrayList<>();
        for (String way : TransitData.DIRECTIONS) {
            List<String> stops = TransitData.stopsOf(line, way);
            if (stops.indexOf(stopAreaId) == stops.size() - 1) continue;
            String last = stops.get(stops.size() - 1);
            destinations.add(map("id", line.id() + ":" + way, "direction", way, "display", data.stopAreas.get(last).name()));
        }
        return ok(map("destinations", destinations));
    }

    /** One disruption of the network, whether it has ended or not. */
    private Reply disruption(int networkId, String disruptionId) {
        for (TransitData.Disruption disruption : data.disruptions) {
            if (disruption.networkId() == networkId && disruption.id().equals(disruptionId)) {
                return ok(disruptionJson(disruption));
            }
        }
        return notFound("No disruption " + disruptionId + " in network " + networkId);
    }

    /**
     * The traffic board of the lines: every line of the network (with disruptionsOnly=1, only
     * those with an open disruption), with the ids of its current and future disruptions, and
     * the open disruptions.
     */
    private Reply boardLines(int networkId, String disruptionsOnly) {
        if (disruptionsOnly != null && !disruptionsOnly.equals("0") && !disruptionsOnly.equals("1")) {
            return badRequest("disruptionsOnly must be 0 or 1: " + disruptionsOnly);
        }
        List<Object> lines = new ArrayList<>();
        for (TransitData.Line line : data.linesOf(networkId)) {
            Map<String, Object> json = lineJson(line, false, false);
            if ("1".equals(disruptionsOnly) && !json.containsKey("disruptions")) continue;
            lines.add(json);
        }
        List<Object> disruptions = new ArrayList<>();
        for (TransitData.Disruption disruption : data.disruptionsOf(networkId, java.time.OffsetDateTime.now())) {
            disruptions.add(disruptionJson(disruption));
        }
        return ok(map("lines", lines, "disruptions", disruptions));
    }

    /**
     * The light traffic board: one entry per disrupted line and open disruption, under "current" when
     * the disruption has started and under "futures" when it starts later.
     */
    private Reply boardLight(int networkId) {
        java.time.OffsetDateTime now = java.time.OffsetDateTime.now();
        List<Object> current = new ArrayList<>();
        List<Object> futures = new ArrayList<>();
        for (TransitData.Disruption disruption : data.disruptionsOf(networkId, now)) {
            for (String lineId : disruption.lineIds()) {
                Map<String, Object> entry = map("lineId", lineId, "category", disruption.category(), "criticality", disruption.criticity());
                (TransitData.isCurrent(disruption, now) ? current : futures).add(entry);
            }
        }
        return ok(map("current", current, "futures", futures, "upToDate", true));
    }

    /** The traffic board of the subnetworks: this data set has none, so only the open disruptions. */
    private Reply boardSubNetworks(int networkId) {
        List<Object> disruptions = new ArrayList<>();
        for (TransitData.Disruption disruption : data.disruptionsOf(networkId, java.time.OffsetDateTime.now())) {
            disruptions.add(disruptionJson(disruption));
        }
        return ok(map("disruptions", disruptions, "subNetworks", List.of()));
    }

    /**
     * Each line of the network with an open disruption, in the network's order: the line, all its
     * open disruptions, and those in force now.
     */
    private Reply sortedLinesDisruptions(int networkId) {
        java.time.OffsetDateTime now = java.time.OffsetDateTime.now();
        List<TransitData.Disruption> open = data.disruptionsOf(networkId, now);
        List<Object> groups = new ArrayList<>();
        for (TransitData.Line line : data.linesOf(networkId)) {
            List<Object> all = new ArrayList<>();
            List<Object> current = new ArrayList<>();
            for (TransitData.Disruption disruption : open) {
                if (!disruption.lineIds().contains(line.id())) continue;
                all.add(disruptionJson(disruption));
                if (TransitData.isCurrent(disruption, now)) current.add(disruptionJson(disruption));
            }
            if (all.isEmpty()) continue;
            groups.add(map("line", lineJson(line, false, false), "disruptions", all, "currentDisruptions", current));
        }
        return ok(map("timestamp", java.time.ZonedDateTime.now().format(SERVER_DATE), "disruptions", groups));
    }

    /** The network's launch news that have not ended, with their dates in the core API's format. */
    private Reply launchNews(int networkId) {
        java.time.OffsetDateTime now = java.time.OffsetDateTime.now();
        List<Object> news = new ArrayList<>();
        for (TransitData.News item : data.news) {
            if (item.networkId() != networkId || !java.time.OffsetDateTime.parse(item.end()).isAfter(now)) continue;
            news.add(map(
                    "id", item.id(),
                    "title", item.title(),
                    "startDate", java.time.OffsetDateTime.parse(item.start()).format(SERVER_DATE),
                    "endDate", java.time.OffsetDateTime.parse(item.end()).format(SERVER_DATE),
                    "picture", baseUrl() + item.picture(),
                    "displayTime", item.displaySeconds(),
                    "moreInfoLink", map("url", baseUrl() + item.link())));
        }
        return ok(map("timestamp", java.time.ZonedDateTime.now().format(SERVER_DATE), "obvoBex", news));
    }

    /** The network's information banners, in the data set's order (the app sorts them by position). */
    /**
     * networks/N/news: one page (from 1; 10 articles unless pageSize says) of the network's articles,
     * newest first, with where the page stands in the whole feed.
     */
    private Reply newsFeed(int networkId, String page, String pageSize) {
        int number = page == null ? 1 : Integer.parseInt(page);
        int size = pageSize == null ? 10 : Integer.parseInt(pageSize);
        if (number < 1 || size < 1) return badRequest("Bad page " + page + " of size " + pageSize);
        List<TransitData.Article> all = new ArrayList<>();
        for (TransitData.Article article : data.articles) {
            if (article.networkId() == networkId) all.add(article);
        }
        all.sort((a, b) -> java.time.OffsetDateTime.parse(b.published()).compareTo(java.time.OffsetDateTime.parse(a.published())));
        List<Object> articles = new ArrayList<>();
        for (int i = (number - 1) * size; i < Math.min(all.size(), number * size); i++) articles.add(articleJson(all.get(i)));
        int totalPages = Math.max(1, (all.size() + size - 1) / size);
        return ok(map("articles", articles, "page", map("number", number, "elementsPerPage", size,
                "totalElements", all.size(), "totalPages", totalPages)));
    }

    /** networks/N/news/A: one article of the network's news feed. */
    private Reply newsArticle(int networkId, String articleId) {
        for (TransitData.Article article : data.articles) {
            if (article.networkId() == networkId && article.id().equals(articleId)) return ok(articleJson(article));
        }
        return notFound("No article " + articleId + " in network " + networkId);
    }

    private Map<String, Object> articleJson(TransitData.Article article) {
        Map<String, Object> json = map("id", article.id(), "title", article.title(), "category", article.category(),
                "content", article.content(), "imageUrl", baseUrl() + article.image(), "readTime", article.readMinutes(),
                "publishDate", java.time.OffsetDateTime.parse(article.published()).format(SERVER_DATE));
        if (article.fullContent() != null) json.put("fullContent", article.fullContent());
        if (article.link() != null) json.put("linkUrl", baseUrl() + article.link());
        return json;
    }

    private Reply banners(int networkId) {
        List<Object> banners = new ArrayList<>();
        for (TransitData.Banner banner : data.banners) {
            if (banner.networkId() != networkId) continue;
            banners.add(map("id", banner.id(), "title", banner.title(), "description", banner.description(),
                    "link", baseUrl() + banner.link(), "buttonText", banner.buttonText(), "position", banner.position()));
        }
        return ok(map("banners", banners));
    }

    /** The open disruptions that touch any of [lines]. */
    private List<Object> disruptionsOf(List<TransitData.Line> lines) {
        List<Object> result = new ArrayList<>();
        if (lines.isEmpty()) return result;
        for (TransitData.Disruption disruption : data.disruptionsOf(lines.get(0).networkId(), java.time.OffsetDateTime.now())) {
            for (TransitData.Line line : lines) {
                if (disruption.lineIds().contains(line.id())) {
                    result.add(disruptionJson(disruption));
                    break;
                }
            }
        }
        return result;
    }

    private Map<String, Object> disruptionJson(TransitData.Disruption disruption) {
        String start = java.time.OffsetDateTime.parse(disruption.start()).format(SERVER_DATE);
        String end = java.time.OffsetDateTime.parse(disruption.end()).format(SERVER_DATE);
        List<Object> lines = new ArrayList<>();
        for (String lineId : disruption.lineIds()) {
            lines.add(lineJson(data.line(disruption.networkId(), lineId), false, true));
        }
        return map(
                "category", disruption.category(),
                "criticity", disruption.criticity(),
                "id", disruption.id(),
                "operatorId", "OP:" + disruption.networkId(),
                "title", disruption.title(),
                "issueDate", start,
                "message", disruption.message(),
                "updateDate", start,
                "startValidity", start,
                "endValidity", end,
                "lines", lines);
    }

    /** The line's open disruptions, split into those in force now and those to come; null when none. */
    private Map<String, Object> lineDisruptionInfo(TransitData.Line line) {
        java.time.OffsetDateTime now = java.time.OffsetDateTime.now();
        List<Object> currents = new ArrayList<>();
        List<Object> futures = new ArrayList<>();
        String category = null;
        String criticity = null;
        for (TransitData.Disruption disruption : data.disruptionsOf(line.networkId(), now)) {
            if (!disruption.lineIds().contains(line.id())) continue;
            (TransitData.isCurrent(disruption, now) ? currents : futures).add(map("id", disruption.id()));
            if (category == null) {
                category = disruption.category();
                criticity = disruption.criticity();
            }
        }
        if (category == null) return null;
        return map("category", category, "criticity", criticity, "currents", currents, "futures", futures,
                "groupedFutures", futureGroups(line, now));
    }

    /** The line's future disruptions, one group a month they start in, labelled with that month, in start order. */
    private List<Object> futureGroups(TransitData.Line line, java.time.OffsetDateTime now) {
        List<TransitData.Disruption> futures = new ArrayList<>();
        for (TransitData.Disruption disruption : data.disruptionsOf(line.networkId(), now)) {
            if (disruption.lineIds().contains(line.id()) && !TransitData.isCurrent(disruption, now)) futures.add(disruption);
        }
        futures.sort((a, b) -> java.time.OffsetDateTime.parse(a.start()).compareTo(java.time.OffsetDateTime.parse(b.start())));
        Map<String, List<Object>> byMonth = new LinkedHashMap<>();
        for (TransitData.Disruption disruption : futures) {
            String month = java.time.OffsetDateTime.parse(disruption.start())
                    .format(DateTimeFormatter.ofPattern("MMMM yyyy", java.util.Locale.ENGLISH));
            byMonth.computeIfAbsent(month, k -> new ArrayList<>()).add(map("id", disruption.id()));
        }
        List<Object> groups = new ArrayList<>();
        byMonth.forEach((month, links) -> groups.add(map("label", month, "disruptionLinks", links)));
        return groups;
    }

    private Map<String, Object> networkJson(TransitData.Network network) {
        double[] b = network.bounds();
        Map<String, Object> layouts = map(
                "disruptions", List.of("DISRUPTIONS_LINES"),
                "homePanel", List.of(),
                "lineTypes", List.of("TRANSPORT"),
                "itineraryResultLayoutTabModes", itineraryTabs(network),
                "networkMapsTabNames", List.of("REGIONAL", "LOCAL"),
                "itinerary_options", List.of("MODE", "ACCESSIBILITY", "WALKSPEED"),
                "moving", List.of(),
                "proximities", List.of(),
                "schedule", scheduleTabs(network),
                "displayTab", false,
                "useSectionsInPlacesSearch", false);
        return map(
                "id", network.id(),
                "name", network.name(),
                "timezone", network.timezone(),
                "lat", network.lat(),
                "lon", network.lon(),
                "bounds", map("northWestLat", b[0], "northWestLon", b[1], "southEastLat", b[2], "southEastLon", b[3]),
                "contacts", List.of(),
                "layouts", layouts,
                "modes", network.modes(),
                "operators", operators(network),
                "options", List.of(),
                "externalGuidanceModes", List.of(),
                "maps", List.of());
    }

    /**
     * The network's operators (the app's brands): its own transit operator OP:N, which its lines, journeys,
     * proximity items and brand zones name, then the mobility providers of the services and bookings
     * ({@link ServiceRoutes#PROVIDERS}).
     */
    private static List<Object> operators(TransitData.Network network) {
        List<Object> operators = new ArrayList<>();
        operators.add(map("id", "OP:" + network.id(), "name", network.name()));
        for (String[] provider : ServiceRoutes.PROVIDERS) {
            operators.add(map("id", provider[0], "name", provider[1], "logo", ServiceRoutes.site(provider) + "logo.png",
                    "mode", provider[3]));
        }
        return operators;
    }

    /**
     * The schedules tab's pages: the favourites first, then one tab per kind of mode that the
     * network's lines serve, in the order of the network's modes; lines of a mode that no such tab
     * covers (on-demand ones) are listed under a last tab of all the lines.
     */
    private List<String> scheduleTabs(TransitData.Network network) {
        Set<String> served = new HashSet<>();
        for (TransitData.Line line : data.lines) {
            if (line.networkId() == network.id()) served.add(line.mode());
        }
        List<String> tabs = new ArrayList<>(List.of("FAV"));
        for (String mode : network.modes()) {
            String tab = switch (mode) {
                case "METRO", "RAILSHUTTLE" -> "METRO";
                case "BUS" -> "BUS";
                case "TRAMWAY", "AERIALLIFT", "FUNICULAR" -> "TRAM";
                case "TRAIN", "RAPIDTRANSIT", "LOCALTRAIN", "TRAIN_RAPIDTRANSIT" -> "RER";
                default -> null;
            };
            if (tab != null && served.contains(mode) && !tabs.contains(tab)) tabs.add(tab);
            if (tab != null) served.remove(mode);
        }
        if (!served.isEmpty()) tabs.add("LINES");
        return tabs;
    }

    private Map<String, Object> lineJson(TransitData.Line line, boolean withDirections, boolean brief) {
        Map<String, Object> json = map(
                "id", line.id(),
                "sName", line.shortName(),
                "mode", line.mode(),
                "color", line.color(),
                "textColor", line.textColor());
        Map<String, Object> disruptions = lineDisruptionInfo(line);
        if (disruptions != null) json.put("disruptions", disruptions);
        if (!brief) {
            json.put("lName", line.longName());
            json.put("operatorId", "OP:" + line.networkId());
            // Its schedules are a stop area's, so a favourite keeps the line at a stop area and a
            // schedule search starts from a station.
            json.put("favoriteModes", List.of("LINE_STOPAREA"));
            json.put("scheduleSearchMode", "FROM_STATION");
            json.put("scheduleSearchModes", List.of("FROM_STATION"));
        }
        if (withDirections) json.put("directions", directions(line, null, false));
        return json;
    }

    private Map<String, Object> stopAreaJson(TransitData.StopArea stopArea, boolean withLines) {
        List<Object> lines = new ArrayList<>();
        List<String> modes = new ArrayList<>();
        for (TransitData.Line line : data.linesThrough(stopArea.id())) {
            if (withLines) lines.add(lineJson(line, false, true));
            if (!modes.contains(line.mode())) modes.add(line.mode());
        }
        return map(
                "id", stopArea.id(),
                "name", stopArea.name(),
                "city", stopArea.city(),
                "lat", stopArea.lat(),
                "lon", stopArea.lon(),
                "modes", modes,
                "lines", lines);
    }

    private Map<String, Object> stopPointJson(TransitData.StopArea stopArea, TransitData.Line line, String direction) {
        return map(
                "id", stopPointId(stopArea, line, direction),
                "type", "STOP_POINT",
                "name", stopArea.name(),
                "city", stopArea.city(),
                "lat", stopArea.lat(),
                "lon", stopArea.lon(),
                "modes", List.of(line.mode()),
                "stopareaid", stopArea.id(),
                "stopareaname", stopArea.name());
    }

    private static Map<String, Object> error(String message) {
        return map("error", message);
    }

    /** An ordered map from alternating keys and values. */
    /**
     * networks/N/brands/B/zones: the zones of brand B, which must be the network's operator (OP:N): one
     * OPERATING zone, the box around the network's stop areas widened by {@link TodRoutes#MARGIN_DEGREES},
     * sent as a GeoJSON feature collection in the string "geometries".
     */
    private Reply brandZones(int networkId, String brandId) {
        if (!brandId.equals("OP:" + networkId)) return notFound("No brand " + brandId + " in network " + networkId);
        double south = 90, north = -90, west = 180, east = -180;
        for (TransitData.StopArea stop : data.stopAreas.values()) {
            if (stop.networkId() != networkId) continue;
            south = Math.min(south, stop.lat());
            north = Math.max(north, stop.lat());
            west = Math.min(west, stop.lon());
            east = Math.max(east, stop.lon());
        }
        double margin = TodRoutes.MARGIN_DEGREES;
        // GeoJSON positions are [longitude, latitude]; the ring ends where it starts.
        List<Object> ring = List.of(List.of(west - margin, south - margin), List.of(east + margin, south - margin),
                List.of(east + margin, north + margin), List.of(west - margin, north + margin),
                List.of(west - margin, south - margin));
        Map<String, Object> feature = map("type", "Feature", "properties", map("brandId", brandId),
                "geometry", map("type", "Polygon", "coordinates", List.of(ring)));
        String geometries = Json.write(map("type", "FeatureCollection", "features", List.of(feature)));
        Map<String, Object> zone = map("zoneId", "Z:" + brandId + ":operating", "geometries", geometries,
                "zoneInfo", map("color", "#00A88F", "type", "OPERATING"));
        return ok(map("operatorId", brandId, "zones", List.of(zone)));
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private static Integer parseInt(String text) {
        try {
            return Integer.valueOf(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery == null) return query;
        for (String pair : rawQuery.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            query.put(key, value);
        }
        return query;
    }

    /** The contact page: each network's customer service, and the app's page it was opened from (source), if named. */
    private String contactPage(String source) {
        StringBuilder page = new StringBuilder("<html><body><h1>Contact us</h1>");
        for (TransitData.Network network : data.networks) {
            page.append("<p>").append(network.name()).append(" customer service</p>");
        }
        if (source != null && !source.isBlank()) page.append("<p>About: ").append(source).append("</p>");
        return page.append("</body></html>").toString();
    }

    /** A web page, or a 404 page saying [missing] when [page] is null. */
    private static void sendPage(HttpExchange exchange, String page, String missing) throws IOException {
        byte[] html = (page == null ? "<html><body>" + missing + "</body></html>" : page).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(page == null ? 404 : 200, html.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(html);
        }
    }

    private static void send(HttpExchange exchange, int status, Object body) throws IOException {
        if (status == 304 || status == 204) {
            exchange.sendResponseHeaders(status, -1);
            return;
        }
        if (body instanceof byte[] document) {
            // A PDF, or a PNG (the employer's logo) by its signature's "PNG" after its first byte.
            boolean png = new String(document, 1, 3, StandardCharsets.US_ASCII).equals("PNG");
            exchange.getResponseHeaders().set("Content-Type", png ? "image/png" : "application/pdf");
            exchange.sendResponseHeaders(status, document.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(document);
            }
            return;
        }
        byte[] bytes = Json.write(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
