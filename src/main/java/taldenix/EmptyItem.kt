/*
 * A stateless singleton TimelinePriceItem that carries no data.
 */
package taldenix

import adapter.TimelinePriceItem

object EmptyItem : TimelinePriceItem
