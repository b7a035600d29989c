package location;

import location.ConnectionListener;

/**
 * The "no-op" implementation of ConnectionListener.
 */
public final class NoOpConnectionListener implements ConnectionListener {
}
