/*
 * Declares how listeners that take PictureInPictureModeInfo values are added and removed.
 */
package app.windowmode

import app.pool.Consumer2

interface PictureInPictureModeProvider {
    fun addOnPictureInPictureModeChangedListener(listener: Consumer2<PictureInPictureModeInfo>)
    fun removeOnPictureInPictureModeChangedListener(listener: Consumer2<PictureInPictureModeInfo>)
}
