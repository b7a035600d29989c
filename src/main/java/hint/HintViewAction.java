/*
 * Bundles a hint view, a lifecycle coroutine scope, a fragment manager, a
 * DownloadCertificateState.RouteStatus and a ViewBuilder so they can be passed around as one
 * Kotlin Function1. When invoked with a View, it forwards all five stored values plus that view to
 * ViewBuilder.onLocationPickerClick and returns that call's result.
 */
package hint;

import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleCoroutineScope;

import app.billetique.alert.DownloadCertificateState;

import com.calberio.design.ui.HintTextView;
import kotlin.jvm.functions.Function1;

public final class HintViewAction implements Function1 {
    public final HintTextView hintView;
    public final LifecycleCoroutineScope lifecycleOwner;
    public final FragmentManager fragmentManager;
    public final DownloadCertificateState.RouteStatus stateHandler;
    public final ViewBuilder presenter;

    /**
     * Only stores the references; nothing runs until invoke is called.
     */
    public HintViewAction(final HintTextView hintTextView, final LifecycleCoroutineScope lifecycleOwner, final FragmentManager fragmentManager, final DownloadCertificateState.RouteStatus routeStatus, final ViewBuilder viewBuilder) {
        this.hintView = hintTextView;
        this.lifecycleOwner = lifecycleOwner;
        this.fragmentManager = fragmentManager;
        this.stateHandler = routeStatus;
        this.presenter = viewBuilder;
    }

    /**
     * The argument is cast to View, so any other argument throws ClassCastException before the
     * delegate is called.
     */
    @Override
    public final Object invoke(Object p) {
        return ViewBuilder.onLocationPickerClick(this.hintView, this.lifecycleOwner, this.fragmentManager, this.stateHandler, this.presenter, (View) p);
    }
}
