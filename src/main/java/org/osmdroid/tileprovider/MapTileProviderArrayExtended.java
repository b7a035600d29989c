/*
 * Tile provider that can layer tiles from several providers into one drawable. Each non-opaque
 * result is saved per tile in mCandidatesList, and the next suitable provider is asked for the
 * same tile. When an opaque tile arrives, or no provider is left, the saved drawables are combined
 * into a LayerDrawable with the first received on top and passed to the base completion. A failed
 * request continues the chain only if the tile already has candidates. Every access to the map
 * here runs inside a block synchronized on it.
 */
package org.osmdroid.tileprovider;

import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.osmdroid.tileprovider.modules.MapTileModuleProviderBase;
import org.osmdroid.tileprovider.tilesource.ITileSource;

public class MapTileProviderArrayExtended extends MapTileProviderArray {

	/**
	 * Used to contain intermediate non-opaque drawables received from provider callbacks,
	 * per tile, until they are combined into a single layered drawable.
	 */
	protected ConcurrentHashMap <MapTile, List<Drawable> > mCandidatesList = new ConcurrentHashMap<MapTile, List<Drawable> >();
	
	public MapTileProviderArrayExtended(final ITileSource pTileSource,
			final IRegisterReceiver aRegisterReceiver) {
		// An empty provider array, so no module provider is registered.
		this(pTileSource, aRegisterReceiver, new MapTileModuleProviderBase[0]);
	}
	
	public MapTileProviderArrayExtended(final ITileSource pTileSource,
			final IRegisterReceiver aRegisterReceiver, final MapTileModuleProviderBase[] pTileProviderArray) {
		super(pTileSource, aRegisterReceiver, pTileProviderArray);
	}
	
	public void mapTileRequestCompleted(final MapTileRequestState aState, Drawable aDrawable) {
		// A non-opaque tile is kept as a candidate, and the next provider is asked for more
		// layers. An opaque tile covers everything beneath it, so no further provider is asked
		// and pending candidates are layered over it. The drawable must be non-null here.
		if (aDrawable.getOpacity() != PixelFormat.OPAQUE) {
			mapTileRequestCandidate(aState, aDrawable);
		} else {
			synchronized(mCandidatesList) {
				// The candidates are removed so a later request for the same tile starts with an
				// empty list.
				List<Drawable> aDrawableList = mCandidatesList.remove(aState.getMapTile());
				if (aDrawableList != null) {
					aDrawableList.add(aDrawable);
					Drawable[] aDrawableArray = new Drawable[aDrawableList.size()];
					// Reverses while copying. Candidates A and B plus opaque C give the list A, B,
					// C and the array C, B, A. LayerDrawable draws index 0 first, so the opaque C
					// is the bottom layer and A is on top.
					for (int i = 0; i < aDrawableArray.length; i++)
						aDrawableArray[i] = aDrawableList.get(aDrawableArray.length - i - 1);
					aDrawable = new LayerDrawable(aDrawableArray);
				}
			}
			super.mapTileRequestCompleted(aState, aDrawable);
		}
	}
	
	public void mapTileRequestCandidate(final MapTileRequestState pState, Drawable pDrawable) {
		if (pDrawable != null) {
			synchronized(mCandidatesList) {
			    List<Drawable> aDrawableList;
			    // Gets the tile's list or creates a new one, then stores it back.
			    if( mCandidatesList.containsKey(pState.getMapTile())) {
			    	aDrawableList = (List<Drawable>)mCandidatesList.get(pState.getMapTile());
			    } else {
			    	aDrawableList = new ArrayList<Drawable>();
			    }		    
			    aDrawableList.add(pDrawable);
			    if(mCandidatesList.containsKey(pState.getMapTile()))
			    	mCandidatesList.replace(pState.getMapTile(), aDrawableList);
			    else
			    	mCandidatesList.put(pState.getMapTile(), aDrawableList);
		    }
		}
		MapTileModuleProviderBase nextProvider = findNextAppropriateProvider(pState);		
		if(nextProvider != null) {
			nextProvider.loadMapTileAsync(pState);
		}else {
			Drawable aLayerDrawable;
			synchronized (mCandidatesList) {				
				// A list exists here because either a drawable was just added or
				// mapTileRequestFailed checked for the key.
				Drawable []aDrawableArray = new Drawable[mCandidatesList.get(pState.getMapTile()).size()];
				aDrawableArray = mCandidatesList.get(pState.getMapTile()).toArray(aDrawableArray);
				
				// Reverse the order so the first received candidate ends up on top
				for(int i=0; i<(aDrawableArray.length/2); i++) {
					Drawable tmpDrawable = aDrawableArray[i];
					aDrawableArray[i] = aDrawableArray[aDrawableArray.length-i-1];
					aDrawableArray[aDrawableArray.length-i-1] = tmpDrawable;					
				}
				aLayerDrawable = new LayerDrawable(aDrawableArray);
				
				mCandidatesList.remove(pState.getMapTile());
			}
			super.mapTileRequestCompleted(pState, aLayerDrawable);
		}
	}
	
	public void mapTileRequestFailed(final MapTileRequestState aState) {
		synchronized(mCandidatesList) {
		    if(mCandidatesList.containsKey(aState.getMapTile())) {
		    	// A null drawable adds nothing but moves on to the next provider, so layers
		    	// gathered earlier are still delivered if the last provider fails.
		    	mapTileRequestCandidate(aState, null);
		    } else {
		    	// With no candidates the failure is reported as usual.
		    	super.mapTileRequestFailed(aState);
		    }
		}
	}

	
	/**
	 * Skips providers for which getProviderExists is false, and providers that need a data
	 * connection while useDataConnection is false. Returns null once getNextProvider runs out.
	 */
	private MapTileModuleProviderBase findNextAppropriateProvider(final MapTileRequestState aState) {
		MapTileModuleProviderBase provider = null;
		boolean providerDoesntExist, userDataConnectionAndProviderDoesnt;
		do {
			provider = aState.getNextProvider();
			if (provider != null) {
				providerDoesntExist = !getProviderExists(provider);
				userDataConnectionAndProviderDoesnt = !useDataConnection() && provider.getUsesDataConnection();
			} else
				break;
		} while (providerDoesntExist || userDataConnectionAndProviderDoesnt);
		return provider;
	}
}
