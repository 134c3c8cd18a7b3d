// Stand-in for the JSON library's type-mismatch hook: holds the listener a Gson TypeAdapterFactory reports to.
package c.k.c.a;

import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonToken;

public final class b_2 {

    private static c_2 listener;

    private b_2() {
    }

    /** Told when a field's JSON type does not match the declared type. */
    public interface c_2 {
        void a(TypeToken<?> type, String field, JsonToken serverType);
    }

    public static void f(c_2 callback) {
        listener = callback;
    }

    /** Called by a type adapter that met a mismatched field. */
    public static void a(TypeToken<?> type, String field, JsonToken serverType) {
        if (listener != null) {
            listener.a(type, field, serverType);
        }
    }
}
