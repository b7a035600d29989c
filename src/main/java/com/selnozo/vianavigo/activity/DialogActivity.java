/*
 * Builds four option dialogs used by subclasses such as the advanced search and settings
 * activities: walking speed, transport modes, date and time, and alarm delay. While the
 * walking-speed or transport dialog is open, clicks change only a candidate field
 * (_candidateWalkingSpeed, _candidateTransportModes). Pressing OK copies the candidate into the
 * committed field, saves it where applicable, sends a statistics tag when the value changed and
 * calls refreshUI so a subclass can redraw. The dialog views are looked up when onCreateDialog
 * builds each dialog, so the refresh helpers depend on that dialog already existing.
 */
package com.selnozo.vianavigo.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckedTextView;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.TimePicker;

import com.selnozo.vianavigo.MyApp;
import com.selnozo.vianavigo.R;
import com.selnozo.vianavigo.model.AlarmHandler;
import com.at.ATParams;

import java.util.GregorianCalendar;

public class DialogActivity extends Activity {
	
	protected TextView _dateTextView;
	protected TextView _timeTextView;
	/**
	 * Holds the moment picked in the DATE_TIME dialog, with seconds set to 0.
	 */
	protected GregorianCalendar _date;
	protected DatePicker _datePicker;
	protected TimePicker _timePicker;
	protected RadioButton _slowWalkingSpeedButton;
	protected RadioButton _normalWalkingSpeedButton;
	protected RadioButton _fastWalkingSpeedButton;
	/**
	 * Committed walking speed, 0 slow, 1 normal, 2 fast, matching the values the radio listeners
	 * assign.
	 */
	protected int _walkingSpeed;
	/**
	 * Speed being edited while the walking-speed dialog is open; copied to _walkingSpeed only when
	 * OK is pressed.
	 */
	protected int _candidateWalkingSpeed;
	// Bit flags: metro 1, RER 2, tramway 4, bus 8, train 16
	protected int _transportModes;
	/**
	 * Edited copy of _transportModes, changed one bit per box click and committed only when OK is
	 * pressed.
	 */
	protected int _candidateTransportModes;
	protected CheckedTextView _metroCheckedTextView;
	protected CheckedTextView _rerCheckedTextView;
	protected CheckedTextView _tramwayCheckedTextView;
	protected CheckedTextView _busCheckedTextView;
	protected CheckedTextView _trainCheckedTextView;
	/**
	 * When true, OK in the walking-speed dialog also saves the speed to preferences; transport
	 * modes are saved on OK either way.
	 */
	protected boolean _isSettingsActivity = false;
	
	/**
	 * Dialog ids passed to onCreateDialog; any other id makes it return null.
	 */
	static final int WALKING_SPEED = 3;
	static final int TRANSPORT_MODE = 4;
	static final int DATE_TIME = 5;
	static final int ALARM_TIME = 6;
	
