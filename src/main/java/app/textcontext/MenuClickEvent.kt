package app.textcontext

/**
 * What a text context menu item's onClick receives when the item is chosen.
 */
interface MenuClickEvent
