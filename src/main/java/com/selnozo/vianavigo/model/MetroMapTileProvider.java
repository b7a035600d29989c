/*
 * Supplies osmdroid map tiles from PNG files bundled in the app's assets rather than from the
 * network. The map's tile pipeline runs the loader returned by getTileLoader on the base class's
 * worker threads. Each request maps the tile's zoom and x/y to an asset file name and decodes that
 * file. Nothing loads while no tile source is set, and the zoom limits come from that source.
 */
package com.selnozo.vianavigo.model;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

import org.osmdroid.tileprovider.IRegisterReceiver;
import org.osmdroid.tileprovider.MapTile;
import org.osmdroid.tileprovider.MapTileRequestState;
import org.osmdroid.tileprovider.modules.MapTileFileStorageProviderBase;
import org.osmdroid.tileprovider.modules.MapTileModuleProviderBase;
import org.osmdroid.tileprovider.tilesource.ITileSource;

public class MetroMapTileProvider extends MapTileFileStorageProviderBase {

	protected ITileSource mTileSource;
	private AssetManager mAssetManager;

	/**
	 * Constructor with a custom tile source and a context
	 * 
	 * @param pRegisterReceiver
	 * @param pTileSource
	 * @param context
	 */
	public MetroMapTileProvider(final IRegisterReceiver pRegisterReceiver,
			final ITileSource pTileSource, final Context context) {
		// Gives a thread pool of 8 workers and a pending request queue of 40, as taken by the
		// osmdroid base constructor.
		super(pRegisterReceiver, 8, 40);
		mTileSource = pTileSource;
		mAssetManager = context.getAssets();
	}

	@Override
	protected String getName() {
		return "Metro Map Provider";
	}

	@Override
	protected String getThreadGroupName() {
		return "metroprovider";
	}

	@Override
	protected Runnable getTileLoader() {
		return new MapTileModuleProviderBase.TileLoader() {

			@Override
			protected Drawable loadTile(final MapTileRequestState pState)
					throws MapTileModuleProviderBase.CantContinueException {
				Drawable drawable = null;
				if (mTileSource != null) {
					MapTile tile = pState.getMapTile();
					try {
						// Asset names use 2^(zoom-1) rather than the zoom level itself. Example:
						// zoom 3 gives map4, so tile (2,5) reads map_tiles/map4_2_5.png.
						int zoom = (int) Math.pow(2, tile.getZoomLevel() - 1);
						String filename = "map_tiles/map" + zoom + "_"
								+ tile.getX() + "_" + tile.getY() + ".png";
						// A missing asset throws IOException, which is printed and yields a null
						// drawable for that tile.
						InputStream stream = mAssetManager.open(filename);
						drawable = Drawable.createFromStream(stream, filename);
						stream.close();
					} catch (final IOException e) {
						e.printStackTrace();
					}
				}
				return drawable;
			}
		};
	}

	@Override
	public boolean getUsesDataConnection() {
		return false;
	}

	@Override
	public int getMinimumZoomLevel() {
		// Without a tile source, these fixed values are returned in place of the source's limits.
		return mTileSource != null ? mTileSource.getMinimumZoomLevel() : 22;
	}

	@Override
	public int getMaximumZoomLevel() {
		return mTileSource != null ? mTileSource.getMaximumZoomLevel() : 0;
	}

	@Override
	public void setTileSource(final ITileSource tileSource) {
		mTileSource = tileSource;
	}
}
