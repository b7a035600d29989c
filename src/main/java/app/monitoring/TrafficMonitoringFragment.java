/*
 * Shows the user's favorite lines with their traffic-monitoring state. The data comes from the
 * getLines LiveData of FavoriteLinesListViewModel. Each emission switches the loading, error and
 * empty views and replaces the adapter's items. It then launches one IO coroutine per row to fetch
 * that line's disruptions and redraw the row, and asks the view model to fetch subscriptions. Row
 * listeners map the clicked view to an adapter position to open line detail, open the alert edit
 * screen (creating a default subscription first when none exists), or show a menu to reorder or
 * remove favorites. bindViews and setupAdapter must run in onCreateView before any listener or
 * observer touches recyclerView or adapter.
 */
package app.monitoring;

import android.app.ProgressDialog;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calberio.sdk.adapters.WrapperContentLinearLayoutManager;
import com.is.android.views.MainCalbeRio;
import com.is.android.views.disruptions.monitoring.EditTrafficMonitoringFragment;

import analytics.FeedbackTracker;

import app.config3.BooleanIds;
import app.config3.LayoutIds;
import app.config3.LocationHolder;
import app.config3.StyleIds;
import app.config3.ViewIds;

import app.alerting.AlertingCompat;
import app.bottombar.NavFragment;
import app.di10.ServiceLocator;
import lines.LineDisruptions;
import app.favorites.FavoriteConverter;
import app.favorites.viewmodel2.FavoriteLinesListViewModel;
import app.line2.Line;
import app.linedetail.LineDetailFragment;
import app.map.UiHelper;
import app.map.ViewModelLookupKt;
import app.resources6.StringIds2;
import app.subscriptions.LineSubscription;
import app.ui.decoration.SpacingItemDecoration;

import kotlin.coroutines.Continuation;

import app.menu.ItemActionsMenu;

import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager;

import network.json.Resource;
import network.json.ResourceStatus;

import kotlin.Lazy;
import kotlin.Unit;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

import com.is.android.favorites.repository.local.domain.IFavoriteLine;

