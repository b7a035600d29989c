package hint;

import android.view.View;

import androidx.fragment.app.u_2;
import androidx.lifecycle.y_2;

import app.billetique.alert.DownloadCertificateState;

import com.calberio.design.ui.HintTextView;

import gf1.l_2;

/**
 * Holds the views and handlers of one screen so that invoke can pass them on when the hint is
 * tapped.
 */
public final class HintViewAction implements l_2 {
    public final HintTextView hintView;
    public final y_2 lifecycleOwner;
    public final u_2 fragmentManager;
    public final DownloadCertificateState.RouteStatus stateHandler;
    public final ViewBuilder presenter;

    /**
     * All five references are stored as given and forwarded unchanged on every invoke.
     */
    public HintViewAction(final HintTextView hintTextView, final y_2 lifecycleOwner, final u_2 fragmentManager, final DownloadCertificateState.RouteStatus routeStatus, final ViewBuilder viewBuilder) {
        this.hintView = hintTextView;
        this.lifecycleOwner = lifecycleOwner;
        this.fragmentManager = fragmentManager;
        this.stateHandler = routeStatus;
        this.presenter = viewBuilder;
    }

    @Override
    public final Object invoke(Object p) {
        return ViewBuilder.onLocationPickerClick(this.hintView, this.lifecycleOwner, this.fragmentManager, this.stateHandler, this.presenter, (View) p);
    }
}
