package net.branoren.takyon360;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import net.branoren.takyon360.models.LoginResponse;
import net.branoren.takyon360.models.UserDetails;
import net.branoren.takyon360.utils.BasicAuthInterceptor;
import net.branoren.takyon360.utils.PreferencesData;
import net.branoren.takyon360.utils.ReusableClass;
import net.branoren.takyon360.utils.URLConst;

import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import de.greenrobot.event.EventBus;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import schoolserver.SchoolServer;

/**
 * What the tests share: the stand-in school server, started once in-process on the port the
 * app's server_base_url names, and a way to wait for the app's jobs and events.
 */
public abstract class ServerTests {

    protected static SchoolServer server;

    @BeforeClass
    public static synchronized void startServer() throws Exception {
        if (server == null) {
            server = SchoolServer.start(SchoolServer.PORT);
        }
    }

    /**
     * Gives each test its own EventBus. A job can answer after its test has ended; the answer's
     * delivery is queued on a main looper that is then reset, and EventBus's main-thread poster
     * would stay marked busy, so no later test would receive an answer. The old bus also keeps
     * the screens of earlier tests registered.
     */
    @Before
    public void freshEventBus() throws Exception {
        Field instance = EventBus.class.getDeclaredField("defaultInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Idles the main looper (where EventBus delivers) until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting");
    }

    /**
     * Runs a step and idles the main looper while no job's answer can be posted. Several screens
     * queue their job in onCreateView but subscribe to the answer in onStart; against the
     * in-process server the answer could come in between, so this holds the lock EventBus posts
     * under (its register is reentrant on this thread) until the screen has started, as a
     * network's delay does.
     */
    public static void holdingAnswers(Runnable step) {
        synchronized (EventBus.getDefault()) {
            step.run();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The text of the TextView with this id under root; null while there is no such view. */
    public static String text(View root, int id) {
        TextView view = root.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    /** The text of the TextView with this id in the activity's window. */
    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The first ListView at or under view; null when there is none. */
    public static ListView findList(View view) {
        if (view instanceof ListView) return (ListView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = findList(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** Keeps the user but not the password, so the server refuses each request (401). */
    public static void refusedFromNowOn(String username) {
        UserDetails user = new UserDetails();
        user.setUsername(username);
        user.setPassword("not the password");
        PreferencesData.setUser(RuntimeEnvironment.getApplication(), user);
    }

    /** Signs in as the app does after LoginJob succeeds: the user and the LoginResponse are stored. */
    public static LoginResponse signIn(String username, String password) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String md5 = ReusableClass.getMd5(password);
        String body = "{\"UserName\":\"" + username + "\",\"Password\":\"" + md5 + "\",\"Language\":\"1\"}";
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new BasicAuthInterceptor(username, md5)).build();
        String json = client.newCall(new Request.Builder().url(URLConst.getLoginUrl(context))
                .post(RequestBody.create(MediaType.parse("application/json"), body)).build()).execute().body().string();
        LoginResponse loginResponse = LoginResponse.fromJson(json);
        UserDetails userDetails = new UserDetails();
        userDetails.setUsername(username);
        userDetails.setPassword(password);
        PreferencesData.setUser(context, userDetails);
        PreferencesData.setLoginResponse(context, loginResponse);
        return loginResponse;
    }
}
