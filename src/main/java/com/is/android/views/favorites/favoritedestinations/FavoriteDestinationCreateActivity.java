/*
 * Lets the user pick a map location and an icon to create or edit a favorite destination. The
 * MODE_OPEN_FORM extra chooses the path: 1 opens an empty form with an optional preset icon and
 * order index, and 2 loads an existing favorite by ID_FAV through the view model. Panning the map,
 * the locate button or a search result sets the address, either as a reverse-geocoded Address from
 * the view model or as a selected POI. Confirming builds a FavoriteRequest from that state and
 * hands it to the view model, whose add and update results show a message and close the screen.
 */
package com.is.android.views.favorites.favoritedestinations;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;

import com.calberio.instantbase.model.Place;
import com.calberio.instantbase.model.poi.PoiSelection;
import com.is.android.favorites.repository.local.db.entity.FavoritePlace;
import com.is.android.views.base.fragments.BaseMapFragment;

import e90.Resource;
import e90.Status;

import es0.SearchLauncher;

import ew.SearchScreen;

import gr.StringResources;

import i20.GeoConverter;

import j90.ActionResult;

import jo0.FavoriteTypeListener;

import kn0.ActivityUtils;

import kotlin.Unit;

import l20.GeoPoint;

import n90.FavoriteEventSource;

import o90.ActionEvent;
import o90.ResultEvent;

import os.LocationHelper;

import p00.LocationUpdate;

import r90.FavoriteBasicEvent;
import r90.FavoriteErrorEvent;
import r90.FavoriteSuccessEvent;

import t30.SearchResult;

import wb0.IdResources;
import wb0.LayoutResources;
import wb0.MapManager;

/**
 * <ul>
 * <li>{@link #startWithIcon} For open with a icon on the Form
 * <li>{@link #createIntentWithOrder} For open the Form to add a new favorite
 * <li>{@link #createIntentForFavorite} For open the Form on an existing favorite
 * </ul>
 */
public class FavoriteDestinationCreateActivity extends com.is.android.views.base.BaseActivity implements BaseMapFragment.Listener, FavoriteTypeListener {

    private static final String MODE_OPEN_FORM = "MODE_OPEN_FORM";
    private static final String ID_FAV = "ID_FAV";
    private static final String SELECTED_ICON = "SELECTED_ICON";
    private static final String CURRENT_ORDER_IDX = "CURRENT_ORDER_IDX";
    public vl0.LocationProviderFactory locationSource = new vl0.LocationProviderFactory();
    public LocationHelper locationProvider;
    /**
     * Set only by loadFavoriteFromBundle. submitFavorite reads its current data to pass the loaded
     * favorite along; in the new-favorite path it stays null.
     */
    public LiveData<Resource<jl0.FavoriteItem<?>>> favoriteResult;
    public kn0.SearchHelper searchHelper;
    public FavoriteDestinationIconsLayout iconsLayout;
    /**
     * POI chosen from search. onAddressResolved clears it and applyPlace clears address, so
     * normally only one of the two feeds buildFavoriteFromForm.
     */
    public PoiSelection selectedPoi;
    public BaseMapFragment mapFragment;
    /**
     * Camera listener built in onMapStateChanged and released in onDestroy.
     */
    public bi0.MapCameraListener stateListener;
    public View contentView;
    public View progressView;

    public Button addressButton;

    public Button confirmButton;

    /**
     * Order sent with the request. It is read from CURRENT_ORDER_IDX in mode 1 and is 0 when that
     * extra was omitted.
     */
    public int currentOrderIndex;

    /**
     * Last reverse-geocoded address; buildFavoriteFromForm prefers it over selectedPoi.
     */
    public Address address;

