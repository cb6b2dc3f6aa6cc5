// Stand-in for Gson's allocator: hands on to Gson's own, refusing a class it can't allocate with an exception.
package Q2;

import com.google.gson.internal.UnsafeAllocator;

public final class v_2 {
    public static final v_2 a = new v_2();

    public Object a(Class<?> type) throws Exception {
        try {
            return UnsafeAllocator.INSTANCE.newInstance(type);
        } catch (AssertionError refused) {
            throw new UnsupportedOperationException(refused.getMessage(), refused);
        }
    }
}
