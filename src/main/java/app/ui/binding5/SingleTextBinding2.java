/*
 * Binds a ConstraintLayout root with one required text view, found under message_text and exposed
 * as untilDateText.
 */
package app.ui.binding5;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.ResourceIds;

public final class SingleTextBinding2 implements ViewBinding {
    public final ConstraintLayout rootView;

    public final AppCompatTextView untilDateText;

    public SingleTextBinding2(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatTextView untilDateText) {
        this.rootView = rootView;
        this.untilDateText = untilDateText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With only one view there is no labeled block. A null lookup throws at once with the resource
     * name of message_text. Otherwise the root is cast to ConstraintLayout, which throws
     * ClassCastException for any other root type.
     */
    @NonNull
    public static SingleTextBinding2 bind(@NonNull View rootView) {
        int id = ResourceIds.message_text;
        AppCompatTextView untilDateText = ViewBindings.findChildViewById(rootView, id);
        if (untilDateText == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new SingleTextBinding2((ConstraintLayout) rootView, untilDateText);
    }
}
