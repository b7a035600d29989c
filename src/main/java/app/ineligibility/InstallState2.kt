/*
 * Declares the install screen states; Data carries the technology and the install type.
 */
package app.ineligibility

sealed interface InstallState2{
    data class Data(
        val installTechno: InstallTechno,
        val instalType: InstallType,
        val status: InstallState? = null
    ): InstallState2

    object IdleState: InstallState2
}
