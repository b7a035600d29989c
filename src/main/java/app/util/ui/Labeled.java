/*
 * Single-method interface for objects that supply a text label through label().
 */
package app.util.ui;

public interface Labeled {

    String label();
}
