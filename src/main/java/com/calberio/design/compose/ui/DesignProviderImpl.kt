/*
 * Implements BottomSheetStyleProvider and declares no members of its own.
 */
package com.calberio.design.compose.ui

class DesignProviderImpl : BottomSheetStyleProvider
