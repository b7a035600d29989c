/*
 * Static helpers shared by screens: toasts, colour lookups and tinting, toolbar setup, dp
 * conversion, a loading dialog, file download through OkHttp, distance formatting, line filtering,
 * address conversion, and permission, keyboard and preference checks. The toolbar path runs
 * setupToolbar, setupToolbarWithTitleRes, setupToolbarWithTitle, configureToolbarWithListener and
 * finally configureToolbar. configureToolbar installs the support action bar, picks the title
 * colour by ToolbarStyle, calls applyToolbarColors and then fills either a custom title TextView
 * or the toolbar's own title. tintMenuItem acts only when the default style is WHITE, while
 * getDefaultToolbarStyle returns DEFAULT. The class keeps no state of its own; getWritableDb
 * reaches through the LocationHolder singleton.
 */
package app.map;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.calberio.instantbase.model.Place;
import com.calberio.instantbase.model.poi.Poi;

import com.is.android.sharedextensions.CompatsKt;

import app.config3.LocationHolder;
import app.config3.ViewIds;
import app.config3.StringIds;
import app.line3.TransportMode;
import app.line2.Line;
import logging.Logger2;
import app.resources4.ColorIds;
import app.resources4.StyleIds;
import app.resources6.AppResources;
import app.resources6.BikeResIds;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;

/**
 * UI and application helpers.
 */
public class UiHelper {

