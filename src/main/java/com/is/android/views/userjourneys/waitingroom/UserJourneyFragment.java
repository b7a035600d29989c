/*
 * Shows one user journey in a fragment. onCreateView inflates the layout, stores the title,
 * subtitle, detail, loading and content views in public fields, and starts with the loading view
 * shown and the content hidden. bindJourney later fills the text views from the journey and swaps
 * the two views, so it must only be called after onCreateView has run, or the fields are still
 * null.
 */
package com.is.android.views.userjourneys.waitingroom;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import journeys.UserJourney;

import formatting.JourneyFormatter;

import appresources.IdResources;
import appresources.LayoutResources;

public class UserJourneyFragment
extends Fragment
{
    public TextView titleView;
    public TextView detailView;
    public TextView subtitleView;
    public View     contentView;
    public View     loadingView;
    
    /**
     * The title is built by JourneyFormatter from the fragment's context. The subtitle takes the
     * origin name and the detail takes the destination name.
     */
    public void bindJourney( UserJourney journey )
    {   
        titleView.setText( JourneyFormatter.format( getContext(), journey.getTitle(), journey, true ) );
        subtitleView.setText( journey.getOrigin().getName() );
        detailView.setText( journey.getDestination().getName() );

        // INVISIBLE, unlike GONE, keeps the loading view's space in the layout.
        loadingView.setVisibility( View.INVISIBLE );
        contentView.setVisibility( View.VISIBLE );
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
    {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(LayoutResources.fragment_user_journey, container, false);
        
        // Loading is shown and content hidden until a journey is bound
        loadingView = view.findViewById(IdResources.loading_view);
        contentView = view.findViewById(IdResources.content_view);
        loadingView.setVisibility( View.VISIBLE );
        contentView.setVisibility( View.INVISIBLE );

        // Text views
        titleView    = ( TextView ) view.findViewById( IdResources.journey_title );
        subtitleView = ( TextView ) view.findViewById( IdResources.journey_subtitle );
        detailView = ( TextView ) view.findViewById( IdResources.journey_detail );

        return view;
    }
}
