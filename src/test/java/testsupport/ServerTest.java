/*
 * Base for Robolectric tests that send the app's HTTP calls to a local ApiServer. Before each test
 * it starts one on the port parsed from the api_base_url resource. After each test it waits until
 * OkHttp has no running calls, then stops the server. waitFor runs the main looper so callbacks
 * posted there execute while the test polls.
 */
package testsupport;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;
import app.news.LoginPresenter;
import core.AppState;
import network.client.HttpClient;
import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import nl.bralatra.twente112.R;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the API stand-in on the app's port for each test and waits for replies by idling the
 * main looper.
 */
public abstract class ServerTest {
    protected ApiServer server;

    @Before
    public void startServer() {
        server = ApiServer.start(port());
    }

    /** The port of the app's api_base_url setting. */
    public static int port() {
        // Uri.getPort gives -1 when the URL has no explicit port.
        return Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.api_base_url)).getPort();
    }

    /**
     * Replies still on their way would post into the next test's main looper: they arrive first.
     */
    @After
    public void stopServer() throws Exception {
        // Reads HttpClient's private static client field by reflection; a rename makes
        // getDeclaredField throw.
        Field field = HttpClient.class.getDeclaredField("client");
        field.setAccessible(true);
        OkHttpClient client = (OkHttpClient) field.get(null);
        waitFor(() -> client.dispatcher().runningCallsCount() == 0);
        // Null when startServer threw before assigning.
        if (server != null) {
            server.stop();
        }
    }

    /** Signs the seeded account in through the app's login, as the sign-in screen does. */
    protected void signInWithPresenter(String username) {
        LoginPresenter login = new LoginPresenter();
        login.attach(activity());
        Reply reply = Reply.on(login);
        // A fixed password, so only accounts created with it can sign in.
        login.login(username, "geheim123");
        waitFor(reply::done);
        // If sign-in failed, result() throws on the null results instead of storing an account.
        AppState.getInstance().setAccount(reply.result());
    }

    protected Activity activity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Idles the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        // The condition is checked before each idle, so one that already holds returns without
        // sleeping; past the deadline it idles once more and asserts.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
    }
}
