package com.calberio.maas.ui.serveractionviews.carvehicledetail.map

/** Which end of the rental period a date sets. */
enum class DateType {
    START_DATE,
    END_DATE,
}
