/*
 * Shows elevator information for a stop. createIntent and createIntentToStop put the stop id, an
 * optional destination stop id and an area flag into extras. onCreate reads them back through
 * readExtras and places one ElevatorFragment built from them in the container. Without a non-empty
 * stop id the activity closes right after its layout is set.
 */
package com.is.android.views.elevator.old;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.fragment.app.FragmentManager;

import fo0.ElevatorFragment;

import gr.StringResources;

import kn0.ActivityUtils;

import wb0.IdResources;
import wb0.LayoutResources;

public class ElevatorActivity extends com.is.android.views.base.BaseActivity {

    /**
     * Filled by readExtras from "intent_stop_id"; if it is empty or missing, onCreate finishes the
     * activity.
     */
    public String stopId;
    public String toStopId;
    public boolean typeArea;

    public ElevatorFragment fragment;

    public static Intent createIntentToStop(Context context,
                                            String fromStopId,
                                            String toStopId,
                                            boolean isStopArea) {
        // Builds on createIntent so the origin stop and area flag use the keys readExtras expects,
        // then adds the destination stop id.
        Intent intent = createIntent(context, fromStopId, isStopArea);
        intent.putExtra("intent_to_stop_id", toStopId);
        return intent;
    }

    public static Intent createIntent(Context context, String stopId, boolean isStopArea) {
        Intent intent = new Intent(context, ElevatorActivity.class);
        intent.putExtra("intent_stop_id", stopId);
        intent.putExtra("intent_type_area", isStopArea);
        return intent;
    }

    /**
     * Returns true only when stopId ends up non-empty. A missing intent or bundle leaves the
     * fields unchanged, and a missing area flag reads as false.
     */
    public final boolean readExtras() {
        Intent i = getIntent();
        if (i != null) {
            Bundle b = i.getExtras();
            if (b != null) {
                stopId = b.getString("intent_stop_id");
                toStopId = b.getString("intent_to_stop_id");
                typeArea = b.getBoolean("intent_type_area");
            }
        }
        return !TextUtils.isEmpty(stopId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutResources.ACTIVITY_ELEVATOR);

        if (!readExtras())
            finish();
        else {
            ActivityUtils.setupToolbar(this, IdResources.TOOLBAR);

            setTitle(StringResources.TITLE_NETWORK_ELEVATOR);

            FragmentManager fm = getSupportFragmentManager();
            // After recreation the fragment manager restores the earlier fragment in the
            // container, so a new one is built and committed only when none is found; this avoids
            // stacking two fragments.
            fragment = (ElevatorFragment) fm.findFragmentById(IdResources.ELEVATOR_CONTAINER);

            if (fragment == null) {
                fragment = ElevatorFragment.newInstance(stopId, toStopId, typeArea);
                fm.beginTransaction().replace(IdResources.ELEVATOR_CONTAINER, fragment).commit();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                // The toolbar up arrow closes the screen with RESULT_OK instead of passing the
                // item to the default handling.
                setResult(Activity.RESULT_OK);
                finish();
                return true;
            }
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
