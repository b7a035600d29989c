/*
 * Routes an incoming Intent's data Uri. A path matching one of the supplied routers goes to
 * onFirebaseDeepLink. Otherwise the Uri is checked against its networkId parameter and dispatched
 * by scheme or featureName to instant pay, search results or walking guidance. Search results
 * build a JourneyRequest, resolve "from" and "to" as "lat,lon" strings, and fire onRouteReady once
 * both sides are set. handleIntent must run first, because it stores the Uri, Intent and listener
 * that handleDeepLink and the network receiver later read. After a successful network fetch
 * broadcast, the receiver reloads data, publishes a change event and re-dispatches the stored
 * link.
 */
package app.integration;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.calberio.instantbase.model.poi.Poi;
import com.is.android.views.MainCalbeRio;

import app.bottombar.NavFragment;
import app.config3.LocationHolder;
import app.config3.NetworkConfig;
import app.core.DropOldestChannel;
import deeplink.DeepLinkRouter;
import app.di10.ServiceLocator;
import app.journey5.JourneyRequest;
import app.main.NetworkChangedEvent;
import app.map.AddressLookup;
import app.map.UiHelper;
import app.navigation.JourneyDatesKt;
import app.resources6.IntegerIds;
import app.resources6.StringIds;
import place.PlaceBuilder;
import app.dates.DateFormatter;
import logging.Logger2;
import settings.NetworkSettings;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Class that allows to react to application deep linking.
 */

public class DeepLinkHandler {

    /**
     * onRouteReady fires only once both flags are true; both are cleared at the start of each
     * search-results link.
     */
    private boolean fromResolved = false;
    private boolean toResolved = false;

    /**
     * Event channel fetched once in the constructor; the network receiver publishes
     * NetworkChangedEvent on it.
     */
    private DropOldestChannel presenter;
    private MainCalbeRio activity;
    /**
     * May be null. handleSearchResults sets its message only when it is set, and it is handed
     * unchanged to onRouteReady.
     */
    private ProgressDialog progressDialog;
    /**
     * Journey built by the current search-results link. It is replaced at the start of each one
     * and filled in by the address callbacks.
     */
    private JourneyRequest navigationHost;

    private DeepLinkListener listener;

    /**
     * Stored by handleIntent so that handleDeepLink and the network receiver can act on the same
     * link later.
     */
    private Uri deepLink;

    /**
     * Kept alongside deepLink because dispatchDeepLink reads the scheme from the Intent, not from
     * the Uri.
     */
    private Intent deepLinkIntent;

    /**
     * Outcome callbacks. Every one is invoked synchronously from this class's methods or from the
     * network receiver.
     */
    public interface DeepLinkListener {
        void onDeepLinkHandled(boolean success);

        void onInstantPay();

        void onWalkingGuidance(boolean isWalkingGuidance);

        void onRouteReady(ProgressDialog progressDialog, JourneyRequest journeyRequest);

        void onFirebaseDeepLink(NavFragment fragment, Bundle bundle);
    }

    /**
     * Keeps the activity for strings, toasts and receiver unregistration.
     */
    public DeepLinkHandler(MainCalbeRio context) {
        this.activity = context;
        presenter = (DropOldestChannel) ServiceLocator.get2(DropOldestChannel.class);
    }

    /**
     * Builds a Uri holding only query parameters, with no scheme or path, one per entry in the
     * map's key iteration order; for example {a=1} gives "?a=1".
     */
    public static Uri buildDeepLinkUri(Map<String, String> params) {
        Uri.Builder builder = new Uri.Builder();
        for (String key : params.keySet()) builder.appendQueryParameter(key, params.get(key));
        return builder.build();
    }

    /**
     * Router matching is tried first and ends handling on a hit. Without router matching,
     * onDeepLinkHandled reports whether the Intent carried any data Uri at all.
     */
    public void handleIntent(Intent intent, List<DeepLinkRouter> deepLinkRouters, Context context, final DeepLinkListener listener) {
        deepLink = intent.getData();
        deepLinkIntent = intent;
        this.listener = listener;

        for (DeepLinkRouter dl : deepLinkRouters) {
            if (deepLink != null) {
                String handlerPath = dl.getHandler().getPath();
                String last = deepLink.getLastPathSegment();
                // A router matches when either the Uri's last path segment or the whole Uri string
                // equals its handler path. The first match wins, and onDeepLinkHandled is not
                // called for it.
                if ((last != null && last.equals(handlerPath)) || deepLink.toString().equals(handlerPath)) {
                    Logger2.logDebug("Intercepted Firebase deeplink : " + deepLink);

                    // The fragment and bundle come from the first and second parts of the router's
                    // resolved pair.
                    listener.onFirebaseDeepLink((NavFragment)dl.resolveUri(deepLink).getFirst(), dl.resolveUri(deepLink).getSecond());
                    return;
                }
            }
        }

        if (deepLink != null) {
            Logger2.logDebug("Recieved deepLinkUri : " + deepLink);
            // onDeepLinkHandled(true) follows even when the networkId check rejects the link or
            // dispatch matches no feature.
            handleDeepLink(intent, context, listener);
            listener.onDeepLinkHandled(true);
        } else {

            listener.onDeepLinkHandled(false);
        }
    }

