/*
 * Gives (origin + addend) * multiplier, since an int hashes to itself; overflow wraps.
 */
package mapping;

public final class HashCombiner {
    public static int combineHash(int origin, int addend, int multiplier) {
        return (Integer.hashCode(origin) + addend) * multiplier;
    }
}
