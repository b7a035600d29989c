/*
 * Declares no methods of its own beyond those IInterface requires.
 */
package maps.listeners;

import android.os.IInterface;

public interface OnLocationChangeListener extends IInterface {
}
