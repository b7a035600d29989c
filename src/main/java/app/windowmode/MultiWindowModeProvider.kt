/*
 * Declares how listeners that take MultiWindowModeInfo values are added and removed.
 */
package app.windowmode

import app.pool.Consumer2

interface MultiWindowModeProvider {
    fun addOnMultiWindowModeChangedListener(listener: Consumer2<MultiWindowModeInfo>)
    fun removeOnMultiWindowModeChangedListener(listener: Consumer2<MultiWindowModeInfo>)
}