    public ko0.FavoriteDestinationViewModel viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResources.ACTIVITY_FAVORITE_DESTINATION_CREATE);

        viewModel = kn0.ViewModelLocator.get(this, null, ko0.FavoriteDestinationViewModel.class);
        // All view-model results reach the screen through these observers. Add or update success
        // closes the screen, error codes show a toast, a resolved address fills the address
        // button, and the loading flag toggles the progress view.
        viewModel.getAddedEvent().observe(this, this::handleAddResult);
        viewModel.getAddErrorCode().observe(this, this::showAddErrorMessage);
        viewModel.getUpdatedEvent().observe(this, this::handleUpdateResult);
        viewModel.getUpdateErrorCode().observe(this, this::showUpdateErrorMessage);
        viewModel.getResolvedAddress().observe(this, this::onAddressResolved);
        viewModel.getLoading().observe(this, this::setLoadingVisible);
        locationProvider = new LocationHelper(this, locationSource.create());
        searchHelper = new kn0.SearchHelper(this);

        ActivityUtils.setupToolbarWithTitle(this, IdResources.TOOLBAR, StringResources.TITLE_ADD_FAVORITES);

        ActivityUtils.setupWindow(this);
        BaseMapFragment.Options options = new BaseMapFragment.Options();
        options.setShowControls(false);
        // Map without controls; once its state changes, onMapStateChanged starts following camera
        // moves.
        mapFragment = BaseMapFragment.newInstance(this, options);
        getSupportFragmentManager().beginTransaction().add(IdResources.MAP_CONTAINER, mapFragment).commit();

        progressView = findViewById(IdResources.PROGRESS_VIEW);
        contentView = findViewById(IdResources.LOCATE_VIEW);
        contentView.setOnClickListener(this::onLocateClick);

        addressButton = findViewById(IdResources.ADDRESS_BUTTON);
        // Relabels an accessibility action of the address button with the modify-favorites text.
        ViewCompat.replaceAccessibilityAction(addressButton, AccessibilityNodeInfoCompat.AccessibilityActionCompat.e, getString(StringResources.TITLE_MODIFY_FAVORITES), null);

        confirmButton = findViewById(IdResources.CONFIRM_BUTTON);

        iconsLayout = findViewById(IdResources.ICONS_LAYOUT);
        iconsLayout.setListener(this);

        setupAddressClick();

        // readIntentState uses iconsLayout and the view model, so it runs after both exist.
        // registerAddFavoriteCallbacks then subscribes only for mode 1.
        readIntentState();
        registerAddFavoriteCallbacks();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (stateListener != null) {
            stateListener.release();
        }
    }

    /**
     * Joins the first address line with the second, if present, using a space: "12 Main St" and
     * "Springfield" give "12 Main St Springfield". It also restores the views hidden by
     * showLoadingState and clears selectedPoi so the request is built from this Address. A null
     * result is ignored and leaves the loading state as it is.
     */
    private void onAddressResolved(Address address) {
        if (address != null) {
            this.address = address;
            StringBuilder sb = new StringBuilder();
            sb.append(address.getAddressLine(0));
            if (address.getAddressLine(1) != null) {
                sb.append(" ");
                sb.append(address.getAddressLine(1));
            }
            selectedPoi = null;
            progressView.setVisibility(View.INVISIBLE);
            contentView.setVisibility(View.VISIBLE);
            addressButton.setText(sb.toString());
            updateConfirmButton();
        }
    }

    private void setLoadingVisible(Boolean visible) {
        progressView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBackPressed() {
        ActivityUtils.hideKeyboard(this);
        setResult(Activity.RESULT_OK);
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                setResult(Activity.RESULT_OK);
                finish();
                return true;
            }
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Opens mode 1. A negative order is left out, so readIntentState reads CURRENT_ORDER_IDX as 0.
     */
    public static Intent createIntentWithOrder(Activity activity, int order) {
        Intent intent = new Intent(activity, FavoriteDestinationCreateActivity.class);
        intent.putExtra(MODE_OPEN_FORM, 1);
        if (order >= 0) {
            intent.putExtra(CURRENT_ORDER_IDX, order);
        }
        return intent;
    }

    /**
     * Sets mode 2 only when an id is given. With a null id the intent carries no extras, so
     * readIntentState and registerAddFavoriteCallbacks do nothing.
     */
    public static Intent createIntentForFavorite(Activity activity, String idFav) {
        Intent intent = new Intent(activity, FavoriteDestinationCreateActivity.class);
        if (idFav != null) {
            intent.putExtra(ID_FAV, idFav);
            intent.putExtra(MODE_OPEN_FORM, 2);
        }
        return intent;
    }

    /**
     * Same as createIntentForFavorite, but it accepts any Context.
     */
    public static Intent createIntentForFavoriteContext(Context context, String idFav) {
        Intent intent = new Intent(context, FavoriteDestinationCreateActivity.class);
        if (idFav != null) {
            intent.putExtra(ID_FAV, idFav);
            intent.putExtra(MODE_OPEN_FORM, 2);
        }
        return intent;
    }

    /**
     * Opens mode 1 with the icon stored by its enum name, which readIntentState turns back into
     * the type with valueOf. The activity is started for a result with request code 90.
     */
    public static void startWithIcon(FragmentActivity activity, FavoritePlace.FavoriteType fType) {
        Intent intent = new Intent(activity, FavoriteDestinationCreateActivity.class);
        intent.putExtra(MODE_OPEN_FORM, 1);
        intent.putExtra(SELECTED_ICON, fType.toString());
        activity.startActivityForResult(intent, 90);
    }

    /**
     * Turns off the locate control and resolves the address at the current camera centre. It then
     * installs a camera listener, and each call replaces the stateListener reference with a new
     * one.
     */
    @Override
    public void onMapStateChanged(f20.MapState state) {
        mapFragment.getMap().getControls().setLocateEnabled(false);
        moveMapToPoint(mapFragment.getMap().getCamera().getCenter());
        stateListener = new bi0.MapCameraListener(mapFragment.getMap(), mapFragment, FavoriteDestinationCreateActivity.this) {
            public boolean pendingRefresh;

            @Override
            public void onCameraMove() {

            }

            @Override
            public void onCameraMoveCanceled() {

            }

            @Override
            public void onCameraMoveStarted() {
                // Marks that a move started, so the next idle event resolves the address once at
                // the final centre.
                pendingRefresh = true;
            }

            @Override
            public void onCameraIdle() {
                // Idle events with no move start before them do nothing, so each gesture triggers
                // at most one resolve.
                if (pendingRefresh) {
                    pendingRefresh = false;
                    updateMapPosition(FavoriteDestinationCreateActivity.this, getMapFragment(FavoriteDestinationCreateActivity.this).getMap().getCamera().getCenter());
                }
            }
        };
    }

    public final void readIntentState() {
        Bundle extras = getIntentExtras();
        if (extras != null) {
            // A missing mode reads as -1.
            int mode = extras.getInt(
                    MODE_OPEN_FORM,
                    -1);
            String favType = extras.getString(
                    SELECTED_ICON,
                    null);
            switch (mode) {
                case 1:
                    if (favType != null) {
                        iconsLayout.clearSelection();
                        // valueOf throws IllegalArgumentException if the stored name is not a
                        // FavoriteType constant.
                        applyFavoriteType(FavoritePlace.FavoriteType.valueOf(favType));
                    } else {
                        applyFavoriteType(FavoritePlace.FavoriteType.STAR);
                    }
                    // In mode 1, if CURRENT_ORDER_IDX is missing, getInt returns 0.
                    currentOrderIndex = extras.getInt(CURRENT_ORDER_IDX);
                    break;
                case 2:
                    // With no break, mode 2 clears the icon selection and then falls into the
                    // default branch to load the favorite. Any other mode, including a missing one
                    // when other extras exist, also loads, with a possibly null id.
                    iconsLayout.clearSelection();
                default:
                    loadFavoriteFromBundle(extras);
                    break;
            }
        }
    }

    public final Bundle getIntentExtras() {
        Bundle extras = null;
        Intent intent = getIntent();
        if (intent != null) {
            extras = intent.getExtras();
        }

        return extras;
    }

    public final void loadFavoriteFromBundle(Bundle extras) {
        String idFavRead = extras.getString(ID_FAV);
        // The LiveData is kept in favoriteResult so submitFavorite can read the loaded favorite
        // later.
        favoriteResult = viewModel.loadFavorite(idFavRead);
        favoriteResult.observe(this, this::onFavoriteLoaded);
    }

    private void onFavoriteLoaded(Resource<jl0.FavoriteItem<?>> favoriteResource) {
        if (favoriteResource != null) {
            // The progress view shows only while LOADING. On SUCCESS with data, the form switches
            // to edit labels, selects the stored icon and moves the map. A null resource falls
            // back to the device location.
            progressView.setVisibility(favoriteResource.status == Status.LOADING ? View.VISIBLE : View.GONE);
            if (favoriteResource.status == Status.SUCCESS && favoriteResource.data != null) {
                addressButton.setText(favoriteResource.data.getAddressLabel());
                iconsLayout.selectType(favoriteResource.data.getType());
                confirmButton.setText(getResources().getString(StringResources.TITLE_MODIFY_FAVORITES));
                ActivityUtils.setupToolbarWithTitle(this, IdResources.TOOLBAR, StringResources.TITLE_EDIT_FAVORITE);
                moveMapToFavorite(favoriteResource.data);
            }
        } else {
            requestLocation();
        }
    }

    public final void updateConfirmButton() {
        // Enabled only when the address button has text and an icon is selected. moveMapTo clears
        // the text, so confirm stays off while an address resolves.
        if (TextUtils.isEmpty(addressButton.getText())
                || !iconsLayout.hasSelection()) {
            disableConfirmButton();
        } else {
            enableConfirmButton();
        }
    }

    public final void applyPlace(Place place) {
        // Keeps the previous label when the place has no display name.
        if (place.getDisplayName() != null) {
            addressButton.setText(place.getDisplayName());
        }
        // Dropping the geocoded address makes buildFavoriteFromForm use selectedPoi.
        address = null;
        if (mapFragment != null) {
            mapFragment.moveCamera(GeoConverter.toGeoPoint(place.getLatLng()), 13);
        }
        updateConfirmButton();
    }

    public final void applyFavoriteType(FavoritePlace.FavoriteType favType) {
        iconsLayout.selectType(favType);
        // Called directly after selecting so the confirm button state follows the new icon.
        onFavoriteTypeChanged(favType);
    }

    @Override
    public void onFavoriteTypeChanged(FavoritePlace.FavoriteType type) {
        updateConfirmButton();
    }

    /**
     * Clears the label, which disables confirm, before resolving. Inside the configured map
     * bounds, the view model resolves the point and onAddressResolved restores the views. Outside
     * them, the views come back at once with a toast, and the label stays empty so confirm stays
     * disabled.
     */
    public final void moveMapTo(double lat, double lng) {
        showLoadingState();
        addressButton.setText("");
        updateConfirmButton();
        if (!MapManager.getInstance().getMapSettings().getBounds().contains(new GeoPoint(lat, lng))) {
            progressView.setVisibility(View.INVISIBLE);
            contentView.setVisibility(View.VISIBLE);
            ActivityUtils.showToast(getApplicationContext(), getApplicationContext().getResources().getString(StringResources.ALERT_MESSAGE_ELEVATOR_OUTBOUND));
            return;
        }
        viewModel.resolveAddress(lat, lng);
    }

    public final void showLoadingState() {
        progressView.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.INVISIBLE);
    }

    public final void moveMapToPoint(GeoPoint point) {
        moveMapTo(point.latitude, point.longitude);
    }

    /**
     * Returns without changes if the map is not ready or the favorite has no location.
     */
    public final void moveMapToFavorite(jl0.FavoriteItem place) {
        if (!mapFragment.isMapReady()) {
            return;
        }
        if (place.getLocation() == null) {
            return;
        }

        GeoPoint point = new GeoPoint(place.getLocation().getLatitude(), place.getLocation().getLongitude());
        // A location of exactly 0,0 counts as unset: it becomes the default place if there is one,
        // otherwise the map settings position.
        if (point.latitude == 0.0 && point.longitude == 0.0) {
            Place defaultPlace = MapManager.getInstance().getDefaultPlace();
            if (MapManager.getInstance().hasDefaultPlace() && defaultPlace != null) {
                point = GeoConverter.toGeoPoint(defaultPlace.getLatLng());
            } else {
                point = MapManager.getInstance().getMapSettings().getPosition();
            }
        }
        // moveMapTo clears the label set by onFavoriteLoaded; the resolved address then replaces
        // it.
        moveMapTo(point.latitude, point.longitude);
        mapFragment.moveCamera(point, 13);
        updateConfirmButton();
    }

    private void onLocateClick(View view) {
        requestLocation();
    }

    private void onAddressButtonClick(View view) {
        SearchLauncher.open(this, this::onPoiSelected, SearchScreen.Origin.ADD_FAVORITE);
    }

    public final void requestLocation() {
        // Does nothing without location permission. If location services are off, it asks to turn
        // them on while the observer stays registered.
        if (LocationHelper.hasLocationPermission(this)) {
            LiveData<LocationUpdate> location = locationProvider.getLocation(false);
            location.observe(this, l -> applyLocation(location, l));
            if (!LocationHelper.isLocationEnabled(this)) {
                locationProvider.requestLocationEnabled(this);
            }
        }
    }

    private void applyLocation(LiveData<LocationUpdate> sourceLocation, LocationUpdate update) {
        // Removing the observer means only the first update moves the map. The update is also
        // stored as the MapManager last location.
        sourceLocation.removeObservers(this);
        GeoPoint point = new GeoPoint(update.getLatitude(), update.getLongitude());
        MapManager.getInstance().setLastLocation(update);
        mapFragment.getMap().setUserLocationVisible(true);

        moveMapToPoint(point);
        mapFragment.moveCamera(point, 13);
    }

    public final void enableConfirmButton() {
        confirmButton.setEnabled(true);
        confirmButton.setOnClickListener(this::onConfirmClick);
    }

    public final void disableConfirmButton() {
        confirmButton.setEnabled(false);
        // Also removes the click listener, so a disabled button cannot submit.
        confirmButton.setOnClickListener(null);
    }

    private Unit onPoiSelected(SearchResult poi) {
        selectedPoi = PoiSelection.from(poi);
        applyPlace(selectedPoi.getPlace());
        return null;
    }

    private void onConfirmClick(View view) {
        submitFavorite();
    }

    public final void setupAddressClick() {
        addressButton.setOnClickListener(this::onAddressButtonClick);
    }

    public final void registerAddFavoriteCallbacks() {
        Bundle extras = getIntentExtras();

        // Subscribes to the add events only in mode 1.
        if (extras != null && extras.getInt(MODE_OPEN_FORM, -1) == 1) {
            viewModel.getEventBus().subscribe(ResultEvent.FAVORITES_ADD_PLACE.getKey(), FavoriteDestinationCreateActivity::configureAddFavoriteCallbacks);
            viewModel.getEventBus().subscribe(ActionEvent.FAVORITES_ADD_PLACE.getKey(), FavoriteDestinationCreateActivity::configureFallbackCallbacks);
        }
    }

    public static Unit configureAddFavoriteCallbacks(FavoriteEventSource eventSource) {
        eventSource.onSuccess(FavoriteDestinationCreateActivity::handleEventSuccess);
        eventSource.onError(FavoriteDestinationCreateActivity::handleEventError);
        return null;
    }

    public static Unit configureFallbackCallbacks(FavoriteEventSource eventSource) {
        eventSource.onEvent(FavoriteDestinationCreateActivity::handleBasicEvent);
        return null;
    }

    public static Unit handleEventSuccess(FavoriteSuccessEvent e) {
        return null;
    }

    public static Unit handleEventError(FavoriteErrorEvent e) {
        return null;
    }

    public static Unit handleBasicEvent(FavoriteBasicEvent e) {
        return null;
    }

    public final void submitFavorite() {
        ActivityUtils.hideKeyboard(this);
        kl0.FavoriteRequest favorite = buildFavoriteFromForm();
        LiveData<Resource<jl0.FavoriteItem<?>>> fav = favoriteResult;
        jl0.FavoriteItem<?> fullFav = null;
        // fullFav is non-null only when a favorite was loaded and its resource holds data, which
        // happens only in the load path.
        if (fav != null && fav.getValue() != null && fav.getValue().data != null) {
            fullFav = favoriteResult
                    .getValue()
                    .data;
        }

        viewModel.saveFavorite(favorite, this,
                fullFav);
    }

    private void handleAddResult(ActionResult e) {
        showMessageAndFinish(StringResources.MESSAGE_FAVORITE_ADD);
    }

    private void showAddErrorMessage(Integer msg) {
        // Code 409 maps to the already-exists message; any other code maps to the generic add
        // error.
        String message = getString(msg == 409 ? StringResources.ERROR_FAVORITE_ALREADY_EXIST : StringResources.ERROR_FAVORITE_ADD);
        ActivityUtils.showToast(getApplicationContext(), message);
    }

    private void handleUpdateResult(ActionResult e) {
        showMessageAndFinish(StringResources.MESSAGE_FAVORITE_UPDATE);
    }

    private void showUpdateErrorMessage(Integer msg) {
        // Same mapping as for adds, with the generic update error as the fallback.
        String message = getString(msg == 409 ? StringResources.ERROR_FAVORITE_ALREADY_EXIST : StringResources.ERROR_FAVORITE_UPDATE);
        ActivityUtils.showToast(getApplicationContext(), message);
    }

    public final void showMessageAndFinish(Integer msg) {
        // A resource flag chooses the ending. One path shows a dialog whose OK button closes
        // through finishWithOkResult; the other shows a toast and closes at once. Both set result
        // code 200.
        if (getApplicationContext().getResources().getBoolean(gr.BoolResources.USE_CONFIRMATION_DIALOG)) {
            viewModel.getDialogController()
                    .showDialog(
                            this, getString(msg), getString(StringResources.TITLE_OPEN_FAVORTIE),
                            android.R.string.ok, this::finishWithOkResult
                    );
        } else {
            String message = getString(msg);
            ActivityUtils.showToast(getApplicationContext(), message);
            setResult(200);
            finish();
        }
    }

    private Unit finishWithOkResult() {
        setResult(200);
        finish();
        return Unit.INSTANCE;
    }

    public final kl0.FavoriteRequest buildFavoriteFromForm() {
        FavoritePlace.FavoriteType type = iconsLayout.getTypeFavoriteSelected();
        kl0.FavoriteRequest favTemp = new kl0.FavoriteRequest();
        bl0.FavoriteAddress address = new bl0.FavoriteAddress();
        // The geocoded address wins over the POI. If neither is set, the request has an empty
        // address and no id or place type, while type, title and order are always set.
        if (this.address != null) {
            if (this.address.getExtras() != null) {
                // When the Address has extras, the id comes from their "id" key and is null if
                // that key is absent.
                favTemp.setId(this.address.getExtras().getString("id"));
            } else {
                // Without extras, the id is built from the type name and coordinates, for example
                // "ADDRESS|48.85,2.35".
                favTemp.setId(bl0.PlaceInfo.PlaceType.ADDRESS.name() + "|" + this.address.getLatitude() + "," + this.address.getLongitude());
            }

            // A null locality becomes an empty city.
            address.setCity((this.address.getLocality() != null) ? this.address.getLocality() : "");
            address.setLatitude(this.address.getLatitude());
            address.setLongitude(this.address.getLongitude());
            address.setAddressLine(this.address.getAddressLine(0));
            address.setPostalCode(this.address.getPostalCode());

            favTemp.setPlaceType(bl0.PlaceInfo.PlaceType.ADDRESS);
        } else if (selectedPoi != null) {
            favTemp.setName(selectedPoi.getPlace().getName());
            favTemp.setId(selectedPoi.getFavoriteId(this));
            address.setCity(selectedPoi.getPlace().getCity());
            address.setLatitude(selectedPoi.getPlace().getLatitude());
            address.setLongitude(selectedPoi.getPlace().getLongitude());
            address.setAddressLine(selectedPoi.getPlace().getAddress());
            address.setPostalCode(selectedPoi.getPlace().getPostalCode());

            // The POI type is shifted down by one for fromIndex, so POI type 1 gives index 0.
            favTemp.setPlaceType(bl0.PlaceInfo.PlaceType.fromIndex(selectedPoi.getPoiType() - 1));
        }
        favTemp.setFavoriteType(type);
        // The title is the label resource of the selected icon type.
        favTemp.setTitle(getString(qj0.FavoriteTypes.getLabelRes(type)));
        favTemp.setOrder(currentOrderIndex);
        favTemp.setAddress(address);
        return favTemp;
    }

    /**
     * Static access used by the anonymous camera listener in onMapStateChanged.
     */
    public static BaseMapFragment getMapFragment(FavoriteDestinationCreateActivity activity) {
        return activity.mapFragment;
    }

    public static void updateMapPosition(FavoriteDestinationCreateActivity activity, GeoPoint geoPoint) {
        activity.moveMapToPoint(geoPoint);
    }

}
