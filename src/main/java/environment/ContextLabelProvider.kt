/*
 * Single-method contract mapping an AppEnvironment value to a String label.
 */
package environment

interface ContextLabelProvider {

    fun provideLabel(environment: AppEnvironment): String
}
