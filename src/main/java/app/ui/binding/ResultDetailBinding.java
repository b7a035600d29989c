/*
 * Binds a result detail layout with a title, a subtitle, an action button, an icon and two
 * guidelines, all on a ConstraintLayout root. Either inflate overload builds the layout from
 * StringIds.resultDetail and hands the root to bind. bind resolves six children in order and
 * throws a NullPointerException naming the first one that is missing. Unlike the other bindings
 * here, it has a one-argument inflate that creates a detached root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ResultDetailBinding implements ViewBinding {

    @NonNull
    public final MaterialButton actionButton;

    /**
     * Guideline views take part in constraint layout but draw nothing. They are kept here so
     * callers can reach them like any other child.
     */
    @NonNull
    public final Guideline endGuideline;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final Guideline startGuideline;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    public ResultDetailBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleText, @NonNull Guideline startGuideline, @NonNull Guideline endGuideline, @NonNull TextView subtitleText, @NonNull MaterialButton actionButton, @NonNull ImageView iconImage) {
        this.root = rootView;
        this.titleText = titleText;
        this.startGuideline = startGuideline;
        this.endGuideline = endGuideline;
        this.subtitleText = subtitleText;
        this.actionButton = actionButton;
        this.iconImage = iconImage;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.root;
    }

    @NonNull
    public static ResultDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ResultDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(StringIds.resultDetail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ResultDetailBinding bind(@NonNull View rootView) {
        int i;
        TextView textView = (TextView) ViewBindings.findChildViewById(rootView, ViewIds.title);
        if (textView != null) {
            Guideline startGuideline = (Guideline) ViewBindings.findChildViewById(rootView, ViewIds.guidelineStart);
            if (startGuideline != null) {
                Guideline endGuideline = (Guideline) ViewBindings.findChildViewById(rootView, ViewIds.guidelineEnd);
                if (endGuideline != null) {
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, ViewIds.secondaryText);
                    if (textView2 != null) {
                        MaterialButton materialButton = (MaterialButton) ViewBindings.findChildViewById(rootView, ViewIds.button);
                        if (materialButton != null) {
                            ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, ViewIds.icon);
                            if (imageView != null) {
                                // The constructor's argument order differs from the order of the
                                // field declarations, so match arguments by type and position when
                                // editing.
                                return new ResultDetailBinding((ConstraintLayout) rootView, textView, startGuideline, endGuideline, textView2, materialButton, imageView);
                            }
                            i = ViewIds.icon;
                        } else {
                            i = ViewIds.button;
                        }
                    } else {
                        i = ViewIds.secondaryText;
                    }
                } else {
                    i = ViewIds.guidelineEnd;
                }
            } else {
                i = ViewIds.guidelineStart;
            }
        } else {
            i = ViewIds.title;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
