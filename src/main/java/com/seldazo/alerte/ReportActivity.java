/*
 * Lets the user compose a report of one ReportType and hand it to a messaging app as an SMS.
 * onCreate resolves the type from the intent slug, sets the texts and hides the detail sections. A
 * choice index from the intent, or one returned by ReportChoiceActivity through onActivityResult,
 * reveals the sections via onChoiceSelected. While the screen is in front, onResume starts
 * location updates when permission is held, onPause stops them, and the listener keeps the latest
 * fix. onClickSend builds the text from that fix, the type label, the choice and the message, then
 * opens the messaging app for CallHelper's number.
 */
package com.seldazo.alerte;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;

import java.util.Locale;

import common.CallHelper;
import common.Ids;
import common.Layouts;
import common.LocationUtils;
import common.Menus;
import common.Preferences;
import common.Strings;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.app.ActivityCompat;
import androidx.core.graphics.Insets;

public class ReportActivity extends AppCompatActivity
{
    // Data
    public ReportType reportType;
    /**
     * Latest fix, seeded from the last known location and then replaced by each listener update.
     * It stays null until a fix exists, and onClickSend adds GPS coordinates only when it is set.
     */
    public Location currentLocation;

    /**
     * Views kept hidden until a choice is made. Ids absent from the layout are skipped by
     * hideSections and showSections, so the list can name optional views.
     */
    public static int[] sectionIds = new int[] {
            Ids.message_title,
            Ids.edit_text_message,
            Ids.location_label,
            Ids.send_section,
            Ids.location_section
    };

    // UI
    public Button selectButton;
    public EditText messageEdit;
    public TextView headerLabel;
    public TextView locationLabel;
    public SwitchCompat locationSwitch;
    /**
     * Null until onChoiceSelected receives a non-negative index; onClickSend reads its text.
     */
    public ReportType.ReportChoice selectedChoice;

