/*
 * Lists a user's vehicles, with behaviour set by a "mode" attribute read from XML. In "edit" mode
 * it opens the vehicle editor to add a vehicle or change a tapped one. "selection" shows check
 * marks and keeps one chosen vehicle id, and "view" only displays the list. setVehicle rebuilds
 * the rows from a user, and each row's click comes back to onClick, which opens the editor with
 * the vehicle as JSON or moves the check to the tapped row and records its id.
 */
package com.is.android.views.user.profile;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import icons.Icons;

import com.fasterxml.jackson.core.JsonProcessingException;

import vehicle.VehicleEditActivity;
import vehicle.VehicleItemView;

import java.util.ArrayList;
import java.util.List;

import utils.ActivityUtils;

import app.AppComponent;
import app.IdResources;
import app.LayoutResources;
import app.StyleableResources;

import json.JsonMappers;

import model.UserResponse;
import model.Vehicle;

import logging.AppLogger;

@Deprecated
public class UserVehicleView extends RelativeLayout implements View.OnClickListener {

	public LinearLayout vehicleContainer;
	public ImageView addButton;

	public List<VehicleItemView> vehicleViews;

	public int vehicleId;
	public String mode;
	public Context vehicleContext;

	public UserVehicleView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Read view attributes
		readAttributes(attrs, context);
		// readAttributes must run before initView, because bindViews branches on mode; with no
		// mode attribute, mode is null and none of those branches apply.
		initView(context);
	}

	public final void initView(final Context context) {
		vehicleContext = context;
		final View view = inflate(vehicleContext, LayoutResources.user_vehicle_view, this);
		bindViews(view);
	}

	public final void bindViews(final View view) {
		addButton = (ImageView) view.findViewById(IdResources.add_vehicle_button);
		ActivityUtils.setIcon(
				addButton,
				ActivityUtils.getIcon(
						Icons.ic_add,
						view.getContext()));

		if("edit".equals(mode)) {
			addButton.setOnClickListener(this::openVehicleEditor);
		} else if("selection".equals(mode)) {
			findViewById(IdResources.vehicle_section_header).setVisibility(View.GONE);
			addButton.setVisibility(View.GONE);
		} else if("view".equals(mode)) {
			findViewById(IdResources.vehicle_section_header).setVisibility(View.VISIBLE);
		}

		// Vehicle Container
		vehicleContainer = (LinearLayout) view.findViewById(IdResources.vehicle_container);

		vehicleViews = new ArrayList<>();
	}

	public final void readAttributes(final AttributeSet attrs, final Context context) {
		final TypedArray styledAttributes = context.obtainStyledAttributes(
				attrs,
				StyleableResources.UserVehicleView);

		// Only the attributes actually set in XML are visited, so mode stays null when it is
		// absent.
		final int length = styledAttributes.getIndexCount();
		int i = 0;
		while(i < length) {
			final int currentIndex = styledAttributes.getIndex(i);

			if(currentIndex == StyleableResources.UserVehicleView_mode) {
				mode = styledAttributes.getString(currentIndex);
			}

			i++;
		}

		styledAttributes.recycle();
	}

	/**
	 * Open vehicle editor to add new vehicle
	 *
	 * @param view the clicked view
	 */
	private void openVehicleEditor(final View view) {
		final Intent vehicleIntent = new Intent(getContext(), VehicleEditActivity.class);
		vehicleContext.startActivity(vehicleIntent);
	}

	public int getVehicleId() {
		return vehicleId;
	}

	@Override
	public void onClick(final View view) {
		// The cast holds because setVehicle sets this listener only on VehicleItemView rows; the
		// add button uses openVehicleEditor instead.
		final Vehicle vehicle = ((VehicleItemView) view).getVehicle();

		if("edit".equals(mode)) {
			final Intent vehicleIntent = new Intent(getContext(), VehicleEditActivity.class);

			try {
				// The vehicle goes to the editor as a JSON string made by the shared Jackson
				// mapper. If serialization fails, the click is only logged and no editor opens.
				final String json = JsonMappers.INSTANCE
						.getMapper()
						.writeValueAsString(vehicle);
				vehicleIntent.putExtra("intent_json_vehicle", json);
				vehicleContext.startActivity(vehicleIntent);
			} catch(final JsonProcessingException e) {
				AppLogger.logException(e, "Click on vehicle item");
			}
		} else {
			// Find selected vehicle and mark as checked
			for(int index = 0; index < vehicleContainer.getChildCount(); index++) {
				if(vehicleContainer.getChildAt(index) instanceof VehicleItemView) {
					final VehicleItemView currentVehicle =
							(VehicleItemView) vehicleContainer.getChildAt(index);
					if(currentVehicle.getVehicle().getId() == vehicle.getId()) {
						currentVehicle.setChecked(true);
						vehicleId = currentVehicle.getVehicle().getId();
					} else {
						currentVehicle.setChecked(false);
					}
				}
			}
		}
	}

	public void setVehicle(final UserResponse user) {
		// Get Vehicles list from User
		vehicleContainer.removeAllViews();
		// The add button is only made visible for the current user's own profile in edit mode.
		if(AppComponent.getInstance().getUserManager().isCurrentUser(user) && "edit".equals(mode)) {
			addButton.setVisibility(View.VISIBLE);
		}

		if(user.hasVehicles()) {
			final List<Vehicle> vehicles = user.getVehicles();

			VehicleItemView item;
			for(int index = 0; index < vehicles.size(); index++) {
				// Create item view from vehicle
				final Vehicle vehicle = vehicles.get(index);
				if(vehicle != null) {
					item = new VehicleItemView(vehicleContext);
					item.setVehicle(vehicle);
					item.setOnClickListener(this);

					if("edit".equals(mode) || "view".equals(mode)) {
						item.setSelectedVisibility(false);
					} else if("selection".equals(mode)) {
						item.setSelectedVisibility(true);
					}

					// In selection mode with no chosen id (0 or less), the first vehicle is
					// checked and its id stored. Otherwise, the row whose id equals vehicleId is
					// checked.
					if(vehicleId <= 0 && index == 0 && "selection".equals(mode)) {
						vehicleId = item.getVehicle().getId();
						item.setChecked(true);
					} else if(item.getVehicle().getId() == vehicleId
							&& "selection".equals(mode)) {
						item.setChecked(true);
					}

					vehicleContainer.addView(item);

					// Add divider if not last item
					if(index < vehicles.size() - 1) {
						final View divider = new View(vehicleContext);

						final LinearLayout.LayoutParams dividerParams =
								new LinearLayout.LayoutParams(
										LinearLayout.LayoutParams.MATCH_PARENT,
										1);

						// A 16 dp side margin is converted to pixels: at a density of 2.0 that is
						// 32 px on each side, around a divider 1 px high.
						final int margin =
								(int) (getResources().getDisplayMetrics().density * 16.0F);
						dividerParams.setMargins(margin, 0, margin, 0);
						divider.setLayoutParams(dividerParams);
						divider.setBackgroundColor(
								ContextCompat.getColor(
										vehicleContext,
										android.R.color.darker_gray));

						vehicleContainer.addView(divider);
					}
				}
			}
		}
	}

	public void setVehicleAddButtonVisibility(final boolean status) {
		addButton.setVisibility(status ? VISIBLE : GONE);
	}

	/**
	 * To affect which row starts checked in selection mode, this must be called before setVehicle.
	 */
	public void setVehicleId(int vehicleId) {
		this.vehicleId = vehicleId;
	}
}
