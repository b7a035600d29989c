/*
 * Lists the choices of the ReportType named by the intent slug and returns the tapped one to the
 * caller. The tapped row's position is sent back in OUT_CHOICE_INDEX with RESULT_OK.
 * ReportActivity uses it as an index into the same getChoices list, so the order shown must match
 * that list. Closing with the up arrow returns no result, and the caller keeps its previous
 * choice.
 */
package com.seldazo.alerte;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import java.util.List;

import common.Ids;
import common.Layouts;
import androidx.appcompat.app.AppCompatActivity;

public class ReportChoiceActivity extends AppCompatActivity
{
    // Data
    public ReportType reportType;

    // UI
    public ListView choiceList;

    // Life

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(Layouts.activity_report_choice);

        // Init toolbar
        Toolbar toolbar = findViewById(Ids.toolbar);
        if(toolbar != null) {
            setSupportActionBar(toolbar);
        }
        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        Intent intent = getIntent();

        // Find report type
        String reportTypeSlug = null;
        if(intent != null) {
            reportTypeSlug = intent.getStringExtra("ARG_REPORTTYPE_SLUG");
        }
        // A missing or unknown slug closes the screen before the list is filled.
        ReportType foundReportType = ReportType.fromSlug(reportTypeSlug);
        if(foundReportType == null) {
            Log.e("Transit-Alert", "No report type provided, exiting.");
            finish();
            return;
        }
        reportType = foundReportType;

        // Find list view
        choiceList = findViewById(Ids.list_view);
        if(choiceList == null) {
            Log.e("Transit-Alert", "No list view provided, exiting.");
            finish();
        }

        // Setup
        List choices = reportType.getChoices();
        // The adapter wraps the choices list directly, and simple_list_item_1 shows each choice by
        // its toString value.
        ArrayAdapter<ReportType.ReportChoice> adapter = new ArrayAdapter<ReportType.ReportChoice>(this, android.R.layout.simple_list_item_1, android.R.id.text1, choices);
        choiceList.setAdapter(adapter);

        // Event
        choiceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position equals the index in getChoices because the adapter shows that list
                // unfiltered and in the same order.
                Intent result = new Intent();
                result.putExtra("OUT_CHOICE_INDEX", position);
                setResult(RESULT_OK, result);
                finish();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if(id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
