/*
 * Maps each LineDirection to the French label sent as the dispute reason value.
 */
package app.invoice.contest

fun LineDirection.toLabel(): String = when (this) {
    LineDirection.TRAJETS -> "Trajets"
    LineDirection.MONTANT_GLOBAL -> "Montant global"
    LineDirection.PRELEVEMENTS -> "Prélèvements"
}
