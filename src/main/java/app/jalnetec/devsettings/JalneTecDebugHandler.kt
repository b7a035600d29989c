package app.jalnetec.devsettings

import j.c_2

/**
 * Implémentation vide de [c_2] : aucune action n'est effectuée.
 */
object JalneTecDebugHandler : c_2<Any>() {

    /**
     * Input and options are ignored, and neither method has any effect.
     */
    override fun b(input: Any, options: g6.c_2?) {
    }

    override fun c() {
    }
}
