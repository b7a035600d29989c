/*
 * Sends one alert report to a remote webservice on a background thread, using two HTTP POSTs.
 * fetchToken first gets an OAuth access token and an instance URL through a password grant whose
 * credentials come from Alerte's resource strings. sendReport then posts the report as JSON to an
 * endpoint built from that instance URL, authorised with the token. Any exception along the way
 * becomes the task's result string, and null means the server accepted the report. Alerte's
 * context must be set before the task runs.
 */
package com.seldazo.alerte;

import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

class ReportTask extends AsyncTask<ReportTask.Report, Void, String> {

    @Override
    protected String doInBackground(Report... reports) {
        try {
            JSONObject tokenResult = fetchToken();

            // getString throws JSONException when the token response lacks the field, for example
            // an error body, and that ends in the catch below.
            String accessToken = tokenResult.getString("access_token");
            Uri instanceUrl = Uri.parse(tokenResult.getString("instance_url"));

            sendReport(instanceUrl, accessToken, reports[0]);
        } catch (Exception e) {
            // Some exceptions carry no message, so toString keeps the result non-null and
            // therefore distinct from success.
            return e.getMessage() != null ? e.getMessage() : e.toString();
        }
        return null;
    }

    private void sendReport(Uri instanceUrl, String accessToken, Report report) throws IOException, JSONException {
        Uri.Builder uriBuilder = instanceUrl.buildUpon();
        // The base URI's path without its leading slash is reused under the instance URL. Example:
        // base path "/x/y" gives "x/y", and after the next line the URL ends in
        // x/y/apexrest/InfoApplication.
        uriBuilder = uriBuilder.appendEncodedPath(Alerte.getWebserviceBaseUri().getPath().substring(1));
        uriBuilder = uriBuilder.appendEncodedPath("apexrest/InfoApplication");
        URL url = new URL(uriBuilder.toString());
        HttpURLConnection urlConnection = (HttpURLConnection)url.openConnection();
        // Locale.ENGLISH keeps the header format independent of the device locale.
        urlConnection.setRequestProperty("Authorization", String.format(Locale.ENGLISH, "Bearer %s", accessToken));
        urlConnection.setRequestProperty("Content-Type", "application/json");
        // Timeouts are in milliseconds: 15 s to connect and 10 s for each read.
        urlConnection.setReadTimeout(10000);
        urlConnection.setConnectTimeout(15000);
        urlConnection.setRequestMethod("POST");
        urlConnection.setDoInput(true);
        urlConnection.setDoOutput(true);

        JSONObject infoAppJson = new JSONObject();

        infoAppJson.put("Origine__c", Alerte.getContext().getPackageName());

        // Each optional field is added only when set, so the JSON leaves out unset fields instead
        // of sending null. %f under Locale.ENGLISH prints six decimals with a dot, so 48.8566
        // becomes "48.856600" whatever the device locale is.
        if (report.location != null) {
            infoAppJson.put("Position_GPS__Latitude__s", String.format(Locale.ENGLISH, "%f", report.location.getLatitude()));
            infoAppJson.put("Position_GPS__Longitude__s", String.format(Locale.ENGLISH, "%f", report.location.getLongitude()));
        }

        if (report.parentsPhoneNumber != null) {
            infoAppJson.put("Telephone_referent__c", report.parentsPhoneNumber);
        }

        if (report.ageRange != null) {
            infoAppJson.put("Age__c", report.ageRange.slug);
        }

        if (report.healthProblems != null) {
            infoAppJson.put("Probleme_Sante__c", report.healthProblems);
        }

        if (report.gender != null) {
            infoAppJson.put("Sexe__c", report.gender.slug);
        }

        if (report.arrivalStation != null) {
            infoAppJson.put("Trajet_arrivee__c", report.arrivalStation);
        }

        if (report.departureStation != null) {
            infoAppJson.put("Trajet_depart__c", report.departureStation);
        }

        if (report.reportType != null) {
            // Sends the French title from ReportType, not its slug.
            infoAppJson.put("Type__c", report.reportType.getSMSTitle());
        }

        if (report.reportChoice != null) {
            // The French key of the choice, so the category value is the same whatever the app
            // language.
            infoAppJson.put("Categorie__c", report.reportChoice.key);
        }

        if (report.reportSmsString != null) {
            infoAppJson.put("Message__c", report.reportSmsString);
        }

        // Sent with every report to identify the device.
        infoAppJson.put("IDTelephone__c", Alerte.getDeviceId());

        JSONObject json = new JSONObject();
        json.put("infoapp", infoAppJson);

        try {
            OutputStream os = urlConnection.getOutputStream();
            BufferedWriter writer = new BufferedWriter(
                    new OutputStreamWriter(os, "UTF-8"));
            writer.write(json.toString());
            writer.flush();
            writer.close();
            os.close();

            urlConnection.connect();
            int response = urlConnection.getResponseCode();
            // Any 2xx code counts as success; any other code becomes an IOException, which
            // doInBackground turns into the result string.
            if (200 <= response && 300 > response) {
                Log.d(Alerte.TAG, "Report sent: " + json.toString());
            } else {
                throw new IOException("Server responded an error: " + response);
            }
        } finally {
            // Runs on success and on failure, so the connection is released either way.
            urlConnection.disconnect();
        }
    }

