/*
 * Exposes a fixed icon string through the BulletIcon interface.
 */
package app.textstyles

internal class BulletIconHolder(private val bulletIcon: String) : BulletIcon {
    override val icon: String
        get() = bulletIcon
}
