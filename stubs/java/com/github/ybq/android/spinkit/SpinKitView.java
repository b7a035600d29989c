// Stand-in for com.github.ybq.android.spinkit.SpinKitView (the SpinKit loading-animation library, which no
// registry this build uses serves). It is a stand-in, not the library: a plain indeterminate progress bar, so
// the layouts and view bindings that hold a SpinKitView show a loading indicator.
package com.github.ybq.android.spinkit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class SpinKitView extends ProgressBar {

    public SpinKitView(Context context) {
        this(context, null);
    }

    public SpinKitView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.progressBarStyle);
    }

    public SpinKitView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setIndeterminate(true);
    }
}
