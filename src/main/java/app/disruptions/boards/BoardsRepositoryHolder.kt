/*
 * Wraps a single BoardsRepository and exposes it through the read-only repository property.
 */
package app.disruptions.boards

import disruptions.boards.BoardsRepository

class BoardsRepositoryHolder(
    val repository: BoardsRepository,
)
