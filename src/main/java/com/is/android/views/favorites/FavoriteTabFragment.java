/*
 * Hosts a pager of favorite tabs: one for places and one for lines. buildAdapter fills the tabs
 * list and sorts it by tab type. The position lookups and the pager adapter all read that list, so
 * they return null or -1 until it has been built. When the arguments name a start tab type,
 * onActivityCreated moves the pager to that tab. A tracking event is chosen from the lowercased
 * title of the current tab and is sent on every page change, and on resume while no page change
 * has happened yet.
 */
package com.is.android.views.favorites;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import analytics.FeedbackTracker;

import com.calberio.core.utilities.fragment.PagerTabFragment;

import ui.error.GenericErrorFragment;

import favorites2.FavoriteOrderFragment;

import app.di10.ServiceLocator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Lazy;
import kotlin.Unit;

import app.monitoring.TrafficMonitoringFragment;

import app.resources6.StringIds2;

import app.bottombar.ToolbarConfig;

import app.tracking2.ContactUsAltetroRefillEvent;

import app.map.UiHelper;

@Keep
public class FavoriteTabFragment extends PagerTabFragment {
    /**
     * Argument key holding an int tab type. It is read only in onActivityCreated, to choose the
     * opening tab.
     */
    public static final String EXTRA_START_TAB_TYPE = "extra_start_tab_type";
    /**
     * Tab types decide the order of tabs in the pager. Type 1 is handled by the adapter, but
     * buildAdapter never adds a tab of that type.
     */
    public static final int TAB_TYPE_DESTINATIONS = 0;
    public static final int TAB_TYPE_JOURNEYS = 1;
    public static final int TAB_TYPE_LINES = 2;
    /**
     * Compared with the lowercased current tab title in trackTabTitle, so an event is sent only
     * when a displayed title reads exactly one of these.
     */
    public static final String FAVORITE_TAB_TITLE_LIEUX = "lieux";
    public static final String FAVORITE_TAB_TITLE_LIGNES = "lignes";

    /**
     * Null until buildAdapter runs; every position lookup treats null as having no tabs.
     */
    private List<FavoriteTabFragment.TabInfo> tabs;

    /**
     * Resolved through the service locator on the first getValue, which happens only in
     * trackTabTitle.
     */
    private final Lazy<FeedbackTracker> sdkTagManager = ServiceLocator.lazyInject(FeedbackTracker.class);

