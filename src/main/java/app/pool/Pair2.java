/*
 * Immutable pair of two nullable values, with equality decided by both parts.
 */
package app.pool;

public class Pair2<F, S> {
    public final F first;
    public final S second;

    public Pair2(F first, S second) {
        this.first = first;
        this.second = second;
    }

    /**
     * Pairs are compared by contents only, whatever their type arguments, using null-aware
     * equality on each part.
     */
    @Override
    public boolean equals(Object other) {
        if (!(other instanceof Pair2)) {
            return false;
        }

        Pair2 pair = (Pair2) other;
            return ObjectUtils.equal(pair.first, this.first)
                    && ObjectUtils.equal(pair.second, this.second);
    }

    /**
     * XOR of the part hashes, which agrees with equals; note that (a,b) and (b,a) share a hash and
     * (x,x) hashes to 0.
     */
    @Override
    public int hashCode() {
        return (this.first == null ? 0 : this.first.hashCode())
                ^ (this.second == null ? 0 : this.second.hashCode());
    }

    @Override
    public String toString() {
        return "Pair{" + this.first + " " + this.second + "}";
    }

}
