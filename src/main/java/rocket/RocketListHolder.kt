/*
 * Holds a GetRocketListUseCase as a private constructor dependency and declares no members.
 */
package rocket

class RocketListHolder(
    private val getRocketListUseCase: GetRocketListUseCase
)
