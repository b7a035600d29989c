package com.calberio.feature.interop.auth

/** Runs when the user signs out to sign in with another account. */
interface OnSwapAccountUseCase {
    suspend operator fun invoke()
}