    // Used by activities to show simple user feedback toasts.
    public static void showLongToast(Context context, String msg) {
        // A null context shows nothing instead of throwing.
        if (context != null) {
            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Same null handling as showLongToast, with the short display duration.
     */
    public static void showShortToast(Context context, String msg) {
        if (context != null) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Uses the theme-less Resources.getColor, so theme attributes inside a colour resource are not
     * resolved; the context must be non-null.
     */
    @SuppressWarnings("deprecation")
    public static int getColor(int color, Context context) {
        return context.getResources().getColor(color);
    }

    /**
     * Applies the iconTint colour with SRC_ATOP, which keeps the drawable's alpha shape and
     * replaces its colours. mutate() is called first so the filter does not spread to other
     * drawables loaded from the same resource, which share constant state.
     */
    public static void tintDrawable(Activity activity, Drawable drawable) {
        if (drawable == null) {
            return;
        }
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            // A bitmap is tinted only when Palette's dominant colour comes back as -1, the default
            // passed in, which is also what is returned when no dominant swatch is found; other
            // bitmaps, and a null bitmap, are left as they are.
            if (bitmap != null && androidx.palette.graphics.Palette.from(bitmap).generate().getDominantColor(-1) == -1) {
                drawable.mutate().setColorFilter(androidx.core.content.ContextCompat.getColor(activity, ColorIds.iconTint), PorterDuff.Mode.SRC_ATOP);
            }
        } else {
            // Non-bitmap drawables, such as vectors, are tinted unconditionally.
            drawable.mutate().setColorFilter(androidx.core.content.ContextCompat.getColor(activity, ColorIds.iconTint), PorterDuff.Mode.SRC_ATOP);
        }
    }

    /**
     * Does nothing for a null item or unless the default style is WHITE; with
     * getDefaultToolbarStyle returning DEFAULT it returns at the style check. An item with an icon
     * gets the icon tinted; an icon-less item is tinted only when its action view is a SearchView.
     */
    public static void tintMenuItem(Activity activity, MenuItem menuItem) {
        if (menuItem != null) {
            ToolbarStyle toolbarStyle = getDefaultToolbarStyle();
            if (toolbarStyle != ToolbarStyle.WHITE) {
                return;
            }
            Drawable menuIcon = menuItem.getIcon();
            if (menuIcon != null) {
                tintDrawable(activity, menuIcon);
            } else {
                View actionView = menuItem.getActionView();
                if (actionView instanceof SearchView) {
                    tintSearchView(activity, (SearchView) actionView);
                }
            }
        }
    }

    /**
     * Looks up the search, close and go buttons and the query field by AppCompat's SearchView ids
     * and tints whichever exist; missing views are skipped. Query text takes iconTint and the hint
     * takes hintText.
     */
    public static void tintSearchView(Activity activity, SearchView activitySearchView) {
        if (activitySearchView != null) {
            ImageView searchButtonView = activitySearchView.findViewById(androidx.appcompat.R.id.search_button);
            if (searchButtonView != null) {
                tintDrawable(activity, searchButtonView.getDrawable());
            }

            ImageView closeButtonView = activitySearchView.findViewById(androidx.appcompat.R.id.search_close_btn);
            if (closeButtonView != null) {
                tintDrawable(activity, closeButtonView.getDrawable());
            }

            ImageView goButtonView = activitySearchView.findViewById(androidx.appcompat.R.id.search_go_btn);
            if (goButtonView != null) {
                tintDrawable(activity, goButtonView.getDrawable());
            }

            SearchView.SearchAutoComplete searchButtonText = activitySearchView.findViewById(androidx.appcompat.R.id.search_src_text);
            if (searchButtonText != null) {
                searchButtonText.setTextColor(androidx.core.content.ContextCompat.getColor(activity, ColorIds.iconTint));
                searchButtonText.setHintTextColor(androidx.core.content.ContextCompat.getColor(activity, app.resources4.ColorIds.hintText));
            }
        }
    }

    /**
     * {@link UiHelper#setupToolbarWithTitleRes(AppCompatActivity, int, int, ToolbarStyle)}
     */
    public static Toolbar setupToolbar(AppCompatActivity activity, int toolbarResId) {
        // Uses the default title string and the app-wide default style, with no home-button
        // listener.
        return setupToolbarWithTitleRes(activity, toolbarResId, app.resources6.StringIds2.defaultTitle, getDefaultToolbarStyle());
    }

    /**
     * {@link UiHelper#setupToolbarWithTitle(AppCompatActivity, int, String, ToolbarStyle)}
     */
    public static Toolbar setupToolbarWithTitleRes(AppCompatActivity activity, int toolbarResId, int titleStringRes, ToolbarStyle toolbarStyle) {
        // Only positive resource ids are looked up. A missing string is logged and falls through
        // to an empty title, so the toolbar is still configured instead of the caller getting an
        // exception.
        if (titleStringRes > 0) {
            try {
                return setupToolbarWithTitle(activity, toolbarResId, activity.getResources().getString(titleStringRes), toolbarStyle);
            } catch (Resources.NotFoundException e) {
                Logger2.logException(e);
            }
        }
        return configureToolbar(activity, (Toolbar) activity.findViewById(toolbarResId), null, "", ViewIds.toolbarTitle, toolbarStyle);
    }

    /**
     * {@link UiHelper#setupToolbar(AppCompatActivity, int)} with the given title instead of the default one
     */
    public static Toolbar setupToolbarWithTitle(AppCompatActivity activity, int toolbarResId, String title, ToolbarStyle toolbarStyle) {
        // Casts the found view, so toolbarResId must name a Toolbar in the activity's layout or
        // the cast throws.
        return configureToolbarWithListener(activity, (Toolbar) activity.findViewById(toolbarResId), null, title, toolbarStyle);
    }

    public static Toolbar configureToolbarWithListener(AppCompatActivity activity, Toolbar toolbar, View.OnClickListener homeButtonListener, String title, ToolbarStyle toolbarStyle) {
        // Fixes the title view id to ViewIds.toolbarTitle.
        return configureToolbar(activity, toolbar, homeButtonListener, title, ViewIds.toolbarTitle, toolbarStyle);
    }

    /**
     * Returns null when the activity has no support action bar after setSupportActionBar, so
     * callers must null-check the result. The action bar has to exist before its home flags are
     * set, and applyToolbarColors runs before the title branch so the title colour chosen here is
     * applied on top of its colours.
     */
    public static Toolbar configureToolbar(AppCompatActivity activity, Toolbar toolbar, View.OnClickListener homeButtonListener, String title, int titleTextViewId, ToolbarStyle toolbarStyle) {
        activity.setSupportActionBar(toolbar);
        if (activity.getSupportActionBar() == null) {
            return null;
        }
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        activity.getSupportActionBar().setHomeButtonEnabled(true);

        int titleColor;
        // DEFAULT takes the title colour from the theme attribute; WHITE and TRANSPARENT both use
        // titleOnLight. A null style throws here, since a switch on an enum dereferences it.
        switch (toolbarStyle) {
            case DEFAULT:
            default:
                titleColor = CompatsKt.getThemeColor(activity, app.resources4.AttrIds.toolbarTitle);
                break;
            case WHITE:
            case TRANSPARENT:
                titleColor = CompatsKt.getCompatColor(activity, app.resources4.ColorIds.titleOnLight);
        }

        applyToolbarColors(activity, toolbar, toolbarStyle);

        View titleTextView = activity.findViewById(titleTextViewId);
        // The built-in action bar title is shown only when the layout has no view with
        // titleTextViewId, so a custom title view and the built-in title are never both visible.
        activity.getSupportActionBar().setDisplayShowTitleEnabled(titleTextView == null);
        if (titleTextView instanceof TextView) {
            TextView titleTextViewWithId = (TextView) titleTextView;
            titleTextViewWithId.setTextColor(titleColor);
            // A null or empty title leaves the TextView's existing text alone; otherwise the text
            // goes into the TextView and the toolbar's own title is blanked.
            if (title != null && !TextUtils.isEmpty(title)) {
                titleTextViewWithId.setText(title);
                toolbar.setTitle("");
            }
        } else { // Secure if titleTextViewId not found we configure the default title
            // This titleColor overrides the one applyToolbarColors just set; for TRANSPARENT it
            // replaces lightBackground with titleOnLight. activity.setTitle gets an empty string
            // rather than null.
            toolbar.setTitleTextColor(titleColor);
            toolbar.setTitle(title);
            activity.setTitle(title == null || TextUtils.isEmpty(title) ? "" : title);
        }

        enableActionBarHome(activity.getSupportActionBar());

        // Only DEFAULT swaps in the app's up-arrow drawable, resolved against the action bar's
        // themed context so its theme attributes follow the toolbar theme.
        if (toolbarStyle.equals(ToolbarStyle.DEFAULT)) {
            final Drawable upArrow = AppCompatResources.getDrawable(activity.getSupportActionBar().getThemedContext(), BikeResIds.upArrow);
            activity.getSupportActionBar().setHomeAsUpIndicator(upArrow);
        }

        return toolbar;
    }

    /**
     * Changes {@link Toolbar} colors
     *
     * @param activity     On which the toolbar has been created
     * @param toolbar      Toolbar to change
     * @param toolbarStyle Style of toolbar to apply
     */
    public static void applyToolbarColors(AppCompatActivity activity, Toolbar toolbar, ToolbarStyle toolbarStyle) {
        // Starts from the theme's toolbar background and title colours, which DEFAULT keeps;
        // TRANSPARENT and WHITE replace both with fixed colours.
        int bgColorEnd = CompatsKt.getThemeColor(activity, app.resources4.AttrIds.toolbarBackground);
        int titleColorEnd = CompatsKt.getThemeColor(activity, app.resources4.AttrIds.toolbarTitle);
        switch (toolbarStyle) {
            case DEFAULT:
                // DEFAULT tints only the navigation icon, with the same theme colour as the title.
                if (toolbar.getNavigationIcon() != null) {
                    toolbar.getNavigationIcon().mutate().setColorFilter(CompatsKt.getThemeColor(activity, app.resources4.AttrIds.toolbarTitle), PorterDuff.Mode.SRC_ATOP);
                }
                break;
            case TRANSPARENT:
                bgColorEnd = CompatsKt.getCompatColor(activity, app.resources4.ColorIds.transparentBackground);
                titleColorEnd = CompatsKt.getCompatColor(activity, app.resources4.ColorIds.lightBackground);
                break;
            case WHITE:
                bgColorEnd = CompatsKt.getCompatColor(activity, app.resources4.ColorIds.lightBackground);
                titleColorEnd = CompatsKt.getCompatColor(activity, app.resources4.ColorIds.titleOnLight);
                if (toolbar.getNavigationIcon() != null) {
                    int iconColor = app.resources4.ColorIds.navigationIcon;
                    // If the navigation icon color matches the background, use the icon tint instead
                    if (androidx.core.content.ContextCompat.getColor(activity, iconColor) == androidx.core.content.ContextCompat.getColor(activity, app.resources4.ColorIds.lightBackground)) {
                        iconColor = app.resources4.ColorIds.iconTint;
                    }
                    toolbar.getNavigationIcon().mutate().setColorFilter(androidx.core.content.ContextCompat.getColor(activity, iconColor), PorterDuff.Mode.SRC_ATOP);
                }
        }
        // Applied after the switch, so every style, DEFAULT included, sets both title colour and
        // background.
        toolbar.setTitleTextColor(titleColorEnd);
        toolbar.setBackgroundColor(bgColorEnd);
    }

    /**
     * Scales by density dpi over the 160 dpi baseline, e.g. 10 dp at 480 dpi gives 10 × 3 = 30 px.
     * The result is not rounded, and a null context yields 0.
     */
    public static float dpToPixels(float dp, Context context) {
        if (context == null) {
            return 0;
        }
        float dpi = context.getResources().getDisplayMetrics().densityDpi;
        final float TO_INCH_RATIO = 160f;
        return dp * (dpi / TO_INCH_RATIO);
    }

    /**
     * Shows the dialog immediately and returns it; callers must dismiss it, because
     * setCancelable(false) stops the back button from closing it.
     */
    public static ProgressDialog createLoadingDialog(Context context) {
        ProgressDialog progressDialog = new ProgressDialog(context, StyleIds.loadingDialog);
        try {
            // A BadTokenException, thrown when the context's window is no longer valid, is logged
            // and the dialog is still configured and returned.
            progressDialog.show();
        } catch (WindowManager.BadTokenException e) {
            Logger2.logException(e);
        }
        progressDialog.setCancelable(false);
        if (progressDialog.getWindow() != null) {
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Set after show(): showing runs the dialog's onCreate, which installs the stock progress
        // layout, and this call replaces it with the given layout. The transparent window
        // background set above lets that layout define what is visible.
        progressDialog.setContentView(StringIds.loadingDialog);
        return progressDialog;
    }

    /**
     * Runs asynchronously: OkHttp invokes the callback on a background thread, so UI work in it
     * must be posted to the main thread. An unparseable url is reported and the callback is never
     * called. Each call builds a new OkHttpClient and enqueues through the Firebase Performance
     * wrapper so the request is recorded as a network trace.
     */
    public static void downloadFile(final String url, final Callback downloadResponse) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            Logger2.reportError(new Exception("Url to download is not valid : " + url));
            return;
        }
        Request downloadRequest = new Request.Builder().url(httpUrl).build();
        OkHttpClient client = new OkHttpClient
                .Builder()
                .followRedirects(true)
                .build();
        FirebasePerfOkHttpClient.enqueue(client.newCall(downloadRequest), downloadResponse);
    }

    /**
     * Kilometres are truncated by integer division, not rounded: 1999 gives "1 km" and 999 gives
     * "999 m".
     */
    public static String formatDistance(int distanceInMeters) {
        if (distanceInMeters >= 1000) {
            int distanceInKm = distanceInMeters / 1000;
            return distanceInKm + " km";
        } else {
            return distanceInMeters + " m";
        }
    }

    /**
     * Returns -1 when either argument or the adapter is null, when the view is not inside one of
     * this RecyclerView's holders, or when the holder has no binding position, as while it is
     * being removed.
     */
    public static int getChildAdapterPosition(RecyclerView recyclerView, View view) {
        if (recyclerView == null || view == null || recyclerView.getAdapter() == null) {
            return -1;
        }

        RecyclerView.ViewHolder holder = recyclerView.findContainingViewHolder(view);
        if (holder != null) {
            int position = holder.getBindingAdapterPosition();
            if (position != -1) {
                return position;
            } else {
                return -1;
            }
        }
        return -1;
    }
    /**
     * Keeps input order and adds each line at most once, because the inner loop breaks at the
     * first mode whose key equals the line's mode; with two modes passed, a line matching either
     * key is kept once. Lines with an empty mode never match, and a null or empty list or a null
     * modes array gives a new empty list.
     */
    public static List<Line> filterItemsByKey(List<Line> items, TransportMode... modes) {
        List<Line> someItems = new ArrayList<>();
        if (items == null || items.isEmpty() || modes == null) return someItems;

        for (Line item : items) {
            for (TransportMode mode : modes) {
                if (!TextUtils.isEmpty(item.getMode()) && item.getMode().equals(mode.getKey())) {
                    someItems.add(item);
                    break;
                }
            }
        }
        return someItems;
    }
    public static Poi addressToPoi(Address address) {
        Place place = new Place();
        place.setLatitude(address.getLatitude());
        place.setLongitude(address.getLongitude());

        StringBuilder line = new StringBuilder();
        line.append(address.getAddressLine(0));
        if (address.getAddressLine(1) != null) {
            line.append(" " + address.getAddressLine(1));
        }
        place.setAddress(line.toString());

        return new Poi(2, place);
    }
    /**
     * Reaches the database through the LocationHolder singleton's map controller, so that
     * controller must be available when this is called.
     */
    public static SQLiteDatabase getWritableDb() {
        return LocationHolder.getInstance().getMapController().getWritableDatabase();
    }

    /**
     * @return ToolbarStyle used by default in the app
     */
    public static ToolbarStyle getDefaultToolbarStyle() {
        return ToolbarStyle.DEFAULT;
    }

    /**
     * Never returns null: when the package lookup fails a blank PackageInfo is returned whose
     * fields keep their defaults, such as a null versionName, so callers still need to check
     * individual fields.
     */
    public static PackageInfo getPackageInfoSafe(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return new PackageInfo();
        }
    }
    /**
     * @param context context
     * @return true if user has granted location permission
     */
    public static boolean hasLocationPermission(Context context) {
        // Either fine or coarse permission counts as granted; a null context counts as not
        // granted.
        if (context != null) {
            return androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    || androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        } else {
            return false;
        }
    }
    /**
     * Hide keyboard
     */
    public static void hideKeyboard(Activity activity) {
        // Uses the decor view's window token, so it hides the keyboard for whichever view in the
        // window has focus. HIDE_NOT_ALWAYS leaves a keyboard alone if it was shown with
        // SHOW_FORCED.
        if (activity == null || activity.getApplicationContext() == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(activity.getWindow().getDecorView()
                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * @param context
     * @return 1 if school lines are enabled, else 0
     */
    public static int getSchoolLinesValue(Context context) {
        // Reads the same key and resource default as isSchoolLinesEnabled, so both agree; this
        // form maps true to 1 and false to 0.
        boolean schoolLinesPreference = android.preference.PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean("pref_school_lines_general",
                        context.getResources().getBoolean(AppResources.schoolLinesDefault));
        return (schoolLinesPreference) ? 1 : 0;
    }

    /**
     * @param context
     * @return boolean that informs if school lines are enabled
     */
    public static boolean isSchoolLinesEnabled(Context context) {
        // The boolean resource supplies the value until one is stored under this key.
        return android.preference.PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean("pref_school_lines_general",
                        context.getResources().getBoolean(AppResources.schoolLinesDefault));
    }

    /**
     * Expects a non-null action bar; configureToolbar calls it only after its own null check.
     */
    public static void enableActionBarHome(ActionBar actionBar) {
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
    }

    public enum ToolbarStyle {
        DEFAULT,
        TRANSPARENT,
        WHITE;

        /**
         * Returns a new array on each call, in declaration order, so callers may modify it without
         * affecting other callers.
         */
        public static ToolbarStyle[] getAll() {
            return new ToolbarStyle[]{DEFAULT, TRANSPARENT, WHITE};
        }
    }

    /**
     * Focus is requested first so the input method attaches to that view. toggleSoftInput toggles
     * rather than forces, so the keyboard's prior state affects the outcome. Any exception,
     * including one from a null activity, is logged and swallowed.
     */
    public static void showKeyboard(Activity activity, View input) {
        try {
            if (input != null) {
                input.requestFocus();
            }

            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_IMPLICIT_ONLY);
            }
        } catch (Exception e) {
            Logger2.logException(e);
        }
    }
}
