package app.transit5

import app.fetch.Fetch
import app.repository.contract.StateSource
import app.norralin.NorraLinRepository

/**
 * Simple pass that ties a repository with a way to get latests user.
 */
class RepositoryPassFetcher(val repository: NorraLinRepository, val getUser: StateSource) :
    Fetch
