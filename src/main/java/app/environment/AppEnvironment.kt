package app.environment

/** The back-end environment that the stored server address belongs to. */
enum class AppEnvironment {
    DEV,
    QA,
    REC,
    AQT,
    PPROD,
    PROD,
}
