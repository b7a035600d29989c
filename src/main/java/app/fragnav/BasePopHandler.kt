/*
 * Abstract FragNavStateHandler holding a BackStackPopper; subclasses supply every interface
 * method.
 */
package app.fragnav

import app.backstack.BackStackPopper

public abstract class BasePopHandler(
        val fragNavPopController: BackStackPopper
) : FragNavStateHandler
