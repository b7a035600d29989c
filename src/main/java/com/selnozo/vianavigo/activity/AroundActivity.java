/*
 * Shows transit stops near the user's position or near a searched place on a map. A fix from
 * MyLocation, or a place returned by QuickSearchActivity, starts one request to the
 * searchProximity service through the shared _pointsInterface. didFetchData then rebuilds the
 * seven per-mode pin overlays, redraws the range circle, centres and zooms the map, and fills the
 * pins with single or stacked stop points. Tapping a pin's balloon opens AroundStopCardActivity
 * with that pin's stops. _usingGeoloc and _awaitingFix decide whether a fix may start a request,
 * and onPause and onResume carry the viewport across pauses.
 */
package com.selnozo.vianavigo.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;

import com.selnozo.library.HTTPInterface;
import com.selnozo.library.HTTPInterfaceable;
import com.selnozo.library.MyLocation;
import com.selnozo.library.SerializableNameValuePair;
import com.selnozo.vianavigo.MyApp;
import com.selnozo.vianavigo.R;
import com.selnozo.vianavigo.model.Place;
import com.selnozo.vianavigo.model.StopLine;
import com.selnozo.vianavigo.model.StopPoint;
import com.at.ATParams;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapView;
import com.google.android.maps.MyLocationOverlay;
import com.google.android.maps.Overlay;
import com.google.android.maps.OverlayItem;
import com.google.android.maps.Projection;
import com.syvozo.OnSingleTapListener;
import com.syvozo.SimpleItemizedOverlay;
import com.syvozo.TapControlledMapView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AroundActivity extends MapActivity implements
        HTTPInterfaceable, com.selnozo.library.MyLocation.LocationResult {

    /**
     * Starts true so the first onResume requests a fix. onResume clears it after asking, a
     * successful fix sets it again, and choosing a search place clears it.
     */
    private boolean _usingGeoloc = true;
    /**
     * True while a requested fix is still wanted. Picking a place clears it so a late fix is ignored.
     */
    private boolean _awaitingFix = false;
    /**
     * One fetcher serves both the coordinate search and the place search. Callers cancel its
     * running task before starting another, and didFetchData answers only when the callback comes
     * from this instance.
     */
    private HTTPInterface _pointsInterface = new HTTPInterface(this);

    /**
     * Request code for QuickSearchActivity. onActivityResult handles a result only when it carries
     * this code.
     */
    private static final int GET_SEARCH_STRING = 1;
    private TapControlledMapView _mapView;
    /**
     * One overlay per transport mode, so each mode gets its own pin drawable. didFetchData
     * replaces all seven with new empty instances before adding new results.
     */
    private PinOverlay _pinsBus, _pinsMetro, _pinsTrain, _pinsRER,
            _pinsShuttle, _pinsTram, _pinsTzen;
    private MyLocationOverlay _userLocationOverlay;
    /**
     * Viewport saved in onPause and restored in onResume. A null centre means nothing was saved
     * yet, so the map keeps its default view.
     */
    private GeoPoint mPreviousCenter = null;
    private int mPreviousLatitudeSpan;
    private int mPreviousLongitudeSpan;
    /**
     * Reference width in metres used by the zoom formula in didFetchData. A search range equal to
     * this value gives zoom 13.
     */
    private double longitudeMetersForZoomLevel14 = 6800;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.around_me);

        _mapView = (TapControlledMapView) findViewById(R.id.mapview);
        _mapView.setBuiltInZoomControls(true);
        _userLocationOverlay = new MyLocationOverlay(this, _mapView);
        // The user-location overlay is added first, so it sits below the stop pins in the overlay
        // list.
        _mapView.getOverlays().add(_userLocationOverlay);

        _mapView.setOnSingleTapListener(new OnSingleTapListener() {
            public boolean onSingleTap(MotionEvent e) {
                // A tap on empty map closes every open balloon in all pin overlays.
                hideAllBalloons();
                return true;
            }
        });

        _pinsBus = new PinOverlay(getResources().getDrawable(R.drawable.around_map_pin_bus), _mapView);
        _pinsMetro = new PinOverlay(getResources().getDrawable(R.drawable.around_map_pin_metro), _mapView);
        _pinsTrain = new PinOverlay(getResources().getDrawable(R.drawable.around_map_pin_train), _mapView);
        _pinsRER = new PinOverlay(getResources().getDrawable(R.drawable.around_map_pin_rer), _mapView);
        _pinsShuttle = new PinOverlay(getResources().getDrawable(R.drawable.around_map_pin_shuttle), _mapView);
        _pinsTram = new PinOverlay(getResources().getDrawable(R.drawable.around_map_pin_tram), _mapView);
        _pinsTzen = new PinOverlay(getResources().getDrawable(R.drawable.around_map_pin_tzen), _mapView);

        _mapView.getOverlays().add(_pinsBus);
        _mapView.getOverlays().add(_pinsMetro);
        _mapView.getOverlays().add(_pinsTrain);
        _mapView.getOverlays().add(_pinsRER);
        _mapView.getOverlays().add(_pinsShuttle);
        _mapView.getOverlays().add(_pinsTram);
        _mapView.getOverlays().add(_pinsTzen);

        _mapView.invalidate();
    }

    private void hideAllBalloons() {
        // Scans the live overlay list rather than the seven fields, so it reaches whatever
        // PinOverlay instances are currently attached.
        for (Overlay overlay : _mapView.getOverlays()) {
            if (overlay instanceof PinOverlay) {
                ((PinOverlay) overlay).hideAllBalloons();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Location updates for the blue dot run only while the activity is visible; onPause turns
        // them off.
        _userLocationOverlay.enableMyLocation();

        // The flag is cleared before asking, so later resumes do not ask again unless a fix set it
        // back. onActivityResult runs before onResume, so returning from a search with a place
        // never starts a new fix.
        if (_usingGeoloc) {
            _usingGeoloc = false;
            _awaitingFix = true;
            new MyLocation().getLocation(this, this, 100, 10000, 100, true);
        }

        if (mPreviousCenter != null) {
            // Restores centre first, then the span, so the zoom is applied around the saved
            // centre.
            _mapView.getController().setCenter(mPreviousCenter);
            _mapView.getController().zoomToSpan(mPreviousLatitudeSpan, mPreviousLongitudeSpan);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.around_menu, menu);
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        _userLocationOverlay.disableMyLocation();

        // Saves the viewport so onResume can restore it after, for example, the search screen
        // closes.
        mPreviousCenter = _mapView.getMapCenter();
        mPreviousLongitudeSpan = _mapView.getLongitudeSpan();
        mPreviousLatitudeSpan = _mapView.getLatitudeSpan();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;

        switch (item.getItemId()) {
            case R.id.geoloc:
                try {
                    // The tag is sent on a best-effort basis. Any exception is swallowed so the
                    // location request below still runs.
                    ATParams params = new ATParams();
                    params.setPage("autour_de_moi::geolocalisation-proximite");
                    params.setLevel2("5");
                    params.xt_sendTag();
                } catch (Exception e) {
                }

                _usingGeoloc = true;
                _awaitingFix = true;
                // Cancels any search still running so its late answer cannot overwrite the result
                // of the new fix.
                _pointsInterface.cancelTask();
                new MyLocation().getLocation(this, this, 100, 10000, 100, true);
                break;

            case R.id.search:
                // Clearing the flag here keeps onResume from requesting a fix when the search
                // screen returns.
                _usingGeoloc = false;
                _pointsInterface.cancelTask();
                Intent searchIntent = new Intent(this, QuickSearchActivity.class);
                searchIntent.putExtra("tagPage", "autour_de_moi::proposition-autourdemoi");
                startActivityForResult(searchIntent, GET_SEARCH_STRING);
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK && requestCode == GET_SEARCH_STRING) {
            // A chosen place overrides geolocation, so a fix that arrives later is dropped by
            // didGetAccurateLocation.
            _awaitingFix = false;
            _usingGeoloc = false;
            // The extras are assumed to hold a "place" Parcelable whenever the result is
            // RESULT_OK.
            Place place = data.getExtras().getParcelable("place");
            String type = Place.typeToString(place.get_type());

            List<NameValuePair> parameters = new LinkedList<NameValuePair>();
            parameters.add(new SerializableNameValuePair("proximity", place.get_name()));

            // City code and type are sent only when they are non-empty. The name is always sent as
            // the proximity value.
            if (place.get_city() != null && place.get_city().length() > 0)
                parameters.add(new SerializableNameValuePair("proximityCityCode", place.get_city()));

            if (type != null && type.length() > 0)
                parameters.add(new SerializableNameValuePair("proximityType", type));

            _pointsInterface.getObjectAtURL(MyApp.webServiceUrl() + "/searchProximity", parameters);
        }
    }
    
    @Override
    protected Dialog onCreateDialog(int id) {

        // id 42 is used to display the location unavailable dialog
        if (id == 42) {
            return MyLocation.locationUnavailableDialog(this);
        } else {
            return super.onCreateDialog(id);
        }
    }

    @Override
    protected boolean isRouteDisplayed() {
        return false;
    }

    @Override
    public void didFetchData(HTTPInterface fetcher, byte[] data) {
        // Only callbacks from _pointsInterface are handled. Any other fetcher is ignored without
        // redrawing.
        if (fetcher.equals(_pointsInterface)) {
            String result = null;
            if (data != null) {
                result = new String(data);

                //remove old pins
                _mapView.getOverlays().remove(_pinsBus);
                _mapView.getOverlays().remove(_pinsMetro);
                _mapView.getOverlays().remove(_pinsTrain);
                _mapView.getOverlays().remove(_pinsRER);
                _mapView.getOverlays().remove(_pinsShuttle);
                _mapView.getOverlays().remove(_pinsTram);
                _mapView.getOverlays().remove(_pinsTzen);

                _pinsBus = new PinOverlay(getResources().getDrawable(R.drawable.around_map_pin_bus), _mapView);
                _pinsMetro = new PinOverlay(getResources().getDrawable(R.drawable.around_map_pin_metro), _mapView);
                _pinsTrain = new PinOverlay(getResources().getDrawable(R.drawable.around_map_pin_train), _mapView);
                _pinsRER = new PinOverlay(getResources().getDrawable(R.drawable.around_map_pin_rer), _mapView);
                _pinsShuttle = new PinOverlay(getResources().getDrawable(R.drawable.around_map_pin_shuttle), _mapView);
                _pinsTram = new PinOverlay(getResources().getDrawable(R.drawable.around_map_pin_tram), _mapView);
                _pinsTzen = new PinOverlay(getResources().getDrawable(R.drawable.around_map_pin_tzen), _mapView);

                _mapView.getOverlays().add(_pinsBus);
                _mapView.getOverlays().add(_pinsMetro);
                _mapView.getOverlays().add(_pinsTrain);
                _mapView.getOverlays().add(_pinsRER);
                _mapView.getOverlays().add(_pinsShuttle);
                _mapView.getOverlays().add(_pinsTram);
                _mapView.getOverlays().add(_pinsTzen);

                try {
                    //parse data
                    JSONObject resultDictionary = new JSONObject(result);


                    JSONArray errors = resultDictionary.optJSONArray("errors");

                    // A service-reported error shows only the first error object and returns
                    // before invalidate, so the emptied overlays are not redrawn here.
                    if (errors != null) {
                    	try {
                    		ATParams params = new ATParams();
                    		params.setPage("autour_de_moi::erreur_offre");
                    		params.setLevel2("5");
                    		params.xt_sendTag();
                    	} catch (Exception e) {}
                        MyApp.showError(this, errors.getJSONObject(0));
                        return;
                    }

                    //remove old circle
                    int circleOverlayPos = -1;
                    // Only the first CircleOverlay found is removed. Each successful response adds
                    // exactly one, so one is expected.
                    for (int i = 0; i < _mapView.getOverlays().size(); ++i) {
                        if (_mapView.getOverlays().get(i) instanceof CircleOverlay) {
                            circleOverlayPos = i;
                            break;
                        }
                    }

                    if (circleOverlayPos >= 0) {
                        _mapView.getOverlays().remove(circleOverlayPos);
                    }

                    // getJSONObject and getInt throw JSONException when these keys are missing,
                    // which ends in the generic alert below.
                    JSONObject content = resultDictionary.getJSONObject("SearchProximityResults");


                    int range = content.getInt("range");

                    Location point = new Location("");
                    // The service gives X as longitude and Y as latitude.
                    point.setLatitude(content.getDouble("centerCoordY"));
                    point.setLongitude(content.getDouble("centerCoordX"));

                    // add new circle
                    CircleOverlay circleO = new CircleOverlay(point, range);
                    _mapView.getOverlays().add(circleO);

                    //get center
                    _mapView.getController().setCenter(geoPoint(point));

                    //get zoom level


                    int zoomLevel = 14;
                    // Each doubling of the range over the reference width lowers the zoom by one
                    // level, and the extra minus one leaves margin around the circle. For example,
                    // range 500 gives 500/6800 ≈ 0.074; log2 is about −3.77, which rounds up to
                    // −3; 14 − (−3) = 17, then 16. Range 6800 gives 14 − 0 − 1 = 13.
                    zoomLevel = zoomLevel - (int) Math.ceil(Math.log(range / longitudeMetersForZoomLevel14) / Math.log(2));
                    zoomLevel = zoomLevel - 1;
                    _mapView.getController().setZoom(zoomLevel);

                    
                    // concat single and stacked stop points in one list
                    List<List<StopPoint>> pointsListsToAdd = new ArrayList<List<StopPoint>>();
                    
                    // Single stop points are wrapped in one-element lists so they share the same
                    // pin and detail path as stacked points.
                    JSONArray pointsArray = content.optJSONArray("stopPoints");
                    if (pointsArray != null) {
                        for (int i = 0; i < pointsArray.length(); ++i) {
                            JSONObject pointDic = (JSONObject) pointsArray.getJSONObject(i);
                            StopPoint point1 = new StopPoint(pointDic);
                            List<StopPoint> pointListToAdd = new ArrayList<StopPoint>();
                            pointListToAdd.add(point1);
                            pointsListsToAdd.add(pointListToAdd);
                        }
                    }
                    
                    // Each stacked entry is an array of stop points that share one pin. All of
                    // them are passed to the detail screen.
                    JSONArray stackedPointsArray = content.optJSONArray("stopPointsStacked");
                    if (stackedPointsArray != null) {

                        for (int i = 0; i < stackedPointsArray.length(); ++i) {
                            JSONArray stackedPointArray = stackedPointsArray.getJSONArray(i);

                            List<StopPoint> stackedPoint = new ArrayList<StopPoint>();
                            for (int j = 0; j < stackedPointArray.length(); ++j) {
                                JSONObject pointDic = stackedPointArray.getJSONObject(j);
                                StopPoint point2 = new StopPoint(pointDic);
                                stackedPoint.add(point2);
                                
                            }
                            pointsListsToAdd.add(stackedPoint);
                        }
                    }

                    // add marker of stop point
                    for (List<StopPoint> points : pointsListsToAdd) {
                        // The pin is placed at, and named after, the first point of the list, and
                        // its mode picks the overlay. Each list is expected to hold at least one
                        // point.
                        StopPoint firstPoint = points.get(0);
                        String lineMode = firstPoint.getModeType();
                        
                        // Coordinates become integer microdegrees, latitude from Y and longitude
                        // from X, so 48.85 becomes 48850000.
                        OverlayItem  overlayItem = new OverlayItem(new GeoPoint((int) (firstPoint.getCoordY()*1E6),(int) (firstPoint.getCoordX()*1E6)), firstPoint.getName(), getSnippet(points));
                        // A mode that matches none of these seven strings is dropped and gets no
                        // pin.
                        if (lineMode.equals("Metro")) {
                            _pinsMetro.addOverlay(overlayItem, points);
                        } else if (lineMode.equals("Bus")) {
                        	_pinsBus.addOverlay(overlayItem, points);
                        } else if (lineMode.equals("Train")) {
                        	_pinsTrain.addOverlay(overlayItem, points);
                        } else if (lineMode.equals("TZen")) {
                        	_pinsTzen.addOverlay(overlayItem, points);
                        } else if (lineMode.equals("Navette")) {
                        	_pinsShuttle.addOverlay(overlayItem, points);
                        } else if (lineMode.equals("RER")) {
                        	_pinsRER.addOverlay(overlayItem, points);
                        } else if (lineMode.equals("Tramway")) {
                        	_pinsTram.addOverlay(overlayItem, points);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    MyApp.showAlert(this, R.string.erreur, R.string.pas_de_suite_message);
                }
            } else {
                // A null body shows the same generic alert as unparseable JSON.
                MyApp.showAlert(this, R.string.erreur, R.string.pas_de_suite_message);
            }

            _mapView.invalidate();
        }
    }
    
    private String getSnippet(List<StopPoint> points) {
        List<StopLine> linesFromAllPoints = new ArrayList<StopLine>();
        for (StopPoint point : points) {
            linesFromAllPoints.addAll(point.getLines());
        }
        
        Map<String, List<StopLine>> linesForMode = new LinkedHashMap<String, List<StopLine>>();
        
        for (StopLine line : linesFromAllPoints) {
            List<StopLine> lines = linesForMode.get(line.getMode());
            if (lines == null) { //mode doesn't exist yet in the map
                lines = new ArrayList<StopLine>();
                linesForMode.put(line.getMode(), lines);
            }
            
            lines.add(line);
        }
        
        boolean summaryModeEnabled = linesFromAllPoints.size() > 3; //activate a compact view if there is more than 3 lines
        
        String snippet = new String();
        int i = 0;
        for (Map.Entry<String, List<StopLine>> entry : linesForMode.entrySet()) {
            if (i != 0) {
                snippet += " ; ";
            }
            
            snippet += entry.getKey() + MyApp.getContext().getString(R.string.colon) + " ";
            
            if (summaryModeEnabled) {
                snippet += entry.getValue().size() + " " + MyApp.getContext().getString(R.string.map_line) + ((entry.getValue().size() > 1) ? "s" : "");
            } else {
                for (StopLine line : entry.getValue()) {
                    // The comma goes before every line that does not equal the first line of its
                    // group.
                    if (!line.equals(entry.getValue().get(0))) {
                        snippet += ", ";
                    }
                    
                    snippet += line.getCode();
                }
            }
            
            i++;
        }
        
        return snippet;
    }

    @Override
    public void didFail(HTTPInterface fetcher) {
        // A failed request is only logged. The map keeps whatever was last drawn and shows no
        // message.
        Log.d("Vianavigo", "failure");
    }

    @Override
    public void didGetAccurateLocation(Location loc) {
        // Only the first fix after a request is used. Duplicate or late fixes, including those
        // after a place was chosen, are ignored.
        if (!_awaitingFix) {
            return;
        }
        _awaitingFix = false;
        // Coordinates are put straight into the query string, longitude as proximityX and latitude
        // as proximityY, with type Coord.
        _pointsInterface.getObjectAtURL(MyApp.webServiceUrl()
                + "/searchProximity?proximityX="
                + loc.getLongitude()
                + "&proximityY="
                + loc.getLatitude()
                + "&proximityType=Coord");

        _usingGeoloc = true;
    }

    @Override
    public void didNotGetAccurateLocation() {
    	// A failed fix only sends a tag. It does not show the user an error here.
    	try {
    		ATParams params = new ATParams();
    		params.setPage("autour_de_moi::erreur_localisation");
    		params.setLevel2("5");
    		params.xt_sendTag();
    	} catch (Exception e) {}
    }

    /**
     * Draws the search range as a stroked ring of fixed colour, 5 px wide, around the response
     * centre. It is recomputed on every draw so it follows zoom changes.
     */
    public class CircleOverlay extends Overlay {
        private Location _center;
        private int _circleRadius;

        public CircleOverlay(Location center, int radius) {
            _center = center;
            _circleRadius = radius;
        }

        @Override
        public void draw(Canvas canvas, MapView mapV, boolean shadow) {
            Projection projection = mapV.getProjection();
            Point pt = new Point();
            projection.toPixels(geoPoint(_center), pt);

            Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            float[] results = new float[1];
            // distance in meters covered by the visible longitude span, used to scale the radius to pixels
            Location.distanceBetween(_center.getLatitude(), _center.getLongitude(), _center.getLatitude(), _center.getLongitude() + ((_mapView.getLongitudeSpan() / 1e6)), results);
            float scaledWidth = (_circleRadius / results[0]) * _mapView.getWidth();

            circlePaint.setColor(0x991F72B4);
            circlePaint.setStyle(Paint.Style.STROKE);
            circlePaint.setStrokeWidth(5);

            canvas.drawCircle(pt.x, pt.y, scaledWidth, circlePaint);

            super.draw(canvas, mapV, shadow);
        }
    }

    /**
     * Keeps a list of stop-point lists parallel to the overlay items. addOverlay appends to both
     * in the same order, so a balloon index is also an index into points.
     */
    private class PinOverlay extends SimpleItemizedOverlay {
    	
        List<List<StopPoint>> points = new ArrayList<List<StopPoint>>();

        public PinOverlay(Drawable defaultMarker, MapView mapView) {
            super(defaultMarker, mapView);

            // Balloons show a disclosure control and no close button, and the map does not
            // re-centre on a tapped pin.
            setShowClose(false);
            setShowDisclosure(true);
            setSnapToCenter(false);
        }

        public void addOverlay(OverlayItem overlay, List<StopPoint> point) {
            super.addOverlay(overlay);
            points.add(point);
        }

        @Override
        protected boolean onBalloonTap(int index, OverlayItem item) {
            Intent i = new Intent(AroundActivity.this, AroundStopCardActivity.class);
            // The cast holds because didFetchData builds every list as an ArrayList.
            i.putParcelableArrayListExtra("stopPoint", (ArrayList<StopPoint>) (points.get(index)));
            startActivity(i);

            return true;
        }
    }

    /**
     * Converts degrees to integer microdegrees by truncation, for example latitude 48.8566 becomes
     * 48856600.
     */
    static GeoPoint geoPoint(Location loc) {
        return new GeoPoint((int) (loc.getLatitude() * 1e6),
                (int) (loc.getLongitude() * 1e6));
    }
}
