package app.backstack

import androidx.annotation.AnimRes

/**
 * How one back stack transaction runs: its enter/exit animations for a push and for a pop.
 * [isImmediate] marks options that stand for "the current screen's own options" (see
 * NavigationController.popWithOptions).
 */
class TransactionOptions(
    val isImmediate: Boolean = false,
    @AnimRes val enterAnimation: Int = 0,
    @AnimRes val exitAnimation: Int = 0,
    @AnimRes val popEnterAnimation: Int = 0,
    @AnimRes val popExitAnimation: Int = 0,
) {
    class Builder {
        private var enterAnimation = 0
        private var exitAnimation = 0
        private var popEnterAnimation = 0
        private var popExitAnimation = 0

        fun customAnimations(
            @AnimRes enterAnimation: Int,
            @AnimRes exitAnimation: Int,
            @AnimRes popEnterAnimation: Int,
            @AnimRes popExitAnimation: Int
        ): Builder = apply {
            this.enterAnimation = enterAnimation
            this.exitAnimation = exitAnimation
            this.popEnterAnimation = popEnterAnimation
            this.popExitAnimation = popExitAnimation
        }

        fun build() = TransactionOptions(
            enterAnimation = enterAnimation,
            exitAnimation = exitAnimation,
            popEnterAnimation = popEnterAnimation,
            popExitAnimation = popExitAnimation,
        )
    }
}
