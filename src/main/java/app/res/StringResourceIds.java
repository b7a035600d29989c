/*
 * Holds three public static int fields, none final; 2132017567 goes unused.
 */
package app.res;

public final class StringResourceIds {

        public static int resIdA = 2132017566;
public static int resIdB = 2132017568;
public static int resIdC = 2132017569;

}
