package app.stacktrace

import progress.ProgressStep

/**
 * A step of a progress flow whose pending operation, once completed, is told in an alert over the
 * current screen instead of opening the completion screen (PendingOperationFragment).
 */
interface AlertProgressStep : ProgressStep
