/*
 * Row kinds for the rocket hub list, each with a stable integer id.
 */
package com.calberio.instantbase.rocket.ui

enum class RocketHubTypes(val id: Int) {
    Header(0),
    Default(1),
    CardAverage(2),
    CardBig(3),
    CardCarousel(4),
    CardSmall(5),
    LargeHeader(6)
}
