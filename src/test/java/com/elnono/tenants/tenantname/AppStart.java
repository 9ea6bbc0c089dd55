package com.elnono.tenants.tenantname;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dorvono.peppersdk.model.users.User;
import com.elnono.tenants.lostcoffee.R;
import com.elnono.tenants.tenantname.ui.dialogs.customdialog.CustomDialog;
import com.google.firebase.FirebaseApp;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.squareup.picasso.Picasso;

import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.cache.PreferenceStore;
import app.core.AnalyticsManager;
import app.pepper.api.PepperApi;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import standin.BackendStandIn;

/**
 * Starts the app as a user would: the backend stand-in on the port of the app's own server
 * setting, then the launcher activity of the app's manifest, following each activity the app
 * starts until the screen settles.
 */
public final class AppStart {
    private AppStart() {
    }

    /** The stand-in, listening where the app's template URL setting points. */
    public static BackendStandIn backend() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        // The same choice as the app's TenantSettingsRepository.templateUrl.
        int setting = "PRODUCTION".equals(app.getString(R.string.environment))
                ? R.string.v4_template_url_prod : R.string.v4_template_url_beta;
        BackendStandIn backend = new BackendStandIn();
        backend.start(Uri.parse(app.getString(setting).replace("{{service_name}}", "api")).getPort());
        return backend;
    }

    /** The stand-in on a free port, the app's servers pointed at it. */
    public static BackendStandIn backendOnFreePort() throws IOException {
        BackendStandIn backend = new BackendStandIn();
        pointAt(backend.start(0));
        return backend;
    }

    /**
     * Points the app's servers at a base URL: the version check and the add-ons (built later, by
     * the screens) read backend.url, the template is set as the debug menu's custom URL sets it.
     */
    public static void pointAt(String baseUrl) {
        System.setProperty("backend.url", baseUrl);
        PepperApi.setBaseUrl(baseUrl + "{{service_name}}/");
    }

    /**
     * Ends the app as its process would end: the next test's TenantApplication starts with no API
     * client, analytics, Picasso or FirebaseApp yet (each may be set up once in a process), the
     * default servers and no dialog type counted as shown.
     */
    public static void endProcess() throws ReflectiveOperationException {
        PepperApi.instance = null;
        AnalyticsManager.instance = null;
        FirebaseApp.clearInstancesForTest();
        Field picasso = Picasso.class.getDeclaredField("singleton");
        picasso.setAccessible(true);
        picasso.set(null, null);
        System.clearProperty("backend.url");
        // Its timers and background calls (such as the order tracker's 30 s poll) end with it: RxJava's
        // shared threads stop, and new ones serve the next test's app.
        Schedulers.shutdown();
        Schedulers.start();
        // The dialogs still open when the test ended go with its process.
        CustomDialog.shownDialogTypes.clear();
        // The process's lifecycle (foreground or not) starts again with no activity started.
        Object process = ProcessLifecycleOwner.get();
        for (String counter : new String[] {"mStartedCounter", "mResumedCounter"}) {
            Field field = ProcessLifecycleOwner.class.getDeclaredField(counter);
            field.setAccessible(true);
            field.set(process, 0);
        }
        for (String sent : new String[] {"mPauseSent", "mStopSent"}) {
            Field field = ProcessLifecycleOwner.class.getDeclaredField(sent);
            field.setAccessible(true);
            field.set(process, true);
        }
        // A new registry: the observers of this process's app objects go with it.
        Field registry = ProcessLifecycleOwner.class.getDeclaredField("mRegistry");
        registry.setAccessible(true);
        registry.set(process, new LifecycleRegistry((LifecycleOwner) process));
    }

    /** A base URL on 127.0.0.1 where nothing listens. */
    public static String closedPortUrl() throws IOException {
        try (ServerSocket socket = new ServerSocket(0, 0, InetAddress.getLoopbackAddress())) {
            return "http://127.0.0.1:" + socket.getLocalPort() + "/";
        }
    }

    /**
     * Registers and activates a user on the stand-in (with the code it sends), and stores the
     * session as the app's log-in does (LoginPresenter.saveLoginSession). The stand-in is the one
     * the app points at.
     */
    public static void signIn(BackendStandIn backend, String email, String password) throws Exception {
        JsonObject session = register(backend, "Ada", "Lovelace", email, password);
        PreferenceStore store = ((TenantApplication) RuntimeEnvironment.getApplication()).storageHelper;
        store.setLoggedIn(true);
        store.setToken2(session.get("_id").getAsString());
        store.setUserId2(session.get("userId").getAsString());
        PepperApi.setToken(session.get("_id").getAsString());
        store.setUser(new Gson().fromJson(session.get("user"), User.class));
    }

    /** Registers and activates a user on the stand-in (with the code it sends); their session. */
    public static JsonObject register(BackendStandIn backend, String firstName, String lastName, String email, String password) throws Exception {
        String registration = "{\"hasAgreedToShareData\":true,\"firstName\":\"" + firstName + "\",\"lastName\":\"" + lastName
                + "\",\"credentials\":[{\"id\":\"" + email + "\",\"provider\":\"EMAIL\",\"token\":\"" + password + "\"}]}";
        String userId = call(null, "POST", "api/users", registration).get("_id").getAsString();
        String code = null;
        for (String line : backend.log()) {
            if (line.startsWith("activation code for " + email + ": ")) {
                code = line.substring(line.lastIndexOf(' ') + 1);
            }
        }
        return call(null, "POST", "api/users/activate", "{\"userId\":\"" + userId + "\",\"code\":\"" + code + "\"}");
    }

    /** A call to the stand-in the app points at, as the user of the token (none: no user); its JSON answer. */
    public static JsonObject call(String token, String method, String path, String json) throws Exception {
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(System.getProperty("backend.url") + path))
                .header("Content-Type", "application/json").header("x-application-id", RuntimeEnvironment.getApplication().getPackageName())
                .method(method, json == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(json));
        if (token != null) {
            request.header("Authorization", "Token " + token);
        }
        String body = HttpClient.newHttpClient().send(request.build(), HttpResponse.BodyHandlers.ofString()).body();
        return body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
    }

    /**
     * Brings up the launcher activity and each activity started after it; returns the last one
     * once no activity has been started for quietMillis (or after timeoutMillis).
     */
    public static Activity launch(long quietMillis, long timeoutMillis) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        startProviders(app);
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        cleared.clear();
        List<ActivityController<? extends Activity>> task = new ArrayList<>();
        task.add(start(info.activityInfo.name, intent));
        Activity current = task.get(0).get();
        long end = System.currentTimeMillis() + timeoutMillis;
        long quietUntil = System.currentTimeMillis() + quietMillis;
        while (System.currentTimeMillis() < Math.min(end, quietUntil)) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                // A task cleared for the next activity ends the activities before it on a device: endClearedTask().
                if ((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                    cleared.addAll(task);
                    task.clear();
                }
                task.add(start(next.getComponent().getClassName(), next));
                current = task.get(task.size() - 1).get();
                quietUntil = System.currentTimeMillis() + quietMillis;
            } else {
                Thread.sleep(20);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return current;
    }

    /** The activities launch() left running though a task cleared for a later one ended them. */
    private static final List<ActivityController<? extends Activity>> cleared = new ArrayList<>();

    /** Ends the activities of the tasks cleared in launch(), as a device ends them (their bus subscribers go with them). */
    public static void endClearedTask() {
        cleared.forEach(earlier -> earlier.pause().stop().destroy());
        cleared.clear();
    }

    /**
     * Starts the app on the intent as Android delivers it (a tag read, a link followed): the
     * activity of the app's manifest that takes it, once the providers are up.
     */
    public static Activity deliver(Intent intent) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        startProviders(app);
        return start(app.getPackageManager().resolveActivity(intent, 0).activityInfo.name, intent).get();
    }

    /**
     * Creates the content providers of the app's manifest, as a device does when the process
     * starts (Robolectric leaves them to the test): Firebase's, Facebook's, the file provider.
     */
    private static void startProviders(Application app) throws Exception {
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS);
        for (ProviderInfo provider : info.providers) {
            ContentProvider instance = (ContentProvider) Class.forName(provider.name).getDeclaredConstructor().newInstance();
            instance.attachInfo(app, provider);
            ShadowContentResolver.registerProviderInternal(provider.authority, instance);
        }
    }

    @SuppressWarnings("unchecked")
    private static ActivityController<? extends Activity> start(String className, Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(className);
        return Robolectric.buildActivity(cls, intent).setup();
    }

    /** Runs the main looper for a while, as the app's background calls and their answers come in. */
    public static void idle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of each dialog showing, also those that fragments show in their own fragment managers. */
    public static List<String> dialogs() {
        List<String> lines = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                texts(dialog.getWindow().getDecorView(), lines);
            }
        }
        return lines;
    }

    /** The activity, its visible fragments and the texts shown, then each dialog's, one per line. */
    public static List<String> screen(Activity activity) {
        List<String> lines = new ArrayList<>();
        lines.add("activity " + activity.getClass().getName());
        List<DialogFragment> dialogs = new ArrayList<>();
        if (activity instanceof FragmentActivity) {
            fragments(((FragmentActivity) activity).getSupportFragmentManager().getFragments(), lines, dialogs);
        }
        texts(activity.getWindow().getDecorView(), lines);
        for (DialogFragment dialog : dialogs) {
            lines.add("dialog " + dialog.getClass().getName());
            texts(dialog.getDialog().getWindow().getDecorView(), lines);
        }
        return lines;
    }

    /** The visible fragments and their children's, one per line; the dialogs shown among them. */
    private static void fragments(List<Fragment> fragments, List<String> lines, List<DialogFragment> dialogs) {
        for (Fragment fragment : fragments) {
            if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null) {
                dialogs.add((DialogFragment) fragment);
            } else if (fragment.isVisible()) {
                lines.add("fragment " + fragment.getClass().getName());
                fragments(fragment.getChildFragmentManager().getFragments(), lines, dialogs);
            }
        }
    }

    private static void texts(View view, List<String> lines) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            lines.add("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), lines);
            }
        }
    }

    /**
     * Runs the main looper until a view under root shows the text (or timeoutMillis pass), then
     * taps it as a user does (tap); false when none shows it.
     */
    public static boolean clickText(View root, String text, long timeoutMillis) throws InterruptedException {
        View view = waitForText(root, text, timeoutMillis);
        if (view == null) {
            return false;
        }
        tap(view);
        return true;
    }

    /**
     * Runs the main looper until a visible view under root shows the text, scrolling the lists and
     * scroll views under root on to it as a user looking for it does; null after timeoutMillis.
     */
    public static View waitForText(View root, String text, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        do {
            runDueTasks();
            View found = findText(root, text);
            if (found != null) {
                return found;
            }
            scrollOn(root);
            Thread.sleep(50);
        } while (System.currentTimeMillis() < end);
        return null;
    }

    /**
     * Scrolls each shown list and scroll view under root half its height further down, or back to
     * its top once it is at its end, as a user looking through them does.
     */
    public static void scrollOn(View root) {
        scrollEach(root);
        runDueTasks();
    }

    private static void scrollEach(View root) {
        if (!root.isShown()) {
            return;
        }
        if (root instanceof RecyclerView || root instanceof ScrollView || root instanceof NestedScrollView || root instanceof AbsListView) {
            if (root.canScrollVertically(1)) {
                root.scrollBy(0, root.getHeight() / 2);
            } else if (root.canScrollVertically(-1)) {
                if (root instanceof RecyclerView) {
                    ((RecyclerView) root).scrollToPosition(0);
                } else if (root instanceof AbsListView) {
                    ((AbsListView) root).setSelection(0);
                } else {
                    root.scrollTo(0, 0);
                }
            }
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                scrollEach(((ViewGroup) root).getChildAt(i));
            }
        }
    }

    /**
     * Taps the view as a user's finger does: the lists and scroll views that hold it scroll it into
     * sight, then a press and lift at the middle of its part on the screen go through its window,
     * so that what lies over it there, or its being disabled, decides what the tap does. Fails when
     * the view has no size or lies outside the window.
     */
    public static void tap(View view) {
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        runDueTasks();
        Rect shown = new Rect();
        // A carousel (a pager) that holds it is swiped on to its page.
        for (ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {
            if (parent instanceof ViewPager) {
                ViewPager pager = (ViewPager) parent;
                for (int item = 0; pager.getAdapter() != null && item < pager.getAdapter().getCount()
                        && !(view.getGlobalVisibleRect(shown) && shown.width() == view.getWidth()); item++) {
                    pager.setCurrentItem(item, false);
                    runDueTasks();
                }
            }
        }
        String name = view.getClass().getSimpleName() + (view instanceof TextView ? " '" + ((TextView) view).getText() + "'" : "");
        assertTrue(name + " can't be seen: " + view.getWidth() + "x" + view.getHeight(),
                view.isShown() && view.getWidth() > 0 && view.getHeight() > 0 && view.getGlobalVisibleRect(shown));
        long time = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(time, SystemClock.uptimeMillis(), action, shown.exactCenterX(), shown.exactCenterY(), 0);
            view.getRootView().dispatchTouchEvent(event);
            event.recycle();
            runDueTasks();
            ShadowSystemClock.advanceBy(Duration.ofMillis(50));
        }
        // What the tap starts runs on, frame by frame, for most of a second (a transition, a delayed click).
        for (int frame = 0; frame < 40; frame++) {
            runDueTasks();
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
        }
        runDueTasks();
    }

    /**
     * Runs the main looper's due tasks, at most a thousand: a screen that posts itself another
     * layout pass from each one (the location details' show-more toggle) never lets idle() end.
     */
    public static void runDueTasks() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 1000 && !looper.isIdle(); i++) {
            looper.runOneTask();
        }
    }

    /** Runs the main looper's due tasks until the condition holds; fails after 20 s. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20000; !condition.getAsBoolean(); Thread.sleep(20)) {
            runDueTasks();
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
        }
    }

    private static View findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Whether the stand-in logs the line within 20 s: it logs a call once its answer is sent. */
    public static boolean served(BackendStandIn backend, String line) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            if (backend.log().contains(line)) {
                return true;
            }
        }
        return false;
    }
}
