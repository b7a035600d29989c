/*
 * Singleton ProviderInstance adding no members, serving as the composition default.
 */
package providers

object DefaultInstance : ProviderInstance
