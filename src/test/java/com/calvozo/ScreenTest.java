package com.calvozo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calvozo.network.ApiClient;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app's screens against a MockWebServer that answers each "tag" as the shop's server
 * would, pointed at by the same setting the README uses.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {

    protected final MockWebServer server = new MockWebServer();
    /** The JSON answered for each tag; a tag with none gets a 404. */
    protected final Map<String, String> answers = new HashMap<>();
    protected final List<Map<String, String>> requests = new CopyOnWriteArrayList<>();
    /** Tags whose requests lose their connection, as on a network failure. */
    protected final Set<String> unreachable = new HashSet<>();

    @Before
    public void startServer() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                Map<String, String> form = form(request.getBody().readUtf8());
                requests.add(form);
                if (unreachable.contains(form.get("tag"))) return new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START);
                String body = answers.get(form.get("tag"));
                return body == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(body);
            }
        });
        server.start();
        System.setProperty(ApiClient.BASE_URL_PROPERTY, server.url("/app/").toString());
        Robolectric.setupContentProvider(PicassoProvider.class, "com.calvozo.com.squareup.picasso");
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
        System.clearProperty(ApiClient.BASE_URL_PROPERTY);
    }

    /** The launcher activity named in the manifest, started as the host starts it. */
    static Activity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, intent).setup().get();
    }

    protected Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Idles the main looper, where Retrofit posts its callbacks, until the condition holds. */
    protected void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) return;
            Thread.sleep(10);
        }
        fail("condition not met in time");
    }

    /** Lets the requests in flight come back and the views settle. */
    protected void settle() throws InterruptedException {
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    /** Waits for the toast the app shows when a request fails or its answer can't be read. */
    protected void awaitServerError() throws InterruptedException {
        idleUntil(() -> "A server error occurred. Please try gain.".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Waits until the server has a request with this tag, and returns its fields. */
    protected Map<String, String> awaitRequest(final String tag) throws InterruptedException {
        idleUntil(() -> request(tag) != null);
        return request(tag);
    }

    /** Waits until the activity has started another, then creates and resumes that one. */
    protected <T extends Activity> T awaitNext(final Activity from, Class<T> expected) throws InterruptedException {
        idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from, expected);
    }

    /** The last request sent with this tag, or null. */
    protected Map<String, String> request(String tag) {
        Map<String, String> found = null;
        for (Map<String, String> form : requests) if (tag.equals(form.get("tag"))) found = form;
        return found;
    }

    /** The activity that the next started intent opens, created and resumed. */
    protected <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
            fail("expected " + expected.getSimpleName() + " to start, got " + intent);
        }
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Answers this tag with JSON written with single quotes. */
    protected void answer(String tag, String json) {
        answers.put(tag, json.replace('\'', '"'));
    }

    /** The rows a RecyclerView shows, once its adapter is set, after a layout pass. */
    protected List<View> rows(final RecyclerView list) throws InterruptedException {
        idleUntil(() -> list.getAdapter() != null);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
        return rows;
    }

    /** The row at this position, scrolled to through a window one pixel high, so rows are recycled. */
    protected View shownAt(final RecyclerView list, int position) throws InterruptedException {
        idleUntil(() -> list.getAdapter() != null);
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1);
        return list.getLayoutManager().findViewByPosition(position);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected static void type(Activity activity, int id, String text) {
        type(activity.getWindow().getDecorView(), id, text);
    }

    /** Clicks a button of the dialog shown last. */
    protected void clickDialog(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        try {
            for (String pair : body.split("&")) {
                if (pair.isEmpty()) continue;
                String[] kv = pair.split("=", 2);
                form.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        } catch (java.io.UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
        return form;
    }
}
