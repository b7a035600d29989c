/*
 * Wraps an AuthRepository in a public field for Java callers.
 */
package app.repo

import app.authentication.data.AuthRepository

class RepositoryHolder(@JvmField val repo: AuthRepository)
