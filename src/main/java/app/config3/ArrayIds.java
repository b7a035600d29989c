/*
 * Holds two Android array resource ids as mutable static ints.
 */
package app.config3;

public final class ArrayIds {
  public static int arrayIdA = 2130970081;
  public static int arrayIdB = 2130970082;
}
