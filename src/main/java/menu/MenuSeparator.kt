/*
 * Reference-identity check against the shared divider; a null component returns false.
 */
package menu

import app.textcontext.TextContextMenuComponent
import app.textcontext.TextContextMenuDivider

internal fun TextContextMenuComponent?.isSeparator() =
    this === TextContextMenuDivider.DIVIDER
