/*
 * Five methods over commonmark Text nodes, b_2 values, chars and ints.
 */
package fk1;

import org.commonmark.node.Text;

public interface a_2 {
    void a(Text first, Text second, int count);

    char b();

    int c();

    char d();

    int e(b_2 first, b_2 second);
}
