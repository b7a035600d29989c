/*
 * Shows a transit line's icon along with a school marker and a disruption status icon. initViews
 * inflates the layout once and looks up the three child views that every bind call then reuses.
 * Each bind first clears the container and hides both markers. Icons come from resolveIconView,
 * which swaps in the repository copy of a line that has no color, and then from createIconView,
 * which either uses a fixed bike image or has LineIconLoader draw the line's badge. bindItem shows
 * the status icon and school marker as needed, while setSingleItem collapses both with GONE.
 */
package com.is.android.components.drawable.line;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.config3.DimenIds;
import app.config3.LocationHolder;
import app.config3.StringIds;
import app.config3.ViewIds;

import com.calberio.core.util.LineIconLoader;

import app.resources6.AppResources;
import app.resources6.BikeResIds;
import app.resources6.StringIds2;

import design.DrawableIds;

import app.disruption2.DisruptionIcons;
import app.disruption2.LineStatus;

import app.util.HtmlUtilsKt;

import app.line2.Line;

import app.line3.TransportMode;

public class LineIconView extends RelativeLayout {
    // ---------------------------------------------------------------------------------------------
    //region Variables
    // ---------------------------------------------------------------------------------------------

    public LinearLayout
        lineContainer;
    public View
        schoolMarker;
    public ImageView
        iconView;

    //endregion

    // ---------------------------------------------------------------------------------------------
    //region Constructors
    // ---------------------------------------------------------------------------------------------

    public LineIconView(final Context context) {
        super(context);
        initViews(context);
    }

    public LineIconView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    //endregion
    // ---------------------------------------------------------------------------------------------
    //region Public Methods
    // ---------------------------------------------------------------------------------------------

