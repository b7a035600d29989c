package com.calberio.repository.core.util

/** The back-end environments the app can point at. */
enum class Environments {
    DEV,
    QA,
    PPROD,
    PROD,
}
