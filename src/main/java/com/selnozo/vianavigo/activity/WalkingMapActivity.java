/*
 * Displays a walking leg on a Google map. Departure and arrival coordinates from the Transport
 * extra centre and zoom the map and feed a request to the web service's trajetPieton endpoint. The
 * reply reaches didFetchData, which parses the path points into _points and sums their distance.
 * It then adds a line overlay and departure/arrival pins and fills the distance/time label.
 * WalkingPathOverlay.draw reads the shared _points list, and that overlay is added only after the
 * list has been assigned. The user-location overlay is active only between onResume and onPause.
 */
package com.selnozo.vianavigo.activity;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selnozo.library.HTTPInterface;
import com.selnozo.library.HTTPInterfaceable;
import com.selnozo.library.SerializableNameValuePair;
import com.selnozo.vianavigo.MyApp;
import com.selnozo.vianavigo.R;
import com.selnozo.vianavigo.model.StringUtilities;
import com.selnozo.vianavigo.model.Transport;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.MyLocationOverlay;
import com.google.android.maps.Overlay;
import com.google.android.maps.OverlayItem;
import com.google.android.maps.Projection;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WalkingMapActivity extends MapActivity implements HTTPInterfaceable {

    private MapView _mapView;
    private MyLocationOverlay _userLocationOverlay;
    private HTTPInterface _pathInterface;
    /**
     * Written once in didFetchData and read on every map redraw by WalkingPathOverlay; coordinates
     * are stored in microdegrees.
     */
    private ArrayList<GeoPoint> _points;
    private Transport _transport;
    private TextView _mapInfosTextView;
    private TextView _mapInfosProgressTextView;
    private ProgressBar _mapInfosProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.walking_map);

        _mapView = (MapView) findViewById(R.id.mapview);
        _mapView.setBuiltInZoomControls(true);
        _userLocationOverlay = new MyLocationOverlay(this, _mapView);
        _mapView.getOverlays().add(_userLocationOverlay);

        _transport = getIntent().getExtras().getParcelable("com.selnozo.vianavigo.activity.roadmap_walking_cell.transports");

        // Trajet pieton
        _pathInterface  = new HTTPInterface(this);
        // Each coordinate is sent as its decimal string form; the result comes back through this
        // class's HTTPInterfaceable callbacks.
        List<NameValuePair> params = new LinkedList<NameValuePair>();
        params.add(new SerializableNameValuePair("xDepart", String.valueOf(_transport.get_xDepart())));
        params.add(new SerializableNameValuePair("yDepart", String.valueOf(_transport.get_yDepart())));
        params.add(new SerializableNameValuePair("xArrivee", String.valueOf(_transport.get_xArrivee())));
        params.add(new SerializableNameValuePair("yArrivee", String.valueOf(_transport.get_yArrivee())));
        _pathInterface.getObjectAtURL(MyApp.webServiceUrl() + "/trajetPieton", params);

        _mapInfosTextView = (TextView) findViewById(R.id.mapInfosTextView);
        // The info label stays hidden while the progress bar and progress text show; didFetchData
        // swaps them once data arrives.
        _mapInfosTextView.setVisibility(View.GONE);
        _mapInfosProgressTextView = (TextView) findViewById(R.id.mapInfosProgressTextView);
        _mapInfosProgressBar = (ProgressBar) findViewById(R.id.mapInfosProgressBar);

        // An xDepart of 0 is treated as "no coordinates", and the map is then left at its default
        // centre and zoom.
        if (_transport.get_xDepart() != 0) {
            MapController mapController = _mapView.getController();
            // The y values become the GeoPoint latitude and the x values its longitude; e.g.
            // xDepart 2.30 and xArrivee 2.40 give a centre longitude of 2350000.
            int centerX = (int) (((_transport.get_xDepart() + _transport.get_xArrivee()) / 2) * 1E6f);
            int centerY = (int) (((_transport.get_yDepart() + _transport.get_yArrivee()) / 2) * 1E6f);
            mapController.setCenter(new GeoPoint(centerY, centerX));

            // The span is widened by 1.5 so both endpoints fit with margin; with x values 2.30 and
            // 2.40 this gives 150000. The x-derived value goes in as the second, longitude
            // argument of zoomToSpan.
            int latitudeSpan = (int) Math.abs((_transport.get_xDepart() - _transport.get_xArrivee()) * 1.5 * 1E6);
            int longitudeSpan = (int) Math.abs((_transport.get_yDepart() - _transport.get_yArrivee()) * 1.5 * 1E6);
            mapController.zoomToSpan(longitudeSpan, latitudeSpan);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Location updates are tied to visibility so they stop in onPause.
        _userLocationOverlay.enableMyLocation();
    }

    @Override
    protected void onPause() {
        _userLocationOverlay.disableMyLocation();
        super.onPause();
    }

    @Override
    protected boolean isRouteDisplayed() {
        return false;
    }

    @Override
    public void didFetchData(HTTPInterface fetcher, byte[] data) {
        // A null payload changes nothing, so the progress indicator keeps showing.
        if (data != null) {
            String result = new String(data);
            _points = new ArrayList<GeoPoint>();
            float walkingDistance = 0;

            try {
                JSONObject object = new JSONObject(result);
                // The expected shape is {"result":{"wktMarche":[{"x":"…","y":"…"},…]}}, with
                // coordinates read as strings.
                object = object.getJSONObject("result");

                JSONArray JSONpoints = object.getJSONArray("wktMarche");
                for(int i = 0; i < JSONpoints.length(); i++) {
                    JSONObject JSONpoint = JSONpoints.getJSONObject(i);
                    float x = Float.valueOf(JSONpoint.getString("x"));
                    float y = Float.valueOf(JSONpoint.getString("y"));
                    // Despite its name, this value comes from x and is stored as the GeoPoint
                    // longitude.
                    int latitude = (int) (x * 1E6);
                    int longitude = (int) (y * 1E6);
                    _points.add(new GeoPoint(longitude, latitude));

                    // Each point after the first adds the geodesic distance in metres from its
                    // predecessor, so the total is the length of the polyline.
                    if (i > 0) {
                        GeoPoint p1 = _points.get(i-1);
                        GeoPoint p2 = _points.get(i);
                        float[] results = { 0 };
                        Location.distanceBetween(p1.getLatitudeE6() / 1E6, p1.getLongitudeE6() / 1E6, p2.getLatitudeE6() / 1E6, p2.getLongitudeE6() / 1E6, results);
                        walkingDistance += results[0];
                    }
                }

                // Draw walking path over map
                List <Overlay> mapOverlays = _mapView.getOverlays();
                // The line overlay is added even for zero or one point; its draw then renders
                // nothing.
                WalkingPathOverlay pathOverlay = new WalkingPathOverlay();
                mapOverlays.add(pathOverlay);

                // Pins need at least one point; with exactly one, departure and arrival sit on the
                // same spot.
                if (!_points.isEmpty()) {
                    DepartureArrivalOverlay  departureOverlay = new DepartureArrivalOverlay (getResources().getDrawable(R.drawable.departure_map_pin));
                    DepartureArrivalOverlay  arrivalOverlay = new DepartureArrivalOverlay (getResources().getDrawable(R.drawable.arrival_map_pin));
                    OverlayItem overlayitem = new OverlayItem(_points.get(0), null, null);

                    departureOverlay.addOverlay(overlayitem);
                    overlayitem = new OverlayItem(_points.get(_points.size() - 1), null, null);
                    arrivalOverlay.addOverlay(overlayitem);

                    mapOverlays.add(departureOverlay);
                    mapOverlays.add(arrivalOverlay);
                }
                // postInvalidate forces a redraw so the new overlays appear.
                _mapView.postInvalidate();

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The progress views are hidden whether or not parsing succeeded.
            _mapInfosProgressTextView.setVisibility(View.GONE);
            _mapInfosProgressBar.setVisibility(View.GONE);
            _mapInfosTextView.setVisibility(View.VISIBLE);

            String walkingInfos;
            int walkingDistanceInMeters = Math.round(walkingDistance);
            // A rounded distance of 0 shows only the walking time.
            if (walkingDistanceInMeters > 0) {
                String walkingDistanceString;
                if (walkingDistanceInMeters >= 1000) {
                    // For example, 1234 m becomes "1.2" plus the kilometre abbreviation, while 850
                    // m stays "850" plus the metre abbreviation; the decimal separator follows the
                    // default locale.
                    walkingDistanceString =  String.format("%.1f", walkingDistanceInMeters / 1000.0f) + " " + getResources().getString(R.string.kilometer_abbreviation);
                } else {
                    walkingDistanceString =  walkingDistanceInMeters + " " + getResources().getString(R.string.meter_abbreviation);
                }
                walkingInfos = walkingDistanceString + " - " + StringUtilities.formattedTimeForMinutes(this, _transport.get_walkingTimeInMinutes());
            } else {
                walkingInfos = StringUtilities.formattedTimeForMinutes(this, _transport.get_walkingTimeInMinutes());
            }
            _mapInfosTextView.setText(walkingInfos);
        }
    }

    @Override
    public void didFail(HTTPInterface fetcher) {

    }

    /**
     * boundCenterBottom places each marker's bottom centre on its point.
     */
    private class DepartureArrivalOverlay extends ItemizedOverlay<OverlayItem> {
        private ArrayList<OverlayItem> mOverlays;

        public DepartureArrivalOverlay(Drawable defaultMarker) {
            super(boundCenterBottom(defaultMarker));
            mOverlays = new ArrayList<OverlayItem>();
        }

        @Override
        protected OverlayItem createItem(int i) {
            return (mOverlays.get(i));
        }

        @Override
        public int size() {
            return (mOverlays.size());
        }

        public void addOverlay(OverlayItem overlay) {
            mOverlays.add(overlay);
            // populate must follow each add so ItemizedOverlay re-reads size and createItem.
            this.populate();
        }
    }

    // Draws the walking path as a line over the map
    private class WalkingPathOverlay extends Overlay
    {
        @Override
        public boolean draw(Canvas canvas, MapView mapView, boolean shadow, long when)
        {
            Projection projection = mapView.getProjection();
            // Drawing happens only on the non-shadow pass, so the line is not painted twice.
            if (shadow == false) {
                Paint paint = new Paint();
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(0xb45cbbdf);
                paint.setStrokeWidth(10);
                paint.setStrokeJoin(Paint.Join.ROUND);
                paint.setStrokeCap(Paint.Cap.ROUND);
                paint.setAntiAlias(true);

                if(_points.size() > 1) {
                    Path path = new Path();
                    Point startPoint = new Point();
                    // Points are projected to pixels on every draw, so the line follows panning
                    // and zooming.
                    projection.toPixels(_points.get(0), startPoint);
                    path.moveTo(startPoint.x, startPoint.y);
                    for(int i = 1; i < _points.size(); i++) {
                        Point nextPoint = new Point();
                        projection.toPixels(_points.get(i), nextPoint);
                        path.lineTo(nextPoint.x, nextPoint.y);
                    }
                    canvas.drawPath(path, paint);
                }
            }
            return super.draw(canvas, mapView, shadow, when);
        }
    }


}