	/**
	 * Called by the managed-dialog mechanism with one of the ids above; builds the matching dialog
	 * and returns it, or null when no branch matches.
	 */
	protected Dialog onCreateDialog(final int id) {
		
		// Prefix for statistics page names, chosen from the runtime subclass; for any other
		// subclass it stays null, and string concatenation then starts each page name with the
		// text "null".
		String pre = null;
		if (this instanceof AdvancedSearchActivity) {
			pre = "itineraire_avance::";
		}
		else if (this instanceof SettingsActivity) {
			pre = "reglages::";
		}
		
		// Final copy so the anonymous listeners below can capture it.
		final String pagePrefix = pre;
		AlertDialog alert = null;
		// Vitesse de marche
		if (id == WALKING_SPEED) {
			LayoutInflater inflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
			View layout = inflater.inflate(R.layout.walking_speed, (LinearLayout)findViewById(R.id.root_layout));
			 
			// Lent
			OnClickListener slowOnClickListener = new OnClickListener() {
	        	public void onClick(View v) {
	        		_candidateWalkingSpeed = 0;
	        		refreshRadioButtons();
	        	}
			};
			// Kept in fields because refreshRadioButtons reads these references.
			_slowWalkingSpeedButton = (RadioButton)layout.findViewById(R.id.radio_walking_speed_slow);
			_slowWalkingSpeedButton.setOnClickListener(slowOnClickListener);
			((LinearLayout)layout.findViewById(R.id.layout_slow)).setOnClickListener(slowOnClickListener);
			// Normal
			OnClickListener normalOnClickListener = new OnClickListener() {
	        	public void onClick(View v) {
	        		_candidateWalkingSpeed = 1;
	        		refreshRadioButtons();
	        	}
			};
			_normalWalkingSpeedButton = (RadioButton)layout.findViewById(R.id.radio_walking_speed_normal);
			_normalWalkingSpeedButton.setOnClickListener(normalOnClickListener);
			((LinearLayout)layout.findViewById(R.id.layout_normal)).setOnClickListener(normalOnClickListener);
			// Rapide
			OnClickListener fastOnClickListener = new OnClickListener() {
	        	public void onClick(View v) {
	        		_candidateWalkingSpeed = 2;
	        		refreshRadioButtons();
	        	}
			};
			_fastWalkingSpeedButton = (RadioButton)layout.findViewById(R.id.radio_walking_speed_fast);
			_fastWalkingSpeedButton.setOnClickListener(fastOnClickListener);
			((LinearLayout)layout.findViewById(R.id.layout_fast)).setOnClickListener(fastOnClickListener);
			
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.type_de_marche);
			// Not cancelable, so the dialog closes only through OK or Cancel; Cancel leaves
			// _walkingSpeed unchanged.
			builder.setCancelable(false)
			       .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			           public void onClick(DialogInterface dialog, int id) {
			        	   // Tags only a real change, e.g. committed 1 and candidate 2 sends the
			        	   // page prefix + "vitesse_marche::rapide".
			        	   if (_candidateWalkingSpeed != _walkingSpeed) {
			        		   String page = null;
			        		   switch (_candidateWalkingSpeed) {
								case 0:
								    page = pagePrefix + "vitesse_marche::lente";
									break;
								case 1:
								    page = pagePrefix + "vitesse_marche::normale";
									break;
								case 2:
								    page = pagePrefix + "vitesse_marche::rapide";
									break;
							   }
			        		   // Any exception while sending the tag is caught and ignored, so the
			        		   // commit below still runs.
			        		   try {
									ATParams atParams = new ATParams();
									atParams.setPage(page);
									atParams.setLevel2("5");
									atParams.xt_sendTag();
				   				} catch (Exception e) {
				   				}
			        	   }
			        	   _walkingSpeed = _candidateWalkingSpeed;
			        	   if (_isSettingsActivity) {
				        	   SharedPreferences.Editor sharedPreferencesEditor = MyApp.getPreferences().edit();
							   sharedPreferencesEditor.putInt("PREFERENCES_WALKING_SPEED", _walkingSpeed);
							   sharedPreferencesEditor.commit();
			        	   }
						   refreshUI();
			               dialog.dismiss();
			           }
			       })
			       .setNegativeButton(R.string.annuler, new DialogInterface.OnClickListener() {
			           public void onClick(DialogInterface dialog, int id) {
			                dialog.cancel();
			           }
			       });
			builder.setView(layout);
			alert = builder.create();
		}
		// Mode de transport
		else if (id == TRANSPORT_MODE) {
			LayoutInflater inflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
			View layout = inflater.inflate(R.layout.transport_modes, (LinearLayout)findViewById(R.id.root_layout));
			 
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.type_de_mode_de_transport);
			// Shared by all five boxes: it toggles the clicked box, finds its bit by comparing
			// references, then sets or clears that bit in the candidate. Example: with candidate 1
			// (metro only), tapping the unchecked bus box checks it and gives 1 | 8 = 9.
			OnClickListener transportModeCheckBoxOnClickListener = new OnClickListener() {
				public void onClick(View v) {
					CheckedTextView checkedTextView = (CheckedTextView)v;
					checkedTextView.toggle();
					int flag = 0;
					if (checkedTextView == _metroCheckedTextView) {
						flag = 1;
					}
					else if (checkedTextView == _rerCheckedTextView) {
						flag = 2;
					}
					else if (checkedTextView == _tramwayCheckedTextView) {
						flag = 4;
					}
					else if (checkedTextView == _busCheckedTextView) {
						flag = 8;
					}
					else if (checkedTextView == _trainCheckedTextView) {
						flag = 16;
					}
					if (checkedTextView.isChecked()) {
						_candidateTransportModes |= flag;
					}
					else {
						_candidateTransportModes &= ~flag;
					}
				}
			};
			_metroCheckedTextView = (CheckedTextView)layout.findViewById(R.id.checkbox_metro);
			_metroCheckedTextView.setOnClickListener(transportModeCheckBoxOnClickListener);
			_rerCheckedTextView = (CheckedTextView)layout.findViewById(R.id.checkbox_rer);
			_rerCheckedTextView.setOnClickListener(transportModeCheckBoxOnClickListener);
			_tramwayCheckedTextView = (CheckedTextView)layout.findViewById(R.id.checkbox_tramway);
			_tramwayCheckedTextView.setOnClickListener(transportModeCheckBoxOnClickListener);
			_busCheckedTextView = (CheckedTextView)layout.findViewById(R.id.checkbox_bus);
			_busCheckedTextView.setOnClickListener(transportModeCheckBoxOnClickListener);
			_trainCheckedTextView = (CheckedTextView)layout.findViewById(R.id.checkbox_train);
			_trainCheckedTextView.setOnClickListener(transportModeCheckBoxOnClickListener);
			builder.setCancelable(false)
		       .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {
		        	   if (_transportModes != _candidateTransportModes) {
	        		   		// Builds a "|"-joined list in the fixed order train, RER, metro, tram,
	        		   		// bus, whatever order the boxes were clicked in; candidate 13 (1+4+8)
	        		   		// gives "metro|tram_tzen|bus_car", and 0 gives an empty list.
	        		   		StringBuilder sb = new StringBuilder();
		        		   	if ((_candidateTransportModes & 16) != 0) {
		        		   		if (sb.length() > 0) {
		        		   			sb.append("|");
		        		   		}
		        		   		sb.append("train");
		        		   	}
		        		   	if ((_candidateTransportModes & 2) != 0) {
		        		   		if (sb.length() > 0) {
		        		   			sb.append("|");
		        		   		}
		        		   		sb.append("RER");
		        		   	}
		        		   	if ((_candidateTransportModes & 1) != 0) {
		        		   		if (sb.length() > 0) {
		        		   			sb.append("|");
		        		   		}
		        		   		sb.append("metro");
		        		   	}
		        		   	if ((_candidateTransportModes & 4) != 0) {
		        		   		if (sb.length() > 0) {
		        		   			sb.append("|");
		        		   		}
		        		   		sb.append("tram_tzen");
		        		   	}
		        		   	if ((_candidateTransportModes & 8) != 0) {
		        		   		if (sb.length() > 0) {
		        		   			sb.append("|");
		        		   		}
		        		   		sb.append("bus_car");
		        		   	}
			        		   try {
			        		   		ATParams atParams = new ATParams();
			        		   		atParams.setPage(pagePrefix + "mode::" + sb.toString());
									atParams.setLevel2("5");
									atParams.xt_sendTag();
				   				} catch (Exception e) {
				   				}
				   		}
					   // Committed and saved on every OK, even when unchanged, whereas walking
					   // speed is saved only when _isSettingsActivity is true.
					   _transportModes = _candidateTransportModes;
					   SharedPreferences.Editor sharedPreferencesEditor = MyApp.getPreferences().edit();
					   sharedPreferencesEditor.putInt("PREFERENCES_TRANSPORT_MODES", _transportModes);
					   sharedPreferencesEditor.commit();
					   refreshUI();
		               dialog.dismiss();
		           }
		       })
		       .setNegativeButton(R.string.annuler, new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {
		                dialog.cancel();
		           }
		       });
			builder.setView(layout);
			alert = builder.create();
		}
		// Date et heure
		else if (id == DATE_TIME) {
			LayoutInflater inflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
			View layout = inflater.inflate(R.layout.date_time_picker, (LinearLayout)findViewById(R.id.root_layout));
			 
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.date_et_heure);
			_datePicker = (DatePicker)layout.findViewById(R.id.datePicker);
			_timePicker = (TimePicker)layout.findViewById(R.id.timePicker);
			// System 12/24 setting: null or "12" gives a 12-hour picker, and any other value gives
			// a 24-hour one.
			String timeS = Settings.System.getString(getContentResolver(), Settings.System.TIME_12_24);
			boolean is24 = (timeS == null || timeS.equals("12")) ? false : true;
			_timePicker.setIs24HourView(is24);
			builder.setCancelable(false)
		       .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {
		        	   // Clearing focus makes the pickers take in a value still being typed before
		        	   // it is read.
		        	   _datePicker.clearFocus();
		        	   _timePicker.clearFocus();
		        	   // DatePicker months are 0-based like GregorianCalendar's, so getMonth
		        	   // passes straight through; seconds are fixed at 0.
		        	   _date = new GregorianCalendar(_datePicker.getYear(), _datePicker.getMonth(), _datePicker.getDayOfMonth(), _timePicker.getCurrentHour(), _timePicker.getCurrentMinute(), 0);
					   refreshUI();
		               dialog.dismiss();
		           }
		       })
		       .setNegativeButton(R.string.annuler, new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {
		                dialog.cancel();
		           }
		       });
			builder.setView(layout);
			alert = builder.create();
		}
		// Délai de l'alarme
		else if (id == ALARM_TIME) {
			// Twelve choices from 5 to 60 minutes in steps of 5; list position item maps to 5 *
			// (item + 1) minutes.
			final CharSequence[] items = { 
					getString(R.string.d_minutes, 5),
					getString(R.string.d_minutes, 10),
					getString(R.string.d_minutes, 15),
					getString(R.string.d_minutes, 20),
					getString(R.string.d_minutes, 25),
					getString(R.string.d_minutes, 30),
					getString(R.string.d_minutes, 35),
					getString(R.string.d_minutes, 40),
					getString(R.string.d_minutes, 45),
					getString(R.string.d_minutes, 50),	
					getString(R.string.d_minutes, 55),	
					getString(R.string.d_minutes, 60),
			};
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(getString(R.string.alarme));
			// Picking an item closes the list dialog; e.g. position 2 tags and stores 15 minutes.
			builder.setItems(items, new DialogInterface.OnClickListener() {
			    public void onClick(DialogInterface dialog, int item) {
			    	try {
						ATParams atParams = new ATParams();
						atParams.setPage(pagePrefix + "alarme_temps::" + (5 * (item + 1)));
						atParams.setLevel2("5");
						atParams.xt_sendTag();
		   			} catch (Exception e) {
		   			}
			    	SharedPreferences.Editor sharedPreferencesEditor = MyApp.getPreferences().edit();
					sharedPreferencesEditor.putInt("PREFERENCES_ALARM_TIME", 5 * (item + 1));
					sharedPreferencesEditor.commit();
					// Called after the commit, so the new delay is already stored when the alarm
					// handler is told to update.
					AlarmHandler.sharedAlarmHandler.updateAlarmDelay();
					refreshUI();
			    }
			});
			alert = builder.create();
		}
		
	    return alert;
	}
	
	/**
	 * Empty hook run after each OK and each alarm choice; subclasses override it to redraw from
	 * the committed fields.
	 */
	protected void refreshUI() {
	}
	
	/**
	 * The radio fields are assigned only in the WALKING_SPEED branch of onCreateDialog, so this
	 * must not run before that dialog is built.
	 */
	protected void refreshRadioButtons() {
		_slowWalkingSpeedButton.setChecked(_candidateWalkingSpeed == 0);
		_normalWalkingSpeedButton.setChecked(_candidateWalkingSpeed == 1);
		_fastWalkingSpeedButton.setChecked(_candidateWalkingSpeed == 2);
	}
	
	/**
	 * Sets each box from its bit in the candidate mask; like refreshRadioButtons, it needs the
	 * TRANSPORT_MODE dialog to have been built first.
	 */
	protected void refreshCheckBoxes() {
		_metroCheckedTextView.setChecked((_candidateTransportModes & 1) != 0);
		_rerCheckedTextView.setChecked((_candidateTransportModes & 2) != 0);
		_tramwayCheckedTextView.setChecked((_candidateTransportModes & 4) != 0);
		_busCheckedTextView.setChecked((_candidateTransportModes & 8) != 0);
		_trainCheckedTextView.setChecked((_candidateTransportModes & 16) != 0);
	}
}
