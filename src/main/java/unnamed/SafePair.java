/*
 * Mutable pair of two nullable values of one type, set together by setPair. Its hash combines both
 * values, and its text form prints both, showing null as null.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.core.util.Pair;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class SafePair<T> {
    @Nullable
    T first;
    @Nullable
    T second;

    public void setPair(T first, T second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Pair)) {
            return false;
        } else {
            Pair<?, ?> pair = (Pair)o;
            return this.objectsEqual(pair.first, this.first) && this.objectsEqual(pair.second, this.second);
        }
    }

    /**
     * True for the same reference, including two nulls, or when a non-null left equals right.
     */
    private static boolean objectsEqual(Object left, Object right) {
        return left == right || left != null && left.equals(right);
    }

    @Override
    public int hashCode() {
        Object value = this.first;
        int firstHash = value == null ? 0 : value.hashCode();
        value = this.second;
        int secondHash = value == null ? 0 : value.hashCode();
        // XOR makes the hash ignore order: (a, b) and (b, a) match, and two equal values give 0.
        return firstHash ^ secondHash;
    }

    @Override
    public String toString() {
        return "Pair{" + this.first + " " + this.second + "}";
    }
}