    private JSONObject fetchToken() throws IOException, JSONException {
        Uri.Builder uriBuilder = Alerte.getWebserviceBaseUri().buildUpon();
        uriBuilder = uriBuilder.appendEncodedPath("oauth2/token");
        URL url = new URL(uriBuilder.toString());
        HttpURLConnection urlConnection = (HttpURLConnection)url.openConnection();
        urlConnection.setReadTimeout(10000);
        urlConnection.setConnectTimeout(15000);
        urlConnection.setRequestMethod("POST");
        urlConnection.setDoInput(true);
        urlConnection.setDoOutput(true);

        List<AbstractMap.SimpleEntry<String, String>> params = new ArrayList<>();
        params.add(new AbstractMap.SimpleEntry<>("grant_type", "password"));
        params.add(new AbstractMap.SimpleEntry<>("client_id", Alerte.getWebserviceConsumerKey()));
        params.add(new AbstractMap.SimpleEntry<>("client_secret", Alerte.getWebserviceSecretKey()));
        params.add(new AbstractMap.SimpleEntry<>("username", Alerte.getWebserviceUsername()));
        params.add(new AbstractMap.SimpleEntry<>("password", Alerte.getWebservicePassword()));

        try {
            OutputStream os = urlConnection.getOutputStream();
            BufferedWriter writer = new BufferedWriter(
                    new OutputStreamWriter(os, "UTF-8"));
            writer.write(getQuery(params));
            writer.flush();
            writer.close();
            os.close();

            urlConnection.connect();
            // Reading the status completes the request; an error status makes getInputStream below
            // throw an IOException.
            urlConnection.getResponseCode();

            String contentString = readIt(urlConnection.getInputStream());

            return new JSONObject(contentString);
        } finally {
            urlConnection.disconnect();
        }
    }

    /**
     * Builds a form-encoded body with each key and value URL-encoded as UTF-8, such as
     * grant_type=password&client_id=...; URLEncoder turns spaces into "+".
     */
    private String getQuery(List<AbstractMap.SimpleEntry<String, String>> params) throws UnsupportedEncodingException {
        StringBuilder result = new StringBuilder();
        boolean first = true;

        for (AbstractMap.SimpleEntry<String, String> pair : params) {
            if (first) {
                first = false;
            } else {
                result.append("&");
            }
            result.append(URLEncoder.encode(pair.getKey(), "UTF-8"));
            result.append("=");
            result.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
        }

        return result.toString();
    }

    /**
     * Joins the lines without their line breaks, which leaves a JSON body parseable; decoding uses
     * the platform default charset.
     */
    private String readIt(InputStream stream) throws IOException {
        StringBuilder sb = new StringBuilder();
        BufferedReader br = new BufferedReader(new InputStreamReader(stream));
        String line;
        while ((line = br.readLine()) != null) {
            sb.append(line);
        }
        br.close();
        return sb.toString();
    }

    /**
     * Plain data carrier filled in by the caller; sendReport posts only the non-null fields it
     * reads.
     */
    public static class Report {
        public Location location;
        public String phoneNumber;
        public String reportSmsString;
        public ReportType reportType;
        public ReportType.Choice reportChoice;

        // Reported Person
        public String parentsPhoneNumber;
        public String healthProblems;
        public User.AgeRange ageRange;
        public User.Gender gender;

        // Trajet
        public String departureStation;
        public String arrivalStation;
    }
}
