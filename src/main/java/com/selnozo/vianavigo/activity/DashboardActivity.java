/*
 * Hosts the home screen as a two-page pager: the first page holds a quick-search field, a launcher
 * grid and a bookmarks button, and the second switches between a roadmap list and a
 * route-favorites list. A quick search takes the arrival chosen in a child activity through
 * onActivityResult and waits for a device location in search(). performSearch() then turns that
 * location, the arrival, the current time and the saved preferences into name/value pairs sent to
 * the itinerary search web service. Both pages are inflated once in loadPageViews() and kept in
 * fields, and the pager adapter only attaches and detaches those same views. Most taps first send
 * a page tag inside a try block whose exceptions are ignored, so a tagging failure does not stop
 * the navigation that follows.
 */
package com.selnozo.vianavigo.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selnozo.library.HTTPInterface;
import com.selnozo.library.MyLocation;
import com.selnozo.library.SerializableNameValuePair;
import com.selnozo.vianavigo.MyApp;
import com.selnozo.vianavigo.R;
import com.selnozo.vianavigo.model.Place;
import com.selnozo.vianavigo.model.RoadmapFavoriteAdapter;
import com.selnozo.vianavigo.model.RouteFavoriteAdapter;
import com.selnozo.vianavigo.model.Transport;
import com.selnozo.vianavigo.model.ValidityPeriodChecker;
import com.at.ATParams;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;

public class DashboardActivity extends ItinerarySearchableActivity
{
	/**
	 * Must match the two branches of DashboardPagerAdapter.instantiateItem, where position 0 is
	 * the main page and any other position is the secondary one.
	 */
	private static final int NUMBER_OF_VIEWS = 2;

	private ViewPager            _dashboardPager;
	private DashboardPagerAdapter _pagerAdapter;

	/**
	 * Picks the list shown on the secondary page, true for roadmaps and false for route favorites;
	 * it starts true in onCreate and only the two toggle buttons change it.
	 */
	private boolean _areRoadmapsSelected;

	private TextView   _searchText;
	private ListView   _roadmapsListView;
	private ListView   _routeFavoritesListView;
	private Button     _roadmapsButton;
	private Button     _favoritesButton;
	private View       _mainView;
	private View       _secondaryView;
	private HTTPInterface _searchInterface;
	private RoadmapFavoriteAdapter _roadmapAdapter;
	private RouteFavoriteAdapter   _routeFavoriteAdapter;

	public void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		// Window features must be requested before setContentView or Android throws; this one
		// enables the title-bar spinner that performSearch turns on.
		this.requestWindowFeature( Window.FEATURE_INDETERMINATE_PROGRESS );

		this.setContentView( R.layout.dashboard );

		_type = ActivityType.DASHBOARD;

		_areRoadmapsSelected = true;

		// Both preferences fall back to 0 when never saved; they are read once here and copied
		// into every search request.
		_walkingSpeed   = MyApp.getPreferences().getInt( "PREFERENCES_WALKING_SPEED",   0 );
	    _transportModes = MyApp.getPreferences().getInt( "PREFERENCES_TRANSPORT_MODES", 0 );

		_searchParameters = new LinkedList<SerializableNameValuePair>();

		_searchInterface = new HTTPInterface( this );
		
		_pagerAdapter    = new DashboardPagerAdapter();
		_dashboardPager  = (ViewPager) findViewById( R.id.dashboard_pager );
		_dashboardPager.setAdapter( _pagerAdapter );
		_dashboardPager.setOnPageChangeListener( new DashboardPageChangeListener() );
		
		// The list adapters are created before loadPageViews because that method hands them to the
		// list views; in the other order the lists would get null adapters and refreshUI would
		// fail on notifyDataSetChanged.
		_roadmapAdapter = new RoadmapFavoriteAdapter();
		_routeFavoriteAdapter = new RouteFavoriteAdapter();

		this.loadPageViews();
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		// onCreate always precedes onResume, so the buttons and lists that refreshUI touches are
		// already assigned here.
		this.refreshUI();

