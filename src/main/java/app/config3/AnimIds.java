/*
 * Three int ids, each equal to the number in its name.
 */
package app.config3;

public final class AnimIds {

    public static int anim2131689476 = 2131689476;
    public static int anim2131689477 = 2131689477;
    public static int anim2131689478 = 2131689478;
}
