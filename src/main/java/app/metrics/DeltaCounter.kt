/*
 * Mutable counter where add adds the amount to count, so negative amounts lower it.
 */
package app.metrics

data class DeltaCounter(var count: Int = 0) {
    fun add(that: Int) {
        this.count+=that
    }
}