    /**
     * Reads the stored deepLink field rather than the intent's data, so it depends on handleIntent
     * having run. Non-hierarchical Uris are ignored.
     */
    public void handleDeepLink(Intent intent, Context context, DeepLinkListener listener) {
        if (deepLink.isHierarchical()) {
            String networkIdParam = deepLink.getQueryParameter("networkId");
            // A missing networkId skips the check entirely. A non-numeric one, such as
            // networkId=abc, is logged and drops the link.
            if (networkIdParam != null) {
                int networkId;
                try {
                    networkId = Integer.parseInt(networkIdParam);
                } catch (NumberFormatException e) {
                    Logger2.logException(e);
                    return;
                }
                int currentNetwork = NetworkConfig.getNetwork(context);
                // only the current network and network 18 are accepted
                if (networkId != currentNetwork && networkId != 18) {
                    return;
                }
            }

            dispatchDeepLink(intent, deepLink, context, listener);
        }
    }

    /**
     * The instantpay scheme takes priority over featureName. Any featureName other than the two
     * known values does nothing.
     */
    public void dispatchDeepLink(Intent intent, Uri deepLink, Context context, DeepLinkListener listener) {

        if (!deepLink.isHierarchical()) return;

        String featureName = deepLink.getQueryParameter("featureName");
        String scheme = intent.getScheme();

        if (scheme != null && scheme.equals("instantpay")) {
            listener.onInstantPay();
        } else if ("searchResults".equals(featureName)) {
            handleSearchResults(deepLink, context, listener);
        } else if ("journeyRoadmapGuidance".equals(featureName)) {
            handleWalkingGuidance(intent, listener);
        }
    }

    /**
     * A missing isWalkingGuidance extra counts as false.
     */
    private void handleWalkingGuidance(Intent intent, DeepLinkListener listener) {
        listener.onWalkingGuidance(intent.getBooleanExtra("isWalkingGuidance", false));
    }

    /**
     * Expects "lat,lon" and ignores extra comma-separated parts; for example "48.85,2.35,x" gives
     * latitude 48.85 and longitude 2.35. Empty, single-part or non-numeric input returns without
     * calling the callback. When the callback runs, it runs synchronously with a one-element list.
     */
    private void resolveAddress(String address, AddressLookup.AddressCallback addressCallback) {
        if (!TextUtils.isEmpty(address)) {
            String[] coordinates = address.split(",");
            if (coordinates.length < 2) {
                return;
            }
            double latitude;
            double longitude;
            try {
                latitude = Double.parseDouble(coordinates[0]);
                longitude = Double.parseDouble(coordinates[1]);
            } catch (NumberFormatException e) {
                Logger2.logException(e);
                return;
            }

            PlaceBuilder placeBuilder = new PlaceBuilder();
            placeBuilder.setLatitude(latitude);
            placeBuilder.setLongitude(longitude);

            addressCallback.onResult(Collections.singletonList(placeBuilder.build()));
        }
    }

