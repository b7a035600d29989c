/*
 * Gives each RailProductType its numeric product code.
 */
package app.transit7

import transport.RailProductType

fun RailProductType.toProductCode(): Int {
  // With no else branch, any new RailProductType value needs its own branch here.
  return when (this) {
    RailProductType.RER -> 302
    RailProductType.TRANSILIEN -> 304
    RailProductType.TRAM_EXPRESS -> 306
  }
}
