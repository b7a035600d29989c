/*
 * Maps an animation's progress ratio to an eased float value.
 */
package action;

public interface Easing {
    float ease(float ratio);
}
