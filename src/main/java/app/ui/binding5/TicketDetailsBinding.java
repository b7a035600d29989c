/*
 * Binds the ticket_details layout and exposes its child views as typed fields. inflate builds the
 * view tree, adds it to the parent only when asked, and then passes the root to bind. bind looks
 * up every id in one fixed array, in an order that must match the index casts in the constructor,
 * and throws on the first id it cannot find, naming that id. The item_row view is looked up on its
 * own and handed to ContractErrorRowBinding.bind before the constructor runs. The root itself must
 * be a ScrollView, because bind casts it to one.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.is.android.R;

/**
 * Binding for ticket_details: the NL contract screen (ticketing/nl/contract/ContractFragment). Every view is required;
 * itemRow is the included retry row (contract_error_row).
 */
public final class TicketDetailsBinding implements ViewBinding {

    /**
     * This is the view bind received, not a view looked up by id. Callers reach it only through
     * getRoot.
     */
    @NonNull
    private final ScrollView rootView;
    @NonNull
    public final LinearLayout rootContainer;
    @NonNull
    public final LinearLayout header;
    @NonNull
    public final RecyclerView alertContainer;
    @NonNull
    public final ProgressBar loading;
    @NonNull
    public final LinearLayout contractContainer;
    @NonNull
    public final LinearLayout contract;
    @NonNull
    public final TextView noteText3;
    @NonNull
    public final TextView nlTargetStatus;
    @NonNull
    public final TextView lineText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView dateText;
    @NonNull
    public final TextView amountText;
    @NonNull
    public final Button primaryButton;
    @NonNull
    public final Button secondaryButton;
    @NonNull
    public final Button actionButton;
    @NonNull
    public final LinearLayout holder;
    @NonNull
    public final TextView infoText6;
    @NonNull
    public final TextView detailText2;
    @NonNull
    public final TextView detailText1;
    @NonNull
    public final TextView infoText3;
    @NonNull
    public final TextView detailText5;
    @NonNull
    public final TextView infoText2;
    @NonNull
    public final TextView feeLabelText;
    @NonNull
    public final TextView detailText7;
    @NonNull
    public final TextView infoText5;
    @NonNull
    public final Button retryButton;
    @NonNull
    public final LinearLayout soldeNix;
    @NonNull
    public final TextView hintText1;
    @NonNull
    public final ImageView logoImage;
    @NonNull
    public final LinearLayout manageContract;
    @NonNull
    public final TextView divider6;
    @NonNull
    public final ContractErrorRowBinding itemRow;

    /**
     * views[i] is the view found for ids[i] in bind, so index 0 is root_container and index 30 is
     * divider6. If an id is added to or moved in bind, the matching index here must change too.
     * Otherwise a cast throws ClassCastException, or a field of the same type silently gets the
     * wrong view.
     */
    private TicketDetailsBinding(@NonNull ScrollView rootView, @NonNull View[] views, @NonNull ContractErrorRowBinding itemRow) {
        this.rootView = rootView;
        this.rootContainer = (LinearLayout) views[0];
        this.header = (LinearLayout) views[1];
        this.alertContainer = (RecyclerView) views[2];
        this.loading = (ProgressBar) views[3];
        this.contractContainer = (LinearLayout) views[4];
        this.contract = (LinearLayout) views[5];
        this.noteText3 = (TextView) views[6];
        this.nlTargetStatus = (TextView) views[7];
        this.lineText = (TextView) views[8];
        this.subtitleText = (TextView) views[9];
        this.dateText = (TextView) views[10];
        this.amountText = (TextView) views[11];
        this.primaryButton = (Button) views[12];
        this.secondaryButton = (Button) views[13];
        this.actionButton = (Button) views[14];
        this.holder = (LinearLayout) views[15];
        this.infoText6 = (TextView) views[16];
        this.detailText2 = (TextView) views[17];
        this.detailText1 = (TextView) views[18];
        this.infoText3 = (TextView) views[19];
        this.detailText5 = (TextView) views[20];
        this.infoText2 = (TextView) views[21];
        this.feeLabelText = (TextView) views[22];
        this.detailText7 = (TextView) views[23];
        this.infoText5 = (TextView) views[24];
        this.retryButton = (Button) views[25];
        this.soldeNix = (LinearLayout) views[26];
        this.hintText1 = (TextView) views[27];
        this.logoImage = (ImageView) views[28];
        this.manageContract = (LinearLayout) views[29];
        this.divider6 = (TextView) views[30];
        this.itemRow = itemRow;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static TicketDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The layout is inflated against parent but not attached to it. It is added below only
        // when attachToParent is set, so bind receives the same root in both cases.
        View root = inflater.inflate(R.layout.ticket_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TicketDetailsBinding bind(@NonNull View rootView) {
        // There are 31 ids, giving indices 0 to 30. Their order is what the constructor's casts
        // rely on. For example, retry_button sits at index 25 and is cast to Button there.
        int[] ids = {R.id.root_container, R.id.header, R.id.alert_container, R.id.loading, R.id.contract_container, R.id.contract, R.id.note_text3, R.id.nl_target_status, R.id.line_text, R.id.subtitle_text, R.id.date_text, R.id.amount_text, R.id.primary_button, R.id.secondary_button, R.id.action_button, R.id.holder, R.id.info_text6, R.id.detail_text2, R.id.detail_text1, R.id.info_text3, R.id.detail_text5, R.id.info_text2, R.id.fee_label_text, R.id.detail_text7, R.id.info_text5, R.id.retry_button, R.id.solde_nix, R.id.hint_text1, R.id.logo_image, R.id.manage_contract, R.id.divider6};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // findChildViewById returns null when no view under the root has the id. A null here
            // stops the loop at once.
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                // getResourceName turns the numeric id into its resource name, so the exception
                // says which view is missing. For example, a layout without retry_button fails at
                // index 25, and ids after it are never checked.
                String missingId = rootView.getResources().getResourceName(ids[i]);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
        }
        // item_row is kept out of the loop because it is not stored as a plain view. It is wrapped
        // by ContractErrorRowBinding.bind and stored as that binding.
        View itemRow = ViewBindings.findChildViewById(rootView, R.id.item_row);
        if (itemRow == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.item_row)));
        }
        // Any root other than a ScrollView makes this cast throw ClassCastException, even after
        // every id has been found.
        return new TicketDetailsBinding((ScrollView) rootView, views, ContractErrorRowBinding.bind(itemRow));
    }
}
