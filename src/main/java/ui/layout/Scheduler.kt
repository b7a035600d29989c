/*
 * Functional interface taking a block to schedule, so a lambda can implement it.
 */
package ui.layout

fun interface Scheduler {
	fun schedule(block: () -> Unit)
}
