package app.device;

import androidx.camera.view.internal.compat.quirk.SurfaceViewNotCroppedByParentQuirk;
import androidx.camera.view.internal.compat.quirk.SurfaceViewStretchedQuirk;

import j0.f1_2;
import j0.g1_2;

import java.util.ArrayList;
import java.util.List;

public class SurfaceViewQuirkFactory {

    /**
     * The list keeps this order and may be empty; each quirk appears at most once, and only when
     * the finder accepts it.
     */
    public static List<f1_2> buildQuirks(g1_2 quirkFinder) {
        List<f1_2> result = new ArrayList<>();

        if (quirkFinder.a(SurfaceViewStretchedQuirk.class,
                SurfaceViewStretchedQuirk.f())) {
            result.add(new SurfaceViewStretchedQuirk());
        }

        if (quirkFinder.a(SurfaceViewNotCroppedByParentQuirk.class,
                SurfaceViewNotCroppedByParentQuirk.c())) {
            result.add(new SurfaceViewNotCroppedByParentQuirk());
        }

        return result;
    }
}
