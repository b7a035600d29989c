/*
 * Opt-in hook: hasFAB returns null unless an implementer overrides it.
 */
package app.bottombar

interface FabHost {

    fun hasFAB() : FabConfig? = null
}
