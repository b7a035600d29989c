/*
 * Wraps a single NetworkRepository so it can be handed around as one holder object.
 */
package app.usecases

import network.data.NetworkRepository

class RepositoryHolder(val repository: NetworkRepository)
