package solidarity

/**
 * The screen of the my-space menu's solidarity profile entry (its route in
 * app.menu.nav.MenuItemRouteMapper): the solidarity card loading flow.
 */
typealias SolidarityFragment = solidarity.ui.LoadSolidarityFragment
