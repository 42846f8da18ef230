/*
 * The app's own network code against the stand-in backend on loopback, after the program's start:
 * the phone-code login (SendCodeRequest, LoginApi), a writing command through ApiRequest, and an
 * outline stream through AiStreamApi (DES-wrapped request, SSE reply); each answer is built from
 * what its request carried.
 */
package standin.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.xh.xzsq.AppRunner;
import com.xh.xzsq.activity.HomeActivity;
import com.xh.xzsq.db.UserManager;
import com.xh.xzsq.network.AiStreamApi;
import com.xh.xzsq.network.ApiRequest;
import com.xh.xzsq.network.LoginApi;
import com.xh.xzsq.network.SendCodeRequest;
import com.xh.xzsq.network.bean.ParamsInfos;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import callback.ApiCallback;
import callback.ChatStreamCallback;
import okhttp3.sse.EventSource;

/**
 * Runs under Robolectric without screen qualifiers, since only network calls are made here.
 */
@RunWith(RobolectricTestRunner.class)
public class BackendServerTest {

    @Test
    public void appRequestsGetAnswersBuiltFromThem() throws Exception {
        // The app is started first; the server it talks to comes from AppRunner.
        HomeActivity home = AppRunner.launchHome();
        BackendServer server = AppRunner.server();
        String phone = "13612345678";

        // One-element arrays hold values written from callbacks, since lambdas and anonymous
        // classes can capture only effectively final locals.
        String[] code = new String[1];
        new SendCodeRequest(home).sendCode(result -> code[0] = result, phone);
        // waitUntil polls for up to 30 s; the test fails if no code arrives.
        assertTrue(AppRunner.waitUntil(() -> code[0] != null, 30000));
        // The code delivered to the app must equal the one the server holds for this phone.
        assertEquals(server.smsCode(phone), code[0]);
        String[] login = new String[1];
        // onFailed stores a marked message instead of leaving the slot null, so the wait also ends
        // on failure.
        new LoginApi(home).requestLogin(new LoginApi.ResultCallback() {
            @Override
            public void onFailed(String errorInfo) {
                login[0] = "failed: " + errorInfo;
            }

            @Override
            public void onSuccess(String userId) {
                login[0] = userId;
            }
        }, "SMS", phone, phone + "aixzsq", phone, "", "", phone, "", "", "", phone);
        assertTrue(AppRunner.waitUntil(() -> login[0] != null, 30000));
        // The returned id must match UserManager.userId, and the user must then count as logged
        // in.
        assertEquals(UserManager.userId, login[0]);
        assertTrue(UserManager.getInstance().isLogin());

        String[] reply = new String[1];
        // Sends command "1009" with a JSON body naming promptId 27 and a theme.
        ApiRequest.requestJson(home, "1009", "{\"promptId\":\"27\",\"content\":\"秋天的故乡\"}", 0, new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                reply[0] = result;
            }

            @Override
            public void onFailed(String message) {
                reply[0] = "failed: " + message;
            }
        });
        assertTrue(AppRunner.waitUntil(() -> reply[0] != null, 30000));
        // The poem is taken from data.results[0] of the JSON reply.
        String poem = new JSONObject(reply[0]).getJSONObject("data").getJSONArray("results").getString(0);
        // The poem must open with the theme in title marks and mention the theme's last word
        // again.
        assertTrue(poem, poem.startsWith("《秋天的故乡》") && poem.contains("故乡"));

        List<String> events = new ArrayList<>();
        boolean[] closed = new boolean[1];
        ParamsInfos body = new ParamsInfos();
        body.mainIdea = "校园垃圾分类";
        // The outline request carries a main idea and a sheet value.
        body.sheet = "standard";
        AiStreamApi.getInstance().requestOutline(body, new ChatStreamCallback() {
            @Override
            public void onResult(EventSource eventSource, String content, String id, String data) {
                // Writes are synchronized on the list because stream events may arrive on a thread
                // other than the test's.
                synchronized (events) {
                    events.add(data);
                }
            }

            @Override
            public void onClose() {
                closed[0] = true;
            }
        });
        // Waits for onClose, which ends the stream.
        assertTrue(AppRunner.waitUntil(() -> closed[0], 30000));
        // The first event must carry the main idea as the title.
        assertTrue(events.get(0), events.get(0).contains("\"title\":\"校园垃圾分类\""));
        // The second-to-last event must be of type id.
        assertTrue(events.get(events.size() - 2).contains("\"type\":\"id\""));
    }
}