    public static FavoriteTabFragment newInstance() {
        Bundle args = new Bundle();
        FavoriteTabFragment fragment = new FavoriteTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public PagerTabFragment.TabPagerAdapter buildAdapter() {
        // Rebuilt on each call, replacing any earlier list.
        tabs = new ArrayList<>();
        tabs.add(new FavoriteTabFragment.TabInfo(TAB_TYPE_DESTINATIONS, getString(StringIds2.favoritePlacesTab)));
        tabs.add(new FavoriteTabFragment.TabInfo(TAB_TYPE_LINES, getString(StringIds2.favoriteLinesTab)));



        // Sorts by ascending tab type, so places (0) comes before lines (2) whatever order they
        // were added in.
        Collections.sort(tabs, (o1, o2) -> {
            if(FavoriteTabFragment.TabInfo.getTabType(o1) <= FavoriteTabFragment.TabInfo.getTabType(o2)) {
                return -1;
            } else {
                return 1;
            }
        });

        return new FavoriteTabPagerAdapter(getChildFragmentManager());
    }

    /**
     * Linear search that returns the first position with the given type. Example: with places and
     * lines built, type 2 gives 1, while type 1 gives -1 because no such tab exists.
     */
    public int getPositionForTabType(final int tabType) {
        if (tabs != null) {
            for (int i = 0; i < tabs.size(); i++) {
                if (FavoriteTabFragment.TabInfo.getTabType(tabs.get(i)) == tabType) {
                    return i;
                }
            }
        }

        return -1;
    }

    public FavoriteTabFragment.TabInfo getTabInfoAtPosition(final int position) {
        // Returns null both before buildAdapter and for positions past the end.
        if (tabs == null || position >= tabs.size()) {
            return null;
        }

        return tabs.get(position);
    }

    public String getTabTitleAtPosition(final int position) {
        FavoriteTabFragment.TabInfo tabInfo = getTabInfoAtPosition(position);
        if (tabInfo == null) {
            return null;
        }

        return FavoriteTabFragment.TabInfo.getTitle(tabInfo);
    }

    public int getTabTypeAtPosition(final int position) {
        FavoriteTabFragment.TabInfo tabInfo = getTabInfoAtPosition(position);
        if (tabInfo == null) {
            return -1;
        }

        return FavoriteTabFragment.TabInfo.getTabType(tabInfo);
    }

    @Override
    public ToolbarConfig hasToolbar() {
        return new ToolbarConfig.ToolbarConfigBuilder()
                .withTitle(getString(StringIds2.favorites_title))
                .build();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Skipped when restoring from saved state, so the start tab is applied only on first
        // creation.
        if(savedInstanceState == null) {
            Bundle extras = getArguments();
            if(extras != null) {
                if(extras.containsKey(EXTRA_START_TAB_TYPE)) {
                    // Posted to the pager's message queue so the lookup runs later, once the
                    // adapter is attached. An unknown type gives -1, which the range check
                    // ignores.
                    getPager().post(() -> {
                        final int tabPosition = getPositionForTabType(extras.getInt(EXTRA_START_TAB_TYPE));
                        if(getPager().getAdapter() != null && tabPosition >= 0 && tabPosition < getPager().getAdapter().getCount()) {
                            getPager().setCurrentItem(tabPosition);
                        }
                    });
                }
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The pager comes from the superclass view, so the listener can be added only after
        // super.onCreateView.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        getPager().addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {


            @Override
            public void onPageSelected(int I) {
                UiHelper.hideKeyboard(getActivity());
                if (getActivity() != null) {
                    getActivity().invalidateOptionsMenu();
                }

                // Records that a page change has already been tracked, so onResume does not send
                // another event.
                setHasSlided(true);
                trackTabTitle();

            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!getHasSlided()){
            trackTabTitle();
        }
    }

    public void trackTabTitle(){
        // Example: a title "Lieux" lowercases to "lieux" and selects the places event, while any
        // title other than the two constants logs a warning and sends nothing.
        final String tabTitle = getTabTitleAtPosition(getPager().getCurrentItem()).toLowerCase();
        String tabTrackEvent = "";
        if(tabTitle.equals(FAVORITE_TAB_TITLE_LIEUX)) {
            tabTrackEvent = ContactUsAltetroRefillEvent.FAVORITES_PLACES.getValue();
        } else if(tabTitle.equals(FAVORITE_TAB_TITLE_LIGNES)) {
            tabTrackEvent = ContactUsAltetroRefillEvent.FAVORITES_LINES.getValue();
        } else {
            Log.w("Tagger","Null tab title event sent in FavoriteTabFragment");
        }

        // An empty event name sends nothing. Otherwise the same name goes to both the
        // Solraren and the Matomo event.
        if (!tabTrackEvent.isEmpty()) {
            // Copied into a final local because the reassigned tabTrackEvent cannot be captured by
            // the lambda.
            final String eventName = tabTrackEvent;
            sdkTagManager.getValue().track("", sdkTagManager -> {
                sdkTagManager.createSolrarenEvent(eventName, solrarenEvent -> Unit.INSTANCE);
                sdkTagManager.createMatomoEvent(eventName, matomoEvent -> Unit.INSTANCE);
                return Unit.INSTANCE;
            });
        }
    }


    /**
     * Pairs a tab type with its displayed title. The fragment and the adapter read both through
     * the static getters.
     */
    public static class TabInfo {
        public String title;
        public int tabType;

        public TabInfo(final int tabType, final String title) {
            this.tabType = tabType;
            this.title = title;
        }

        public static String getTitle(final FavoriteTabFragment.TabInfo tabInfo) {
            return tabInfo.title;
        }

        public static int getTabType(final FavoriteTabFragment.TabInfo tabInfo) {
            return tabInfo.tabType;
        }

    }

    /**
     * Inner class so it can read the fragment's tabs list; the count, titles and fragments all
     * follow that list's order.
     */
    public class FavoriteTabPagerAdapter extends PagerTabFragment.TabPagerAdapter {
        public FavoriteTabPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            // Relies on buildAdapter having set tabs, which it does before constructing this
            // adapter.
            return tabs.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            final String title = getTabTitleAtPosition(position);
            // A missing title becomes a single space rather than null.
            return title == null ? " " : title;
        }

        @Override
        public Fragment getItem(int position) {
            // Creates a new fragment for each tab type: places get the favorite order screen,
            // lines get traffic monitoring and journeys get an error screen. Any other type gives
            // null.
            final int tabType = getTabTypeAtPosition(position);
            if (tabType == TAB_TYPE_DESTINATIONS) {
                return FavoriteOrderFragment.newInstance();
            } else if (tabType == TAB_TYPE_JOURNEYS) {
                return GenericErrorFragment.newInstance("TAB_TYPE_JOURNEYS not found", true);
            } else if (tabType == TAB_TYPE_LINES) {
                return TrafficMonitoringFragment.newInstance();
            }
            return null;
        }
    }

}
