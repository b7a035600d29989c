/*
 * Shows one web page in an in-app WebView, configured by intent extras that are read at the start
 * of onCreate. onCreate sets up the toolbar, the optional title and the WebView, then either loads
 * htmlUrl in place or hands it to LinkOpener and finishes. Links stay inside the WebView except
 * mailto links, which open a send intent. Downloads the page requests are fetched through UiHelper
 * with an OkHttp callback, written to a local document file and opened by type. Geolocation
 * prompts are answered only when NEED_LOCATION was set, and a screen tag, when given, produces two
 * tracking events.
 */
package com.is.android.views.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.MailTo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.util.ui.ViewInsetsUtils;

import app.core.LinkOpener;

import analytics.EventTracker;
import analytics.FeedbackTracker;

import resources.LayoutIds;
import app.config3.ViewIds;

import app.map.DocumentFiles;
import app.map.UiHelper;

import app.config3.StringIds;

import app.integration.FileOpener;

import logging.Logger2;

import permissions.PermissionHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import kotlin.Unit;
import kotlin.Lazy;
import org.koin.java.KoinJavaComponent;

/**
 * Implements PermissionHelper.Listener so that PermissionHelper.requestPermission(this), called
 * from the geolocation prompt, can reach this activity and its message and cancel handling.
 */
public class BaseContentWebViewActivity extends BaseActivity implements PermissionHelper.Listener {

  /**
   * Page to show, from INTENT_HTML. It is also the reference origin for geolocation answers and
   * the link passed to LinkOpener.
   */
  public String htmlUrl;
  /**
   * String resource id from INTENT_TITLE. Only positive ids are applied to the title view, so 0 or
   * the -1 default leave it untouched.
   */
  public int titleResId;
  public WebView webView;
  public SwipeRefreshLayout swipeRefreshLayout;
  public ProgressBar progressBar;
  /**
   * Set by onDownloadStart. It serves both as the request URL and as the name used to find the
   * local document file.
   */
  public String downloadUrl;
  public boolean openExternal = false;
  public boolean needLocation = false;
  public String screenTag = null;

  /**
   * Koin resolves these only on the first getValue(), not when the activity is constructed.
   */
  public Lazy<FeedbackTracker> trackerProvider = KoinJavaComponent.inject(FeedbackTracker.class);
  public Lazy<LinkOpener> openerProvider = KoinJavaComponent.inject(LinkOpener.class);


  @Override
  public Activity getActivityContext() {
    return BaseContentWebViewActivity.this;
  }

  @Override
  public String getPermissionMessage(boolean primary) {
    String primaryMessage = getString(StringIds.permissionMessagePrimary);
    String secondaryMessage = getString(StringIds.permissionMessageSecondary);
    if (primary) return primaryMessage;
    else return secondaryMessage;
  }

  @Override
  public void onCancel() {
    UiHelper.showLongToast(BaseContentWebViewActivity.this, getString(StringIds.cancelMessage));
  }


  @SuppressLint("SetJavaScriptEnabled")
  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Fields are filled from the intent before the base class onCreate and all of the view setup
    // below run.
    readIntentExtras();
    super.onCreate(savedInstanceState);
    setContentView(LayoutIds.activityContentWebView);
    UiHelper.setupToolbar(this, ViewIds.toolbar);

    if (titleResId > 0) {
      TextView text = findViewById(ViewIds.title);
      text.setText(titleResId);
    }

