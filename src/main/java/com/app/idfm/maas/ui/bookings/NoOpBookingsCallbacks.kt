package com.app.idfm.maas.ui.bookings

import callbacks.BookingsCallbacks

/**
 * No-operation implementation of [BookingsCallbacks] that overrides none of its methods.
 */
class NoOpBookingsCallbacks : BookingsCallbacks
