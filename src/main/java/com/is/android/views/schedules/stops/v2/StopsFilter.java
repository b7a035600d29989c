/*
 * Filters a stop list for a search box in one of two modes, chosen once at construction. In local
 * mode, performFiltering scans the adapter's stops on the filter's worker thread and
 * publishResults gives the matches to the adapter. In remote mode the local matches are ignored:
 * publishResults debounces each query, asks the service for stops by name, and applies the answer
 * on the main thread only if it still belongs to the latest query. Both paths wrap each match as
 * an item of type 3 that carries the query text.
 */
package com.is.android.views.schedules.stops.v2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Filter;

import com.calberio.core.R;
import com.calberio.instantbase.model.stop.StopArea;
import com.is.android.data.remote.InstantCoreV2Service;
import com.is.android.domain.StopAreasResponse;
import com.is.android.domain.network.NetworkIds;
import com.is.android.tools.StringTools;
import com.is.android.tools.Tools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CompletableFuture;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.CoroutineScope;

import org.koin.java.KoinJavaComponent;

import retrofit2.Response;

public class StopsFilter extends Filter {

	private StopsAdapter adapter;
	/**
	 * Set once from the network settings; in publishResults it decides whether results come from
	 * the local scan or from the remote service.
	 */
	private boolean remoteFilter;
	private Context context;
	private InstantCoreV2Service service;
	private CoroutineScope   scope;

	public StopsFilter(StopsAdapter adapter, Context context, CoroutineScope scope) {
		this.adapter = adapter;
		remoteFilter = NetworkIds.isRemoteStopAreas(context);
		this.context = context;
		this.service = KoinJavaComponent.get(InstantCoreV2Service.class);
		this.scope = scope;
	}

	@Override
	protected FilterResults performFiltering(CharSequence constraint) {
		// Lower-cased with the device locale so the test below ignores case; the candidate names
		// are lower-cased the same way.
		String filterSeq = constraint.toString().toLowerCase(Locale.getDefault());
		FilterResults result = new FilterResults();
		List<StopsAdapterItem> currentList = adapter.getStops();
		// With no stops loaded, values stay null and count stays 0, and publishResults' local path
		// then leaves the adapter untouched.
		if (currentList == null) return result;
		int count = currentList.size();
		List<StopsAdapterItem> nlist = new ArrayList<>();
		for (int i = 0; i < count; i++) {
			StopsAdapterItem adapterItem = currentList.get(i);
			StopArea stopArea = adapterItem.getStopArea();
			if (stopArea == null || TextUtils.isEmpty(stopArea.getName())) continue;
			String filterableString = stopArea.getName();
			// Special chars are replaced by spaces unless the user typed them
			for (String specialChar : specialChars) {
				if (!constraint.toString().contains(specialChar)) {
					// replaceAll takes a regular expression, and a lone hyphen is literal there.
					// Example: name "Saint-Lazare" with query "saint laz" becomes "saint lazare",
					// which matches; if the query contained "-", the name would be kept and would
					// match "saint-laz" instead.
					filterableString = stopArea.getName().replaceAll(specialChar, " ").toLowerCase(Locale.getDefault());
				}
			}
			// Accents are stripped from the name before the substring test, so a plain query
			// matches an accented name.
			if (StringTools.stripAccents(filterableString).toLowerCase(Locale.getDefault()).contains(filterSeq)) {
				nlist.add(new StopsAdapterItem(3, stopArea, filterSeq));
			}
		}
		result.values = nlist;
		result.count = nlist.size();
		return result;
	}

	private Timer timer;
	private String latestQuery;
	/**
	 * Debounce delay in milliseconds before a remote search is sent.
	 */
	private final static long DELAY = 300L;
	private static final String[] specialChars = {"-"};
	@Override
	protected void publishResults(final CharSequence constraint, FilterResults results) {
		if (remoteFilter) {
			cancelTimer();
			// Recorded before the length check so that a response for an older query is still
			// discarded after the box is shortened or cleared.
			latestQuery = constraint.toString();
			// Queries under three characters clear the list without any network call.
			if (constraint.length() < 3) {
				adapter.setFilteredData(Collections.emptyList());
				adapter.notifyDataSetChanged();
				return;
			}
			// A new Timer per query; the cancelTimer call on the next keystroke drops a task still
			// waiting out its 300 ms. Example: typing "gar" and then "gare" within 300 ms sends
			// only the "gare" request.
			timer = new Timer();

			timer.schedule(new TimerTask() {
				public void run() {
					CompletableFuture future = new CompletableFuture();

					// Bridges the suspending service call to a future: whatever the coroutine
					// resumes with, either a Response or a failure result, completes the future.
					Continuation responseContinuation = new Continuation<Response<StopAreasResponse>>() {
						@Override
						public void resumeWith(Object o) {
							future.complete(o);
						}

						@Override
						public CoroutineContext getContext() {
							return EmptyCoroutineContext.INSTANCE;
						}
					};

					service.getStopAreasByName(constraint.toString(), responseContinuation);
					future.thenAccept((response) -> {
						// The future completes on whichever thread resumed the continuation, so
						// adapter updates are posted to the main looper.
						new Handler(Looper.getMainLooper()).post(new Runnable() {
							public void run() {
								// Drops responses that arrive after a newer query was typed.
								if (!constraint.toString().equals(latestQuery)) return;
								if (response instanceof Response && ((Response)response).isSuccessful() && ((Response)response).body() != null) {
									List<StopsAdapterItem> newList = new ArrayList<>();

									for (StopArea stopArea : ((StopAreasResponse)((Response)response).body()).getStopareas()) {
										newList.add(new StopsAdapterItem(3, stopArea, constraint.toString()));
									}

									adapter.setFilteredData(newList);
									adapter.notifyDataSetChanged();
								} else {
									Tools.toast(context, context.getString(R.string.stops_filter_remote_error));
									adapter.setFilteredData(Collections.emptyList());
									adapter.notifyDataSetChanged();
								}
							}
						});
					});
				}
			}, DELAY);
		} else {
			// Null when performFiltering found no stop list, which leaves the current display as
			// it is.
			if (results.values != null) {
				adapter.setFilteredData((List<StopsAdapterItem>) results.values);
				adapter.notifyDataSetChanged();
			}
		}
	}

	private void cancelTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}
}
