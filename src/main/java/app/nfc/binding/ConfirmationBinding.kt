package app.nfc.binding

import androidx.annotation.DrawableRes
import app.nfc.databinding.ImageTextBinding

/** Fills an illustrated message: its image, title and text. */
fun ImageTextBinding.bindConfirmation(@DrawableRes imageId: Int, title: String, message: String) {
    image.setImageResource(imageId)
    this.title.text = title
    this.message.text = message
}
