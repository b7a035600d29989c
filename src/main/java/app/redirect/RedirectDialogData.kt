/*
 * Holds a redirect dialog's title, message and button texts, its target Fragment and two tags.
 */
package app.redirect

import androidx.fragment.app.Fragment
import app.text.TextValue

class RedirectDialogData(
    val redirectTitle: TextValue,
    val redirectMessage: TextValue,
    val redirectButton: TextValue,
    val redirectFragment: Fragment,
    val tag: String,
    val tagDismiss: String
)