    webView = findViewById(ViewIds.webView);
    progressBar = findViewById(ViewIds.progressBar);
    // JavaScript and DOM storage are enabled for every page loaded here, and the lint warning for
    // JavaScript is suppressed on this method.
    webView.getSettings().setJavaScriptEnabled(true);
    webView.getSettings().setDomStorageEnabled(true);
    webView.setDownloadListener((url, userAgent, contentDisposition, mimeType, contentLength) -> this.onDownloadStart(url, userAgent, contentDisposition, mimeType, contentLength));
    webView.setWebViewClient(new WebViewClient() {
      @Override
      public void onPageStarted(WebView view, String url, Bitmap favicon) {
        progressBar.setVisibility(View.VISIBLE);
      }

      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // A mailto link becomes an ACTION_SEND intent addressed to the parsed recipient, and the
        // WebView reloads its current page instead of navigating. Every other URL is loaded in
        // this same WebView, and returning true marks the navigation as handled here.
        if (url.startsWith("mailto:")) {
          MailTo mt = MailTo.parse(url);
          Intent i = new Intent(Intent.ACTION_SEND);
          i.setType("text/plain");
          i.putExtra(Intent.EXTRA_EMAIL, new String[]{mt.getTo()});
          startActivity(i);
          view.reload();
          return true;
        } else {
          view.loadUrl(url);
          return true;
        }
      }
    });

    webView.setWebChromeClient(new WebChromeClient() {
      @Override
      public void onProgressChanged(WebView view, int progress) {
        progressBar.setProgress(progress);
        // onPageStarted shows the bar again on each new page, and it is hidden once progress
        // reaches 100.
        if (progress == 100) {
          progressBar.setVisibility(View.GONE);
        }
      }

      @Override
      public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        if (needLocation) {
          // The permission request is started, and the callback below is answered straight away in
          // the same call without waiting for its outcome.
          PermissionHelper.requestPermission(BaseContentWebViewActivity.this);
          // Only the origin of the page this screen opened gets the location, and only for this request.
          Uri page = Uri.parse(htmlUrl);
          Uri asking = Uri.parse(origin);
          // getAuthority includes the host and any port, so the same host with another scheme or
          // another port is refused. The final false means the answer is not remembered.
          callback.invoke(origin, TextUtils.equals(page.getScheme(), asking.getScheme()) && TextUtils.equals(page.getAuthority(), asking.getAuthority()), false);
        } else {
          // Without NEED_LOCATION, the default WebChromeClient handling applies.
          super.onGeolocationPermissionsShowPrompt(origin, callback);
        }
      }
    });

    swipeRefreshLayout = findViewById(ViewIds.swipeRefreshLayout);
    // Pull-to-refresh is turned off.
    swipeRefreshLayout.setEnabled(false);

    ViewInsetsUtils.applyInsetsPadding(swipeRefreshLayout, false);

    // With an empty or missing URL nothing is loaded and the WebView stays blank. With
    // OPEN_EXTERNAL set, the URL goes to LinkOpener and the activity finishes.
    if (!TextUtils.isEmpty(htmlUrl)) {
      if (!openExternal) {
        webView.loadUrl(htmlUrl);
      } else {
        openInExternalBrowser();
      }
    } else {
      Logger2.log("URL to load is empty");
    }

    if (screenTag != null) {
      trackerProvider.getValue().track(this::configureTracking);
    }

  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      // The toolbar's up button closes the activity.
      case android.R.id.home:
        finish();
        return true;

      default:
        return super.onOptionsItemSelected(item);
    }
  }

  public final void downloadFile() {
    progressBar.setVisibility(View.VISIBLE);
    // The target file is resolved from the URL before the request starts. The callback methods
    // below switch to the UI thread with runOnUiThread before they touch any views.
    File file = DocumentFiles.getDocumentFileByName(this, downloadUrl);
    UiHelper.downloadFile(downloadUrl, new Callback() {

      public final void showDownloadError() {
        UiHelper.showLongToast(getActivityContext(), getString(StringIds.downloadError));
        progressBar.setVisibility(View.GONE);
      }

      public final void onDownloadComplete() {
        progressBar.setVisibility(View.GONE);
        // The file is opened only if it now exists. pdf, jpg and png are opened with their MIME
        // type, and any other extension is left saved but not opened.
        if (DocumentFiles.hasDocumentFileByName(getActivityContext(), downloadUrl)) {
          String extension = DocumentFiles.getFileExtension(downloadUrl);
          if (extension.equals("pdf")) {
            FileOpener.openFile(getActivityContext(), downloadUrl, "application/pdf");
          } else if (extension.equals("jpg")) {
            FileOpener.openFile(getActivityContext(), downloadUrl, "image/jpeg");
          } else if (extension.equals("png")) {
            FileOpener.openFile(getActivityContext(), downloadUrl, "image/png");
          }
        }
      }

      public final void showResponseError(Response response) {
        progressBar.setVisibility(View.GONE);
        UiHelper.showLongToast(getActivityContext(), getString(StringIds.downloadError) + " " + response.code());
        Logger2.logException(new Exception("error code response download file " + response.code()));
      }

      @Override
      public void onFailure(Call call, IOException e) {
        Logger2.logException(e);
        runOnUiThread(this::showDownloadError);
      }

      @Override
      public void onResponse(Call call, Response response) {
        if (response.isSuccessful()) {
          try {
            // Any failure while creating or writing the file deletes it and shows the download
            // error instead of opening it.
            file.createNewFile();
            try (FileOutputStream fos = new FileOutputStream(file)) {
              fos.write(response.body().bytes());
            }
          } catch (Exception e) {
            Logger2.logException(e);
            file.delete();
            // UI callbacks are skipped once the activity is finishing.
            if (!isFinishing()) {
              runOnUiThread(this::showDownloadError);
            }
            return;
          }
          if (!isFinishing()) {
            runOnUiThread(this::onDownloadComplete);
          }
        } else {
          response.close();
          if (!isFinishing()) {
            runOnUiThread(() -> showResponseError(response));
          }
        }
      }
    });
  }

  /**
   * Only the URL is used; the user agent, content disposition, MIME type and length from the
   * WebView are ignored.
   */
  public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
    downloadUrl = url;
    downloadFile();
  }

  /**
   * Returns Unit so it can be passed to the tracker as a function. Both events carry the screen
   * tag and a callback that does nothing.
   */
  public final Unit configureTracking(EventTracker eventTracker) {
    eventTracker.createMatomoEvent(screenTag, event -> Unit.INSTANCE);
    eventTracker.createSolrarenEvent(screenTag, event -> Unit.INSTANCE);
    return Unit.INSTANCE;
  }

  public final void openInExternalBrowser() {
    openerProvider.getValue().openLink(getActivityContext(), htmlUrl);
    finish();
  }

  public final void readIntentExtras() {
    // openExternal is reset to false first, and every other field keeps its current value when its
    // extra is absent.
    openExternal = false;
    if (getIntent() != null && getIntent().getExtras() != null) {
      if (getIntent().hasExtra("INTENT_HTML")) {
        htmlUrl = getIntent().getExtras().getString("INTENT_HTML");
      }
    }

    if (getIntent() != null) {
      if (getIntent().hasExtra("INTENT_TITLE")) {
        // If INTENT_TITLE holds a value that is not an int, getInt returns the -1 default.
        titleResId = getIntent().getExtras().getInt("INTENT_TITLE", -1);
      }
    }

    if (getIntent() != null) {
      if (getIntent().hasExtra("OPEN_EXTERNAL")) {
        openExternal = getIntent().getExtras().getBoolean("OPEN_EXTERNAL", false);
      }
    }

    if (getIntent() != null) {
      if (getIntent().hasExtra("NEED_LOCATION")) {
        needLocation = getIntent().getExtras().getBoolean("NEED_LOCATION", false);
      }
    }

    if (getIntent() != null) {
      if (getIntent().hasExtra("INTENT_TAG_SCREEN")) {
        screenTag = getIntent().getExtras().getString("INTENT_TAG_SCREEN", null);
      }
    }
  }
}
