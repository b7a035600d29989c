/*
 * Hosts a map inside a child fragment and drives its controls and location behaviour. onCreateView
 * inflates the layout, binds the buttons and adds a map fragment built from camera options taken
 * from targetProvider or the app network position. When onMapReady delivers the MapDelegate, it is
 * stored in map and this fragment becomes the listener for wrapper touches and my-location clicks.
 * The locate button runs requestLocation, which uses the cached location or waits for one update,
 * then moveToLocation re-enables gestures and draws a radius circle. Pause, resume and destroy
 * switch gestures off or on through updateTracking, and only with location permission.
 */
package com.is.android.views.base.fragments;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;

import compat.ColorResolver;

import config.DrawableIds;
import app.config3.LocationHolder;
import app.config3.StringIds;
import app.config3.ViewIds;

import flow.Flow2;

import geo.GeoPoint;

import app.di10.ServiceLocator;

import app.integration.NetworkManagerProvider;

import app.location.FusedLocationClient;

import mapping.BoolResIds;
import app.map.camera.CameraOptions;
import app.map.camera.CameraUpdateFactory;
import mapping.ComposeFragment;
import app.map.camera.MapCallbacks;
import app.map.camera.MapDelegate;
import mapping.SavViewModel;

import maps.CameraUpdate;
import maps.LatLng2;
import maps.LatLngBounds2;
import maps.MapStyleOptions;

import app.map.MapItems;

import parameters.FragmentFactory;

import values.StringValue;

import app.resources6.StringIds2;

import app.util.ViewExtensionsKt;

import java.util.HashMap;
import java.util.Map;

/**
 * Fragment with a map
 */
