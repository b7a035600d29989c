package com.`13`

/** The board disruption, under the package that part of the code imports it from. */
typealias BoardLineDisruption = com.`is`.android.domain.disruptions.BoardLineDisruption
