package app.repository.contract

import ti1.h_2

interface FlagSource {
    /**
     * Called like a function, as `flagSource()`, to get an h_2 of Boolean.
     */
    operator fun invoke(): h_2<Boolean>
}
