/*
 * A list cell that inflates its layout into itself and shows the walking and waiting minutes of
 * one Transport step. The constructor looks up the child views once, so it must finish before
 * setTransport uses them. setTransport shows each icon-and-text pair only when its minute count is
 * positive, formats the minutes through StringUtilities, and shows the "+" separator only when
 * both parts are visible.
 */
package com.selnozo.vianavigo.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnozo.vianavigo.R;
import com.selnozo.vianavigo.model.StringUtilities;
import com.selnozo.vianavigo.model.Transport;

public class RoadmapWalkingCell extends LinearLayout {
    private TextView _walkingTextView;
    private TextView _waitingTextView;
    private TextView _separatorTextView;
    private ImageView _walkingImageView;
    private ImageView _waitingImageView;
    private ImageView _disclosureButton;
    private Context _context;

    public RoadmapWalkingCell (final Context context) {
        super (context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService (Context.LAYOUT_INFLATER_SERVICE);

        // Passing this with attachToRoot true adds the inflated views as children of this cell,
        // which is why the findViewById calls below can find them.
        inflater.inflate (R.layout.roadmap_walking_cell , this, true);
        // Kept so setTransport can format times with resources.
        _context = context;
        _walkingTextView = findViewById (R.id.roadmapWalkingCellWalkingTextView);
        _waitingTextView = findViewById (R.id.roadmapWalkingCellWaitingTextView);
        _separatorTextView = findViewById (R.id.roadmapWalkingCellStaticPlusTextView);
        _walkingImageView = findViewById (R.id.roadmapWalkingCellWalkingImageView);
        _waitingImageView = findViewById (R.id.roadmapWalkingCellWaitingImageView);
        _disclosureButton = findViewById (R.id.roadmapDisclosureButton);
    }

    public void setTransport (Transport transport) {
        // For example, walking 5 and waiting 0 hides the separator, shows the walking pair and
        // hides the waiting pair.
        if (transport.get_walkingTimeInMinutes () > 0 && transport.get_waitingTimeInMinutes () > 0) {
            _separatorTextView.setVisibility (View.VISIBLE);
        } else {
            _separatorTextView.setVisibility (View.GONE);
        }

        if (transport.get_walkingTimeInMinutes () > 0) {
            _walkingImageView.setVisibility (View.VISIBLE);
            _walkingTextView.setVisibility (View.VISIBLE);
            // The disclosure button follows the walking part only, so a step with only waiting
            // time has no disclosure button.
            _disclosureButton.setVisibility (View.VISIBLE);
            _walkingTextView.setText (StringUtilities.formattedTimeForMinutes (_context, transport.get_walkingTimeInMinutes ()));
        } else {
            _disclosureButton.setVisibility (View.GONE);
            _walkingImageView.setVisibility (View.GONE);
            _walkingTextView.setVisibility (View.GONE);
        }
        // Zero or negative waiting time hides the pair without changing its old text.
        if (transport.get_waitingTimeInMinutes () > 0) {
            _waitingImageView.setVisibility (View.VISIBLE);
            _waitingTextView.setVisibility (View.VISIBLE);
            _waitingTextView.setText (StringUtilities.formattedTimeForMinutes (_context, transport.get_waitingTimeInMinutes ()));
        } else {
            _waitingImageView.setVisibility (View.GONE);
            _waitingTextView.setVisibility  (View.GONE);
        }
    }
}
