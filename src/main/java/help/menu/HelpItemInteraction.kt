/*
 * Single-method callback the help list calls when a row is clicked.
 */
package help.menu

import app.sav2.SavItem

fun interface HelpItemInteraction {
  fun onItemClick(savItem: SavItem)
}