    public boolean setItem(final Line line) {
        // Binds with the status icon allowed, an unrounded icon, and accessibility importance left
        // for the system to decide.
        return bindItem(line, false, false, View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
    }

    /**
     * Always returns true. The accessibility argument is passed on as the rounded flag of
     * resolveIconView, and accessibilityImportance is applied to the created icon view.
     */
    public boolean bindItem(final Line line, final boolean hideStatus, final boolean accessibility, int accessibilityImportance) {
        clearViews();

        final SharedPreferences preferences = android.preference.PreferenceManager.getDefaultSharedPreferences(getContext());
        // The stored user preference wins, and the resource default applies only when the key was
        // never written.
        final boolean isSchoolLines = preferences.getBoolean("pref_school_lines_general", getResources().getBoolean(AppResources.schoolLinesRes));

        // A null or empty id skips the icon, but both markers are still updated below.
        if (line.getId() != null && !line.getId().equals("")) {
            // Passing -1 makes createIconView size the icon from dimension resources instead of
            // from a given pixel size.
            final View v = resolveIconView(line, -1, accessibility);
            v.setImportantForAccessibility(accessibilityImportance);

            lineContainer.addView(v, 0);
        }

        // The marker is shown only when scholar equals 1 and school lines are enabled. INVISIBLE
        // keeps its space reserved.
        if (line.getScholar() == 1 && isSchoolLines) {
            schoolMarker.setVisibility(View.VISIBLE);
        }
        else {
            schoolMarker.setVisibility(View.INVISIBLE);
        }

        final LineStatus status = line.getDisruptions();
        // A null or empty status yields 0, and 0, the noIcon resource or hideStatus all leave the
        // status icon hidden.
        final int icon = status != null && !status.isEmpty() ? DisruptionIcons.getIconRes(status) : 0;
        if (icon != 0 && icon != DrawableIds.noIcon && !hideStatus) {
            iconView.setImageResource(icon);
            iconView.setVisibility(View.VISIBLE); // Do this last
        }
        else {
            iconView.setVisibility(View.INVISIBLE); // Do this last
        }

        return true;
    }

    public boolean setSingleItem(final Line line) {
        // Returns false only when createIcon yields null, leaving the markers invisible. Otherwise
        // both markers become GONE so they take no space.
        clearViews();

        if (line.getId() != null && !line.getId().equals("")) {
            final View icon = createIcon(line);
            if (icon == null) {
                schoolMarker.setVisibility(View.INVISIBLE);
                iconView.setVisibility(View.INVISIBLE); // Do this last
                return false;
            }
            lineContainer.addView(icon, 0);
        }

        schoolMarker.setVisibility(View.GONE);
        iconView.setVisibility(View.GONE); // Do this last

        return true;
    }

    /**
     * lineContainer is null-checked but the markers are not, so initViews must have run first,
     * which both constructors do.
     */
    public void clearViews() {
        if (lineContainer != null) {
            lineContainer.removeAllViews();
        }
        schoolMarker.setVisibility(View.INVISIBLE);
        iconView.setVisibility(View.INVISIBLE); // Do this last
    }

    /**
     * Returns null when there is no context or no line. layout is a pixel size, or -1 to use
     * dimension resources: dimenResY truncated to int for bikes, dimenResZ as a pixel size for
     * other modes.
     */
    public View createIconView(final Line line, int layout, boolean rounded) {

        if (getContext() == null) {
            return null;
        }

        final int width = layout == -1 ? (int) getResources().getDimension(DimenIds.dimenResY) : layout;
        if (line != null) {
            final ImageView imageView = new ImageView(getContext());
            // Bike-mode lines get a fixed square bike image and no content description.
            if (line.getMode() != null && line.getMode().equals(TransportMode.BIKE.getKey())) {
                imageView.setLayoutParams(new LinearLayout.LayoutParams(width, width));
                imageView.setImageResource(BikeResIds.bikeIcon);
            }
            else {
                int modifier = layout == -1 ? getResources().getDimensionPixelSize(DimenIds.dimenResZ) : layout;
                imageView.setLayoutParams(new LinearLayout.LayoutParams(modifier, modifier));
                imageView.setContentDescription(getResources().getString(StringIds2.shortNameLabel) + line.getShortName());
                // Line and text colors that fail to parse both fall back to white. Drawing the
                // badge into imageView is left to LineIconLoader.
                LineIconLoader.getInstance().loadIntoImageView(getContext(), line.getId(), line.getImageTimestamp(), line.getImageName(), HtmlUtilsKt.parseColorOrDefault(line.getColor(), Color.WHITE), HtmlUtilsKt.parseColorOrDefault(line.getTextColor(), Color.WHITE), line.getShortName(), imageView, rounded,null, null, null);
            }
            return imageView;
        }
        return null;
    }

    public View createIcon(final Line line) {
        // Sizes the icon from dimenResUpperA in pixels and keeps it unrounded.
        return resolveIconView(line, getContext().getResources().getDimensionPixelSize(DimenIds.dimenResUpperA), false);
    }

    /**
     * layoutResId carries a pixel size or -1. For a line with an empty color, the line is looked
     * up by id in the shared LocationHolder repository and that copy is drawn instead. If it is
     * not found, the given line is used.
     */
    public View resolveIconView(final Line line, int layoutResId, boolean rounded) {
        if (TextUtils.isEmpty(line.getColor())) {
            final LocationHolder holder = LocationHolder.getInstance();
            final Line localLine = holder.getRepository().findLine(line.getId());
            if (localLine != null) {
                return createIconView(localLine, layoutResId, rounded);
            }
        }
        return createIconView(line, layoutResId, rounded);
    }

    //endregion
    // ---------------------------------------------------------------------------------------------
    //region Initialization
    // ---------------------------------------------------------------------------------------------

    public final void initViews(final Context context) {
        // Attaches the inflated views directly to this layout, so the findViewById calls below can
        // reach them.
        inflate(context, StringIds.layoutLineIconView, this);

        lineContainer = (LinearLayout) findViewById(ViewIds.viewLineContainer);
        schoolMarker = findViewById(ViewIds.viewSchoolMarker);
        iconView = (ImageView) findViewById(ViewIds.viewIcon);

        schoolMarker.setVisibility(View.INVISIBLE);
        iconView.setVisibility(View.INVISIBLE); // Do this last
    }

    //endregion
}
