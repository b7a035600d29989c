/*
 * Extensions that treat a contract as active only when its tarif is 2 and its status is ACTIVE.
 */
package app.calypso

fun Contract2.isActiveContract(): Boolean = hasTarifTwo() && status == ContractStatus.ACTIVE
fun Contract2.hasTarifTwo(): Boolean = tarif == 2
