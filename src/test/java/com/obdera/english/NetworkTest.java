/*
 * Sends the login request end to end against the test server and checks both the parsed reply and
 * the JSON body that LoginApi builds. userLogin posts a fixed phone number with the given password
 * through the HTTP client. Its callbacks write into the reply, failure and ended fields, and the
 * method pumps the main looper until ended is set or the polling runs out. The envelope test reads
 * LoginApi's private param field by reflection and parses it as JSON.
 */
package com.obdera.english;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obdera.english.http.api.LoginApi;
import com.obdera.english.http.api.LoginBean;
import com.obdera.english.http.model.HttpData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import com.blankj.utilcode.util.SPStaticUtils;
import c.k.d.b_2;
import c.k.d.l.a_2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The data path: LoginApi through the HTTP client to the replacement server and back into HttpData. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class NetworkTest {

    private FragmentActivity owner;
    /**
     * Written only by the callbacks in userLogin; JUnit builds a fresh instance for each test, so
     * these start as null, null and false.
     */
    private HttpData<LoginBean> reply;
    private Exception failure;
    private boolean ended;

    @Before
    public void setUp() {
        TestServer.start();
        owner = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    private void userLogin(String password) throws InterruptedException {
        List<String> params = c.c.a.a.a_2.j();
        // The parameters are the phone number, the password and an empty third value, in that
        // order.
        params.addAll(Arrays.asList("13800000001", password, ""));
        // r0 keeps the parsed reply, onFail keeps the exception, and g1 sets ended, which is the
        // flag the polling loop below waits on.
        c.c.a.a.a_2.b("SchNet.UserLogin", params, b_2.f(owner)).s(new a_2<HttpData<LoginBean>>(owner) {
            @Override
            public void r0(HttpData<LoginBean> result) {
                reply = result;
            }

            @Override
            public void onFail(Exception e) {
                failure = e;
            }

            @Override
            public void g1(okhttp3.Call call) {
                ended = true;
            }
        });
        // Up to 100 rounds of idling the main looper and sleeping 20 ms, so that callbacks posted
        // from the network thread get to run. The final idle flushes anything still queued after
        // ended turned true.
        for (int i = 0; i < 100 && !ended; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rightPasswordReturnsTheStoredStudents() throws Exception {
        // With the right password there is no failure, and the reply carries jzid 1001 and two
        // students.
        userLogin("123456");
        assertNull(failure);
        assertEquals(true, reply.isSuccess());
        assertEquals("1001", reply.getData().getJzid());
        assertEquals(2, reply.getData().getDtstu().size());
    }

    @Test
    public void failureEnvelopeReachesTheFailurePathAndToasts() throws Exception {
        // A wrong password leaves reply null and reaches onFail instead, and the latest toast
        // shows the same message as the exception.
        userLogin("wrong");
        assertNull(reply);
        assertNotNull(failure);
        assertEquals(failure.getMessage(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void requestCarriesTheUserMarkAndJoinsTheDataWithBars() throws Exception {
        // With an empty stored LOGIN_JZID the usermark is -1. The data field joins the list with
        // bars and keeps a trailing empty item as a trailing bar, so a, b and an empty string give
        // a|b|.
        SPStaticUtils.put("LOGIN_JZID", "");
        JsonObject sent = sent(new LoginApi().requestData("SchNet.X", Arrays.asList("a", "b", "")));
        assertEquals("-1", sent.get("usermark").getAsString());
        assertEquals("a|b|", sent.get("data").getAsString());
        assertEquals("SchNet.X", sent.get("func").getAsString());

        // With 1001 stored the usermark becomes 1001, and an empty parameter list gives an empty
        // data string.
        SPStaticUtils.put("LOGIN_JZID", "1001");
        sent = sent(new LoginApi().requestData("SchNet.X", Arrays.asList()));
        assertEquals("1001", sent.get("usermark").getAsString());
        assertEquals("", sent.get("data").getAsString());
    }

    private static JsonObject sent(LoginApi api) throws Exception {
        // Reads the private param field by reflection; it must hold a JSON object string, or the
        // parse into a JsonObject fails.
        Field field = LoginApi.class.getDeclaredField("param");
        field.setAccessible(true);
        return JsonParser.parseString((String) field.get(api)).getAsJsonObject();
    }
}
