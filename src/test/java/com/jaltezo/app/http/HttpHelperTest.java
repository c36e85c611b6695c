/*
 * Runs HttpHelper and HttpUpload requests against the test backend and checks how each outcome
 * reaches a ResponseHandler. Recorder captures the onSuccess result, the onFail message and
 * whether onFinished ran. Each test builds a request, polls until finished is set, and then
 * asserts on the recorded fields and on side effects such as the latest toast or the next started
 * activity. The upload test also reads the stored file back over a plain HttpURLConnection and
 * compares its bytes.
 */
package com.jaltezo.app.http;

import com.alibaba.fastjson.JSONObject;
import com.jaltezo.app.AppTestBase;
import com.jaltezo.app.app.App;
import com.jaltezo.app.module.main.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HttpHelperTest extends AppTestBase {

    /**
     * Records each callback so the test can assert on it afterwards; finished is the flag that
     * waitFor polls, so assertions run only after onFinished. Tests subclass it anonymously (new
     * Recorder<String>() { }), which keeps the type argument in the subclass's generic superclass,
     * where reflection can read it.
     */
    static class Recorder<T> extends ResponseHandler<T> {
        T success;
        String fail;
        boolean finished;

        @Override
        public void onSuccess(T result) {
            success = result;
        }

        @Override
        public void onFail(String msg) {
            // Calls the base onFail first so that whatever it does still happens in these tests
            // before the message is stored.
            super.onFail(msg);
            fail = msg;
        }

        @Override
        public void onFinished() {
            finished = true;
        }
    }

    @Test
    public void envelopeDataReachesOnSuccessInTheHandlersType() {
        // Going by the assertions, success receives the data inside the server's envelope, parsed
        // as the JSONObject this handler is typed for.
        final Recorder<JSONObject> h = new Recorder<JSONObject>() { };
        new HttpHelper().setUrl("http://app.example/api/advert/").setResponseHandler(h).build();
        waitFor(() -> h.finished);
        assertEquals(1, (int) h.success.getInteger("is_show"));
        assertTrue(h.success.getJSONObject("advert").getString("image").startsWith("http://"));
        assertNull(h.fail);
    }

    @Test
    public void errorEnvelopeToastsItsMessageAndCallsOnFail() {
        final Recorder<String> h = new Recorder<String>() { };
        new HttpHelper().setUrl("http://api.example/foundation/login/").setMethod(HttpHelper.POST)
                .put("username", "13800000000").put("verify_code", "000000").setResponseHandler(h).build();
        waitFor(() -> h.finished);
        assertNull(h.success);
        // The failure message combines the envelope's error code and text as
        // error:<code>,message:<text>, while the toast shows only the text.
        assertEquals("error:1,message:验证码错误", h.fail);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedStatusCallsOnFailAnd401OpensLogin() {
        final Recorder<String> missing = new Recorder<String>() { };
        new HttpHelper().setUrl("http://api.example/no/such/path/").setResponseHandler(missing).build();
        waitFor(() -> missing.finished);
        // A 404 fails with a message starting statusCode:404 and starts no activity; only the 401
        // below leads to LoginActivity.
        assertTrue(missing.fail.startsWith("statusCode:404"));
        assertNull(shadowOf(App.getInstance()).getNextStartedActivity());

        final Recorder<String> anonymous = new Recorder<String>() { };
        new HttpHelper().setUrl("http://api.example/api/red-badges/").setResponseHandler(anonymous).build();
        waitFor(() -> anonymous.finished);
        // No user is signed in, so this request gets a 401, which both fails the handler and
        // starts LoginActivity.
        assertTrue(anonymous.fail.startsWith("statusCode:401"));
        assertEquals(LoginActivity.class.getName(),
                shadowOf(App.getInstance()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void uploadedFileIsServedBackUnderItsFilename() throws Exception {
        // 3000 bytes of value 7 form a known payload that can be compared byte for byte after the
        // round trip.
        byte[] bytes = new byte[3000];
        Arrays.fill(bytes, (byte) 7);
        File file = new File(App.getInstance().getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        final Recorder<String> h = new Recorder<String>() { };
        HttpUpload.upload(file.getPath(), h);
        waitFor(() -> h.finished);
        // The upload's success string is JSON whose filename field names the stored file on the
        // media host.
        String filename = JSONObject.parseObject(h.success).getString("filename");

        HttpURLConnection c = (HttpURLConnection) new URL("http://media.app.example/" + filename).openConnection();
        ByteArrayOutputStream served = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            in.transferTo(served);
        }
        assertArrayEquals(bytes, served.toByteArray());
    }
}
