/*
 * A placeholder view for favorite destinations that inflates its layout into itself when created
 * and exposes the action button and icon as public fields. The icon is shown and its animation
 * started only when a boolean resource is true. showAnimatedIcon repeats that check later, and
 * setActionButton attaches a click listener once the button has been found.
 */
package com.is.android.views.favorites;

import android.content.Context;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.config3.BooleanIds;
import app.config3.LayoutIds;
import app.config3.ViewIds;

public class FavoriteDestinationPlaceHolderLayout extends RelativeLayout {

    public Button actionButton;
    public ImageView iconView;

    /**
     * The layout is inflated in the constructor, so the child views exist before any caller reads
     * the public fields.
     */
    public FavoriteDestinationPlaceHolderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private int getLayoutId() {
        return LayoutIds.favoriteDestinationPlaceholder;
    }

    public void initViews(final Context context) {
        inflate(context, getLayoutId(), this);
        actionButton = (Button) findViewById(ViewIds.actionButton);
        iconView = (ImageView) findViewById(ViewIds.placeholderIcon);
        // When the layout has no icon view, the boolean resource is never read and nothing
        // changes.
        if (iconView != null) {
            boolean bool = context.getResources().getBoolean(BooleanIds.boolResS);
            if (bool) {
                iconView.setVisibility(View.VISIBLE);
                // Only an AnimatedVectorDrawable is started; any other drawable is just shown.
                if (iconView.getDrawable() instanceof AnimatedVectorDrawable) {
                    ((AnimatedVectorDrawable) iconView.getDrawable()).start();
                }
            } else {
                iconView.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Looks up the icon again and, when the resource is true, shows it and starts its animation.
     * Unlike initViews, a false value leaves the current visibility as it is instead of hiding the
     * icon.
     */
    public void showAnimatedIcon() {
        iconView = (ImageView) findViewById(ViewIds.placeholderIcon);
        if(iconView != null) {
            boolean bool = getContext().getResources().getBoolean(BooleanIds.boolResS);
            if(bool) {
                iconView.setVisibility(View.VISIBLE);
                if (iconView.getDrawable() instanceof AnimatedVectorDrawable) {
                    ((AnimatedVectorDrawable) iconView.getDrawable()).start();
                }
            }
        }
    }

    public void setActionButton(OnClickListener onClickListener) {
        // If the button was not found, the listener is dropped.
        if (actionButton != null) {
            actionButton.setOnClickListener(onClickListener);
        }
    }

}
