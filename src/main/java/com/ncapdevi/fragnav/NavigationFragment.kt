package com.ncapdevi.fragnav

import app.bottombar.NavFragment

/**
 * The screens' base fragment under the name the navigation library's callers use: the shell's
 * NavFragment (what FeatureNavigation.loadNavigationFragmentClass hands to its callers).
 */
typealias NavigationFragment = NavFragment
