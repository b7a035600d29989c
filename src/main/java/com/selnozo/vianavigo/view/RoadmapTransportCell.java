/*
 * Shows one transport leg of a roadmap: a pictogram block chosen by transport type, network and
 * line labels, the direction, and a traffic info button. setTransport stores the transport and
 * sets all of these. The info button opens TrafficInfosActivity with the stored transport passed
 * as a Parcelable extra. The pictogram rules match the stop-line row's but use the roadmap
 * pictogram URL.
 */
package com.selnozo.vianavigo.view;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnozo.vianavigo.R;
import com.selnozo.vianavigo.activity.TrafficInfosActivity;
import com.selnozo.vianavigo.model.TrafficInfos;
import com.selnozo.vianavigo.model.TrafficInfos.TrafficInfosLevel;
import com.selnozo.vianavigo.model.Transport;
import com.fedorvlasov.lazylist.ImageLoader;

public class RoadmapTransportCell extends LinearLayout {
    private Context _context;
    private ImageView _staticPictoImageView;
    private ImageView _remotePictoImageView;
    private ImageView _navetteImageView;
    private TextView _busLineTextView;
    private TextView _staticLineTextView;
    private TextView _transportLineTextView;
    private TextView _directionTextView;
    private ImageLoader _imageLoader;
    private Transport _transport;
    private ImageView _infosButton;
    private LinearLayout _infosLayout;

    public RoadmapTransportCell(Context context) {
        super(context);

        _context = context;

        _imageLoader = new ImageLoader(context.getApplicationContext());

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        inflater.inflate(R.layout.roadmap_transport_cell, this, true);

        _infosLayout = (LinearLayout) findViewById(R.id.roadmapTransportCellInfosLayout);
        
        _staticPictoImageView = (ImageView) findViewById(R.id.roadmapTransportCellStaticPictoImageView);
        _remotePictoImageView  = (ImageView) findViewById(R.id.roadmapTransportCellRemotePictoImageView);
        _navetteImageView = (ImageView) findViewById(R.id.roadmapTransportCellNavetteImageView);
        _busLineTextView  = (TextView) findViewById(R.id.roadmapTransportCellBusLineTextView);

        _transportLineTextView= (TextView) findViewById(R.id.roadmapTransportCellLineTextView);
        _staticLineTextView = (TextView) findViewById(R.id.roadmapTransportCellStaticLineTextView);
        _directionTextView = (TextView) findViewById(R.id.roadmapTransportCellDirectionTextView);
        _infosButton = (ImageView) findViewById(R.id.roadmapTransportCellInfosButton);
        // The click reads _transport when it happens, so it sends whatever setTransport stored
        // last. The cast requires the Transport object to implement Parcelable at runtime.
        _infosButton.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(_context, TrafficInfosActivity.class);
                intent.putExtra("transport", (Parcelable) _transport);
                _context.startActivity(intent);
            }
        });
    }

    public void setTransport(Transport transport) {
        _transport = transport;
        // The traffic level picks the button's selector background: INFOS, DELAY and DISRUPT each
        // have their own. NONE or any other level hides the whole info layout, and the button with
        // it.
        TrafficInfosLevel level = TrafficInfos.getTrafficInfosLevel(transport);
        if (level == TrafficInfosLevel.NONE) {
            _infosLayout.setVisibility(View.GONE);
        } else {
            _infosLayout.setVisibility(View.VISIBLE);
            if (level == TrafficInfosLevel.INFOS) {
                _infosButton.setBackgroundDrawable(_context.getResources().getDrawable(R.drawable.roadmap_transport_cell_infos_button_infos_selector));
            } else if (level == TrafficInfosLevel.DELAY) {
                 _infosButton.setBackgroundDrawable(_context.getResources().getDrawable(R.drawable.roadmap_transport_cell_infos_button_delay_selector));
            } else if (level == TrafficInfosLevel.DISRUPT) {
                _infosButton.setBackgroundDrawable(_context.getResources().getDrawable(R.drawable.roadmap_transport_cell_infos_button_disrupt_selector));
            } else {
                _infosLayout.setVisibility(View.GONE);
            }
        }
        // Type 512 shows only the navette image, loaded from the roadmap pictogram URL. Types 8
        // and 128 hide the remote pictogram, and type 8 shows the line code as text. Type 32 uses
        // a bundled drawable, and other types load the remote pictogram. Every branch sets all
        // three visibilities, so a reused cell keeps none of the previous transport's views.
        _staticPictoImageView.setImageResource(Transport.pictoIdForGivenType(_context, transport.get_type()));
        if (transport.get_type() == 512) {
            _navetteImageView.setVisibility(View.VISIBLE);
            _remotePictoImageView.setVisibility(View.GONE);
            _busLineTextView.setVisibility(View.GONE);
            _imageLoader.DisplayImage(transport.detailedRoadmapPictoURL(), _navetteImageView);
        } else {
            _navetteImageView.setVisibility(View.GONE);
            if (transport.get_type() == 8 || transport.get_type() == 128) { 
                if (transport.get_type() == 8) {
                    _busLineTextView.setVisibility(View.VISIBLE);
                    _busLineTextView.setText(transport.get_lineCode());
                } else {
                    _busLineTextView.setVisibility(View.GONE);
                }
                _remotePictoImageView.setVisibility(View.GONE);
            } else {
                _remotePictoImageView.setVisibility(View.VISIBLE);
                if (transport.get_type() == 32) { 
                    _remotePictoImageView.setImageResource(R.drawable.tzen1_48px);
                } else {
                    _imageLoader.DisplayImage(transport.detailedRoadmapPictoURL(), _remotePictoImageView);
                }
                _busLineTextView.setVisibility(View.GONE);
            }
        }

        // Types 16 and 2 put the line in the static label and the mission in the second. For
        // example, network N, line A and mission M give "N A : " and "M"; other types give "N : "
        // and "A".
        if (transport.get_type() == 16 || transport.get_type() == 2) {
            _staticLineTextView.setText(transport.get_networkName() + " " + transport.get_line() + " : ");
            _transportLineTextView.setText(transport.get_mission());
        }
        else {            
            _staticLineTextView.setText(transport.get_networkName() + " : ");
            _transportLineTextView.setText(transport.get_line());
        }
        
        // The direction is set for every type.
        _directionTextView.setText(transport.get_direction());
    }
}
