/*
 * Wraps one CarPriceInformation as an entry in the timeline price list.
 */
package taldenix

import adapter.TimelinePriceItem
import journey.CarPriceInformation

class CarPriceItem(val carPriceInformation: CarPriceInformation) : TimelinePriceItem
