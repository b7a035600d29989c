/*
 * Shows a bus line's departure times at one station for a chosen day, one list row per hour.
 * onResume reads the line, station and direction from the intent extras, fills the header and date
 * button, and calls updateSheet, which sets the search time and sends a request through
 * _sheetInterface. didFetchData parses the schedule, groups stops by hour, chains a second request
 * through _companyInterface for operator details, and StopsAdapter then draws the hour rows plus,
 * once the company reply arrives, a trailing contact row. The direction button and the date picker
 * both go back through updateSheet, and switchingDirection carries a pending direction flip until
 * a reply or a failure clears it.
 */
package com.selnozo.vianavigo.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.text.format.Time;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnozo.library.HTTPInterface;
import com.selnozo.library.HTTPInterfaceable;
import com.selnozo.vianavigo.MyApp;
import com.selnozo.vianavigo.R;
import com.selnozo.vianavigo.model.Company;
import com.selnozo.vianavigo.model.Direction;
import com.selnozo.vianavigo.model.Line;
import com.selnozo.vianavigo.model.Station;
import com.selnozo.vianavigo.model.TrafficInfos;
import com.selnozo.vianavigo.model.Transport;
import com.selnozo.vianavigo.model.ValidityPeriodChecker;
import com.at.ATParams;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TimetableBusStationSheet extends ListActivity implements HTTPInterfaceable, View.OnClickListener, DatePickerDialog.OnDateSetListener {
	/**
	 * Where the fetched day lies relative to today: minutes are colored by the clock for TODAY,
	 * all blue for FUTURE and all gray for PAST, and only TODAY scrolls to the next departure.
	 */
	private static enum RelativeDate {
		PAST, TODAY, FUTURE
	};
	
	private static final int DATE_DIALOG_ID = 0;
	/**
	 * Means no later departure row has been found; used both by refreshSheetPosition and by the
	 * adapter's bold tracking.
	 */
	private static final int POSITION_UNKNOWN = -1;
	
	private Station _station;
	private Line _line;
	private ImageButton _changeDirectionButton;
	private Direction _currentDirection;
	private ImageView _infosButton;

	/**
	 * Raw traffic-info array from the last schedule reply; the info button builds a Transport from
	 * it on each tap.
	 */
	private JSONArray _trafficInfos;
	
	/**
	 * Both fetchers report to this activity, so didFetchData and didFail tell the replies apart by
	 * comparing the fetcher against these two fields.
	 */
	private HTTPInterface _sheetInterface = new HTTPInterface(this);
	private HTTPInterface _companyInterface = new HTTPInterface(this);

	/**
	 * Index of the first hour row holding a departure later than now, or POSITION_UNKNOWN.
	 */
	private int _positionToScrollTo;
	private ProgressDialog _progressDialog;
	private StopsAdapter _sheetAdapter = new StopsAdapter();

	/**
	 * One entry per hour, each a list of stop objects sorted by their "min" string; the adapter
	 * reads it directly, so each replacement is followed by notifyDataSetChanged.
	 */
	List<List<JSONObject>> _stops = new ArrayList<List<JSONObject>>(0);
	
	/**
	 * Direction code from the intent, matched against Direction.getSens; a direction-switch
	 * request sends its negation.
	 */
	private int sens = 1;
	/**
	 * Day to fetch; updateSheet overwrites its hour and minute with the current clock before each
	 * request, so only the date part comes from the picker.
	 */
	private Calendar _timeSearch = Calendar.getInstance();
	
	private RelativeDate _currentFetchedRelativeDate = RelativeDate.TODAY;
	
	/**
	 * Operator details; null until the second request succeeds, and while null the adapter shows
	 * no contact row.
	 */
	Company _company;
	/**
	 * True while a direction-switch request is pending; the success path, the error-reply path and
	 * failure() each reset it.
	 */
	private boolean switchingDirection = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.timetable_bus_station_sheet);
		
		_infosButton = (ImageView) findViewById(R.id.infosButton);
		// Opens TrafficInfosActivity only when Transport.newInstance returns non-null for the
		// current line and traffic array.
		_infosButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Transport t = Transport.newInstance(_line, _trafficInfos);
				if (t != null) {
					Intent intent = new Intent(TimetableBusStationSheet.this, TrafficInfosActivity.class);
					intent.putExtra("transport", (Parcelable) t);
					startActivity(intent);
				}
			}
		});
		
		setListAdapter(_sheetAdapter);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Extras are read again on every resume, so the line, station and sens go back to what the
		// intent carried, and a direction switch made earlier is not kept.
		_line = (Line) this.getIntent().getExtras().get(this.getString(R.string.busLineKey));
		_station = (Station) this.getIntent().getExtras().get(this.getString(R.string.busStationKey));
		sens = this.getIntent().getExtras().getInt(this.getString(R.string.busLineDirectionKey));
		
		TextView nameTextView = (TextView) findViewById(R.id.nameTextView);
		nameTextView.setText(_line.getCode());
		TextView lineValueTextView = (TextView) findViewById(R.id.lineValueTextView);
		lineValueTextView.setText(_line.getName());
		TextView stationTextView = (TextView) findViewById(R.id.stationTextView);
		SpannableStringBuilder stationSpan = new SpannableStringBuilder(_station.getName());
		// Bolds only the station name; the city appended after it lies outside the span range.
		stationSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, stationSpan.length(), 0);
		stationSpan.append(", ");
		stationSpan.append(_station.getCityName());
		stationTextView.setText(stationSpan);
		
		View dateButton = findViewById(R.id.datePickerButton);
		dateButton.setOnClickListener(this);

		// Clears the previous rows so the list stays empty until the new reply arrives.
		_stops = new ArrayList<List<JSONObject>>(0);
		updateHeader();
		updateDate();
		updateSheet();
		
		_changeDirectionButton = (ImageButton) findViewById(R.id.changeDirectionButton);
		// Hidden when updateHeader found no direction matching sens or the matched one is
		// circular; it is set after updateHeader so it reflects the fresh match.
		_changeDirectionButton.setVisibility(_currentDirection == null || _currentDirection.isCircular() ? View.GONE : View.VISIBLE);
		_changeDirectionButton.setOnClickListener(this);
	}

	@Override
	protected void onPause() {
		// Dismisses a visible loading dialog so it does not stay attached to the paused activity.
		if (_progressDialog != null && _progressDialog.isShowing()) {
			_progressDialog.dismiss();
		}
		super.onPause();
	}

	// Direction header

	private void updateHeader() {
		// Keeps the last direction whose sens matches; if none matches, _currentDirection keeps
		// whatever value it had before.
		for (Direction direction: _line.getDirections()) {
			if (direction.getSens() == sens) {
				_currentDirection = direction;
			}
		}

		if (_currentDirection != null) {
			TextView dirValueTextView = (TextView) findViewById(R.id.dirValueTextView);
			String arrival = _currentDirection.getArrivalName();
			// Falls back to the departure name when the arrival name is null or empty.
			if ((arrival == null) || (arrival.length() == 0)) {
				arrival = _currentDirection.getDepartureName();
			}
			dirValueTextView.setText(arrival);
		}
	}
	
	// Date Picker
	
	private static String toCamelCase(String inputString) {
		// Capitalizes the first letter of each space-separated word and lowercases the rest, e.g.
		// "hello WORLD" becomes "Hello World".
		String[] words = inputString.split(" ");
		String camelCaseString = "";
		for(String word: words) {
			camelCaseString = camelCaseString + toProperCase(word) + " ";
		}
		// Removes the single trailing space appended after the last word.
		return camelCaseString.substring(0, camelCaseString.length() - 1);
	}
	
	private static String toProperCase(String inputString) {
		return inputString.substring(0, 1).toUpperCase() + inputString.substring(1).toLowerCase();
	}
	
	private void updateDate() {
		Button dateButton = (Button) findViewById(R.id.datePickerButton);
		// Both dates use the same full locale format, so the comparison works by day only: any
		// time on the current day shows the "today" label.
		DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.FULL);
		
		Calendar now = Calendar.getInstance();
		String timeSearchString = dateFormat.format(_timeSearch.getTime());
		if (timeSearchString.equals(dateFormat.format(now.getTime()))) {
			dateButton.setText(R.string.today);
		}
		else {
			dateButton.setText(toCamelCase(dateFormat.format(_timeSearch.getTime())));
		}
	}

	private void updateSheet() {
		_progressDialog = ProgressDialog.show(this, "", getString(R.string.loading));
		
		// Request date format; a search at 14:05 yields the date, a literal T, then 14:05.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm");
		Calendar now = Calendar.getInstance();
		// The search time always takes now's hour and minute, even when another day is selected.
		_timeSearch.set(Calendar.HOUR_OF_DAY, now.get(Calendar.HOUR_OF_DAY));
		_timeSearch.set(Calendar.MINUTE, now.get(Calendar.MINUTE));
		
		// update _currentFetchedRelativeDate;
		Time timeTimeSearch = new Time();
		// Classifies the search day against today by year, month and day of month in the Time's
		// default zone; only a different day falls through to the millisecond comparison, so a
		// later day is FUTURE and an earlier one PAST.
		long timeSearchMillis = _timeSearch.getTimeInMillis();
		long dateMillis = System.currentTimeMillis();
		timeTimeSearch.set(timeSearchMillis);
		int timeSearchYear = timeTimeSearch.year;
		int timeSearchMonth = timeTimeSearch.month;
		int timeSearchDay = timeTimeSearch.monthDay;
		timeTimeSearch.set(dateMillis);
		if ((timeSearchYear == timeTimeSearch.year) && (timeSearchMonth == timeTimeSearch.month) && (timeSearchDay == timeTimeSearch.monthDay)) {
			_currentFetchedRelativeDate = RelativeDate.TODAY;
		}
		else if (timeSearchMillis > dateMillis) {
			_currentFetchedRelativeDate = RelativeDate.FUTURE;
		}
		else {
			_currentFetchedRelativeDate = RelativeDate.PAST;
		}
		
		String dateString = dateFormat.format(_timeSearch.getTime());
		String url = MyApp.webServiceUrl() + "/fhpBus?";
		url += "lineExternalCode=" + _line.getExternalCode();
		url += "&date=" + dateString;
		url += "&selectedStopPointExternalCode=" + _station.getExternalCode();
		url += "&sens=";
		// During a switch the request asks for the opposite direction, but sens itself flips only
		// after a successful reply, so a failed switch leaves the header on the old direction.
		url += switchingDirection ? -sens : sens;
		// Asynchronous; the result arrives in didFetchData or didFail.
		_sheetInterface.getObjectAtURL(url);
	}

	// Buttons
	
	@Override
	public void onClick(View v) {
		if (v.equals(findViewById(R.id.changeDirectionButton))) {
			try {
				// Sends an ATParams tag inside a try; any exception is ignored so the direction
				// switch still happens.
				ATParams tag = new ATParams();
				tag.setPage("fiche_horaire::inversion-fh-dir");
				tag.setLevel2("5");
				tag.xt_sendTag();
			}
			catch (Exception e) {
			}
			// Must be set before updateSheet, which reads it to negate sens in the URL.
			switchingDirection = true;
			updateSheet();
		}
		else if (v.equals(findViewById(R.id.datePickerButton))) {
			showDialog(DATE_DIALOG_ID);
		}
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		// The picker is seeded from _timeSearch's year, month and day of month; Calendar.DATE is
		// the day of month.
		return id == DATE_DIALOG_ID ? new DatePickerDialog(this, this, _timeSearch.get(Calendar.YEAR), _timeSearch.get(Calendar.MONTH), _timeSearch.get(Calendar.DATE)) : super.onCreateDialog(id);
	}
	
	// HTTP
	
	@Override
	public void didFetchData(HTTPInterface fetcher, byte[] data) {
		// Either fetcher's reply dismisses the loading dialog.
		if (fetcher.equals(_sheetInterface) || fetcher.equals(_companyInterface)) {
			_progressDialog.dismiss();
			if (data != null) {
				String response = new String(data);
				JSONObject resultDictionary;
				try {
					resultDictionary = new JSONObject(response);
					// If the reply carries an "errors" array, its first entry is shown; for the
					// schedule request the list is also emptied and a pending switch cancelled.
					JSONArray errors = resultDictionary.optJSONArray("errors");
					if (errors != null) {
						MyApp.showError(this, errors.getJSONObject(0));
						if (fetcher.equals(_sheetInterface)) {
							switchingDirection = false;
							_stops = new ArrayList<List<JSONObject>>();
							_sheetAdapter.notifyDataSetChanged();
						}
						return;
					}
				}
				catch (JSONException e) {
					// An unparseable reply from either fetcher goes through the schedule failure
					// path, which empties the list and alerts.
					failure();
					e.printStackTrace();
					return;
				}
				if (fetcher.equals(_sheetInterface)) {
					// Clears the operator details so the contact row disappears until the new
					// company reply arrives.
					_company = null;
					_stops = new ArrayList<List<JSONObject>>();
					try {
						resultDictionary = new JSONObject(response);
						JSONObject content = resultDictionary.getJSONObject("BusSchedules");
						
						// Button state: visible with a distinct style for INFOS, DISRUPT or DELAY,
						// hidden for any other level; when the array is absent the button's
						// visibility is left as it was.
						_trafficInfos = content.optJSONArray("infosTrafic");
						if (_trafficInfos != null) {
							Transport t = Transport.newInstance(_line, _trafficInfos);
							TrafficInfos.TrafficInfosLevel level = TrafficInfos.getTrafficInfosLevel(t);
							
							_infosButton.setVisibility(View.VISIBLE);
							if (level == TrafficInfos.TrafficInfosLevel.INFOS) {
								_infosButton.setBackgroundResource(R.drawable.roadmap_transport_cell_infos_button_infos_selector);
							}
							else if (level == TrafficInfos.TrafficInfosLevel.DISRUPT) {
								_infosButton.setBackgroundResource(R.drawable.roadmap_transport_cell_infos_button_disrupt_selector);
							}
							else if (level == TrafficInfos.TrafficInfosLevel.DELAY) {
								_infosButton.setBackgroundResource(R.drawable.roadmap_transport_cell_infos_button_delay_selector);
							}
							else {
								_infosButton.setVisibility(View.GONE);
							}	
						}

						// A missing companyExternalCode throws JSONException, which sends the
						// whole reply to failure() and shows no rows.
						String companyCode = content.getString("companyExternalCode");
						List<NameValuePair> parameters = Arrays.asList(new NameValuePair[] { new BasicNameValuePair("companyExternalCode", companyCode) });
						// Second request chained from the first; its reply also enters
						// didFetchData and only sets _company.
						_companyInterface.getObjectAtURL(MyApp.webServiceUrl() + "/infosTransporteur", parameters);
						
						JSONArray stopsList = content.getJSONArray("stops");
						// Groups stops by their "heure" string; e.g. two stops with heure "07" and
						// min "45" and "10" share one list.
						Map<String, List<JSONObject>> hoursMap = new HashMap<String, List<JSONObject>>();
						for (int i = 0; i < stopsList.length(); ++i) {
							JSONObject stop = stopsList.getJSONObject(i);
							String hour = stop.getString("heure");
							if (hoursMap.get(hour) == null) {
								hoursMap.put(hour, new LinkedList<JSONObject>());
							}
							hoursMap.get(hour).add(stop);
						}
						
						List<String> keys = new ArrayList<String>(hoursMap.keySet());
						// Hours sort as strings, which gives time order when all hours share a
						// fixed width such as two digits.
						Collections.sort(keys);
						for (String key: keys) {
							List<JSONObject> stopsForHour = hoursMap.get(key);
							// Orders minutes within an hour by string, e.g. "10" before "45"; a
							// stop missing "min" compares equal instead of failing the parse.
							Collections.sort(stopsForHour, new Comparator<JSONObject>() {
								public int compare(JSONObject object1, JSONObject object2) {
									int compareTo = 0;
									try {
										compareTo = object1.getString("min").compareTo(object2.getString("min"));
									}
									catch (JSONException e) {
										e.printStackTrace();
									}
						        	return compareTo;
								}
							});
							_stops.add(stopsForHour);
						}
						
						// updateTime takes a new clock snapshot and resets the bold tracking
						// before the list redraws.
						_sheetAdapter.updateTime();
						_sheetAdapter.notifyDataSetChanged();
						// Runs after the adapter has the new rows, so the selected index is within
						// the list.
						refreshSheetPosition();
						// The reply was for -sens, so sens flips only now, and updateHeader then
						// shows the matching direction name.
						if (switchingDirection) {
							sens = -sens;
							updateHeader();
							_sheetAdapter.updateTime();
							switchingDirection = false;
						}
					}
					catch (JSONException e) {
						failure();
						e.printStackTrace();
					}
				}
				else {
					try {
						resultDictionary = new JSONObject(response);
						// A bad company reply is only logged; the list keeps its hour rows without
						// a contact row.
						_company = new Company(resultDictionary.getJSONObject("InfosTransporteur"));
						_sheetAdapter.notifyDataSetChanged();
					}
					catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			else {
				failure();
			}
		}
	}
	
	private void refreshSheetPosition() {
		// Finds the first hour row with a departure strictly after now by comparing "HHhmm"
		// strings, e.g. row "08" with minute "15" gives "08h15", which is later than a current
		// time of "08h10".
		_positionToScrollTo = POSITION_UNKNOWN;
		Calendar cal = Calendar.getInstance();
		SimpleDateFormat formatter = new SimpleDateFormat("HH'h'mm");
		String currentTime = formatter.format(cal.getTime());
		for (int i = 0; i < _stops.size(); i++) {
			List<JSONObject> stopsForHour = _stops.get(i);
			// Each hour list has at least one stop, because a group is created only when a stop is
			// added to it.
			String hour = stopsForHour.get(0).optString("heure") + "h";
			for (JSONObject stop: stopsForHour) {
				String min = stop.optString("min");
				if (_positionToScrollTo == POSITION_UNKNOWN && (hour + min).compareTo(currentTime) > 0) {
					_positionToScrollTo = i;
					break;
				}
			}
			if (_positionToScrollTo != POSITION_UNKNOWN) {
				break;
			}
		}
		
		// Scrolls to that row only for today; for other days, or when no later departure exists,
		// the list goes to the top.
		if (_positionToScrollTo != POSITION_UNKNOWN && (_currentFetchedRelativeDate == RelativeDate.TODAY)) {
			getListView().setSelection(_positionToScrollTo);
		}
		else {
			getListView().setSelection(0);
		}
	}
	
	@Override
	public void didFail(HTTPInterface fetcher) {
		// Either fetcher's failure dismisses the dialog, but only a schedule failure alerts; a
		// failed company request just leaves the contact row absent.
		_progressDialog.dismiss();
		if (fetcher.equals(_sheetInterface)) {
			failure();
		}
	}

	/**
	 * Shared error path: cancels a pending switch, empties the list and shows an alert.
	 */
	private void failure() {
		switchingDirection = false;
		_stops = new ArrayList<List<JSONObject>>(0);
		_sheetAdapter.notifyDataSetChanged();
		MyApp.showAlert(this, R.string.erreur, R.string.pas_de_suite_message);
	}
	
	/**
	 * Rows 0 to n-1 are the hour rows from _stops; when _company is set, one extra last row shows
	 * the operator contact block, with view type 1 so it is not recycled into an hour cell.
	 */
	class StopsAdapter extends BaseAdapter {
		private static final String separator = "    ";
		private static final int grayColor = 0xFF808080;
		private static final int blueColor = 0xFF2774B7;
		
		/**
		 * Clock snapshot in "HHhmm" form; minutes are grayed against this value, not the live
		 * time, until updateTime runs again.
		 */
		private String currentTime;
		/**
		 * metBlue records that a bold next departure was found, and metBlueLine records its row,
		 * so redrawing that row bolds it again while other rows stay plain.
		 */
		private boolean metBlue = false;
		private int metBlueLine = POSITION_UNKNOWN;
		
		public StopsAdapter() {
			updateTime();
		}

		public void updateTime() {
			Calendar cal = Calendar.getInstance();
			SimpleDateFormat formatter = new SimpleDateFormat("HH'h'mm");
			currentTime = formatter.format(cal.getTime());
			metBlue = false;
		}

		@Override
		public int getCount() {
			// One more than the number of hours once operator details are loaded.
			return _stops.size() + (_company == null ? 0 : 1);
		}

		@Override
		public List<JSONObject> getItem(int position) {
			// Valid only for hour rows; the contact row's position has no entry in _stops.
			return _stops.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}
		
		@Override
	    public int getItemViewType(int position) {
	    	return (position == (this.getCount() - 1) && _company != null) ? 1 : 0;
	    }

	    @Override
	    public int getViewTypeCount() {
	    	return 2;
	    }
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The contact row is the last position, reached only while _company is set.
			if (_company != null && position >= this.getCount() - 1) {
				if (_company == null) {
		    		return new View(TimetableBusStationSheet.this);
		    	}

				// Listeners are attached only when the view is inflated; they read _company at tap
				// time, so a reused view acts on the current company.
				if (convertView == null) {
					convertView = TimetableBusStationSheet.this.getLayoutInflater().inflate(R.layout.timetable_bus_station_sheet_disclaimer, null);

					Button companyPhone = (Button) convertView.findViewById(R.id.companyPhoneButton);
					companyPhone.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							try {
								ATParams tag = new ATParams();
								tag.setPage("fiche_horaire::coordonnees_transporteur");
								tag.setLevel2("5");
								tag.xt_sendTag();
							}
							catch (Exception e) {
							}
							Intent intent = new Intent(Intent.ACTION_DIAL);
							String phone = _company.getPhone();
							// Drops the text from the first '(' onward before dialing, e.g. "0123
							// (x)" dials "0123 "; a parenthesis at index 0 is kept.
							int parIndex = phone.indexOf('(');
							if (parIndex > 0) {
								phone = phone.substring(0, parIndex);
							}
							intent.setData(Uri.parse("tel:" + (phone)));
							startActivity(intent);
						}
					});
					
					Button companySite = (Button) convertView.findViewById(R.id.companySiteButton);
					companySite.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							try {
								ATParams tag = new ATParams();
								tag.setPage("fiche_horaire::coordonnees_transporteur");
								tag.setLevel2("5");
								tag.xt_sendTag();
							}
							catch (Exception e) {
							}
							Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(_company.getSite()));
							startActivity(intent);
						}
					});
				}

				TextView companyName = (TextView) convertView.findViewById(R.id.companyNameTextView);
				companyName.setText(TimetableBusStationSheet.this.getString(R.string.coord_transporteur) + " " + _company.getName());
				
				Button companyPhone = (Button) convertView.findViewById(R.id.companyPhoneButton);
				String phone = _company.getPhone();
				companyPhone.setText(phone);
				companyPhone.setVisibility(phone == null || phone.length() == 0 ? View.GONE : View.VISIBLE);
				
				Button companySite = (Button) convertView.findViewById(R.id.companySiteButton);
				String companySiteDescription = _company.getSite();
				if (companySiteDescription.startsWith("http://www.")) {
					companySiteDescription = companySiteDescription.replaceFirst("http://www.", "");
				}
				else if (companySiteDescription.startsWith("http://")) {
					companySiteDescription = companySiteDescription.replaceFirst("http://", "");
				}
				if (companySiteDescription.endsWith("/")) {
					companySiteDescription = companySiteDescription.substring(0, companySiteDescription.length() - 1);
				}
				companySite.setText(companySiteDescription);
				companySite.setVisibility(companySiteDescription == null || companySiteDescription.length() == 0 ? View.GONE : View.VISIBLE);
				// This later call sets the final visibility, based on the raw site's length.
				companySite.setVisibility(_company.getSite().length() > 0 ? View.VISIBLE : View.GONE);
			}
			else {
				if (convertView == null) {
					convertView = TimetableBusStationSheet.this.getLayoutInflater().inflate(R.layout.timetable_bus_station_sheet_cell, null);
				}
				
				List<JSONObject> stopsForHour = this.getItem(position);

				TextView hourTextView = (TextView) convertView.findViewById(R.id.hourTextView);
				TextView minsTextView = (TextView) convertView.findViewById(R.id.minutesTextView);
				
				SpannableStringBuilder text = new SpannableStringBuilder();

				try {
					// The hour label with "h" appended is also the prefix used to compare each
					// minute against currentTime.
					String hour = stopsForHour.get(0).getString("heure") + "h";
					hourTextView.setText(hour);
					
					boolean metBlueOnLine = false;
					for (JSONObject stop: stopsForHour) {
						String min = stop.getString("min");
						int color;
						if (_currentFetchedRelativeDate == RelativeDate.TODAY) {
							// Minutes at or before the snapshot are gray and later ones blue; with
							// currentTime "08h10", minute "10" is gray and "15" is blue.
							if ((hour + min).compareTo(currentTime) <= 0) {
								color = grayColor; // passed
							}
							else {
								color = blueColor; // NOT passed
							}
						}
						else if (_currentFetchedRelativeDate == RelativeDate.FUTURE) {
							color = blueColor; // NOT passed (whatever time it is)
						}
						else {
							color = grayColor; // passed (whatever time it is)
						}
						text.append(min);
						text.setSpan(new ForegroundColorSpan(color), text.length() - min.length(), text.length(), 0);
						if (_currentFetchedRelativeDate == RelativeDate.TODAY) {
							// Bolds only the first blue minute in a row, and only in the row that
							// took the first bold, so the next departure is highlighted once.
							if (color == blueColor && (!metBlue || metBlueLine == position) && !metBlueOnLine) {
								text.setSpan(new StyleSpan(Typeface.BOLD), text.length() - min.length(), text.length(), 0);
								metBlue = true;
								metBlueLine = position;
								metBlueOnLine = true;
							}
						}
						
						// A separator follows every minute; the last one is trimmed when the text
						// is set.
						text.append(separator);
					}
				}
				catch (JSONException e) {
					e.printStackTrace();
				}
				
				// Cuts the trailing separator that follows the last minute.
				minsTextView.setText(text.subSequence(0, text.length() - separator.length()));
				
				// Alternates white and gray backgrounds by row position.
				convertView.setBackgroundColor(position % 2 == 0 ? getResources().getColor(android.R.color.white) : getResources().getColor(R.color.background_gray));
			}
			
			return convertView;
		}
		
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		// This Date constructor takes the year minus 1900 and a zero-based month, matching
		// DatePicker's monthOfYear; the time is midnight.
		Date setDate = new Date(year - 1900, monthOfYear, dayOfMonth);
		// Rejects a day after the end or before the start of the shared validity period; the check
		// runs only when an end date is set.
		if (ValidityPeriodChecker.getSharedValidityPeriodChecker().getEndValidityDate() != null && 
				(setDate.compareTo(ValidityPeriodChecker.getSharedValidityPeriodChecker().getEndValidityDate()) > 0 ||
				setDate.compareTo(ValidityPeriodChecker.getSharedValidityPeriodChecker().getStartValidityDate()) < 0)
			   ){
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.erreur);
			builder.setMessage(R.string.outside_validity_period_message);
			builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			builder.show();
		}
		else {
			try {
				ATParams tag = new ATParams();
				tag.setPage("fiche_horaire::changement_date-fh");
				tag.setLevel2("5");
				tag.xt_sendTag();
			}
			catch (Exception e) {
			}
			// Only the date is changed here; updateSheet adds the current hour and minute before
			// fetching.
			_timeSearch.set(year, monthOfYear, dayOfMonth);
			updateDate();
			updateSheet();
		}
	}
}
