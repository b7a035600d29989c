package app.emissions

import ti1.h_2

/**
 * Calling the source as a function yields the flag wrapped in h_2.
 */
interface FlagSource {
    operator fun invoke(): h_2<Boolean>
}
