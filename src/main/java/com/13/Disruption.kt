package com.`13`

/** One line of the favourite lines' disruptions answer, under the package that part of the code imports it from. */
typealias Disruption = com.`is`.android.domain.disruptions.DisruptionLine
