/*
 * Edits the user's profile, which is held in the shared ProfileSettings.INSTANCE. onCreate sets
 * the age-range and gender selectors and five text fields from the settings and attaches a
 * FieldTextWatcher to each field, so every edit is written back at once. The click handlers update
 * the selected child and the settings, and picking an age range also reveals nextGroup. Station
 * searches run StationsActivity for a result and copy the returned name into a field. onClickSave
 * sends the settings to SaveProfileTask and finishes; in onboarding, a Done menu action finishes
 * with RESULT_OK instead.
 */
package com.seldazo.alerte;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import alerteresources.Ids;
import alerteresources.Layouts;
import alerteresources.Menus;
import alerteresources.Strings;

public class ProfileActivity extends AppCompatActivity {

    /**
     * Read from the ARG_ONBOARDING extra in onCreate. When true, onCreateOptionsMenu shows the
     * onboarding menu that holds the Done action.
     */
    public boolean onboarding = false;

    public ViewGroup genderGroup;
    public ViewGroup ageRangeGroup;

    public ViewGroup nextGroup;

    /**
     * Writes each edit of its EditText straight into ProfileSettings, choosing the setter by the
     * view id. Ids that are not listed are ignored.
     */
    public class FieldTextWatcher implements TextWatcher {
        public EditText editText;

        public FieldTextWatcher(EditText editText)
        {
            this.editText = editText;
        }
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // set value
            ProfileSettings settings = ProfileSettings.INSTANCE;

            int id = editText.getId();

            String value = null;
            // A null or empty text is stored as null, not as an empty string; for example,
            // clearing the email field calls setEmail(null).
            if (s != null && s.length() > 0) {
                value = s.toString();

            }
            if (id == Ids.profile_first_name_field) {
                settings.setFirstName(value);
            }

            if (id == Ids.profile_last_name_field) {
                settings.setLastName(value);
            }

            if (id == Ids.profile_email_field) {
                settings.setEmail(value);
            }

            if (id == Ids.profile_city_field) {
                settings.setCity(value);
            }

