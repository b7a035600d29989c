/*
 * Declares an empty interface, which MaasRemoteRepository implements.
 */
package app.maas.remote

interface MaasRemote {
}
