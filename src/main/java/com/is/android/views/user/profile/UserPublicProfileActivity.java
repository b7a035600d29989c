/*
 * Shows another user's profile, found by a numeric id passed in the intent. onCreate sets up the
 * toolbar, shows the loading view and hides the rating, preferences and vehicle panels. Each
 * onResume fetches the user through the API service and, on success, fills and reveals those three
 * panels. Failures, including non-successful HTTP responses, hide the loading view and show an
 * error message.
 */
package com.is.android.views.user.profile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import com.is.android.views.base.BaseActivity;

import res.StringResources;

import utils.ActivityUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import logging.AppLogger;

import app.AppComponent;
import app.IdResources;
import app.LayoutResources;

import model.UserResponse;

@Deprecated
public class UserPublicProfileActivity extends BaseActivity {

	public long userId;
	public View loadingView;
	public UserRatingView ratingView;
	public UserPreferencesView preferencesView;
	public UserVehicleView vehicleView;

	public static Intent createIntent(final Activity activity, final UserResponse user) {
		Intent intent = new Intent(activity, UserPublicProfileActivity.class);
		// The id is stored under this key and read back with getLong under the same key in
		// onCreate, so the key and the long type must match on both sides.
		intent.putExtra("INTENT_USER_EMAIL", user.getId());
		return intent;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(LayoutResources.user_public_profile_activity);

		ActivityUtils.setupToolbar(this, IdResources.toolbar);

		// Without extras, userId stays 0 and loadUser requests the user "0".
		if(getIntent() != null && getIntent().getExtras() != null) {
			this.userId = getIntent().getExtras().getLong("INTENT_USER_EMAIL");
		}

		this.loadingView = findViewById(IdResources.loading_view);
		loadingView.setVisibility(View.VISIBLE);

		this.ratingView = (UserRatingView) findViewById(IdResources.user_rating_view);
		ratingView.setVisibility(View.INVISIBLE);

		this.preferencesView = (UserPreferencesView) findViewById(IdResources.user_preferences_view);
		preferencesView.setVisibility(View.INVISIBLE);

		this.vehicleView = (UserVehicleView) findViewById(IdResources.user_vehicle_view);
		vehicleView.setVisibility(View.INVISIBLE);

		// The edit and add-vehicle controls are hidden on this display-only profile.
		preferencesView.setEditPreferenceVisibility(false);
		vehicleView.setVehicleAddButtonVisibility(false);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if(item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Called from onResume, so the profile is fetched again, with the loading view shown, each
	 * time the screen comes back to the foreground.
	 */
	public final void loadUser() {
		loadingView.setVisibility(View.VISIBLE);
		final Call<UserResponse> caller = AppComponent.getInstance().getApiService().user(Long.toString(userId));
		caller.enqueue(new Callback<UserResponse>() {
			@Override
			public void onFailure(final Call<UserResponse> call, final Throwable t) {
				AppLogger.logException(t);
				loadingView.setVisibility(View.GONE);
				ActivityUtils.showMessage(UserPublicProfileActivity.this, getString(StringResources.user_profile_load_error));
			}

			@Override
			public void onResponse(final Call<UserResponse> call, final Response<UserResponse> response) {
				// Retrofit on Android runs these callbacks on the main thread, so the views can be
				// updated directly.
				if(response.isSuccessful()) {
					loadingView.setVisibility(View.GONE);

					final UserResponse user = response.body();

					ratingView.setUser(user);
					ratingView.setOnlyUserAlias(user);
					ratingView.setVisibility(View.VISIBLE);
					ratingView.setLoyaltyVisibility(false);

					// Resetting to 0 before setVehicle means no vehicle id kept from an earlier
					// load is matched again.
					vehicleView.setVehicleId(0);
					vehicleView.setVehicle(user);
					vehicleView.setVisibility(View.VISIBLE);

					preferencesView.setPreferences(user);
					preferencesView.setVisibility(View.VISIBLE);
				} else {
					// A non-successful response goes to onFailure with its HTTP message, so it is
					// logged and reported like a network error.
					onFailure(call, new Throwable(response.message()));
				}
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();

		loadUser();
	}
}
