/*
 * Lays out a wrapping row of transport modes and their lines. bindItems clears all children and
 * walks the list once, keeping track of the previous mode and a per-run counter. Each non-label
 * item gets its own horizontal group. The first item of a run of equal modes starts its group with
 * a mode or operator icon and is preceded by a spacer when other views already exist. Label items
 * become plain text views. When limitEnabled is set, line badges past limit in a run are skipped
 * and a "..." overflow icon is added.
 */
package com.is.android.components.layouts.modeline;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import app.config3.BooleanIds;
import app.DrawableIds;
import app.config3.StringIds;

import com.calberio.core.util.LineIconLoader;
import com.calberio.model.core.data.network.AppNetwork;
import com.is.android.components.layouts.LineInfoLayout;
import com.is.android.components.view.ModeIconView;
import com.is.android.components.view.OperatorIconView;

import design.ColorIds;

import items.ModeItem;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import app.line3.TransportMode;

import org.apmem.tools.layouts.FlowLayout;

import app.map.UiHelper;
import androidx.core.view.ViewCompat;

public class ModesLinesFlowLayout extends FlowLayout {

    /**
     * When true, limit caps the line badges drawn per mode run and overflow icons are added.
     */
    public boolean limitEnabled;
    public int limit;
    /**
     * Icon height in pixels, 32 dp. Icon widths scale from it.
     */
    public int iconSize;

