/*
 * Subtype of ProgressStep that adds no members of its own.
 */
package progress

interface ProgressStepMarker : ProgressStep
