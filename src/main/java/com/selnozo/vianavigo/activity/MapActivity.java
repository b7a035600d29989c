/*
 * Shows a zoomable, pannable metro map whose tiles come from MetroMapTileSource through
 * MetroMapTileProvider, inside an osmdroid MapView. The view's scroll offset and zoom level live
 * in static fields of MyApp: onPause writes them and onResume reads them back, so the map reopens
 * where it was left.
 */
package com.selnozo.vianavigo.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.selnozo.vianavigo.MyApp;
import com.selnozo.vianavigo.R;
import com.selnozo.vianavigo.model.MetroMapTileProvider;
import com.selnozo.vianavigo.model.MetroMapTileSource;

import org.osmdroid.DefaultResourceProxyImpl;
import org.osmdroid.tileprovider.IRegisterReceiver;
import org.osmdroid.tileprovider.MapTileProviderArray;
import org.osmdroid.tileprovider.modules.MapTileModuleProviderBase;
import org.osmdroid.tileprovider.tilesource.ITileSource;
import org.osmdroid.tileprovider.util.SimpleRegisterReceiver;
import org.osmdroid.views.MapView;

public class MapActivity extends Activity {

	protected MapView mOsmv;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map);
		
		// The MapView below is given the same 512 tile size as this source, and it is created in
		// code and added to root_layout.
		ITileSource tileSource = new MetroMapTileSource("metro", null, 0,4, 512, ".png");
		IRegisterReceiver registerReceiver = new SimpleRegisterReceiver(this);
		MetroMapTileProvider tileProvider = new MetroMapTileProvider(registerReceiver, tileSource, this);
		MapTileProviderArray tileProviderArray = new MapTileProviderArray(tileSource, registerReceiver, new MapTileModuleProviderBase[] { tileProvider });

		LinearLayout linearLayout = (LinearLayout)findViewById(R.id.root_layout); 
		mOsmv = new MapView(this, 512, new DefaultResourceProxyImpl(this), tileProviderArray);
		mOsmv.setLayoutParams(new ViewGroup.LayoutParams(	ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		linearLayout.addView(mOsmv);

		mOsmv.setMultiTouchControls(true);
		mOsmv.setBuiltInZoomControls(true);

	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// The position is restored only when a zoom level of zero or more has been saved;
		// otherwise the map's default view is kept.
		if (MyApp.metroMapZoomLevel >= 0) {
			final int scrollX = MyApp.metroMapScrollX;
			final int scrollY = MyApp.metroMapScrollY;
			final View map = mOsmv;
			// The scroll is posted to the view's queue, so it runs after the current resume work;
			// the zoom is set right away.
			mOsmv.post(new Runnable() {
				public void run() {
					map.scrollTo(scrollX, scrollY);
				}
			});
			mOsmv.setZoomLevel(MyApp.metroMapZoomLevel);
			((View)mOsmv.getParent()).invalidate();
		}
	}

	
	@Override
	protected void onPause() {
		// These values are saved before super.onPause(), while mOsmv still holds the current
		// position.
		MyApp.metroMapScrollX = mOsmv.getScrollX();
		MyApp.metroMapScrollY = mOsmv.getScrollY();
		MyApp.metroMapZoomLevel = mOsmv.getZoomLevel();
		super.onPause();
	}
	
}
