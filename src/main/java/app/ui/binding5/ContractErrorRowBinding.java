/*
 * Wraps contract_error_row's root LinearLayout and its retry button; bind finds the button below
 * the root and uses the root itself as the container.
 */
package app.ui.binding5;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.is.android.R;

/**
 * Binding for contract_error_row: the NL contract screen's row for a failed load (TicketDetailsBinding.itemRow).
 */
public final class ContractErrorRowBinding implements ViewBinding {

    @NonNull
    public final LinearLayout container;
    @NonNull
    public final Button retry;

    private ContractErrorRowBinding(@NonNull LinearLayout container, @NonNull Button retry) {
        this.container = container;
        this.retry = retry;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return container;
    }

    @NonNull
    public static ContractErrorRowBinding bind(@NonNull View rootView) {
        // Only retry is looked up, below rootView; a null result ends bind with a
        // NullPointerException naming the id.
        View retry = ViewBindings.findChildViewById(rootView, R.id.retry);
        if (retry == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.retry)));
        }
        // Throws ClassCastException if the root is not a LinearLayout or retry is not a Button.
        return new ContractErrorRowBinding((LinearLayout) rootView, (Button) retry);
    }
}
