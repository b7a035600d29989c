package com.`13`

/** The monitoring notification details, under the package that part of the code imports them from. */
typealias DetailedDisruption = com.`is`.android.domain.disruptions.NotificationDetailsResponse