import logging.Logger2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TrafficMonitoringFragment extends NavFragment {

    private ProgressBar progressBar;
    private RecyclerView recyclerView;
    private View emptyView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private MonitoringItemList adapter;

    private FavoriteLinesListViewModel viewModel;

    private ProgressDialog progressDialog;

    private Boolean hasPendingUpdate = false;

    private ViewGroup listContainer;

    private Lazy<FeedbackTracker> lineDetailEvents = ServiceLocator.lazyInject(FeedbackTracker.class);

    public TrafficMonitoringFragment() {
        setNavigationEventsEnabled(false);
    }

    /**
     * The arguments Bundle is empty; the fragment reads no arguments in the code shown.
     */
    public static TrafficMonitoringFragment newInstance() {
        Bundle args = new Bundle();
        TrafficMonitoringFragment fragment = new TrafficMonitoringFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Set by both setErrorVisible and setEmptyVisible, so an empty list also sets it. onResume
     * then calls setErrorVisible(true), which shows the empty view and hides the RecyclerView.
     */
    boolean isErrorShown = false;

    /**
     * The clicked view is mapped back to its adapter position. A null item at that position makes
     * the click do nothing.
     */
    public View.OnClickListener onItemClickListener = new View.OnClickListener() {
        @Override public void onClick(View view) {
            int position = UiHelper.getChildAdapterPosition(recyclerView, view);
            IFavoriteLine favoriteLine = adapter.getItem(position);
            if (favoriteLine != null) {
                Line line = FavoriteConverter.toStop(favoriteLine);
                // Line detail opens only from a MainCalbeRio activity; from any other host
                // the click is ignored.
                if (getActivity() instanceof MainCalbeRio) {
                    LineDetailFragment.Companion.show((MainCalbeRio) getActivity(), line);
                }
            }
        }
    };

    /**
     * Matches the clicked favorite against the stored line subscriptions by id, ignoring case.
     * With a match it goes straight to the edit screen. Without one it first creates a default
     * subscription, then opens the editor once that call reports back.
     */
    public View.OnClickListener onEditClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int position = UiHelper.getChildAdapterPosition(recyclerView, view);
            IFavoriteLine item = adapter.getItem(position);
            List<LineSubscription> subscriptions = AlertingCompat.getLineSubscriptions(requireContext());
            LineSubscription existingSubscription = null;
            // The loop stops at the first subscription whose line id matches, so any later
            // duplicates are never looked at.
            for (LineSubscription subscription : subscriptions) {
                if (subscription.getLine().getId().equalsIgnoreCase(item.getId())) {
                    existingSubscription = subscription;
                    // The subscription's own Line object is changed in place, so the edit screen
                    // gets the favorite's current names, colors and subnetwork rather than the
                    // stored ones.
                    final Line line = subscription.getLine();
                    line.setSubnetworkName(item.getSubnetworkName());
                    line.setColor(item.getColor());
                    line.setTextColor(item.getTextColor());
                    line.setColor(item.getColor());
                    // Mode is copied as the enum's name() string, and only when the favorite has a
                    // mode; otherwise the line keeps its stored mode.
                    if (item.getMode() != null) {
                        line.setMode(item.getMode().name());
                    }
                    line.setShortName(item.getShortName());
                    line.setLongName(item.getLongName());
                    break;
                }
            }

            hasPendingUpdate = true;

            if (existingSubscription == null) {
                saveWithProgress(FavoriteConverter.toStop(item), () -> openEditScreen(item));
            } else {
                findNavController().navigateTo(EditTrafficMonitoringFragment.newInstance(existingSubscription, existingSubscription.getLine(), item.getName()));
            }
        }

        // Shows the blocking progress dialog, then lets the view model create the subscription.
        // onAutoCreate runs on success and showLoadError on failure.
        private void saveWithProgress(Line line, Runnable onAutoCreate) {
            showProgressDialog(true);
            viewModel.addDefaultTrafficMonitoring(line, onAutoCreate, requireContext(), this::showLoadError);
        }

        // Returns Unit because it is passed as a Kotlin function callback. The isAdded check stops
        // getString from running once the fragment has been detached.
        private Unit showLoadError() {
            if (isAdded()) {
                UiHelper.showLongToast(getActivity(), getString(StringIds2.alerting_toast_error));
            }
            return Unit.INSTANCE;
        }

        // Dismisses the dialog opened by saveWithProgress. It then reads back the subscription
        // just created, by favorite id, and navigates only if one is found.
        private void openEditScreen(IFavoriteLine favoriteLine) {
            showProgressDialog(false);
            LineSubscription subscription = AlertingCompat.getLineSubscription(favoriteLine.getId(), requireContext());
            if (subscription != null) {
                findNavController().navigateTo(EditTrafficMonitoringFragment.newInstance(subscription, subscription.getLine(), favoriteLine.getName()));
            }
        }
    };

    /**
     * Unlike the item click, a null item is not checked here before conversion.
     */
    public View.OnClickListener onInfoClickListener = new View.OnClickListener() {
        @Override public void onClick(View v) {
            int position = UiHelper.getChildAdapterPosition(recyclerView, v);
            IFavoriteLine selectedFavoriteStop = adapter.getItem(position);
            Line line = FavoriteConverter.toStop(selectedFavoriteStop);
            // From any activity other than MainCalbeRio, only a warning is logged.
            if (getActivity() instanceof MainCalbeRio) {
                LineDetailFragment.Companion.showWithStop((MainCalbeRio) getActivity(), line, null, 2, Boolean.TRUE);
            } else {
                Logger2.warn("LineDetailTabFragment should be attached to a MainCalbeRio instance");
            }
        }
    };

    /**
     * A null item at the clicked position returns before the menu is built. The menu gets the item
     * count and position to decide which actions it offers.
     */
    public View.OnClickListener onMoreClickListener = new View.OnClickListener() {
        @Override public void onClick(View v) {
            int position = UiHelper.getChildAdapterPosition(recyclerView, v);

            IFavoriteLine favoriteStop = adapter.getItem(position);
            if (favoriteStop == null) {
                return;
            }

            new ItemActionsMenu(v.getContext(), v, StyleIds.popupMenu, adapter.getItemCount(), position, new ItemActionsMenu.Listener() {
                // Reorders optimistically. The favorite ids are collected in the adapter's current
                // order and the dragged id is moved, e.g. [a,b,c] with dragged 0 and target 2
                // becomes [b,c] then [b,c,a]. The adapter row moves before the server answers.
                @Override public void onMove(final int draggedPosition, final int targetPosition) {
                    List<String> newFavoritesOrders = new ArrayList<>();
                    for (IFavoriteLine favoriteLine : adapter.getItems()) {
                        newFavoritesOrders.add(favoriteLine.getFavoriteId());
                    }

                    String draggedItemName = newFavoritesOrders.get(draggedPosition);
                    newFavoritesOrders.remove(draggedPosition);
                    newFavoritesOrders.add(targetPosition, draggedItemName);
                    adapter.moveItem(draggedPosition, targetPosition);

                    final LiveData<Resource<Void>> liveData = viewModel.watchFavoriteLines(newFavoritesOrders);
                    // The observer stays attached through LOADING and is removed on the first
                    // ERROR or SUCCESS, so each move handles one final result.
                    liveData.observe(TrafficMonitoringFragment.this, resource -> {
                        if ((resource != null) && (resource.status == ResourceStatus.ERROR)) {
                            // Undoes the optimistic move by swapping the two positions. A 429
                            // status gets the rate-exceeded message; any other error gets the
                            // generic ordering message.
                            adapter.moveItem(targetPosition, draggedPosition);
                            if (resource.error != null && resource.error.status == 429) {
                                UiHelper.showLongToast(getContext(), getString(StringIds2.alerting_toast_rate_exceeded));
                            } else {
                                UiHelper.showLongToast(getContext(), getString(StringIds2.favorite_line_order_error));
                            }
                            liveData.removeObservers(TrafficMonitoringFragment.this);
                        } else if ((resource != null) && (resource.status == ResourceStatus.SUCCESS)) {
                            liveData.removeObservers(TrafficMonitoringFragment.this);
                        }
                    });
                }

                // Delegates by item to the private overload of the same name. The index is the
                // position the menu was opened for.
                @Override public void onRemoveClick(int index) {
                    this.onRemoveClick(adapter.getItem(index));
                }

                // A null favorite is ignored. The removal call gets both the line id and the
                // favorite id.
                private void onRemoveClick(final IFavoriteLine favorite) {
                    if (favorite != null) {
                        final LiveData<Resource<Void>> liveData = viewModel.removeFavorite(favorite.getId(), favorite.getFavoriteId(), requireContext());
                        liveData.observe(TrafficMonitoringFragment.this, resource -> handleRemoveResult(favorite, liveData, resource));
                    }
                }

                // Unlike a move, the row is removed only after SUCCESS. LOADING keeps the observer
                // waiting, and a null resource is ignored without detaching it.
                private void handleRemoveResult(IFavoriteLine favorite, LiveData<Resource<Void>> liveData, Resource<Void> resource) {
                    if (resource != null) {
                        if (resource.status == ResourceStatus.LOADING) {

                        } else if (resource.status == ResourceStatus.SUCCESS) {
                            adapter.removeItem(favorite);
                            UiHelper.showShortToast(getActivity(), getString(StringIds2.favorite_line_remove_success));
                            liveData.removeObservers(TrafficMonitoringFragment.this);
                        } else if (resource.status == ResourceStatus.ERROR) {
                            if (resource.error != null && resource.error.status == 429) {
                                UiHelper.showLongToast(getActivity(), getString(StringIds2.alerting_toast_rate_exceeded));
                            } else {
                                UiHelper.showLongToast(getActivity(), getString(StringIds2.alerting_toast_error));
                            }
                            liveData.removeObservers(TrafficMonitoringFragment.this);
                        }
                    }
                }


            }).show();
        }
    };

    /**
     * Swaps the empty view and the list. When the boolean resource enables the empty icon and its
     * drawable is an AnimatedVectorDrawable, the animation is started again on every call,
     * including calls that hide the view.
     */
    private void setErrorVisible(boolean isVisible) {
        isErrorShown = isVisible;
        emptyView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(isVisible ? View.GONE : View.VISIBLE);

        final ImageView emptyIcon = emptyView.findViewById(ViewIds.traffic_monitoring_empty_icon);
        if (emptyIcon != null) {
            boolean showEmptyIcon = getContext().getResources().getBoolean(BooleanIds.traffic_monitoring_empty_icon_enabled);
            if (showEmptyIcon) {
                emptyIcon.setVisibility(View.VISIBLE);
                if (emptyIcon.getDrawable() instanceof AnimatedVectorDrawable) {
                    AnimatedVectorDrawable drawable = (AnimatedVectorDrawable)emptyIcon.getDrawable();
                    drawable.start();
                }
            } else {
                emptyIcon.setVisibility(View.GONE);
            }
        }

    }

    /**
     * The swipe spinner is only stopped here, never started: the swipe gesture itself shows it.
     * Loading swaps the progress bar with the whole list container.
     */
    private void setLoading(boolean isLoading) {
        if (swipeRefreshLayout != null && !isLoading) {
            swipeRefreshLayout.setRefreshing(false);
        }
        progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        this.listContainer.setVisibility(isLoading ? View.GONE : View.VISIBLE);
    }

    /**
     * The dialog is created on the first show and reused afterwards. Hiding before any dialog
     * exists does nothing.
     */
    public void showProgressDialog(boolean show) {
        if (show) {
            if (progressDialog == null) {
                progressDialog = UiHelper.createLoadingDialog(getActivity());
            }
            progressDialog.show();
        } else {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }

    //region Lifecycle Methods
    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model is obtained in onCreate so that the refresh listener and the observer set
        // up later in the view callbacks can use it.
        viewModel = ViewModelLookupKt.viewModel(this, null, FavoriteLinesListViewModel.class);
    }

    //endregion
    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // bindViews has to come first, because the following lines use the recyclerView field it
        // assigns.
        View view = inflater.inflate(LayoutIds.header_traffic_monitoring, container, false);
        bindViews(view);
        recyclerView.setLayoutManager(new WrapperContentLinearLayoutManager(getActivity()));
        // 16 dp is converted to pixels for the current display and cut to an int for the spacing
        // between items.
        recyclerView.addItemDecoration(new SpacingItemDecoration((int) UiHelper.dpToPixels(16.0F, getActivity())));

        setupAdapter(inflater);

        // The refresh result comes back through the getLines observer. A non-LOADING emission
        // there calls setLoading(false), which stops the spinner.
        swipeRefreshLayout.setOnRefreshListener(() -> viewModel.refresh());

        return view;
    }


    /**
     * Refreshes on every resume. On first display this comes after the refresh already made in
     * onViewCreated.
     */
    @Override public void onResume() {
        super.onResume();
        if (isErrorShown) {
            setErrorVisible(true);
        }
        viewModel.refresh();
    }


    @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel.refresh();

        // Tied to the view's lifecycle, so it stops when the view is destroyed. The move and
        // remove observers use the fragment itself as owner.
        viewModel.getLines().observe(getViewLifecycleOwner(), this::onDisruptionsChanged);
    }

    /**
     * Disruption fetches are launched first; they use the adapter's current items and their
     * indexes.
     */
    private void reloadContent() {
        fetchAllDisruptions();
        loadMonitorings();
    }

    /**
     * A single MonitoringAdapter delegate handles every row and gets all four click listeners. The
     * list starts empty until the first data emission.
     */
    private void setupAdapter(LayoutInflater inflater) {
        AdapterDelegatesManager<List<IFavoriteLine<?>>> stepAdapterBuilder = new AdapterDelegatesManager<>();
        stepAdapterBuilder.addDelegate(new MonitoringAdapter(inflater, onInfoClickListener, onItemClickListener, onMoreClickListener, onEditClickListener));
        adapter = new MonitoringItemList(stepAdapterBuilder, Collections.<IFavoriteLine<?>>emptyList());
        recyclerView.setAdapter(adapter);
    }

    private void bindViews(@NonNull View view) {
        progressBar = view.findViewById(ViewIds.traffic_monitoring_loading_indicator);
        recyclerView = view.findViewById(ViewIds.traffic_monitoring_recyclerView);
        emptyView = view.findViewById(ViewIds.empty_view);
        swipeRefreshLayout = view.findViewById(ViewIds.traffic_monitoring_swipe_refresh_layout);
        listContainer = view.findViewById(ViewIds.traffic_monitoring_list_container);
    }


    /**
     * The raw Resource's data is cast to a list of favorite lines without a check. A LOADING
     * emission that carries data hides the list container, yet still updates the items behind it.
     */
    private void onDisruptionsChanged(Resource resource) {
        if (resource != null) {
            setLoading(resource.status == ResourceStatus.LOADING);
            setErrorVisible(resource.status == ResourceStatus.ERROR);
            if (resource.data != null) {
                if (((List<IFavoriteLine<?>>)resource.data).isEmpty()) {
                    setEmptyVisible(true);
                } else {
                    setEmptyVisible(false);
                }
                adapter.setItems((List<IFavoriteLine<?>>)resource.data);
                // setItems does not notify: the whole list is replaced, so the rows are redrawn.
                adapter.notifyDataSetChanged();
                // After setItems, so the disruption fetches and their row indexes follow this update's items.
                reloadContent();
            }
            // An ERROR emission reloads even when it carries no data, using whatever items the
            // adapter already holds.
            if (resource.status == ResourceStatus.ERROR) {
                reloadContent();
            }
        } else {
            // A null resource only hides the empty view; the loading and error state stay as they
            // were.
            setEmptyVisible(false);
        }
    }


    /**
     * The position was captured when the fetch was launched. A null result leaves the row as it
     * is. Returns Unit because it is called as a Kotlin callback.
     */
    private Unit onDisruptionLoaded(int position, LineDisruptions lineDisruptions) {
        if (lineDisruptions != null) {
            // Delivered on the fetch's IO thread: the row is redrawn on the main thread.
            recyclerView.post(() -> adapter.notifyItemChanged(position));
        }
        return Unit.INSTANCE;
    }

    private void loadMonitorings() {
       // The completion callback does nothing; subscriptions are only fetched by the view model
       // here.
       viewModel.fetchSubscriptions(requireContext(),() -> Unit.INSTANCE);
    }

    /**
     * Launches one coroutine per item in GlobalScope on the IO dispatcher, e.g. three items give
     * three launches with indexes 0, 1 and 2. These coroutines are not cancelled with the fragment
     * or its view.
     */
    private void fetchAllDisruptions() {
        List<IFavoriteLine<?>> items = adapter.getItems();

        for (int i = 0; i < items.size(); i++) {
            final IFavoriteLine item = items.get(i);
            // A final copy of the loop index is needed so the lambda can capture it.
            final int index = i;
            BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT, ((coroutineScope, continuation) -> fetchDisruption(item, index, coroutineScope, continuation)));
        }
    }




    /**
     * Only the empty view is toggled, so it can show on top of a visible RecyclerView. It also
     * sets isErrorShown, which onResume reads.
     */
    private void setEmptyVisible(boolean isVisible) {
        isErrorShown = isVisible;
        emptyView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Serves as the body of the launched suspend lambda. The continuation is passed straight to
     * the suspending fetch, so the returned Object is either its result or the coroutine
     * suspension marker. Results go to onDisruptionLoaded with this row's index.
     */
    private Object fetchDisruption(IFavoriteLine item, int index, CoroutineScope scope, Continuation<? super Unit> continuation) {
        return LocationHolder.getInstance().getDisruptions().fetchSpecificLineSortedDisruptions(item.getId(), lineDisruptions -> onDisruptionLoaded(index, lineDisruptions), continuation);
    }


}
