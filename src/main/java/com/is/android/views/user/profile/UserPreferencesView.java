package com.is.android.views.user.profile;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.AppComponent;
import app.IdResources;
import app.LayoutResources;

import model.PreferenceSettings;
import model.UserResponse;

@Deprecated
public class UserPreferencesView extends RelativeLayout {

	/**
	 * Bound in initView from the layout ids; the casts require those ids to hold
	 * UserPreferencesSwitchView instances.
	 */
	public UserPreferencesSwitchView firstPreference, secondPreference, thirdPreference;
	public ImageView preferencesEdit;

	public UserPreferencesView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		initView(context);
	}

	public final void initView(Context context) {
		inflate(context, LayoutResources.user_preferences_view, this);
		firstPreference = (UserPreferencesSwitchView) findViewById(IdResources.first_preference);
		secondPreference = (UserPreferencesSwitchView) findViewById(IdResources.second_preference);
		thirdPreference = (UserPreferencesSwitchView) findViewById(IdResources.third_preference);
		preferencesEdit = (ImageView) findViewById(IdResources.preferences_edit);
	}

	/**
	 * Gets the Profile Preferences edit button
	 * 
	 * @return the edit button
	 */
	public ImageView getPreferencesEdit() {
		return preferencesEdit;
	}
	
	/**
	 * Sets the visibility of the Profile Preferences edit button
	 * 
	 * @param status TRUE for visible, FALSE for gone
	 */
	public void setEditPreferenceVisibility(boolean status) {
		preferencesEdit.setVisibility(status ? VISIBLE : GONE);
	}
	
	/**
	 * Sets the User Preference View editable
	 * 
	 * @param editable whether or not the view should be editable
	 */
	public void setEditable(Boolean editable) {
		// The same Boolean goes to all three rows, so a null throws on the first one.
		firstPreference.setEditable(editable);
		secondPreference.setEditable(editable);
		thirdPreference.setEditable(editable);
	}
	
	/**
	 * Populates a preference/consent view  with data from a received {@link UserResponse}
	 * 
	 * @param user the user to display preferences for
	 */
	public void setPreferences(final UserResponse user) {
		// Without preferences nothing is touched and every row keeps its earlier state.
		if(user.getPreferences() != null) {
			final boolean isOwn = AppComponent.getInstance().getUserManager().isCurrentUser(user);

			firstPreference.setState(user.getPreferences().getFirstPreference());

			// Only the signed-in user's own profile shows the second and third rows. For anyone
			// else they become GONE, and nothing here makes them visible again on a later call.
			if(isOwn) {
				// Preference settings are read without a null check, so they must be present for
				// the current user.
				final PreferenceSettings preferenceSettings = user.getPreferences().getPreferenceSettings();
				secondPreference.setState(preferenceSettings.getSecondPreference());
				thirdPreference.setState(preferenceSettings.getThirdPreference());
			} else {
				secondPreference.setVisibility(GONE);
				thirdPreference.setVisibility(GONE);
			}
		}
	}
}
