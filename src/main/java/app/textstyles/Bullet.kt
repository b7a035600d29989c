/*
 * Carries the font weight a bullet uses; TextStyles.createBullet builds one.
 */
package app.textstyles

import androidx.compose.ui.text.font.FontWeight

interface Bullet {
    val weight: FontWeight
}
