package app.di29

import al1.d_2
import app.analytics2.RenleraTracker
import analytics3.EventTracker
import el1.b_2
import rk1.e_2
import tk1.h_2
import vk1.a_2

// Registers EventTracker as a singleton backed by RenleraTracker.
val module: a_2 =
    b_2.b(false) {
        // The definition ignores its receiver and parameter, so RenleraTracker is built with no
        // injected dependencies.
        val definition: cl1.a_2.(yk1.a_2) -> EventTracker = { RenleraTracker() }
        val factory =
            h_2(
                rk1.b_2(
                    d_2.e.a(),
                    EventTracker::class,
                    null,
                    definition,
                    rk1.d_2.Singleton,
                    emptyList(),
                ),
            )
        f(factory)
        if (e()) {
            j(factory)
        }
        e_2(this, factory)
    }
