/*
 * Binds a title, a subtitle and an icon below a ConstraintLayout root of a layout the caller
 * inflates and passes in. bind tries pairTitleText, pairSubtitleText and pairIconImage in that
 * order. It returns a binding only when all three are found, and otherwise throws
 * NullPointerException naming the first id missing.
 */
package app.ui.binding5;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources3.ResourceIds;

public final class TextPairImageBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final AppCompatTextView titleText;

    public final AppCompatTextView subtitleText;

    public final ImageView iconImage;

    public TextPairImageBinding(ConstraintLayout rootView, AppCompatTextView titleText, AppCompatTextView subtitleText,
                                ImageView iconImage) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.iconImage = iconImage;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static TextPairImageBinding bind(View rootView) {
        int id;
        // id holds the id being tried, so a break reports it. For example, a found title with no
        // subtitle gives a message for ResourceIds.pairSubtitleText.
        missingId: {
            id = ResourceIds.pairTitleText;
            AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText != null) {
                id = ResourceIds.pairSubtitleText;
                AppCompatTextView subtitleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                if (subtitleText != null) {
                    id = ResourceIds.pairIconImage;
                    ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
                    if (iconImage != null) {
                        // The root cast is the last step; it throws ClassCastException only after
                        // all three views are found.
                        return new TextPairImageBinding((ConstraintLayout) rootView, titleText, subtitleText, iconImage);
                    }
                    break missingId;
                }
                break missingId;
            }
            break missingId;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
