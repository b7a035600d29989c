package app.galteto

import diffing.DiffItem

/**
 * Common base for every row type, so one differ adapter can hold headers, lines, loading and empty
 * rows.
 */
abstract class LineModeItem : DiffItem<LineModeItem>
