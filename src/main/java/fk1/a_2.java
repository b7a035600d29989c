package fk1;

import ck1.z_2;

public interface a_2 {
    void a(z_2 first, z_2 second, int count);

    char b();

    int c();

    char d();

    /**
     * Both arguments are this package's b_2, not one of the same name from another package.
     */
    int e(b_2 first, b_2 second);
}
