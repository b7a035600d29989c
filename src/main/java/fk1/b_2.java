/*
 * Declares two boolean and two int methods, one of them length.
 */
package fk1;

public interface b_2 {
    boolean a();

    int b();

    boolean c();

    int length();
}
