package environment

/** The card SDK's (UGAP) environments, chosen by the UGAP_ENV setting. */
enum class SessionEnvironment {
    DEV,
    DEV2,
    DEV3,
    QA,
    QA2,
    QA3,
    PRP,
    PROD,
    FORMATION,
    PRA,
    NONE,
}
