/*
 * Adds NoneState, a variant with no data, to InstallState2 from outside its body.
 */
package app.ineligibility

object NoneState : InstallState2
