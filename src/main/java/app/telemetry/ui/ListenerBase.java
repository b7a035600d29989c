/*
 * Adds no members to NodeModifier, so instances behave exactly as NodeModifier does.
 */
package app.telemetry.ui;

import nodes.NodeModifier;

public class ListenerBase extends NodeModifier {
}
