// Stand-in for Gson's reflection helper: hands on to Gson's own.
package T2;

import com.google.gson.internal.reflect.ReflectionHelper;
import java.lang.reflect.Constructor;

public final class c_2 {
    public static Object a;

    public static String b(Constructor<?> constructor) {
        return ReflectionHelper.constructorToString(constructor);
    }
}
