/*
 * Home screen: the toolbar menu opens the info screen, and the buttons either open the report
 * screen for one report type or place a call through CallHelper. The call helper is prepared in
 * onResume when it is not ready and released in onPause, so it is held only while this screen is
 * in front. A granted result for permission request 10001 leads to a dial call. Report buttons
 * pass the type's slug, and one of them also passes a preselected choice index, which
 * ReportActivity applies on creation.
 */
package com.seldazo.alerte;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;

import com.google.android.material.appbar.MaterialToolbar;

import common.CallHelper;
import common.Ids;
import common.Layouts;
import common.Menus;
import common.Strings;
import androidx.appcompat.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity
{
    // Life

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(Layouts.activity_main);

        // Init toolbar
        MaterialToolbar toolbar = findViewById(Ids.toolbar);
        if(toolbar != null) {
            setSupportActionBar(toolbar);
        }
        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null) {
            actionBar.setTitle(Strings.title_main);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Preparation is skipped when the helper already reports ready, so repeated resumes do not
        // prepare it twice.
        if(!CallHelper.isReady(this)) {
            CallHelper.prepare(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        CallHelper.release(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(Menus.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if( Ids.action_info == id ) {
            Intent infoIntent = new Intent(this, InfoActivity.class);
            startActivity(infoIntent);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int i, @NonNull String[] strings, @NonNull int[] ints) {
        super.onRequestPermissionsResult(i, strings, ints);
        // 10001 is the request code handled here for calling, and only the first permission's
        // result is checked.
        if (i == 10001) {
            // If request is cancelled, the result arrays are empty.
            if (ints.length > 0 && ints[0] == PackageManager.PERMISSION_GRANTED) {
                CallHelper.dial(this, false);
            }
        }
    }

    // Actions

    public void onClickCall(View v) {
        // CallHelper.init runs before call here, just as it runs before getPhoneNumber and dial in
        // ReportActivity.
        CallHelper.init();
        CallHelper.call(this);
    }

    public void onClickSafety(View v) {

        Intent intent = new Intent(this, ReportActivity.class);
        // Only the slug is passed; ReportActivity looks the type up again with ReportType.fromSlug
        // and closes if the slug is unknown.
        intent.putExtra("ARG_REPORTTYPE_SLUG", ReportType.Safety.slug);
        startActivity(intent);
    }

    public void onClickIncivility(View v) {
        Intent intent = new Intent(this, ReportActivity.class);
        intent.putExtra("ARG_REPORTTYPE_SLUG", ReportType.Incivility.slug);
        startActivity(intent);
    }

    public void onClickHealth(View v) {
        Intent intent = new Intent(this, ReportActivity.class);
        intent.putExtra("ARG_REPORTTYPE_SLUG", ReportType.Health.slug);
        startActivity(intent);
    }

    public void onClickSexual(View v) {
        Intent intent = new Intent(this, ReportActivity.class);
        // Opens the Safety report with its first choice already selected, because ReportActivity
        // reads OUT_CHOICE_INDEX from its intent and applies it in onCreate.
        intent.putExtra("ARG_REPORTTYPE_SLUG", ReportType.Safety.slug);
        intent.putExtra("OUT_CHOICE_INDEX", 0);
        startActivity(intent);
    }
}
