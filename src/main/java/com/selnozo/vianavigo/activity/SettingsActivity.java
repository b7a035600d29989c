/*
 * Settings screen showing the walking speed, the alarm lead time and the alarm switch, all read
 * from the app's shared preferences. The checkbox writes its preference at once, then recomputes
 * or disables alarms through the shared AlarmHandler. The three buttons open dialogs with ids 3, 4
 * and 6. For ids 3 and 4, onPrepareDialog reloads the candidate values from preferences. refreshUI
 * runs on every onResume, so the labels show the saved values after returning to the screen.
 */
package com.selnozo.vianavigo.activity;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.selnozo.vianavigo.MyApp;
import com.selnozo.vianavigo.R;
import com.selnozo.vianavigo.model.AlarmHandler;
import com.at.ATParams;

public class SettingsActivity extends DialogActivity {

	private TextView _walkingSpeedTextView;
	private TextView _alarmTextView;
	private CheckBox _alarmCheckBox;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		_isSettingsActivity = true;
		setContentView(R.layout.settings);
		
		_walkingSpeedTextView = (TextView) findViewById(R.id.walkingSpeedTextView);
		_alarmTextView = (TextView) findViewById(R.id.alarmTextView);
		
		_alarmCheckBox = (CheckBox) findViewById(R.id.alarmCheckbox);
		_alarmCheckBox.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				SharedPreferences.Editor editor = MyApp.getPreferences().edit();
				// commit writes synchronously, before the alarm handler is called below.
				editor.putBoolean("PREFERENCES_ALARM_ENABLED", _alarmCheckBox.isChecked());
				editor.commit();
				
				// Checked means the alarm delay is recomputed and a tag is sent; unchecked means
				// every alarm is disabled through the handler.
				if (_alarmCheckBox.isChecked()) 
				{
					AlarmHandler.sharedAlarmHandler.updateAlarmDelay();

					try
					{	
						ATParams params = new ATParams();
						params.setPage("reglages::alarme");
						params.setLevel2("5");				
						params.xt_sendTag();
					}
					catch(Exception e){			   	     
					}
				}
				else
					AlarmHandler.sharedAlarmHandler.disableAlarms();
			}
		});
		
		Button walkingSpeedButton = (Button) findViewById(R.id.walking_speed_button);
		walkingSpeedButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showDialog(3);
			}
		});
		
		Button transportModesButton = (Button) findViewById(R.id.transport_modes_button);
		transportModesButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showDialog(4);
			}
		});
		
		Button alarmsTimeButton = (Button) findViewById(R.id.alarmsTimeButton);
		alarmsTimeButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showDialog(6);
			}
		});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		refreshUI();
	}
	
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);
		if (id == 3) {
			// The candidate is reset from the saved value (default 1) each time dialog 3 opens, so
			// a choice that was never saved does not carry over.
			_candidateWalkingSpeed = MyApp.getPreferences().getInt("PREFERENCES_WALKING_SPEED", 1);
			this.refreshRadioButtons();
			
		} else if (id == 4) {
			// Transport modes default to 0 when nothing has been saved yet.
			_candidateTransportModes = MyApp.getPreferences().getInt("PREFERENCES_TRANSPORT_MODES", 0);
			this.refreshCheckBoxes();
		}
	}
	
	@Override
	protected void refreshUI() {
		// Saved speeds 0, 1 and 2 map to the lente, normale and rapide strings; the default when
		// unset is 1, which gives normale.
		int walkingSpeedText = 0;
		int walkingSpeed = MyApp.getPreferences().getInt("PREFERENCES_WALKING_SPEED", 1);
		if (walkingSpeed == 0) {
			walkingSpeedText = R.string.lente;
		} else if (walkingSpeed == 1) {
			walkingSpeedText = R.string.normale;
		} else if (walkingSpeed == 2) {
			walkingSpeedText = R.string.rapide;
		}
		
		_walkingSpeedTextView.setText(walkingSpeedText);
		
		int alarmTime = MyApp.getPreferences().getInt("PREFERENCES_ALARM_TIME", 0);
		// The minutes value, 0 when unset, is formatted into d_minutes_avant; a saved 15 fills
		// that format with 15.
		_alarmTextView.setText(getString(R.string.d_minutes_avant, alarmTime));
		
		boolean alarmEnabled = MyApp.getPreferences().getBoolean("PREFERENCES_ALARM_ENABLED", false);
		_alarmCheckBox.setChecked(alarmEnabled);
	}
}
