package account.mobility

/**
 * The mobility account holder's title; toUserProfile maps the server's M and F, anything else is OTHER.
 */
enum class Civility {
    MR,
    MS,
    OTHER
}
