/*
 * Builds and submits an itinerary search from a form with these inputs: departure, arrival, an
 * optional via place, a date and time that is either a departure or an arrival time, walking speed
 * and transport modes. Each place is chosen in another activity started for a result.
 * onActivityResult stores the returned Place by request code, and refreshUI redraws every field
 * from the shared state, much of it inherited from ItinerarySearchableActivity. When either end is
 * the current position, the search button first gets a location fix. Then search() checks the
 * displayed text, and performSearch() turns the state into name-value pairs sent to the
 * itinerarySearch web service.
 */
package com.selnozo.vianavigo.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.format.DateUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selnozo.library.HTTPInterface;
import com.selnozo.library.MyLocation;
import com.selnozo.library.SerializableNameValuePair;
import com.selnozo.vianavigo.MyApp;
import com.selnozo.vianavigo.R;
import com.selnozo.vianavigo.model.Place;
import com.selnozo.vianavigo.model.Route;
import com.selnozo.vianavigo.model.Transport;
import com.at.ATParams;

import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;
import java.util.LinkedList;

public class AdvancedSearchActivity extends ItinerarySearchableActivity {
	/**
	 * Used as the menu item id, and its value 10 is also the literal request code for picking a
	 * favorite route.
	 */
	private final int SEE_FAVORITES = 10;
	/**
	 * True when the chosen time is a departure time. performSearch sends dateType 1 in that case
	 * and -1 otherwise, and refreshUI shows the two buttons as a radio pair.
	 */
	private boolean _isDepartureSelected;
	/**
	 * Controls whether the options panel is visible and whether the via place is sent. The panel
	 * header toggles it, and a loaded route that has a via forces it on.
	 */
	private boolean _isAdvancedSearchEnabled;
	private Button _departureButton;
	private Button _arrivalButton;
	private LinearLayout _dateTimeButton;
	private Button _departureArrivalSwitchButton;
	private Button _searchButton;
	private HTTPInterface _searchInterface;
	// UI
	private View _radioSwitchView;
	private TextView _departureField;
	private TextView _arrivalField;
	private TextView _walkingSpeedTextView;
	private TextView _viaTextView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this._type = ActivityType.ADVANCED_SEARCH;
		this._searchParameters = new LinkedList<SerializableNameValuePair>();
		this._searchInterface = new HTTPInterface(this);
		this._date = new GregorianCalendar();
		// Both preferences fall back to 0 when unset. Walking speed 0 shows the slow label, and
		// transport modes 0 makes search() refuse with an alert until modes are chosen.
		this._walkingSpeed = MyApp.getPreferences().getInt(
				"PREFERENCES_WALKING_SPEED", 0);
		this._transportModes = MyApp.getPreferences().getInt(
				"PREFERENCES_TRANSPORT_MODES", 0);

		this._isAdvancedSearchEnabled = false;
		this._isDepartureSelected = true;
		setContentView(R.layout.advanced_search);

		// The content is inflated with attachToRoot false and then added by hand, so the
		// ScrollView gets a single child. The activity-level findViewById calls below find these
		// views only because addView runs first.
		ScrollView scrollView = (ScrollView) findViewById(R.id.advanced_search_scrollView);
		View view = getLayoutInflater().inflate(
				R.layout.advanced_search_content_view, scrollView, false);
		scrollView.addView(view);

		this._walkingSpeedTextView = (TextView) findViewById(R.id.walkingSpeedTextView);
		this._dateTextView = (TextView) findViewById(R.id.dateTextView);
		this._timeTextView = (TextView) findViewById(R.id.timeTextView);
		this._viaTextView = (TextView) findViewById(R.id.viaTextView);
		_radioSwitchView = view
				.findViewById(R.id.advanced_search_radio_button);

		LinearLayout ll = (LinearLayout) view
				.findViewById(R.id.advanced_search_layout);