public class MapFragment<T> extends Fragment
        implements MapCallbacks,
        GenericMapTouchableWrapperLayout.TouchListener,
        MapDelegate.OnMyLocationButtonClickListener {
    /**
     * Map controls
     */
    public ImageButton backButton;
    /**
     * Hidden by hideControls and padded for the navigation bar in bindViews.
     */
    public LinearLayout mapControls;
    public ImageButton settingsButton;
    public ImageButton moreButton;
    public ImageButton mapTypeButton;
    public ImageButton locateButton;

    /**
     * Created in onCreate, so requestLocation, getLocationLiveData and getCurrentPosition must not
     * run before it.
     */
    public FusedLocationClient locationProvider;
    /**
     * Found under the mapContainer id, so the map child fragment sits inside it and every touch on
     * the map passes through its dispatchTouchEvent.
     */
    public GenericMapTouchableWrapperLayout touchWrapper;
    /**
     * Bounds whose center is the initial camera target
     */
    public LatLngBounds2 targetProvider;
    /**
     * Initial zoom level
     */
    public int zoomLevel;
    /**
     * Stays null until onMapReady; most callers check for null before using it.
     */
    public MapDelegate map;

    public NavigationListener navigationListener;
    public LinearLayout infoLayout;
    public TextView infoText;
    /**
     * Applied to scroll gestures only inside onMapReady, so it must be set before the map arrives
     * to take effect.
     */
    public boolean cameraMoveEnabled;
    /**
     * Enables the my-location layer in the initial options and makes onMapReady reset the map
     * click listener.
     */
    public boolean trackLocation;
    public ViewReadyListener viewReadyListener;
    /**
     * Receives the onDown and onUp events this fragment gets from touchWrapper.
     */
    public GenericMapTouchableWrapperLayout.TouchListener touchListener;
    /**
     * Set by onDown and cleared by requestLocation or setTouching; onUp leaves it unchanged.
     */
    public boolean touching = false;
    /**
     * Passing extras
     */
    public Map<String, Object> extras = new HashMap<>();
    /**
     * Set once in onMapReady and never reset here.
     */
    public boolean mapReady = false;
    /**
     * Becomes true one second after onMyLocationButtonClick.
     */
    public boolean delayElapsed = false;
    public boolean following = false;

    public NetworkManagerProvider dataProvider = new NetworkManagerProvider();

    /**
     * Get current map instance
     *
     * @return a {@link MapDelegate}
     */
    public MapDelegate getMapInstance() {
        return map;
    }

    /**
     * Hide the layout controls
     */
    public void hideControls() {
        mapControls.setVisibility(View.GONE);
    }

    /**
     * Initialize map fragment
     *
     * @param view the parent {@link View}
     * @return {@link View}
     */
    public View initMapFragment(View view) {
        // Zero counts as unset, so a caller cannot ask for zoom 0; it becomes 12.
        if (zoomLevel == 0) {
            zoomLevel = 12;
        }
        View background = view.findViewById(ViewIds.mapBackground);
        if (background != null) {
            background.setVisibility(View.GONE);
        }
        // The my-location layer follows trackLocation, which must therefore be set before the view
        // is created.
        CameraOptions options = createMapOptions();
        options.setMyLocationEnabled(trackLocation);

        getChildFragmentManager()
                .s()
                .v(ViewIds.mapContainer, createMapFragment(options))
                .m();
        return view;
    }

    /**
     * Create a generic {@link Fragment} depending on the map provider
     *
     * @param opts {@link CameraOptions}
     * @return a {@link Fragment}
     */
    public Fragment createMapFragment(final CameraOptions opts) {
        // The lambda builds the fragment from opts when the locator calls it; the result is cast
        // to ComposeFragment to attach this fragment, then back to Fragment for the transaction.
        ComposeFragment fragment = (ComposeFragment) ServiceLocator.lazyResolve(Fragment.class, new StringValue("SupportNestedScrollMapFragmentQualifier"), () -> {
            return FragmentFactory.create(opts);
        }).getValue();
        fragment.attachTo(this);
        // If a map was already delivered, for example when the view is recreated, onMapReady runs
        // again so the new touchWrapper gets its listener, and the one-second delay restarts.
        if (map != null) {
            onMapReady(map);
            onMyLocationButtonClick();
        }
        return (Fragment) fragment;
    }

    /**
     * Animate the camera zoom and tilt around the current target
     *
     * @param zoomIn if zoom in or out
     */
    public void animateZoom(final boolean zoomIn) {
        MapDelegate innerMap = getMapInstance();
        if (innerMap == null) {
            return;
        }
        // The current target and bearing are kept; only zoom and tilt change.
        CameraUpdate position = innerMap.getCameraPosition2();

        // Zoom in goes to zoom 18 with a 60 degree tilt. Zoom out keeps the current zoom and sets
        // tilt to 0, so at zoom 14 and tilt 60 it ends at zoom 14 and tilt 0.
        if (zoomIn) {
            innerMap.animateCamera(CameraUpdateFactory.newLatLngZoomTilt(position.getTarget(), position.getBearing(), 18, 60f));
        } else {
            innerMap.animateCamera(CameraUpdateFactory.newLatLngZoomTilt(position.getTarget(), position.getBearing(), position.getZoom(), 0));
        }
    }

    /**
     * @return the initial options for the map
     */
    public CameraOptions createMapOptions() {
        // Both branches use zoomLevel and turn traffic off; only the centre differs.
        if (targetProvider != null) {
            return new CameraOptions()
                    .setCameraPosition(CameraUpdate.newLatLngZoom(targetProvider.getCenter(), zoomLevel))
                    .setTrafficEnabled(false);
        } else {
            return new CameraOptions()
                    .setCameraPosition(CameraUpdate.newLatLngZoom(LocationHolder.getInstance().getAppNetwork().getPosition(), zoomLevel))
                    .setTrafficEnabled(false);
        }
    }

    /**
     * Resume tracking when allowed and show the passed in coordinate on the map
     *
     * @param location {@link GeoPoint}
     */
    public final void moveToLocation(final GeoPoint location) {
        // Gestures come back on before the null check, so a null location still ends the disabled
        // state set by requestLocation.
        if (hasLocationPermission() && !requireContext().getResources().getBoolean(BoolResIds.resumeTrackingOverride)) {
            updateTracking(true);
        }
        if (location == null) {
            return;
        }

        // Draws the default radius circle at the given point on the current map instance.
        MapItems.addDefaultRadiusCircle(new LatLng2(location.getLatitude(), location.getLongitude()), getMapInstance(), true);
    }

    /**
     * Called from onPause; it disables all gestures when permission is held.
     */
    public final void pauseTracking() {
        if (hasLocationPermission()) {
            updateTracking(false);
        }
    }

    public final void resumeTracking() {
        // Called from onResume; the boolean resource can block re-enabling gestures even when
        // permission is held.
        if (hasLocationPermission() && !requireContext().getResources().getBoolean(BoolResIds.resumeTrackingOverride)) {
            updateTracking(true);
        }
    }

    public final void toggleMapType() {
        switchMapType();
    }

    public final void requestLocation() {
        // Reset here so a locate request ends the touching state that onDown set.
        touching = false;
        if (map != null && getContext() != null
                && (ColorResolver.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED || ColorResolver.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED)) {
            // Gestures stay off until a location reaches moveToLocation, which turns them back on
            // through updateTracking.
            map.setAllGesturesEnabled(false);
            GeoPoint location = locationProvider.getCachedLocation();
            LocationHolder.getInstance().onLocationUpdate(location);
            // A coordinate within 1e-7 of zero counts as no fix. (0.0, 2.35) is rejected because
            // its latitude is zero, so both values must be non-zero to be used.
            if (location != null && Math.abs(location.getLatitude() - 0.0) > 1.0E-7f
                    && Math.abs(location.getLongitude() - 0.0) > 1.0E-7f) {
                moveToLocation(location);
                return;
            }
            // no usable cached location: wait for the next one
            LiveData<GeoPoint> liveData = locationProvider.selectLocationFlow(false);
            // The observer is bound to the view lifecycle, and handleLocation removes it on the
            // first value, so only one update is handled.
            liveData.observe(getViewLifecycleOwner(), newLocation -> handleLocation(liveData, newLocation));
        }
    }

    /**
     * Either fine or coarse permission is enough; it is false when the fragment has no activity.
     */
    public final boolean hasLocationPermission() {
        return getActivity() != null
                && (ColorResolver.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED || ColorResolver.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED);
    }

    public final void resetMapListeners(final MapDelegate innerMap) {
        if (innerMap == null) {
            return;
        }
        // Replaces any earlier map click listener with one that ignores clicks.
        innerMap.setOnMapClickListener(latLng -> {
        });
    }

    public final void handleLocation(final LiveData<GeoPoint> liveData, final GeoPoint newLocation) {
        // Removes every observer this view lifecycle owner has on the LiveData, including the one
        // that called this method.
        liveData.removeObservers(getViewLifecycleOwner());
        LocationHolder.getInstance().onLocationUpdate(newLocation);
        moveToLocation(newLocation);
    }

    public final void navigateBack() {
        if (navigationListener != null) {
            navigationListener.onBack();
        }
    }

    public final void switchMapType() {
        if (map != null) {
            // Toggles between types 2 and 1; the button shows the globe icon after switching to 1
            // and the map icon after switching to 2.
            if (map.getMapType() == 2) {
                map.setMapType(1);
                mapTypeButton.setImageResource(DrawableIds.globe);
                mapTypeButton.setContentDescription(getString(StringIds2.globeButtonDescription));
            } else {
                map.setMapType(2);
                mapTypeButton.setImageResource(DrawableIds.map);
                mapTypeButton.setContentDescription(getString(StringIds2.mapButtonDescription));
            }
        }
    }

    /**
     * Set a listener when the user taps on a button to go back
     *
     * @param listener {@link NavigationListener}
     */
    public void setNavigationListener(final NavigationListener listener) {
        this.navigationListener = listener;
    }

    /**
     * Notified once the fragment view is created
     */
    public interface ViewReadyListener {
        void onReady();
    }

    /**
     * Notified when the back button is clicked
     */
    public interface NavigationListener {
        void onBack();
    }

    /**
     * @param activity the host activity
     */
    @Override
    public void onAttach(final Context activity) {
        super.onAttach(activity);
        // Only an activity that implements ViewReadyListener is picked up; otherwise onViewCreated
        // notifies nobody.
        if (activity instanceof ViewReadyListener) {
            this.viewReadyListener = (ViewReadyListener) activity;
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The location client is built from the fragment context and the provider's network
        // manager.
        locationProvider = new FusedLocationClient(getContext(), dataProvider.getNetworkManager());
    }

    /**
     * @param inflater           {@link LayoutInflater}
     * @param container          {@link ViewGroup}
     * @param savedInstanceState {@link Bundle}
     * @return {@link View}
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View ret = inflater.inflate(StringIds.layoutMapFragment, container, false);
        bindViews(ret);
        // bindViews must come first because createMapFragment can call onMapReady, which uses
        // touchWrapper.
        return initMapFragment(ret);
    }

    public void bindViews(View ret) {
        mapControls = ret.findViewById(ViewIds.mapControls);
        mapTypeButton = ret.findViewById(ViewIds.mapTypeButton);
        backButton = ret.findViewById(ViewIds.backButton);
        locateButton = ret.findViewById(ViewIds.locateButton);
        touchWrapper = ret.findViewById(ViewIds.mapContainer);
        infoLayout = ret.findViewById(ViewIds.infoLayout);
        infoText = ret.findViewById(ViewIds.infoText);
        settingsButton = ret.findViewById(ViewIds.settingsButton);
        moreButton = ret.findViewById(ViewIds.moreButton);

        // Each button calls a method reference that forwards to the matching action.
        backButton.setOnClickListener(this::onBackClick);
        locateButton.setOnClickListener(this::onLocateClick);
        mapTypeButton.setOnClickListener(this::onToggleClick);

        ViewExtensionsKt.applyNavBarPadding(mapControls);
    }

    public final void onBackClick(View view) {
        navigateBack();
    }

    public final void onLocateClick(View view) {
        requestLocation();
    }

    public final void onToggleClick(View view) {
        toggleMapType();
    }

    /**
     * @param view {@link View}
     */
    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (viewReadyListener != null) {
            viewReadyListener.onReady();
        }
    }

    @Override
    public void onMapReady(final MapDelegate googleMap) {
        // touchWrapper gets its listener even when the delegate is null, so touches are still
        // reported.
        map = googleMap;
        mapReady = true;
        touchWrapper.setTouchListener(this);
        if (map != null) {
            if (trackLocation) {
                resetMapListeners(map);
            }
            map.getUiSettings2()
                    .setScrollGesturesEnabled(cameraMoveEnabled);
            // My-location button clicks come back to onMyLocationButtonClick, which starts the
            // one-second delay.
            map.setOnMyLocationButtonClickListener(this);
            map.setMapStyle(MapStyleOptions.Companion.fromResource(requireContext(), SavViewModel.mapStyleRes));
        }
    }

    @Override
    public void onMyLocationButtonClick() {
        // The Handler uses the calling thread's looper, and the delayed call is not cancelled if
        // the fragment is destroyed first.
        Handler handler = new Handler();
        handler.postDelayed(this::markDelayElapsed, 1000);
    }

    /**
     * Set following mode and forward it to the map
     *
     * @param follow true or false
     */
    public void setFollowing(final boolean follow) {
        following = follow;
        MapDelegate googleMap = getMapInstance();
        if (googleMap == null) {
            return;
        }
        // The following flag is stored even without a map, but the traffic setting is only applied
        // when a map is present.
        googleMap.setTrafficEnabled(follow);
    }

    /**
     * @param b {@link Boolean}
     * @return {@link Flow2}
     */
    public Flow2<GeoPoint> getLocationLiveData(final Boolean b) {
        return locationProvider.getLocationFlow(b);
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseTracking();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeTracking();
    }

    @Override
    public void onDown() {
        // Set before forwarding, so the external listener already sees isTouching as true.
        touching = true;
        if (touchListener != null) {
            touchListener.onDown();
        }
    }

    @Override
    public void onUp() {
        if (touchListener != null) {
            touchListener.onUp();
        }
    }

    public final void updateTracking(final boolean track) {
        // Does nothing without a map or without location permission.
        if (map != null && hasLocationPermission()) {
            map.setAllGesturesEnabled(track);
        }
    }

    /**
     * @return Boolean
     */
    public boolean isTouching() {
        return touching;
    }

    /**
     * @param touch whether the map is being touched
     */
    public void setTouching(final boolean touch) {
        touching = touch;
    }

    /**
     * @return LatLng
     */
    public LatLng2 getCurrentPosition() {
        // Forwards to the location client, which must already exist from onCreate.
        return locationProvider.getCurrentPositionInBounds();
    }

    /**
     * @return mapview
     */
    public MapDelegate getMap() {
        return map;
    }

    @Override
    public void onDestroy() {
        // Cleanup runs only when a map exists and permission is held; it disables gestures and
        // clears the map before the fragment is destroyed.
        if (getMapInstance() != null && getActivity() != null && (
                ColorResolver.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED || ColorResolver.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED)) {
            getMapInstance().setAllGesturesEnabled(false);
            getMapInstance().clear();
        }
        super.onDestroy();
    }

    /**
     * Only the delayed handler callback sets this flag; nothing in this class clears it.
     */
    public final void markDelayElapsed() {
        this.delayElapsed = true;
    }
}
