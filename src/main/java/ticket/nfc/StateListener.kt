/*
 * Callback contract for receiving integer state changes from a producer.
 */
package ticket.nfc

interface StateListener {
    fun onStateChanged(state: Int)
}
