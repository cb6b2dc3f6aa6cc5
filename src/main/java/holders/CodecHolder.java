/*
 * A lazy value: created by its factory once, on first use.
 */
package holders;

import kotlin.jvm.functions.Function0;

public final class CodecHolder {
    private final Function0<?> factory;
    private Object value;
    private boolean created;

    public CodecHolder(Function0<?> factory) {
        this.factory = factory;
    }

    public synchronized Object getValue() {
        if (!created) {
            value = factory.invoke();
            created = true;
        }
        return value;
    }

    /** Tells whether the value has been created. */
    public synchronized boolean a() {
        return created;
    }
}