		// Tapping the header opens or closes the options panel and redraws at once. The analytics
		// tag is sent only when the panel opens.
		ll.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				_isAdvancedSearchEnabled = !_isAdvancedSearchEnabled;
				refreshUI();
				if (_isAdvancedSearchEnabled) {
					// Any exception from tagging is swallowed, here and in every other tag block,
					// so an analytics failure never stops the click's real work.
					try {
						ATParams tags = new ATParams();
						tags.setPage("itineraire_avance::plus_de_criteres");
						tags.setLevel2("5");
						tags.xt_sendTag();										
					} catch (Exception e) {}

				}
			}
		});

		this._departureButton = (Button) findViewById(R.id.advanced_search_departure_button);
		this._arrivalButton = (Button) findViewById(R.id.advanced_search_arrival_button);
		this._departureButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					ATParams tags = new ATParams();
					tags.setPage("itineraire_avance::depart_arrivee");
					tags.setLevel2("5");
					tags.xt_sendTag();
				} catch (Exception e) {
				}
				
				// Only the flag changes here. refreshUI then selects this button and deselects the
				// arrival button.
				_isDepartureSelected = true;
				refreshUI();
			}
		});
		this._arrivalButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					ATParams tags = new ATParams();
					tags.setPage("itineraire_avance::depart_arrivee");
					tags.setLevel2("5");
					tags.xt_sendTag();
				} catch (Exception e) {
				}
				
				_isDepartureSelected = false;
				refreshUI();
			}
		});
		this._dateTimeButton = (LinearLayout) findViewById(R.id.advanced_search_date_button);
		this._dateTimeButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					ATParams tags = new ATParams();
					tags.setPage("itineraire_avance::date_heure");
					tags.setLevel2("5");
					tags.xt_sendTag();
				} catch (Exception e) {
				}
				
				// This class only builds dialog 42, so dialog 5 is created by the superclass's
				// onCreateDialog.
				showDialog(5);
			}
		});
		this._departureArrivalSwitchButton = (Button) findViewById(R.id.departureArrivalSwitchButton);
		this._departureArrivalSwitchButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					ATParams tags = new ATParams();
					tags.setPage("itineraire_avance::inversion-iti-avance");
					tags.setLevel2("5");
					tags.xt_sendTag();
				} catch (Exception e) {
				}
				 
				// Only the two places swap. The via and the departure/arrival time choice stay as
				// they were.
				Place foo = _departure;
				_departure = _arrival;
				_arrival = foo;
				refreshUI();
			}
		});
		this._searchButton = (Button) findViewById(R.id.searchButton);
		this._searchButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				try {
					ATParams tags = new ATParams();
					tags.setPage("itineraire_avance::rechercher-iti-avance");
					tags.setLevel2("5");
					tags.xt_sendTag();
				} catch (Exception e) {
				}
				
				
				// If either place is missing, search() runs directly and shows its missing-place
				// alert without locating.
				if (_arrival == null || _departure == null) {
					search();
				} else if (_arrival.get_type() == 0
						|| _departure.get_type() == 0) {
					// a place of type 0 is the current position: locate first
					final ProgressDialog dialog = ProgressDialog
							.show(AdvancedSearchActivity.this, "",
									getString(R.string.localisation));
					// One fix is stored in _bestEffortAtLocation and reused by performSearch for
					// every end of type 0. If both ends are type 0, they get the same coordinates.
					MyLocation myLocation = new MyLocation();
					MyLocation.LocationResult locationResult = new MyLocation.LocationResult() {
						@Override
						public void didGetAccurateLocation(Location location) {
							dialog.dismiss();
							_bestEffortAtLocation = location;
							search();
						}

						@Override
						public void didNotGetAccurateLocation() {
							try {
								ATParams tags = new ATParams();
								tags.setPage("itineraire_avance::erreur_localisation");
								tags.setLevel2("5");
								tags.xt_sendTag();
							} catch (Exception e) {
							}
							
							dialog.dismiss();
						}
					};
					myLocation.getLocation(AdvancedSearchActivity.this,
							locationResult, 100, 10000L, 100, true);
				} else {
					search();
				}
			}
		});

		_arrivalField = (TextView) view.findViewById(R.id.arrivalField);
		_departureField = (TextView) view.findViewById(R.id.departureField);
		_arrivalField.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Request code 3 sends the returned place to _arrival in onActivityResult. The
				// current arrival, when set, is passed under "place".
				final Intent intent = new Intent(AdvancedSearchActivity.this,
						QuickSearchActivity.class);
				if (_arrival != null) {
					intent.putExtra("place", (Parcelable) _arrival);
				}
				intent.putExtra("tagPage",
						"itineraire_avance::proposition-iti-avance");
				intent.putExtra("title",
						getResources().getString(R.string.arrival));
				startActivityForResult(intent, 3);
			}
		});
		_departureField.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Request code 2 sends the returned place to _departure in onActivityResult.
				final Intent intent = new Intent(AdvancedSearchActivity.this,
						QuickSearchActivity.class);
				if (_departure != null) {
					intent.putExtra("place", (Parcelable) _departure);
				}
				intent.putExtra("title",
						getResources().getString(R.string.departure));
				intent.putExtra("tagPage",
						"itineraire_avance::proposition-iti-avance");
				startActivityForResult(intent, 2);
			}
		});

		Button departureFavoritesButton = (Button) view
				.findViewById(R.id.departureFavoritesButton);
		departureFavoritesButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					ATParams tags = new ATParams();
					tags.setPage("itineraire_avance::signets-iti-avance");
					tags.setLevel2("5");
					tags.xt_sendTag();
				} catch (Exception e) {
				}
				
				// Bookmarks reuse request code 2, so a bookmark chosen here reaches _departure
				// through the same path as a searched place.
				Intent intent = new Intent(AdvancedSearchActivity.this,
						BookmarksActivity.class);
				intent.putExtra("shouldShowGeoloc", true);
				startActivityForResult(intent, 2);
			}
		});

		Button arrivalFavoritesButton = (Button) view
				.findViewById(R.id.arrivalFavoritesButton);
		arrivalFavoritesButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					ATParams tags = new ATParams();
					tags.setPage("itineraire_avance::signets-iti-avance");
					tags.setLevel2("5");
					tags.xt_sendTag();
				} catch (Exception e) {
				}
				
				// Request code 3 again, so the chosen bookmark becomes the arrival.
				Intent intent = new Intent(AdvancedSearchActivity.this,
						BookmarksActivity.class);
				intent.putExtra("shouldShowGeoloc", true);
				startActivityForResult(intent, 3);
			}
		});

		LinearLayout walkingSpeedLayout = (LinearLayout) findViewById(R.id.walking_speed_layout);
		walkingSpeedLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the walking-speed chooser. onPrepareDialog resets its candidate value
				// before each showing.
				showDialog(3);
			}
		});

		LinearLayout viaLayout = (LinearLayout) findViewById(R.id.via_layout);
		viaLayout.setOnClickListener(new OnClickListener() {
			// The intent is built once, when the listener is created, and the same instance is
			// reused on every click.
			final Intent intent = new Intent(AdvancedSearchActivity.this,
					QuickSearchActivity.class);

			@Override
			public void onClick(View v) {

				try {

					ATParams tags = new ATParams();
					tags.setPage("itineraire_avance::via");
					tags.setLevel2("5");
					tags.xt_sendTag();

				} catch (Exception e) {
				}

				intent.putExtra("isSelectingViaPlace", true);
				if (_via != null) {
					intent.putExtra("place", (Parcelable) _via);
				}
				intent.putExtra("title",
						getResources().getString(R.string.via));
				intent.putExtra("tagPage",
						"itineraire_avance::proposition-iti-avance");
				// Request code 4 stores the returned place in _via. The via is sent only while the
				// options panel is open.
				startActivityForResult(intent, 4);
			}
		});

		LinearLayout transportModesLayout = (LinearLayout) findViewById(R.id.transport_modes_layout);
		transportModesLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the transport-mode chooser. onPrepareDialog resets its candidate modes
				// before each showing.
				showDialog(4);
			}
		});

		// A route passed in the launching intent pre-fills the form. The screen is not redrawn
		// here; onResume's refreshUI draws it.
		Route route = getIntent().getParcelableExtra(
				"com.selnozo.vianavigo.activity.route_results_activity.route");
		if (route != null) {
			this.updateWithRoute(route);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		menu.add(0, SEE_FAVORITES, 0, R.string.choisir_un_itineraire_favori);
		return true;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		boolean handled = true;
		switch (item.getItemId()) {
		case SEE_FAVORITES:
			try {
				ATParams tags = new ATParams();
				tags.setPage("itineraire_avance::favoris_trajet");
				tags.setLevel2("5");
				tags.xt_sendTag();
			} catch (Exception e) {
			}
			
			Intent intent = new Intent(this, RouteFavoriteActivity.class);
			// This request code matches SEE_FAVORITES and is handled by the requestCode 10 branch
			// of onActivityResult.
			startActivityForResult(intent, 10);
			break;
		default:
			handled = super.onMenuItemSelected(featureId, item);
		}
		return handled;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);
		// Each time a chooser opens, its candidate value is reset from the committed value before
		// its radio buttons or check boxes are redrawn.
		if (id == 3) {
			_candidateWalkingSpeed = _walkingSpeed;
			refreshRadioButtons();
		} else if (id == 4) {
			_candidateTransportModes = _transportModes;
			refreshCheckBoxes();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Redraws from state every time the activity returns to the foreground, which also covers
		// the route loaded in onCreate.
		this.refreshUI();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other result code, such as a cancelled picker, leaves all state unchanged.
		if (resultCode == RESULT_OK) {
			// 2/3: departure/arrival picked, 4: via, 5/6: departure/arrival picked and search at once
			if (requestCode == 3
					|| requestCode == 4
					|| requestCode == 2
					|| requestCode == 6
					|| requestCode == 5) {
				Bundle bundle = data.getExtras();
				final Place place = bundle.getParcelable("place");
				if (requestCode == 3
						|| requestCode == 6) {
					this._arrival = place;
				} else if (requestCode == 2
						|| requestCode == 5) {
					this._departure = place;
				} else if (requestCode == 4) {
					this._via = place;
				}
				refreshUI();
				// Codes 5 and 6 search right after refreshUI. This order matters because search()
				// checks the text fields that refreshUI has just filled.
				if (requestCode == 5
						|| requestCode == 6) {
					search();
				}
			} else if (requestCode == 10) {
				// A favorite route replaces departure, arrival and via together, and may open the
				// options panel.
				final Route route = data.getExtras()
						.getParcelable("com.selnozo.vianavigo.activity.route_results_activity.route");
				this.updateWithRoute(route);
				this.refreshUI();
			}
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Id 42 is the location-unavailable dialog. Every other id, including the date dialog and
		// the two choosers, comes from the superclass.
		if (id == 42) {
			return MyLocation.locationUnavailableDialog(this);
		} else {
			return super.onCreateDialog(id);
		}
	}

	/**
	 * Replaces all three places, and the via becomes null if the route has none. It opens the
	 * options panel only when a via exists, never closes it, and does not redraw.
	 */
	private void updateWithRoute(Route route) {
		this._departure = route.get_departure();
		this._arrival = route.get_arrival();
		this._via = route.get_via();
		if (this._via != null) {
			_isAdvancedSearchEnabled = true;
		}
	}

	@Override
	protected void refreshUI() {
		this._radioSwitchView.setSelected(this._isAdvancedSearchEnabled);
		if (this._isAdvancedSearchEnabled) {
			this.findViewById(R.id.options_cell).setVisibility(View.VISIBLE);
		} else {
			this.findViewById(R.id.options_cell).setVisibility(View.GONE);
		}
		if (this._via != null) {
			this._viaTextView.setVisibility(View.VISIBLE);
			this._viaTextView.setText(this._via.get_preferredName());
		} else {
			this._viaTextView.setVisibility(View.GONE);
		}
		this._departureButton.setSelected(this._isDepartureSelected);
		this._arrivalButton.setSelected(!this._isDepartureSelected);
		// Speeds 0, 1 and 2 map to the slow, normal and fast labels.
		int walkingSpeedResourceId = 0;
		if (_walkingSpeed == 0) {
			walkingSpeedResourceId = R.string.lente;
		} else if (_walkingSpeed == 1) {
			walkingSpeedResourceId = R.string.normale;
		} else if (_walkingSpeed == 2) {
			walkingSpeedResourceId = R.string.rapide;
		}
		_walkingSpeedTextView.setText(walkingSpeedResourceId);
		// With no place set, the field shows an empty string, which search() then treats as
		// missing.
		if (_departure != null) {
			_departureField.setText(_departure.get_preferredName());
		} else {
			_departureField.setText("");
		}
		if (_arrival != null) {
			_arrivalField.setText(_arrival.get_preferredName());
		} else {
			_arrivalField.setText("");
		}
		String dayString;
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
		// The current day shows the word for today. Any other day shows as dd/MM/yyyy, so the 7th
		// of month 3 starts with 07/03/. The time uses the 24-hour clock, so 9:05 pm shows 21:05.
		if (DateUtils.isToday(_date.getTime().getTime())) {
			dayString = this.getString(R.string.today);
		} else {
			dayString = dateFormat.format(_date.getTime());
		}
		_dateTextView.setText(dayString);
		SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
		_timeTextView.setText(timeFormat.format(_date.getTime()));
	}

	/**
	 * Checks the displayed text, not the Place objects. An empty departure, an empty arrival,
	 * identical names (even for different places that share a name) or no transport modes each
	 * show an alert and stop. While the busy flag is set, taps do nothing.
	 */
	private void search() {
		if (!_isCurrentlySearching) {
			if (_departureField.getText().toString().length() == 0) {
				MyApp.showAlert(
						AdvancedSearchActivity.this,
						R.string.erreur,
						R.string.no_departure_message);
			} else if (_arrivalField.getText().toString().length() == 0) {
				MyApp.showAlert(
						AdvancedSearchActivity.this,
						R.string.erreur,
						R.string.no_arrival_message);
			} else if (_arrivalField.getText().toString()
					.equals(_departureField.getText().toString())) {
				MyApp.showAlert(
						AdvancedSearchActivity.this,
						R.string.erreur,
						R.string.same_places_message);
			} else if (_transportModes == 0) {
				MyApp.showAlert(
						AdvancedSearchActivity.this,
						R.string.erreur,
						R.string.no_transport_mode_message);
			} else {
				// The flag is set before the request starts, so a second tap cannot launch a
				// second search.
				_isCurrentlySearching = true;
				performSearch();
			}
		}
	}

	/**
	 * Rebuilds the parameter list from scratch on every call. Parameters are added in this order:
	 * departure, arrival, date, dateType, modes, walkSpeed, then the via.
	 */
	private void performSearch() {
		_searchParameters.clear();
		// Without a Place, the field's text is sent as a stop-area name.
		if (_departure == null) {
			_searchParameters.add(new SerializableNameValuePair("departure",
					_departureField.getText().toString()));
			_searchParameters
					.add(new SerializableNameValuePair("departureType",
							"StopArea"));
		} else {
			// Type 0 sends coordinates instead of a name, with X as longitude and Y as latitude.
			// If no fix was stored, only departureType Coord is sent.
			if (_departure.get_type() == 0) {
				_searchParameters.add(new SerializableNameValuePair(
						"departureType", "Coord"));
				if (_bestEffortAtLocation != null) {
					_searchParameters.add(new SerializableNameValuePair(
							"departureX", String
									.valueOf(_bestEffortAtLocation
											.getLongitude())));
					_searchParameters.add(new SerializableNameValuePair(
							"departureY", String
									.valueOf(_bestEffortAtLocation
											.getLatitude())));
				}
			} else {
				// Types 1 to 4 map to Address, StopArea, City and Site. Any other type sends no
				// departureType, but the name and any city are still sent.
				switch (_departure.get_type()) {
				case 1:
					_searchParameters.add(new SerializableNameValuePair(
							"departureType", "Address"));
					break;
				case 2:
					_searchParameters.add(new SerializableNameValuePair(
							"departureType", "StopArea"));
					break;
				case 3:
					_searchParameters.add(new SerializableNameValuePair(
							"departureType", "City"));
					break;
				case 4:
					_searchParameters.add(new SerializableNameValuePair(
							"departureType", "Site"));
					break;
				default:
					break;
				}
				if (_departure.get_city() != null) {
					_searchParameters.add(new SerializableNameValuePair(
							"departureCity", _departure.get_city()));
				}
				_searchParameters.add(new SerializableNameValuePair(
						"departure", _departure.get_name()));
			}
		}

		// Same mapping as the departure block, with arrival-prefixed parameter names.
		if (_arrival == null) {
			_searchParameters.add(new SerializableNameValuePair("arrival",
					_arrivalField.getText().toString()));
			_searchParameters.add(new SerializableNameValuePair("arrivalType",
					"StopArea"));
		} else {
			if (_arrival.get_type() == 0) {
				_searchParameters.add(new SerializableNameValuePair(
						"arrivalType", "Coord"));
				if (_bestEffortAtLocation != null) {
					_searchParameters.add(new SerializableNameValuePair(
							"arrivalX", String.valueOf(_bestEffortAtLocation
									.getLongitude())));
					_searchParameters.add(new SerializableNameValuePair(
							"arrivalY", String.valueOf(_bestEffortAtLocation
									.getLatitude())));
				}
			} else {
				switch (_arrival.get_type()) {
				case 1:
					_searchParameters.add(new SerializableNameValuePair(
							"arrivalType", "Address"));
					break;
				case 2:
					_searchParameters.add(new SerializableNameValuePair(
							"arrivalType", "StopArea"));
					break;
				case 3:
					_searchParameters.add(new SerializableNameValuePair(
							"arrivalType", "City"));
					break;
				case 4:
					_searchParameters.add(new SerializableNameValuePair(
							"arrivalType", "Site"));
					break;
				default:
					break;
				}
				if (_arrival.get_city() != null) {
					_searchParameters.add(new SerializableNameValuePair(
							"arrivalCity", _arrival.get_city()));
				}
				_searchParameters.add(new SerializableNameValuePair("arrival",
						_arrival.get_name()));
			}
		}

		// Produces a string such as one ending in -07T21:05 for 9:05 pm on the 7th.
		final SimpleDateFormat format = new SimpleDateFormat(
				"yyyy-MM-dd'T'HH:mm");
		_searchParameters.add(new SerializableNameValuePair("date", format
				.format(_date.getTime())));

		if (this._isDepartureSelected) {
			_searchParameters.add(new SerializableNameValuePair("dateType", "1"));
		} else {
			_searchParameters
					.add(new SerializableNameValuePair("dateType", "-1"));
		}

		// Modes and walking speed are sent in both branches. Only an open options panel adds the
		// via's city and name.
		if (this._isAdvancedSearchEnabled) {
			_searchParameters.add(new SerializableNameValuePair("modes", Transport
					.stringFromModes(_transportModes)));
			_searchParameters.add(new SerializableNameValuePair("walkSpeed",
					String.valueOf(_walkingSpeed)));
			if (_via != null) {
				_searchParameters.add(new SerializableNameValuePair("viaCity", _via
						.get_city()));
				_searchParameters.add(new SerializableNameValuePair("viaName", _via
						.get_name()));
			}
		} else {
			_searchParameters.add(new SerializableNameValuePair("modes", Transport
					.stringFromModes(_transportModes)));
			_searchParameters.add(new SerializableNameValuePair("walkSpeed",
					String.valueOf(_walkingSpeed)));
		}
		// The progress dialog goes into the inherited field. This method returns once the request
		// is started and reads no result here.
		_progressDialog = ProgressDialog.show(this, "",
				getString(R.string.loading));
		_searchInterface.getObjectAtURL(MyApp.webServiceUrl()
				+ "/itinerarySearch", _searchParameters);
	}
}
