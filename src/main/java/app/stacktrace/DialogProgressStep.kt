package app.stacktrace

import progress.ProgressStep

/**
 * A step of a progress flow whose pending operation, once completed, is told in a dialog over the
 * current screen instead of opening the completion screen (PendingOperationFragment).
 */
interface DialogProgressStep : ProgressStep
