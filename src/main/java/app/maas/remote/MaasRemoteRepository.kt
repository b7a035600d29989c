/*
 * Implements MaasRemote by holding a MaasApiClient and adds no members of its own.
 */
package app.maas.remote

class MaasRemoteRepository(private val remote: MaasApiClient) : MaasRemote {
}
