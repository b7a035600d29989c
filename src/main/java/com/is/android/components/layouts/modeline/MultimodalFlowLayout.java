/*
 * Lays out a wrapping row of transport-mode icons, separators and line-info views built from a
 * list of ModalItem. addItems clears the row, then walks the items in order. It adds a mode icon
 * at the start of each run of items with the same type, and also for any custom or standalone
 * item. Each such icon after the first child is preceded by a separator. Every item then adds its
 * own line-info layout when it has one. Icon sizes come from itemHeight, which initDimensions sets
 * to 30dp when the view is constructed.
 */
package com.is.android.components.layouts.modeline;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.is.android.components.layouts.LineInfoLayout;

import i40.ItemType;

import java.util.List;
import java.util.Objects;

import kn0.ActivityUtils;

import org.apmem.tools.layouts.FlowLayout;

import wb0.DrawableResources;

import wh0.ModalItem;

public class MultimodalFlowLayout extends FlowLayout {

    public int itemHeight;


    public MultimodalFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        initDimensions();
    }

    /**
     * Icons are itemHeight tall. A square icon gets the same width, and any other icon keeps its
     * aspect ratio: an icon with an intrinsic size of 40x20 at an itemHeight of 90px gets a width
     * of 90 * 40 / 20 = 180. A null view or a view without a drawable is not added.
     */
    public final void addIconView(ImageView iconView) {
        if (iconView != null) {
            Drawable icon = iconView.getDrawable();
            if (icon != null) {
                int width;
                if (icon.getIntrinsicWidth() == icon.getIntrinsicHeight()) {
                    width = itemHeight;
                } else {
                    width = (int) ((float) itemHeight * icon.getIntrinsicWidth() / icon.getIntrinsicHeight());
                }

                LinearLayout.LayoutParams lp
                        = new LinearLayout.LayoutParams(width, itemHeight);

                addView(iconView, lp);
            }
        }
    }

    public final void addSeparator() {
        Context context = getContext();

        ImageView separator = new ImageView(context);
        separator.setImageResource(DrawableResources.SEPARATOR);
        FlowLayout.LayoutParams lp =
                new FlowLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        int rightPad = (int) ActivityUtils.dpToPx(12, context);
        int leftPad = (int) ActivityUtils.dpToPx(8, context);
        // Margins of 8dp on the left and 12dp on the right space the separator between groups.
        lp.setMargins(leftPad, 0, rightPad, 0);

        addView(separator, lp);
    }

    public void addItems(List<ModalItem> items) {
        clearViews();

        Context context = getContext();

        ItemType previous = null;

        for (int i = 0; i < items.size(); i++) {
            ModalItem item = items.get(i);
            ItemType currentType = item.getType();

            // For item types A, A, B, this gives icon A, the first A line, the second A line, a
            // separator, icon B, then the B line.
            if (!Objects.equals(previous, currentType) || needsSeparator(item)) {
                // The separator goes only between groups, so the row never starts with one.
                if (hasChildren()) {
                    addSeparator();
                }

                ImageView modeView = item.createIconView(context, item.getIconSpec());

                if (item.isCustomView()) {
                    addView(modeView);
                } else {
                    addIconView(item.createIconView(context, item.getIconSpec()));
                }
            }

            LineInfoLayout lineInfoLayout = item.createLineInfoLayout(context);
            if (lineInfoLayout != null) {
                addView(lineInfoLayout);
            }

            previous = currentType;
        }
    }

    public void clearViews() {
        removeAllViews();
    }

    /**
     * True for custom or standalone items, which makes addItems start a new icon group even when
     * the type repeats.
     */
    public final boolean needsSeparator(ModalItem i) {
        return i.isCustomView() || i.isStandalone();
    }

    public final void initDimensions() {
        itemHeight = (int) ActivityUtils.dpToPx(30, getContext());
    }

    public final boolean hasChildren() {
        return getChildCount() > 0;
    }
}
