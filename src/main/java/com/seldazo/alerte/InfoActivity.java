/*
 * Shows one of two bundled HTML info pages in a text view, switched by two tab buttons, and also
 * serves as an onboarding step. onCreate finds the views and loads the first page. Each tab click
 * calls loadInfo with its index, which marks that tab selected and replaces the text. When
 * launched with the onboarding extra, a continue action clears the onboarding flag and opens the
 * main screen for result. When that result comes back, the flag is cleared again, the main screen
 * is started afresh and this one closes.
 */
package com.seldazo.alerte;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import common.Drawables;
import common.Ids;
import common.Layouts;
import common.Menus;
import common.Preferences;
import common.RawFiles;
import common.Strings;
import androidx.appcompat.app.AppCompatActivity;

public class InfoActivity extends AppCompatActivity
{
    // UI
    public Button[] tabButtons = new Button[2];
    public TextView infoText;

    /**
     * Read from the launching intent in onCreate; onCreateOptionsMenu uses it to decide whether
     * the continue menu appears.
     */
    public boolean fromOnboarding = false;

    /**
     * Index 0 picks the first raw file and any other index picks the second. It must run after
     * onCreate has filled tabButtons and infoText.
     */
    public void loadInfo(int index) {
        for(int i = 0; i < tabButtons.length; i++) {
            // Only the tab whose position equals index is selected, so for index 0 or 1 exactly
            // one tab is highlighted.
            tabButtons[i].setSelected(i == index);
        }
        int resId = (index == 0 ) ? RawFiles.info1 : RawFiles.info2;
        InputStream inputStream = getResources().openRawResource(resId);
        ByteArrayOutputStream content = new ByteArrayOutputStream();

        // Copies the resource one byte at a time until read returns -1 at end of stream; the bytes
        // become a string only after all of them are collected.
        int readChar = 0;
        try {
            readChar = inputStream.read();
            while (readChar != -1) {
                content.write(readChar);
                readChar = inputStream.read();
            }
            inputStream.close();
            infoText.setMovementMethod(LinkMovementMethod.getInstance());
            // toString decodes the bytes with the platform default charset, and Html.fromHtml
            // turns the markup into styled text. The LinkMovementMethod set just before makes
            // links in that text tappable.
            infoText.setText(Html.fromHtml(content.toString()));
        }
        catch (IOException e) {
            // On a read error the text view keeps whatever it showed before.
            Log.e("Transit-Alert", "Could not read info", e);
        }
    }

    // Activity Results

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 120 is the request code used by the continue action, so this runs when the main screen
        // opened from onboarding returns. The main screen is then started again without a result
        // and this screen finishes.
        if(requestCode == 120) {
            Preferences.instance.setShowOnboarding(false);
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }

    // Actions

    public void onClickTab1(View v) {
        loadInfo(0);
    }

    public void onClickTab2(View v) {
        loadInfo(1);
    }

    // Activity

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(Layouts.activity_info);

        Intent intent = getIntent();


        // A missing extra defaults to false, which is the non-onboarding mode.
        this.fromOnboarding = intent.getBooleanExtra("ARG_ONBOARDING", false);

        // Init toolbar
        Toolbar toolbar = findViewById(Ids.toolbar);
        if(toolbar != null) {
            setSupportActionBar(toolbar);
        }
        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null) {
            actionBar.setTitle(Strings.title_info);
            actionBar.setHomeAsUpIndicator(Drawables.home_indicator);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        tabButtons[0] = findViewById(Ids.tab_button_1);
        tabButtons[1] = findViewById(Ids.tab_button_2);
        infoText = findViewById(Ids.textview_info);

        loadInfo(0);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Outside onboarding no menu of its own is inflated, so only the default handling applies.
        if(!this.fromOnboarding) {
            return super.onCreateOptionsMenu(menu);
        }
        getMenuInflater().inflate(Menus.menu_info, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if(id == android.R.id.home) {
            finish();
            return true;
        }
        if( Ids.action_continue == id) {
            // Clears the onboarding flag, then opens the main screen with request code 120 so that
            // onActivityResult reacts when it comes back.
            Preferences.instance.setShowOnboarding(false);
            Intent newIntent = new Intent(this, MainActivity.class);
            startActivityForResult(newIntent, 120);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
