package app.device;

import g0.a1_2;

import j0.f1_2;
import j0.h1_2;
import j0.j1_2;

import l0.a_2;

public class DeviceQuirks {

    /**
     * Volatile, because the callback may assign this on another thread; it stays null until the
     * callback has run.
     */
    public static volatile j1_2 quirks;

    static {
        h1_2.b().c(a_2.a(), quirkFinder -> {
            quirks = new j1_2(SurfaceViewQuirkFactory.buildQuirks(quirkFinder));
            a1_2.a("DeviceQuirks","view DeviceQuirks = " + j1_2.d(quirks));
        });
    }

    public static <T extends f1_2> T getQuirk(Class<T> quirkClass) {
        return quirks.b(quirkClass);
    }

}
