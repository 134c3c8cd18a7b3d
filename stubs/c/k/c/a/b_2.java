// Stand-in for the JSON library's type-mismatch hook: a Gson factory that skips a value of the wrong JSON type (the field keeps its default) and reports it.
package c.k.c.a;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class b_2 implements TypeAdapterFactory {

    /** Register it on the Gson that reads the replies. */
    public static final b_2 FACTORY = new b_2();

    private static c_2 listener;

    private b_2() {
    }

    /** Told the declared type, the JSON path of the value and the JSON type the server sent. */
    public interface c_2 {
        void a(TypeToken<?> type, String field, JsonToken serverType);
    }

    public static void f(c_2 callback) {
        listener = callback;
    }

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);
        return new TypeAdapter<T>() {
            @Override
            public void write(JsonWriter out, T value) throws IOException {
                delegate.write(out, value);
            }

            @Override
            public T read(JsonReader in) throws IOException {
                String path = in.getPath();
                JsonToken token = in.peek();
                try {
                    return delegate.read(in);
                } catch (JsonSyntaxException | IllegalStateException e) {
                    // The reply itself must still be an object of the right shape.
                    if ("$".equals(path)) {
                        throw e;
                    }
                    in.skipValue();
                    if (listener != null) {
                        listener.a(type, path, token);
                    }
                    return null;
                }
            }
        };
    }
}
