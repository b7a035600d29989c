/*
 * Maps integer HTTP status codes to their status class.
 */
package net.jalvovia

/**
 * Ranges are inclusive; codes outside 100..599, such as 0 or 600, map to UNDEFINED.
 */
public fun Int.fromStatusCode(): net.jalvovia.HttpStatusCategory = when (this) {
  in 100..199 -> net.jalvovia.HttpStatusCategory.INFORMATIONAL
  in 200..299 -> net.jalvovia.HttpStatusCategory.SUCCESS
  in 300..399 -> net.jalvovia.HttpStatusCategory.REDIRECTION
  in 400..499 -> net.jalvovia.HttpStatusCategory.CLIENT_ERROR
  in 500..599 -> net.jalvovia.HttpStatusCategory.SERVER_ERROR
  else -> net.jalvovia.HttpStatusCategory.UNDEFINED
}
