/*
 * Carries the text used as a bullet marker; TextStyles.createIconBullet builds one.
 */
package app.textstyles

interface BulletIcon {
    val icon: String
}
