/*
 * Draws a row of an icon, a label and a switch whose on and off texts and icon backgrounds come
 * from XML attributes. The constructor reads the attributes, inflates the row into itself and then
 * binds the children, which also applies the starting checked state. Every change, whether from
 * the user or from code, goes through setState, which keeps the label, the background and the
 * switch in step.
 */
package com.is.android.views.user.profile;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import app.IdResources;
import app.LayoutResources;
import app.StyleableResources;

@Deprecated
public class UserPreferencesSwitchView extends RelativeLayout implements CompoundButton.OnCheckedChangeListener {

    public ImageView icon;
    public TextView label;
    public SwitchCompat toggle;

    public String onText;
    public String offText;
    public Boolean editable;
    public Boolean checked;
    public Drawable onBackground;
    public Drawable offBackground;

    public UserPreferencesSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // If the XML leaves them out, editable defaults to true and checked to false; texts and
        // drawables stay null, so the label gets null text and the icon gets no background.
        TypedArray styledAttributes = context.getTheme()
                .obtainStyledAttributes(attrs, StyleableResources.UserPreferencesSwitchView, 0, 0);

        try {
            onText = styledAttributes.getString(StyleableResources.UserPreferencesSwitchView_onText);
            offText = styledAttributes.getString(StyleableResources.UserPreferencesSwitchView_offText);
            offBackground = styledAttributes.getDrawable(StyleableResources.UserPreferencesSwitchView_offBackground);
            onBackground = styledAttributes.getDrawable(StyleableResources.UserPreferencesSwitchView_onBackground);
            editable = styledAttributes.getBoolean(StyleableResources.UserPreferencesSwitchView_editable, true);
            checked = styledAttributes.getBoolean(StyleableResources.UserPreferencesSwitchView_checked, false);
        } finally {
            // Recycling inside finally releases the TypedArray even if one of the reads throws.
            styledAttributes.recycle();
        }

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(LayoutResources.user_preferences_switch_view, this, true);

        // This must follow inflate, because the child views only exist once the layout is attached
        // to this view.
        bindViews();
    }

    public final void bindViews() {
        icon = findViewById(IdResources.preference_icon);
        label = findViewById(IdResources.preference_label);
        toggle = findViewById(IdResources.preference_switch);

        // Here a non-editable row hides the switch with GONE; setEditable(false) later uses
        // INVISIBLE, which keeps its space.
        if(!editable) {
            toggle.setVisibility(GONE);
        }

        toggle.setOnCheckedChangeListener(this);
        setState(checked);
    }


    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        setState(b);
    }

    public void setEditable(Boolean editable) {
        this.editable = editable;
        if(editable) {
            toggle.setVisibility(VISIBLE);
        } else {
            toggle.setVisibility(INVISIBLE);
        }
    }

    /**
     * When called from code, setChecked below can fire onCheckedChanged, which re-enters here once
     * with the same value. That nested call stops there, because the switch no longer changes.
     */
    public void setState(boolean checked){
        this.checked = checked;

        if(checked){
            icon.setBackground(onBackground);
            label.setText(onText);
            toggle.setChecked(true);
        } else {
            icon.setBackground(offBackground);
            label.setText(offText);
            toggle.setChecked(false);
        }
    }
}
