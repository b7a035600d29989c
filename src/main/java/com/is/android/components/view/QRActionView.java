/*
 * An action-bar image button built with the actionButtonStyle default style. A click forwards to
 * menu.performIdentifierAction with menuItem's id and flags 0, and a long click shows menuItem's
 * title in a short toast. menu and menuItem are public fields that must be set before the first
 * click or long click. Padding is cleared and the image is scaled with CENTER_INSIDE.
 */
package com.is.android.components.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;

public class QRActionView extends AppCompatImageView {
    public Menu menu;
    public MenuItem menuItem;

    public QRActionView(Context context) {
        this(context, null);
    }

    public QRActionView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.actionButtonStyle);
    }

    public QRActionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOnClickListener(v -> performMenuAction(v));
        setOnLongClickListener(v -> showItemTitle(v));

        setPadding(0, 0, 0, 0);

        setScaleType(ScaleType.CENTER_INSIDE);
    }

    private void performMenuAction(View v) {
        menu.performIdentifierAction(menuItem.getItemId(), 0);
    }

    private boolean showItemTitle(View v) {
        Toast.makeText(v.getContext(), menuItem.getTitle(), Toast.LENGTH_SHORT).show();

        // Returning true reports the long click as consumed.
        return true;
    }

}
