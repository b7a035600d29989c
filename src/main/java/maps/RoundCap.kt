/*
 * A Cap whose type is always 2.
 */
package maps

class RoundCap : Cap(2)
