/*
 * Holds three fixed integer resource ids and one array id taken from R.
 */
package app.config3;

public final class IntegerIds {
  public static int integerIdA = 2130903052;
  public static int integerIdB = 2130903053;
  public static int integerIdC = 2130903067;
  public static int transportModes = com.is.android.R.array.transport_modes;
}