    public ModesLinesFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public final void initView() {
        // Layout direction 1 is right-to-left in ViewCompat, forced when the resource flag is set.
        if (getResources().getBoolean(BooleanIds.boolResZ)) {
            ViewCompat.setLayoutDirection(this, 1);
        }

        iconSize = (int) UiHelper.dpToPixels(32, getContext());
        setGravity(Gravity.START | Gravity.CENTER_VERTICAL);

        // In the layout editor, three sample items are shown at a fixed height of 48 px.
        if (isInEditMode()) {
            List<ModeItem> modesLines = Arrays.asList(
                    new ModeItem(TransportMode.TRAMWAY),
                    new ModeItem(TransportMode.BIKE),
                    new ModeItem(TransportMode.RIDESHARING, "OBBEZA"));

            setItems(modesLines);
            setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 48));
        }
    }

    public void clearItems() {
        removeAllViews();
    }

    public void setItems(List<ModeItem> items) {
        bindItems(items, new HashMap<>());
    }

    public void bindItems(List<ModeItem> modesLines, Map<String, AppNetwork.Operator> operatorMap) {
        clearItems();

        final Context context = getContext();
        // A null list counts as empty, so the layout is simply left cleared.
        final int itemCount = (modesLines == null) ? 0 : modesLines.size();
        int linesPerTypeCount = 0;
        TransportMode previousMode = null;

        for (int i = 0; i < itemCount; i++) {

            final ModeItem modeLine = modesLines.get(i);

            // A group is created for every item, though label items skip it and add only their
            // text view.
            ViewGroup lineLayout = createGroupLayout(context);

            if (!TextUtils.isEmpty(modeLine.getLabel())) {
                TextView view = (TextView) LayoutInflater.from(context).inflate(StringIds.layoutTextItem, this, false);
                view.setText(modeLine.getLabel());
                addView(view);
                continue;
            }

            TransportMode mode = modeLine.getMode();
            AppCompatImageView modeIconView = null;
            // Objects.equals treats two nulls as equal, so a first item with a null mode counts as
            // the same mode and gets no mode icon.
            boolean isSameMode = Objects.equals(previousMode, mode);

            String operatorId = modeLine.getOperatorId();

            if (!isSameMode) {

                // Checked when a new mode starts, before its spacer. For example, with limit 2, a
                // counter of 3 adds the overflow icon here.
                if (limitEnabled && linesPerTypeCount > limit) {
                    addOverflowIcon();
                }

                // The counter resets only here, when earlier children exist, so the first run has
                // no leading spacer.
                if (hasChildViews()) {
                    addSpacer();
                    linesPerTypeCount = 0;
                }

                // Without an operator id the mode's own icon is used. Otherwise the operator's
                // icon is resolved through operatorMap.
                if (TextUtils.isEmpty(operatorId)) {
                    ModeIconView modeView = new ModeIconView(context);
                    modeView.setMode(mode);
                    modeIconView = modeView;
                } else if (!TextUtils.isEmpty(operatorId)) {
                    OperatorIconView operator = new OperatorIconView(context);
                    operator.setOperator(operatorId, operatorMap);
                    modeIconView = operator;
                }
                if (modeIconView != null) {
                    Drawable drawable = modeIconView.getDrawable();
                    int imgLayoutWidth = iconSize;
                    // For example, a 64x32 drawable with iconSize 96 px gets a width of 192, while
                    // square or zero-height drawables keep iconSize.
                    if (drawable != null && drawable.getIntrinsicWidth() != drawable.getIntrinsicHeight()
                            && drawable.getIntrinsicHeight() > 0) {
                        // Keep the drawable's aspect ratio at the icon height
                        imgLayoutWidth = iconSize * drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight();
                    }

                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imgLayoutWidth, iconSize);
                    params.setMargins(0, 0, (int) UiHelper.dpToPixels(4, context), 0);
                    lineLayout.addView(modeIconView, params);
                }
            }

            // Within a run, items with an operator id add another operator icon inside their own
            // group.
            if (isSameMode && !TextUtils.isEmpty(operatorId)) {
                addOperatorIcon(context, lineLayout, operatorId, operatorMap);
            }

            // A badge is drawn only while the counter is below limit, or when limitEnabled is off.
            // With limit 0 and limitEnabled on, no badges appear.
            if (modeLine.getLine() != null && (linesPerTypeCount < limit || !limitEnabled)) {
                LineInfoLayout infoLayout = new LineInfoLayout(context);
                infoLayout.bindDisruption(modeLine.getLine(), modeLine.getAction());
                lineLayout.addView(infoLayout);
            }


            addView(lineLayout);

            // Overflow marker after the last item
            if (i == itemCount - 1 && limitEnabled && linesPerTypeCount >= limit) {
                addOverflowIcon();
            }

            // Counts every non-label item, including those whose badge was skipped. Label items
            // skip both this and the previousMode update.
            linesPerTypeCount++;
            previousMode = mode;
        }
    }

        /**
         * Adds a separator image that fills the row height, with 4 dp on each side.
         */
        public final void addSpacer() {
        Context context = getContext();
        ImageView separator = new ImageView(context);
        separator.setImageResource(DrawableIds.drawableResUpperE);
        FlowLayout.LayoutParams lineParams = new FlowLayout.LayoutParams(FlowLayout.LayoutParams.WRAP_CONTENT,
                FlowLayout.LayoutParams.MATCH_PARENT);
        int margin = (int) UiHelper.dpToPixels(4, context);
        lineParams.setMargins(margin, 0, margin, 0);
        lineParams.setGravity(Gravity.CENTER);
        addView(separator, lineParams);
    }

    /**
     * Adds a 30 dp "..." badge that LineIconLoader draws in colorIdZ with white text, with 4 dp
     * below it.
     */
    public final void addOverflowIcon() {
        Context context = getContext();
        ImageView overflow = new ImageView(context);

        int color = androidx.core.content.ContextCompat.getColor(context, ColorIds.colorIdZ);
        Drawable textDraw = LineIconLoader.getInstance().createTextDrawable(context, color, Color.WHITE, "...");
        overflow.setImageDrawable(textDraw);

        int size = (int) UiHelper.dpToPixels(30, context);
        FlowLayout.LayoutParams lineParams = new FlowLayout.LayoutParams(size,
                size);
        int margin = (int) UiHelper.dpToPixels(4, context);
        lineParams.setMargins(0, 0, 0, margin);
        lineParams.setGravity(Gravity.CENTER);
        addView(overflow, lineParams);
    }

    /**
     * Horizontal wrap-content group with a 5 dp bottom margin, which spaces out rows when the flow
     * wraps.
     */
    public final LinearLayout createGroupLayout(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        FlowLayout.LayoutParams lineParams = new FlowLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        lineParams.setMargins(0, 0, 0, (int) UiHelper.dpToPixels(5, context));
        layout.setLayoutParams(lineParams);
        return layout;
    }

    /**
     * Uses the same aspect-ratio sizing as the first icon in bindItems, but with no margin.
     */
    public final void addOperatorIcon(Context context, ViewGroup layout, String operatorId, Map<String, AppNetwork.Operator> operatorMap) {
        OperatorIconView operatorView = new OperatorIconView(context);
        operatorView.setOperator(operatorId, operatorMap);
        Drawable drawable = operatorView.getDrawable();
        int imgViewWidth = iconSize;
        if (drawable != null && drawable.getIntrinsicWidth() != drawable.getIntrinsicHeight()
                && drawable.getIntrinsicHeight() > 0) {
            // Keep the drawable's aspect ratio at the icon height
            imgViewWidth = iconSize * drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight();
        }
        layout.addView(operatorView, new LinearLayout.LayoutParams(imgViewWidth, iconSize));
    }

    public final boolean hasChildViews() {
        return getChildCount() > 0;
    }
}
