/*
 * A stateless singleton usable wherever a DisruptionListItem is expected.
 */
package app.providers

object AlternateProviderA : DisruptionListItem
