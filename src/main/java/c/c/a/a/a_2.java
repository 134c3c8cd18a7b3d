package c.c.a.a;

import com.obdera.english.http.api.LoginApi;

import java.util.ArrayList;
import java.util.List;

import c.k.d.n.g_2;

/**
 * Request helper: every data call goes to the server as one function with its parameters in order.
 */
public final class a_2 {

    /**
     * Attaches the function and its parameters (each as text, null as "null") to the request.
     */
    public static g_2 b(String func, List<?> params, g_2 request) {
        List<String> data = new ArrayList<>();
        for (Object param : params) {
            data.add(String.valueOf(param));
        }
        return request.a(new LoginApi().requestData(func, data));
    }

    public static <T> ArrayList<T> j() {
        return new ArrayList<>();
    }

    public static StringBuilder f(String s) {
        return new StringBuilder(s);
    }
}
