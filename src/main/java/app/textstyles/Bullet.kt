package app.textstyles

import app.font.e0_2

/**
 * TextStyles.createBullet returns this, backed by FontWeightHolder.
 */
interface Bullet {
    val weight: e0_2
}
