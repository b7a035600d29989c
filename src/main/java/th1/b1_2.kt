/*
 * Marker interface extending x, adding no members of its own.
 */
package th1

interface b1_2 : x {

}
