/*
 * Preference whose title text colour is replaced after the parent's m0 runs on a holder, using
 * ClientModeColors.titleText looked up through ResourcesHelper.
 */
package com.solraren.android.internal.features.clientmode.ui.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.preference.Preference;

import colors.ClientModeColors;
import compat.ResourcesHelper;
import viewholder.PreferenceHolder;

public class CustomPreference
        extends Preference {
    public CustomPreference(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void m0(PreferenceHolder holder) {
        // The parent call comes first so that the recolouring is applied after it.
        super.m0(holder);
        ((TextView) holder.findView(android.R.id.title)).setTextColor(ResourcesHelper.getColor(k().getResources(), ClientModeColors.titleText, null));
    }
}
