package app.bottombar

/**
 * One part of the navigation shell's look that a screen sets: its toolbar ([ToolbarConfig]), tabs
 * ([TabConfig]), bottom bar ([VisibilityOverride]) or FAB ([FabConfig]).
 */
interface NavOption
