/*
 * Empty final implementation of ConsentType with no members of its own.
 */
package wearable;

import wearapi.ConsentType;

public final class WearableApi implements ConsentType {
}
