/*
 * Hosts the list of favorite destinations. onCreate sets up the toolbar and title and puts a new
 * FavoriteListFragment in the list container. The up arrow closes the screen with RESULT_OK.
 */
package com.is.android.views.favorites.favoritedestinations;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;

import gr.StringResources;

import jo0.FavoriteListFragment;

import kn0.ActivityUtils;

import wb0.IdResources;
import wb0.LayoutResources;

public class FavoriteDestinationListActivity extends com.is.android.views.base.BaseActivity {

    public FavoriteListFragment listFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResources.ACTIVITY_FAVORITE_DESTINATION_LIST);

        ActivityUtils.setupToolbar(this, IdResources.TOOLBAR);
        setTitle(getResources().getString(StringResources.TITLE_LIST_FAVORTIE));

        listFragment = FavoriteListFragment.newInstance();

        // replace runs on every onCreate, so after recreation any fragment restored in the
        // container is swapped for a new instance.
        getSupportFragmentManager().beginTransaction().replace(IdResources.LIST_CONTAINER, listFragment).commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                setResult(Activity.RESULT_OK);
                finish();
                return true;
            }
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
