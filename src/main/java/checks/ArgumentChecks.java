/*
 * Rejects a null argument, naming it.
 */
package checks;

public final class ArgumentChecks {
    public static void checkNotNull(String name, Object value) {
        if (value == null) {
            throw new NullPointerException(name + " must not be null");
        }
    }
}
