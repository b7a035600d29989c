/*
 * Single-method contract mapping an Env value to a String label.
 */
package environment

interface EnvironmentLabelProvider {

    fun provideLabel(environment: Env): String
}
