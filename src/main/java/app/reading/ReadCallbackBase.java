/*
 * Binder interface that adds no methods beyond those of IInterface.
 */
package app.reading;

import android.os.IInterface;

public interface ReadCallbackBase extends IInterface {
}