		ValidityPeriodChecker.getSharedValidityPeriodChecker().checkValidity();
	}

	@Override
	protected void onActivityResult( int requestCode, int resultCode, Intent data )
	{
		super.onActivityResult( requestCode, resultCode, data );

		// Only RESULT_OK results are handled; for codes 1 (search field), 3 (bookmarks) and 6, the
		// returned "place" extra becomes the arrival and its preferred name fills the search
		// field.
		if ( resultCode == Activity.RESULT_OK )
		{
			if ( requestCode == 1 || requestCode == 6 ||
				 requestCode == 3 )
			{
				Bundle bundle = data.getExtras();

				_arrival = (Place) bundle.getParcelable( "place" );
				TextView searchText = (TextView) this.findViewById( R.id.dashboard_search_text );
				searchText.setText( _arrival.get_preferredName() );

				// Request 6 starts the search right away
				if ( requestCode == 6 )
				{
					this.performSearch();
				}
			}
		}
	}

	protected Dialog onCreateDialog ( int id )
	{
		// Only dialog id 42 is built here; any other id falls through to the base class.
		if ( id == 42 )
		{
			return MyLocation.locationUnavailableDialog( this );
		}

		return super.onCreateDialog( id );
	}

	/**
	 * Keeps the secondary page consistent with _areRoadmapsSelected: one toggle button is
	 * selected, one list is visible and the other is GONE so it takes no space, and only the
	 * visible list's adapter is told to reload.
	 */
	protected void refreshUI()
	{
		_roadmapsButton.setSelected( _areRoadmapsSelected );
		_favoritesButton.setSelected( !_areRoadmapsSelected );

		_roadmapsListView.setVisibility( _areRoadmapsSelected ? View.VISIBLE : View.GONE );
		_routeFavoritesListView.setVisibility( _areRoadmapsSelected ? View.GONE : View.VISIBLE );

		if ( _areRoadmapsSelected )
		{
			_roadmapAdapter.notifyDataSetChanged();
		}
		else
		{
			_routeFavoriteAdapter.notifyDataSetChanged();
		}
	}

	private void loadPageViews()
	{
		// Inflated with a null parent because the pager attaches it later in instantiateItem;
		// keeping it in a field lets the pager re-add the same instance after destroyItem.
		_mainView = this.getLayoutInflater().inflate( R.layout.dashboard_main, null );

		_searchText = (TextView) _mainView.findViewById( R.id.dashboard_search_text );
		_searchText.setHintTextColor( this.getResources().getColor( R.color.hint ) );
		_searchText.setOnClickListener( new View.OnClickListener()
		{
			public void onClick( View v )
			{
				Intent intent = new Intent( DashboardActivity.this, QuickSearchActivity.class );
				// The current arrival, if any, is sent along; the chosen place comes back with
				// request code 1, which sets the arrival without searching.
				if ( _arrival != null )
				{
					intent.putExtra( "place", (Parcelable) _arrival );
				}
				intent.putExtra( "title", getResources().getString( R.string.arrival ) );
				intent.putExtra( "tagPage", "dashboard::recherche_rapide::proposition-iti-rapide" );
				startActivityForResult( intent, 1 );
			}
		} );

		GridView grid = (GridView) _mainView.findViewById( R.id.dashboard_grid );
		grid.setAdapter( new BaseAdapter()
		{
			public long getItemId( int position )
			{
				return position;
			}

			public Object getItem( int position )
			{
				return null;
			}

			// Slot 4 stays empty
			public int getCount()
			{
				// Seven cells give positions 0 to 6; position 4 hits the default case and gets no
				// image, label or listener, while positions 5 and 6 get an image and a listener
				// but no label.
				return 7;
			}

			public View getView( int position, View convertView, ViewGroup parent )
			{
				// A new cell is inflated on every call and convertView is ignored, so each
				// relayout rebuilds the button and its listener.
				View v = DashboardActivity.this.getLayoutInflater().inflate( R.layout.dashboard_button, null );
				ImageButton button = (ImageButton) v.findViewById( R.id.imageButton );
				button.setBackgroundColor( Color.TRANSPARENT );

				Intent lIntent = null;
				String pageTag = null;

				// Zero and null mean "not set"; the checks below skip the image, the listener or
				// the label when a case leaves them unset.
				int lightRessourceId = 0;
				int darkRessourceId  = 0;
				int stringRessourceId  = 0;
				switch( position )
				{
					case 0:
						lightRessourceId = R.drawable.dashboard_itinerary;
						darkRessourceId  = R.drawable.dashboard_itinerary_pressed;
						stringRessourceId = R.string.itinerary;

						lIntent = new Intent( DashboardActivity.this, AdvancedSearchActivity.class );
						pageTag = "dashboard::itineraire";
						break;

					case 1:
						lightRessourceId = R.drawable.dashboard_around;
						darkRessourceId  = R.drawable.dashboard_around_pressed;
						stringRessourceId = R.string.around_me;

						lIntent = new Intent( DashboardActivity.this, AroundActivity.class );
						pageTag = "dashboard::autour_de_moi";
						break;

					case 2:
						lightRessourceId = R.drawable.dashboard_map;
						darkRessourceId  = R.drawable.dashboard_map_pressed;
						stringRessourceId = R.string.map;

						lIntent = new Intent( DashboardActivity.this, MapActivity.class );
						pageTag = "dashboard::carte_schematique";
						break;

					case 3:
						lightRessourceId = R.drawable.dashboard_timetable;
						darkRessourceId  = R.drawable.dashboard_timetable_pressed;
						stringRessourceId = R.string.timetable_home;

						lIntent = new Intent( DashboardActivity.this, TimetableBusSearchActivity.class );
						pageTag = "dashboard::horaires";
						break;

					case 5:
						lightRessourceId = R.drawable.dashboard_config;
						darkRessourceId  = R.drawable.dashboard_config_pressed;

						lIntent = new Intent( DashboardActivity.this, SettingsActivity.class );
						pageTag = "dashboard::reglages";
						break;

					case 6:
						lightRessourceId = R.drawable.dashboard_info;
						darkRessourceId  = R.drawable.dashboard_info_pressed;

						lIntent = new Intent( DashboardActivity.this, HelpActivity.class );
						pageTag = "dashboard::infos";
						break;

					default:
						break;
				}

				if ( lightRessourceId != 0 )
				{
        			// The pressed entry is added before the empty state set because
        			// StateListDrawable uses the first matching entry and an empty set matches
        			// every state; in the other order the pressed image would never show.
        			StateListDrawable states = new StateListDrawable();
					states.addState( new int[] { android.R.attr.state_pressed },
						  			 DashboardActivity.this.getResources().getDrawable( darkRessourceId ) );
					states.addState( new int[] { },
								     DashboardActivity.this.getResources().getDrawable( lightRessourceId ) );
	        		button.setImageDrawable( states );
	    		}
				
				if ( lIntent != null )
		        {
					// Copied into final locals so the anonymous listener can capture them; each
					// cell keeps its own Intent and tag, and the same Intent instance is started
					// on every tap.
					final Intent targetIntent = lIntent;
					final String p = pageTag;
		        	button.setOnClickListener( new View.OnClickListener()
		        	{
		        		public void onClick( View v )
		        		{
		        			try
		        			{
		        				ATParams params = new ATParams();
		        				params.setPage( p );
		        				params.setLevel2( "5" );
		        				params.xt_sendTag();
		        			} catch (Exception e) { }
		        			
		        			// Reached whether or not the tagging above threw.
		        			DashboardActivity.this.startActivity( targetIntent );
		        		}
		        	});
		        }

				if ( stringRessourceId != 0 )
				{
					TextView textView = (TextView)v.findViewById( R.id.dashboardTextView );
			        textView.setText( getResources().getString( stringRessourceId ) );
		    	}

				return v;
			}
		});

		Button dashboardSearchButton = (Button) _mainView.findViewById( R.id.dashboard_search_button );
		dashboardSearchButton.setOnClickListener( new View.OnClickListener()
		{
			public void onClick( View v )
			{
				try
				{
					ATParams p = new ATParams();
					p.setPage( "dashboard::recherche_rapide::bouton_recherche-iti-rapide" );
					p.setLevel2( "5" );
					p.xt_sendTag();
				} catch (Exception e) { }

				// search() checks its own in-progress flag, so repeated taps during a search are
				// ignored there.
				search();
			}
		} );

		Button placeFavoritesButton = (Button) _mainView.findViewById( R.id.arrival_favorites_button );
		placeFavoritesButton.setOnClickListener( new View.OnClickListener()
		{
			public void onClick( View v )
			{
				try
				{
					ATParams params = new ATParams();
					params.setPage( "dashboard::recherche_rapide::signets-iti-rapide" );
					params.setLevel2( "5" );
					params.xt_sendTag();
				} catch (Exception e) { }

				Intent intent = new Intent( DashboardActivity.this, BookmarksActivity.class );
				// Bookmarks return with request code 3, which sets the arrival and field text but
				// does not start a search.
				startActivityForResult( intent, 3 );
			}
		} );

		_secondaryView = this.getLayoutInflater().inflate( R.layout.dashboard_secondary, null );

		_roadmapsListView = (ListView) _secondaryView.findViewById( R.id.roadmapsListView );
		_roadmapsListView.setDivider( null );
		_roadmapsListView.setDividerHeight( 0 );
		_roadmapsListView.setAdapter( _roadmapAdapter );
		_roadmapsListView.setOnItemClickListener( new AdapterView.OnItemClickListener()
		{
			public void onItemClick( AdapterView<?> a, View v, int position, long id )
			{
				try
				{
					ATParams params = new ATParams();
					params.setPage( "dashboard::dashboard_secondaire::feuilles_de_route_lancement" );
					params.setLevel2( "5" );
					params.xt_sendTag();
				} catch (Exception e) { }

				Intent intent = new Intent( DashboardActivity.this, RoadmapActivity.class );
				// The tapped item is cast to Parcelable to travel in the Intent, so a
				// non-Parcelable item would throw here; the boolean extra marks the launch as
				// coming from the dashboard.
				intent.putExtra( "com.selnozo.vianavigo.activity.route_results_activity.roadmap", (Parcelable) _roadmapAdapter.getItem( position ) );
				intent.putExtra( "com.selnozo.vianavigo.activity.route_results_activity.comesFromDashboard", true );
				DashboardActivity.this.startActivity( intent );
			}
		} );

		_routeFavoritesListView = (ListView) _secondaryView.findViewById( R.id.routeFavoritesListView );
		_routeFavoritesListView.setAdapter( _routeFavoriteAdapter );
		_routeFavoritesListView.setOnItemClickListener( new AdapterView.OnItemClickListener()
		{
			public void onItemClick( AdapterView<?> a, View v, int position, long id )
			{		
				try
				{
					ATParams params = new ATParams();
					params.setPage( "dashboard::dashboard_secondaire::trajets_favoris_lancement" );
					params.setLevel2( "5" );
					params.xt_sendTag();
				} catch (Exception e) { }
				
				Intent intent = new Intent( DashboardActivity.this, AdvancedSearchActivity.class );
				intent.putExtra( "com.selnozo.vianavigo.activity.route_results_activity.route",
								 (Parcelable) _routeFavoriteAdapter.getItem( position ) );
				DashboardActivity.this.startActivity( intent );
			}
		} );

		_roadmapsButton = (Button) _secondaryView.findViewById( R.id.roadmapsButton );
		_roadmapsButton.setOnClickListener( new View.OnClickListener()
		{
			public void onClick( View v )
			{
				// Acts only when switching from favorites, so tapping the already selected tab
				// neither refreshes nor sends a tag; the favorites button mirrors this.
				if ( !_areRoadmapsSelected )
				{
					_areRoadmapsSelected = true;

					DashboardActivity.this.refreshUI();
					
					try
					{
						ATParams params = new ATParams();
						params.setPage( "dashboard::dashboard_secondaire::feuilles_de_route-dash2" );
						params.setLevel2( "5" );
						params.xt_sendTag();
					} catch (Exception e) { }
				}
			}
		});

		_favoritesButton = (Button) _secondaryView.findViewById( R.id.favoritesButton );
		_favoritesButton.setOnClickListener( new View.OnClickListener()
		{
			public void onClick( View v )
			{
				if ( _areRoadmapsSelected )
				{
					_areRoadmapsSelected = false;
					DashboardActivity.this.refreshUI();
										
					try
					{
						ATParams params = new ATParams();
						params.setPage( "dashboard::dashboard_secondaire::trajets_favoris-dash2" );
						params.setLevel2( "5" );
						params.xt_sendTag();
					} catch (Exception e) { }
					
				}
			}
		});
	}

	private void search()
	{
		// Blocks a second search while one is under way; this method clears the flag only on an
		// empty field or a failed location, and leaves it set once a location is found and
		// performSearch runs.
		if ( !_isCurrentlySearching )
		{
			_isCurrentlySearching = true;
	
			// An empty field means no arrival text is present, so an alert is shown and the flag
			// is cleared to allow another try.
			if ( _searchText.getText().toString().length() == 0 )
			{
				MyApp.showAlert( this, R.string.erreur,
								 R.string.no_arrival_message );
				_isCurrentlySearching = false;
			}
			else
			{
				MyLocation myLocation = new MyLocation();
				// This dialog covers only the wait for a location; each callback dismisses it
				// first.
				final ProgressDialog dialog = ProgressDialog.show( this, "", this.getString( R.string.localisation ) );
				MyLocation.LocationResult locationResult = new MyLocation.LocationResult()
				{
					public void didGetAccurateLocation( final Location location )
					{
						// Both callbacks hop onto the UI thread before touching dialogs and views,
						// whatever thread invokes them.
						DashboardActivity.this.runOnUiThread( new Runnable()
						{
							public void run()
							{
								dialog.dismiss();
								// Stored before performSearch because that method reads the
								// departure coordinates from _bestEffortAtLocation; a second
								// progress dialog then covers the web request.
								_bestEffortAtLocation = location;
								_progressDialog = 
									ProgressDialog.show( DashboardActivity.this, "",
															DashboardActivity.this.getString( R.string.loading ) );
								performSearch();
							}
						} );
					}

					public void didNotGetAccurateLocation()
					{
						runOnUiThread( new Runnable()
						{
							public void run()
							{
								dialog.dismiss();
								// On failure no request is sent and the flag is cleared so search
								// can be tapped again.
								_isCurrentlySearching = false;
								try
								{
									ATParams params = new ATParams();
									params.setPage( "dashboard::recherche_rapide::erreur_localisation" );
									params.setLevel2( "5" );
									params.xt_sendTag();
								} catch (Exception e) { }
							}
						} );
					}
				};
				myLocation.getLocation( this, locationResult, 100, 10000L, 100, true );
			}
		}
	}

	private void performSearch()
	{
		// The parameter list is a field reused across searches, so without this clear a second
		// search would send every pair twice.
		_searchParameters.clear();

		_searchParameters.add( new SerializableNameValuePair( "departureType", "Coord" ) );
		// X carries longitude and Y latitude: a fix at latitude 48.85, longitude 2.35 gives
		// departureX "2.35" and departureY "48.85".
		_searchParameters.add( new SerializableNameValuePair( "departureX", String.valueOf( _bestEffortAtLocation.getLongitude() ) ) );
		_searchParameters.add( new SerializableNameValuePair( "departureY", String.valueOf( _bestEffortAtLocation.getLatitude() ) ) );

		// With no picked place, or a place of type 5, the raw field text is sent as the arrival
		// with type StopArea.
		if ( _arrival == null || _arrival.get_type() == 5 )
		{
			_searchParameters.add( new SerializableNameValuePair( "arrival", _searchText.getText().toString() ) );
			_searchParameters.add( new SerializableNameValuePair( "arrivalType", "StopArea" ) );
		}
		else
		{
			if ( _arrival.get_type() == 0 )
			{
				_searchParameters.add( new SerializableNameValuePair( "arrivalType", "Coord" ) );
				_searchParameters.add( new SerializableNameValuePair( "arrivalX", String.valueOf( _bestEffortAtLocation.getLongitude() ) ) );
				_searchParameters.add( new SerializableNameValuePair( "arrivalY", String.valueOf( _bestEffortAtLocation.getLatitude() ) ) );
			}
			else
			{
				// Types 1 to 4 each map to an arrivalType string; any other type adds no
				// arrivalType but still sends the city when present and the name.
				switch (_arrival.get_type())
				{
					case 1:
						_searchParameters.add( new SerializableNameValuePair( "arrivalType", "Address" ) );
						break;

					case 4:
						_searchParameters.add( new SerializableNameValuePair( "arrivalType", "Site" ) );
						break;

					case 2:
						_searchParameters.add( new SerializableNameValuePair( "arrivalType", "StopArea" ) );
						break;

					case 3:
						_searchParameters.add( new SerializableNameValuePair( "arrivalType", "City" ) );
						break;

					default:
						break;
				}

				if ( _arrival.get_city() != null )
				{
					_searchParameters.add( new SerializableNameValuePair( "arrivalCity", _arrival.get_city() ) );
				}
				_searchParameters.add( new SerializableNameValuePair( "arrival", _arrival.get_name() ) );
			}
		}

		// Minute precision with a literal T and no seconds or zone, in the device's default time
		// zone; the search is always for the current moment.
		SimpleDateFormat formatter = new SimpleDateFormat( "yyyy-MM-dd'T'HH:mm" );
		String dateTime = formatter.format( new Date().getTime() );
		_searchParameters.add( new SerializableNameValuePair( "date", dateTime ) );
		_searchParameters.add( new SerializableNameValuePair( "dateType", "1" ) );

		// The preference values read in onCreate are sent as is, so unsaved preferences send their
		// 0 defaults.
		_searchParameters.add( new SerializableNameValuePair( "modes", Transport.stringFromModes( _transportModes ) ) );

		_searchParameters.add( new SerializableNameValuePair( "walkSpeed", String.valueOf( _walkingSpeed ) ) );

		// Shows the title-bar spinner requested in onCreate, then issues the request through
		// _searchInterface, which was built with this activity.
		this.setProgressBarIndeterminateVisibility( true );

		_searchInterface.getObjectAtURL( MyApp.webServiceUrl() + "/itinerarySearch", _searchParameters );
	}

	private class DashboardPagerAdapter extends PagerAdapter
	{
		public int getCount()
		{
			return NUMBER_OF_VIEWS;
		}

		/**
		 * Both pages already exist, so this only attaches the kept view at its index and returns
		 * the view itself as the page key.
		 */
		public Object instantiateItem( View collection, int position )
		{
			View view;
			
			if ( position == 0 )
			{
				((ViewPager) collection).addView( _mainView, 0 );
				view = _mainView;
			}
			else
			{
				((ViewPager) collection).addView( _secondaryView, 1 );
				view = _secondaryView;
			}

			return view;
		}

		/**
		 * Only detaches; the view stays in its field and is re-added unchanged when its page is
		 * instantiated again.
		 */
		public void destroyItem( View collection, int position, Object object )
		{
			((ViewPager) collection).removeView( (View) object );
		}

		public boolean isViewFromObject( View view, Object object )
		{
			// An identity check suffices because instantiateItem returns each view as its own key.
			return view == ((View) object);
		}

		public void finishUpdate( View view )
		{
		}

		public void restoreState( Parcelable p, ClassLoader c )
		{
		}

		public Parcelable saveState()
		{
			// No pager state is saved, and restoreState ignores what it receives.
			return null;
		}

		public void startUpdate( View view )
		{
		}
	}
	
	private class DashboardPageChangeListener extends ViewPager.SimpleOnPageChangeListener
	{
		@Override
		public void onPageSelected( int position )
		{
			// Lights the indicator dot of the selected page; a tag is sent only when the secondary
			// page is selected.
			ImageView mainDot      = (ImageView) findViewById( R.id.dashboard_dot_main );
			ImageView secondaryDot = (ImageView) findViewById( R.id.dashboard_dot_secondary );

			if ( position == 0 )
			{
				mainDot.setImageResource( R.drawable.dashboard_dot_on );
				secondaryDot.setImageResource( R.drawable.dashboard_dot_off );
			}
			else
			{
				mainDot.setImageResource( R.drawable.dashboard_dot_off );
				secondaryDot.setImageResource( R.drawable.dashboard_dot_on );

				try
				{
					ATParams params = new ATParams();
					params.setPage( "dashboard::dashboard_secondaire::dashboard_secondaire" );
					params.setLevel2( "5" );
					params.xt_sendTag();
				} catch (Exception e) { }
				
			}
		}
	}
}
