/*
 * Merges NavComponentHost, TabHost, BottomBarHost and FabHost so that one type can implement all
 * four.
 */
package app.bottombar

interface FullNavConfig : NavComponentHost, TabHost, BottomBarHost, FabHost
