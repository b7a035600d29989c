/*
 * Single-method contract mapping a SessionEnvironment value to a String label.
 */
package environment

interface SessionLabelProvider {

    fun provideLabel(environment: SessionEnvironment): String
}