    /**
     * Stores every new fix in currentLocation whether or not LocationUtils rates it better. The
     * comparison only decides whether a log line is written.
     */
    public LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if(currentLocation == null || LocationUtils.isBetterLocation(location, currentLocation)) {
                Log.e("Transit-Alert", "LOCATION UPDATE");
            }
            currentLocation = location;
        }
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
        @Override
        public void onProviderEnabled(String provider) {
        }
        @Override
        public void onProviderDisabled(String provider) {
        }
    };


    // Edge-To-Edge Helper
    public static WindowInsetsCompat applyTopPadding(View view, WindowInsetsCompat insets) {
        // Replaces only the top padding with the status bar height and keeps the other sides; the
        // insets are returned unchanged.
        Insets safeInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars());
        view.setPadding(view.getPaddingLeft(), safeInsets.top, view.getPaddingRight(), view.getPaddingBottom());
        return insets;
    }

    public static WindowInsetsCompat applyBottomPadding(View view, WindowInsetsCompat insets) {
        // Uses the keyboard inset as bottom padding, so the content is lifted above the on-screen
        // keyboard while it shows and the padding returns to 0 when it hides.
        Insets safeInsets = insets.getInsets(WindowInsetsCompat.Type.ime());
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), safeInsets.bottom);
        return insets;
    }

    // Private

    private boolean hasLocationPermission() {
        // Returns true when fine location is not granted. Every caller treats true as meaning
        // permission still has to be requested, and coarse location is not considered here.
        return androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED;
    }

    private void requestLocationPermission() {
        Log.e("Transit-Alert", "REQUEST LOCATION PERMISSION");
        // Request code 99 is the one matched in onRequestPermissionsResult to start updates and
        // turn the switch on once access is granted.
        ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.ACCESS_FINE_LOCATION}, 99);
    }

    private void hideSections() {
        for(int i = 0; i < sectionIds.length; i++) {
            View view = findViewById(sectionIds[i]);
            if(view != null) {
                view.setVisibility(View.GONE);
            }
        }
    }

    private void showSections() {
        for(int i = 0; i < sectionIds.length; i++) {
            View view = findViewById(sectionIds[i]);
            if(view != null) {
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The hint label is shown only while the switch is visible but off. Otherwise it becomes
     * INVISIBLE, which keeps its space in the layout. locationSwitch must already be found before
     * this runs.
     */
    public void updateLocationLabel(){
        if(locationLabel != null) {
            locationLabel.setVisibility(
                    (locationSwitch.getVisibility() != View.GONE && !locationSwitch.isChecked())
                            ? View.VISIBLE
                            : View.INVISIBLE
            );
        }
    }

    private void startLocationUpdates() {

        // Returns at once when fine location is missing, even if coarse location is granted.
        if (hasLocationPermission())
            return;



        // Acquire a reference to the system Location Manager
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        // Picks the best enabled provider for fine accuracy; null means no such provider is
        // enabled, and nothing is registered.
        String locationProvider = locationManager.getBestProvider(criteria, true);
        if (locationProvider == null) {
            Log.e("Transit-Alert", "No location provider found. Does device has location capabilities?");
            return;
        }

        // Seeds currentLocation from the cached last known fix only while none is held, so a
        // report can carry a position before the first live update arrives.
        if(currentLocation == null) {
            try {
                if (androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                        androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    currentLocation = locationManager.getLastKnownLocation(locationProvider);
                }
            }
            catch(SecurityException e) {
                Log.e("Transit-Alert", "SecurityException while getting last known location", e);
            }
        }


        // Register the listener with the Location Manager to receive location updates
        if (androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // minTime 0 and minDistance 0 ask for every update the provider produces. They keep
            // arriving until stopLocationUpdates removes the listener in onPause.
            locationManager.requestLocationUpdates(locationProvider, 0, 0, locationListener);
        }
    }

    private void stopLocationUpdates() {
        // Acquire a reference to the system Location Manager
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        // Skips removal when neither fine nor coarse location is granted; in that state
        // startLocationUpdates has returned early and never registered the listener.
        if (androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        locationManager.removeUpdates(locationListener);
    }

    // Activity Results

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1000 is the request code used by onClickSelectButton. A back press returns without
        // RESULT_OK and leaves the current choice as it was.
        if(requestCode == 1000) {
            // From Choice screen
            if(data != null && resultCode == RESULT_OK) {
                // A missing extra gives -1, which onChoiceSelected ignores.
                int index = data.getIntExtra("OUT_CHOICE_INDEX", -1);
                onChoiceSelected(index);
            }
        }
        else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    // Actions

    public void onChoiceSelected(int index) {
        // Negative indexes change nothing. For example, index 2 takes the third entry of the
        // type's choices, puts its label on the select button, reveals the sections and refreshes
        // the location hint.
        if(index >= 0) {
            selectedChoice = (ReportType.ReportChoice) reportType.getChoices().get(index);
            selectButton.setText(selectedChoice.label);

            showSections();

            updateLocationLabel();
        }
    }

    public void onClickSelectButton(View v) {
        Intent intent = new Intent(this, ReportChoiceActivity.class);
        intent.putExtra("ARG_REPORTTYPE_SLUG", reportType.slug);
        startActivityForResult(intent, 1000);
    }

    public void onClickLocationSwitch(View v) {
        // Turning the switch on without permission flips it back off and asks for permission.
        // onRequestPermissionsResult turns it on again if the permission is granted.
        if(locationSwitch.isChecked()) {
            if(hasLocationPermission()) {
                // Activated, but permission is not granted
                // Revert here and request permission
                locationSwitch.setChecked(false);
                requestLocationPermission();
            }

        }
        updateLocationLabel();
    }

    public void onClickSend(View v) {

        Editable editable = messageEdit.getText();
        // A null Editable yields an empty message body.
        String message = editable != null ? messageEdit.getText().toString() : "";
        String prefix = "";
        if(currentLocation != null) {
            // Coordinates are formatted with the English locale so the decimal separator is a dot.
            // With latitude 48.8566 and longitude 2.3522, %f keeps six decimals and the prefix
            // becomes "[GPS]48.856600,2.352200 ".
            prefix = String.format(Locale.FRENCH, "[GPS]%s,%s ",
                    String.format(Locale.ENGLISH,"%f", currentLocation.getLatitude()),
                    String.format(Locale.ENGLISH,"%f", currentLocation.getLongitude()));
        }

        // Result is the optional GPS prefix, the type label, a space, the choice text, a newline
        // and then the user's message; with no fix and an empty message the text ends at the
        // newline.
        String fullMessage = String.format("%s%s %s\n%s", prefix, reportType.getLabel(), selectedChoice.text, message);
        Log.e("Transit-Alert", fullMessage);
        Preferences preferences = Preferences.instance;

        CallHelper.init();
        String phoneNumber = CallHelper.getPhoneNumber();

        // The sms: URI with an sms_body extra opens a messaging app with the number and text
        // filled in; this screen does not send the SMS itself.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:" + phoneNumber));
        intent.putExtra("sms_body", fullMessage);
        startActivity(intent);
    }

    // Life

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();

        // Find report type
        String reportTypeSlug = null;
        if(intent != null) {
            reportTypeSlug = intent.getStringExtra("ARG_REPORTTYPE_SLUG");
        }
        // A missing or unknown slug gives null, and the screen closes before any layout is set.
        ReportType foundReportType = ReportType.fromSlug(reportTypeSlug);
        if(foundReportType == null) {
            Log.e("Transit-Alert", "No report type provided, exiting.");
            finish();
            return;
        }
        reportType = foundReportType;

        // Because the content now draws behind the system bars, the inset listeners at the end of
        // onCreate add padding for the status bar and the keyboard.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);

        setContentView(Layouts.activity_report);

        // Init toolbar
        Toolbar toolbar = findViewById(Ids.toolbar);
        if(toolbar != null) {
            setSupportActionBar(toolbar);
        }
        ImageView icon = findViewById(Ids.report_icon);
        if(icon != null) {
            icon.setImageResource(reportType.getIconResId());
        }

        // Setup

        // Select button
        selectButton = findViewById(Ids.select_button);
        if(selectButton == null) {
            Log.e("Transit-Alert", "No select button available. exiting.");
            finish();
        }

        // Description
        headerLabel = findViewById(Ids.header_label);
        if(headerLabel == null) {
            Log.e("Transit-Alert", "No select header_view_label. exiting.");
            finish();
        }

        // Location Switch
        locationSwitch = findViewById(Ids.switch_location);
        if(locationSwitch == null) {
            Log.e("Transit-Alert", "No location switch available. exiting.");
            finish();
        }

        // Edit text
        messageEdit = findViewById(Ids.edit_text_message);
        if(messageEdit == null) {
            Log.e("Transit-Alert", "No edit text available. exiting.");
            finish();
        }

        // Misc

        locationLabel = findViewById(Ids.location_label);

        ActionBar actionBar = getSupportActionBar();
        // Each handled type sets the toolbar title, the select button text and the header. Any
        // other ReportType value matches no case and keeps the layout's own texts.
        switch(reportType) {
            case Safety:
                actionBar.setTitle(Strings.title_safety);
                selectButton.setText(Strings.select_safety);
                headerLabel.setText(Strings.header_safety);
                break;
            case Health:
                actionBar.setTitle(Strings.title_health);
                selectButton.setText(Strings.select_health);
                headerLabel.setText(Strings.header_health);
                break;
            case Incivility:
                actionBar.setTitle(Strings.title_incivility);
                selectButton.setText(Strings.select_incivility);
                headerLabel.setText(Strings.header_incivility);
                break;
        }

        if(actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }

        // Sections start hidden and appear only once a choice is applied, either just below from
        // the intent or later from ReportChoiceActivity.
        hideSections();

        // If provided choice
        int choiceIndex = -1;
        if(intent != null) {
            choiceIndex = intent.getIntExtra("OUT_CHOICE_INDEX", -1);
        }
        // onClickSexual in MainActivity passes 0 here, so the first choice is applied as soon as
        // the screen opens.
        if(choiceIndex > -1) {
            onChoiceSelected(choiceIndex);
        }

        // EdgeToEdge Setup

        // - Top
        AppBarLayout headerLayout = findViewById(Ids.app_bar_layout);
        ViewCompat.setOnApplyWindowInsetsListener(headerLayout, (view, insets) -> applyTopPadding(view, insets));


        // - Bottom
        View contentLayout = findViewById(android.R.id.content);
        ViewCompat.setOnApplyWindowInsetsListener(contentLayout, (view, insets) -> applyBottomPadding(view, insets));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(Menus.menu_report, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if(id == android.R.id.home) {
            finish();
            return true;
        }
        if( Ids.action_call == id ) {
            CallHelper.call(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // When fine location is missing, the switch is forced off. Otherwise updates start and the
        // switch is set on, so coming back after permission was granted elsewhere turns it on.
        if (hasLocationPermission()) {
            // Update switch
            locationSwitch.setChecked(false);
        }
        else {
            // No need to request permission, but update UI to position self
            startLocationUpdates();
            locationSwitch.setChecked(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Updates stop whenever the screen leaves the foreground and restart in the next onResume.
        stopLocationUpdates();
    }

    @Override
    public void onRequestPermissionsResult(int i, @NonNull String[] strings, @NonNull int[] ints) {
        super.onRequestPermissionsResult(i, strings, ints);
        // 99 answers requestLocationPermission. 10001 answers a call permission request and leads
        // to dialling once CallHelper has been initialised.
        if(i == 99) {
            // If request is cancelled, the result arrays are empty.
            if (ints.length > 0 && ints[0] == PackageManager.PERMISSION_GRANTED) {
                // Update location
                startLocationUpdates();

                // Update switch
                locationSwitch.setChecked(true);
                updateLocationLabel();
            }
        }
        else if (i == 10001) {
            // If request is cancelled, the result arrays are empty.
            if (ints.length > 0 && ints[0] == PackageManager.PERMISSION_GRANTED) {
                CallHelper.init();
                CallHelper.dial(this, false);
            }
        }
    }
}