            if (id == Ids.profile_phone_field) {
                settings.setPhone(value);
            }
        }
    }

    /**
     * Selects the child that is the same object as view and clears every other child, giving
     * single-choice behaviour. The comparison is by reference, so no child is selected unless view
     * is a direct child of the group.
     */
    public final void selectChildView(ViewGroup group, View view )
    {
        for (int index = 0; index < group.getChildCount(); index++) {
            View childViewAt = group.getChildAt(index);
            childViewAt.setSelected(view == childViewAt);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1000: departure station search, 1001: arrival station search
        if (requestCode == 1000 || requestCode == 1001) {
            if (resultCode == RESULT_OK && data != null) {
                String stationName = data.getStringExtra("OUT_STATION");
                EditText editText = null;
                // setText fires that field's FieldTextWatcher, so the station name is also stored
                // in ProfileSettings under that field's setter.
                if (requestCode == 1000) {
                    editText = findViewById(Ids.profile_phone_field);
                }
                else if (requestCode == 1001) {
                    editText = findViewById(Ids.profile_city_field);
                }
                if (editText != null) {
                    editText.setText(stationName);
                }
            }
        }
        else {
            // Any other request code is left to the superclass.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(Layouts.activity_profile);

        Intent intent = getIntent();
        // Defaults to false when the extra is absent.
        onboarding = intent.getBooleanExtra("ARG_ONBOARDING", false);

        getSupportActionBar().setTitle(Strings.profile_title);

        TextView textView = findViewById(Ids.profile_intro_text);
        if (textView != null) {
            // Html.fromHtml renders the markup in the intro string as styled text.
            textView.setText(Html.fromHtml(getString(Strings.profile_intro)));
        }

        ProfileSettings settings = ProfileSettings.INSTANCE;

        ageRangeGroup = findViewById(Ids.profile_age_range_group);
        // Only children 0, 2 and 4 are set here, one for each age range. The click handlers
        // instead select whichever child was clicked.
        ageRangeGroup.getChildAt( 0 ).setSelected(settings.getAgeRange() == ProfileSettings.AgeRange.Range0_18);
        ageRangeGroup.getChildAt( 2 ).setSelected( settings.getAgeRange() == ProfileSettings.AgeRange.Range18_60);
        ageRangeGroup.getChildAt( 4 ).setSelected( settings.getAgeRange() == ProfileSettings.AgeRange.Range60 );

        genderGroup = findViewById( Ids.profile_gender_group );
        genderGroup.getChildAt( 0 ).setSelected(settings.getGender() == ProfileSettings.Gender.Female);
        genderGroup.getChildAt( 2 ).setSelected(settings.getGender() == ProfileSettings.Gender.Male);

        // Stays as laid out until an age-range click makes it VISIBLE.
        nextGroup = findViewById( Ids.profile_next_group );

        EditText editText = findViewById(Ids.profile_first_name_field);
        if (editText != null) {
            // setText runs before the watcher is attached, so loading the stored value does not
            // write it back to the settings.
            editText.setText(settings.getFirstName());
            editText.addTextChangedListener(new FieldTextWatcher(editText));
        }
        editText = findViewById(Ids.profile_last_name_field);
        if (editText != null) {
            editText.setText(settings.getLastName());
            editText.addTextChangedListener(new FieldTextWatcher(editText));
        }
        editText = findViewById(Ids.profile_email_field);
        if (editText != null) {
            editText.setText(settings.getEmail());
            editText.addTextChangedListener(new FieldTextWatcher(editText));
        }
        editText = findViewById(Ids.profile_phone_field);
        if (editText != null) {
            editText.setText(settings.getPhone());
            editText.addTextChangedListener(new FieldTextWatcher(editText));
        }
        editText = findViewById(Ids.profile_city_field);
        if (editText != null) {
            editText.setText(settings.getCity());
            editText.addTextChangedListener(new FieldTextWatcher(editText));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Outside onboarding the default menu is used, so the Done item is never shown.
        if(!onboarding)
            return super.onCreateOptionsMenu(menu);

        getMenuInflater().inflate(Menus.menu_profile_onboarding, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Sets only RESULT_OK, with no data. The profile values are already stored by the watchers
        // and click handlers.
        if(Ids.profile_action_done == item.getItemId())
        {
            // set result ok for parent Activity to listening this result
            setResult(RESULT_OK);
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public void onClickSearchDeparture(View view)
    {
        // Request code 1000 must match the departure branch in onActivityResult, and 1001 below
        // must match the arrival branch.
        Intent intent = new Intent(ProfileActivity.this, StationsActivity.class);
        intent.putExtra("ARG_STATION_TYPE",StationsActivity.StationType.Departure.key);
        startActivityForResult(intent,1000);
    }

    public void onClickSearchArrival(View view)
    {
        Intent intent = new Intent(ProfileActivity.this, StationsActivity.class);
        intent.putExtra("ARG_STATION_TYPE",StationsActivity.StationType.Arrival.key);
        startActivityForResult(intent,1001);
    }

    public void onClickSave(View view)
    {
        // A snapshot of the current settings for SaveProfileTask. The id is null and the comment
        // is empty in every case.
        SaveProfileTask.SaveProfileParams params = new SaveProfileTask.SaveProfileParams();

        params.id = null;
        params.title = Translator.translate("Profil");
        params.comment = "";

        ProfileSettings settings = ProfileSettings.INSTANCE;

        params.firstName = settings.getFirstName();
        params.ageRange = settings.getAgeRange();
        params.gender = settings.getGender();
        params.city = settings.getCity();
        params.phone = settings.getPhone();
        params.email = settings.getEmail();
        params.lastName = settings.getLastName();

        // The task is started and the activity finishes at once, without waiting for the task's
        // outcome.
        new SaveProfileTask().execute(params);

        this.finish();
    }

    /**
     * The three age-range handlers share one pattern: select the clicked child, store the range,
     * then reveal nextGroup.
     */
    public void onClick0_18(View view)
    {
        selectChildView( ageRangeGroup, view );
        ProfileSettings.INSTANCE.setAgeRange(ProfileSettings.AgeRange.Range0_18);
        nextGroup.setVisibility( View.VISIBLE );
    }

    public void onClick18_60(View view)
    {
        selectChildView( ageRangeGroup, view );
        ProfileSettings.INSTANCE.setAgeRange(ProfileSettings.AgeRange.Range18_60);
        nextGroup.setVisibility( View.VISIBLE );
    }

    public void onClick60(View view)
    {
        selectChildView( ageRangeGroup, view );
        ProfileSettings.INSTANCE.setAgeRange(ProfileSettings.AgeRange.Range60);
        nextGroup.setVisibility( View.VISIBLE );
    }

    /**
     * Unlike the age-range handlers, the gender handlers leave nextGroup as it is.
     */
    public void onClickMale(View view)
    {
        selectChildView( genderGroup, view );
        ProfileSettings.INSTANCE.setGender(ProfileSettings.Gender.Male);
    }

    public void onClickFemale(View view)
    {
        selectChildView( genderGroup, view );
        ProfileSettings.INSTANCE.setGender(ProfileSettings.Gender.Female);
    }
}
