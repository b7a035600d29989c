/*
 * Binds a StopLine into a row that is inflated from XML. onFinishInflate looks up the child views
 * once. setLine then chooses which pictogram views show for the line type, fills the two labels
 * from the first direction, and toggles the direction label and the disclosure indicator. Because
 * setLine uses the views found in onFinishInflate, it can only be called after inflation has
 * finished. Remote pictograms are fetched through an ImageLoader created in the constructor.
 */
package com.selnozo.vianavigo.view;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnozo.vianavigo.R;
import com.selnozo.vianavigo.model.StopDirection;
import com.selnozo.vianavigo.model.StopLine;
import com.selnozo.vianavigo.model.Transport;
import com.fedorvlasov.lazylist.ImageLoader;

public class AroundStopLineCell extends LinearLayout {
    private TextView _departureTextView;
    private TextView _arrivalTextView;
    private ImageView _remotePictoImageView;
    private ImageView _staticPictoImageView;
    private TextView _busLineTextView;
    private ImageView _navetteImageView;
    private ImageLoader _imageLoader;
    
    public AroundStopLineCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        // The ImageLoader is built only outside the layout editor's preview, so in edit mode
        // _imageLoader stays null and the preview renders without it.
        if (!isInEditMode()) {
            _imageLoader = new ImageLoader(context.getApplicationContext());
        }
    }
    
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        
        _staticPictoImageView = (ImageView) findViewById(R.id.roadmapTransportCellStaticPictoImageView);
        _remotePictoImageView  = (ImageView) findViewById(R.id.roadmapTransportCellRemotePictoImageView);
        _navetteImageView = (ImageView) findViewById(R.id.roadmapTransportCellNavetteImageView);
        _busLineTextView  = (TextView) findViewById(R.id.roadmapTransportCellBusLineTextView);

        _departureTextView = (TextView) findViewById(R.id.departureTextView);
        _arrivalTextView = (TextView) findViewById(R.id.arrivalTextView);
    }
    
    public void setLine(StopLine line) {
        // The static pictogram is set for every type, and the branches below decide which of the
        // navette image, remote pictogram and line code text also show. Type 512 shows only the
        // navette image, loaded from the detailed pictogram URL. Types 8 and 128 hide the remote
        // pictogram, and type 8 also shows the line code as text. Type 32 uses a bundled drawable,
        // and any other type loads its remote pictogram.
        _staticPictoImageView.setImageResource(Transport.pictoIdForGivenType(getContext(), line.getType()));
        
        if (line.getType() == 512) {
            _navetteImageView.setVisibility(View.VISIBLE);
            _remotePictoImageView.setVisibility(View.GONE);
            _busLineTextView.setVisibility(View.GONE);
            _imageLoader.DisplayImage(line.detailedPictoURL(), _navetteImageView);
        } else {
            _navetteImageView.setVisibility(View.GONE);
            if (line.getType() == 8 || line.getType() == 128) { 
                
                if (line.getType() == 8) {
                    _busLineTextView.setVisibility(View.VISIBLE);
                    _busLineTextView.setText(line.getCode());
                } else {
                    _busLineTextView.setVisibility(View.GONE);
                }
                _remotePictoImageView.setVisibility(View.GONE);
            } else {
                _remotePictoImageView.setVisibility(View.VISIBLE);
                if (line.getType() == 32) { 
                    _remotePictoImageView.setImageResource(R.drawable.tzen1_48px);
                } else {
                    _imageLoader.DisplayImage(line.detailedPictoURL(), _remotePictoImageView);
                }
                _busLineTextView.setVisibility(View.GONE);
            }
        }
        
        // Only the first direction is shown. For type 8 or circular lines both labels describe one
        // end: circular lines use the departure name and city, non-circular type 8 lines the
        // arrival name and city, with the bold name on the first label and the city on the second.
        // Other lines show "bold name, city" for the departure and again for the arrival.
        if (line.getDirections().size() > 0) {
            StopDirection direction = (StopDirection) line.getDirections().get(0);
            if (line.getType() == 8 || line.isCircular()) {
                String departureName;
                if (line.isCircular()) {
                    departureName = direction.getDepartureName();
                } else {
                    departureName = direction.getArrivalName();
                }
                String departureCity = line.isCircular() ? direction.getDepartureCity() : direction.getArrivalCity();
                _departureTextView.setText(Html.fromHtml("<b>" + departureName + "</b>"));
                _arrivalTextView.setText(departureCity);
            } else {
                _departureTextView.setText(Html.fromHtml("<b>" + direction.getDepartureName() + "</b>, " + direction.getDepartureCity())); 
                _arrivalTextView.setText(Html.fromHtml("<b>" + direction.getArrivalName()  + "</b>, " + direction.getArrivalCity())); 
            }
            
        }
        // INVISIBLE rather than GONE keeps the label's space when there are no directions, so the
        // row's layout does not shift.
        findViewById(R.id.dirTextView).setVisibility((line.getDirections().size() > 0) ? VISIBLE : INVISIBLE);
        // The indicator is keyed on the type derived from the line's mode, not on getType(), so
        // the two can differ. Only a mode that maps to 8 shows it.
        int type = Transport.typeForMode(line.getMode());
        findViewById(R.id.disclosureIndicator).setVisibility(((type == 8) ? View.VISIBLE : View.GONE));
    }
}
