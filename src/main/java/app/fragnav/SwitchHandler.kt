/*
 * FragNavBase subclass holding a BackStackCommitter in a public property.
 */
package app.fragnav

import app.backstack.BackStackCommitter

public class SwitchHandler(val fragNavSwitchController: BackStackCommitter) : FragNavBase()
