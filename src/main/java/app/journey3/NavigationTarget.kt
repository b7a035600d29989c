/*
 * Marker interface: a NavigationEntry subtype adding no members of its own.
 */
package app.journey3

import app.navigation.NavigationEntry

interface NavigationTarget : NavigationEntry