    /**
     * Both resolved flags are cleared and a fresh JourneyRequest is created before any parameter
     * is read, so values from an earlier link never leak into this one.
     */
    private void handleSearchResults(Uri deepLink, Context context, DeepLinkListener listener) {
        String from = null;
        String to = null;

        if (progressDialog != null) {
            progressDialog.setMessage(activity.getString(StringIds.string_deep_link_loading_message));
        }

        fromResolved = false;
        toResolved = false;

        navigationHost = new JourneyRequest(context, !NetworkSettings.isOffline(context), LocationHolder.getInstance().getAppNetwork().getModes());

        if (!deepLink.isHierarchical()) return;

        // Departure
        from = deepLink.getQueryParameter("from");
        String dateVal = deepLink.getQueryParameter("departureDate");
        // A missing or empty departureDate uses the current time. An unparseable one is logged and
        // leaves the departure time unset by this method.
        if (!TextUtils.isEmpty(dateVal)) {
            try {
                navigationHost.setDepartureTime(DateFormatter.parse(dateVal));
            } catch (Exception e) {
                Logger2.logException(e);
            }
        } else {
            navigationHost.setDepartureTime(Calendar.getInstance().getTime());
        }

        // Arrival
        to = deepLink.getQueryParameter("to");
        String arrivalDateVal = deepLink.getQueryParameter("arrivalDate");
        // Unlike departure, arrival has no default; a missing or unparseable arrivalDate leaves it
        // unset.
        if (!TextUtils.isEmpty(arrivalDateVal)) {
            try {
                navigationHost.setArrivalTime(DateFormatter.parse(arrivalDateVal));
            } catch (Exception e) {
                Logger2.logException(e);
            }
        }

        // Absence gives false; "false" or "0" give false; any other present value gives true.
        boolean multiModalVal = deepLink.getBooleanQueryParameter("multimodal", false);

        Logger2.logDebug("multimodal : " + multiModalVal);

        // Fill multimodal
        navigationHost.setForceMultimodalActivation(multiModalVal);

        // If from isn't already set manually
        if (from == null) {
            // Without a from parameter, the origin comes from attachPoi and that side counts as
            // resolved at once.
            JourneyDatesKt.attachPoi(navigationHost);
            fromResolved = true;
        } else {
            resolveAddress(from, new AddressLookup.AddressCallback() {
                @Override
                public void onResult(List<? extends Address> addresses) {
                    if (addresses != null && !addresses.isEmpty()) {
                        Address from = addresses.get(0);
                        // When the resolved address has no first line, a label from the string
                        // resources fills it before conversion to a Poi.
                        if (from.getAddressLine(0) == null) {
                            from.setAddressLine(0, activity.getString(StringIds.string_address_your_position));
                        }
                        Poi fromPoi = UiHelper.addressToPoi(from);
                        navigationHost.setFrom(fromPoi);

                        fromResolved = true;

                        if (toResolved) {
                            listener.onRouteReady(progressDialog, navigationHost);
                        }
                    }
                }
            });
        }

        // Runs after the from side is settled, because resolveAddress calls back synchronously. An
        // empty or malformed to means this callback never runs, and onRouteReady is not called.
        resolveAddress(to, new AddressLookup.AddressCallback() {
            @Override
            public void onResult(List<? extends Address> addresses) {
                if (addresses != null && !addresses.isEmpty()) {
                    Address to = addresses.get(0);
                    if (to.getAddressLine(0) == null) {
                        to.setAddressLine(0, activity.getString(StringIds.string_address_your_destination));
                    }

                    Poi toPoi = UiHelper.addressToPoi(to);
                    navigationHost.setTo(toPoi);

                    toResolved = true;

                    // fromResolved is already true here whenever the from side succeeded, whether
                    // through attachPoi or the callback above.
                    if (fromResolved) {
                        listener.onRouteReady(progressDialog, navigationHost);
                    }
                }
            }
        });

    }

    /**
     * A failed fetch, or a received id differing from the configured setting_network, reverts the
     * network. In that case an error toast appears only while the activity is alive, and the
     * stored link is not re-dispatched.
     */
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            boolean success = intent.getBooleanExtra("INTENT_SUCCESS_FETCHING_NETWORK", false);
            // The -1 default makes a missing id count as a mismatch unless the configured value is
            // also -1.
            int idReceived = intent.getIntExtra("INTENT_SUCCESS_FETCHING_ID", -1);
            int idExpected = context.getResources().getInteger(IntegerIds.setting_network);

            if (!success || idReceived != idExpected) {
                NetworkConfig.revertNetwork(context);
                if (!activity.isFinishing()) {
                    UiHelper.showLongToast(activity, context.getString(StringIds.error_loading_network));
                    Logger2.logDebug("Network changed error");
                }
                return;
            }

            // reload the data source for the new network
            LocationHolder.getInstance().getDataSource().reload(context);

            // notify that the network has changed
            presenter.publish(new NetworkChangedEvent());

            // Clear listener
            LocationHolder.getInstance().clearListener();

            // The toast names the network now active in LocationHolder, read after the reload
            // above.
            String appNetworkName = LocationHolder.getInstance().getAppNetwork().getName();
            UiHelper.showLongToast(context, context.getString(StringIds.network_changed_toast) + " " + appNetworkName);

            // Fetch Deeplink
            dispatchDeepLink(deepLinkIntent, deepLink, context, listener);
        }
    };

    /**
     * Only unregisters the network receiver; the stored link and listener are kept.
     */
    public void onDestroy() {
        unregisterNetworkReceiver();
    }

    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered.
     * That exception is logged rather than rethrown, so repeated calls do not crash.
     */
    public void unregisterNetworkReceiver() {
        try {
            if(activity != null) {
                activity.unregisterReceiver(networkReceiver);
            }
        } catch (IllegalArgumentException e) {
            Logger2.logError(e);
        }
    }
}
