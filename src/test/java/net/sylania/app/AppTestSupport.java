package net.sylania.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.appspot.sylania2015.my_livescore.MyLivescore;
import com.appspot.sylania2015.my_livescore.model.ModelsApiGameEditApi;
import com.firebase.ui.auth.PhoneSignInActivity;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.extensions.android.json.AndroidJsonFactory;
import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.Gson;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import net.sylania.sdk.backend.AppInfo;
import net.sylania.sdk.backend.Sync;
import net.sylania.sdk.lib.BusProvider;
import net.sylania.sdk.lib.Persister;
import net.sylania.sdk.models.ApiGameEditUpsertGame;
import net.sylania.sdk.ui.DialogEditProfile;
import standin.backend.BackendServer;

/**
 * Base of the app's tests: each test starts from a fresh process state (the AppInfo singleton, the
 * bus, the database tree, the signed-in user) with the backend stand-in listening where
 * R.string.apiBaseUrl points.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {

    protected final Context context = RuntimeEnvironment.getApplication();
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void freshState() throws Exception {
        newProcess();
        FirebaseDatabase.getInstance().getReference().setValue(null);
        FirebaseAuth.getInstance().signOut();
        // A device always has an ANDROID_ID; the host leaves it unset.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "device-under-test");
        BackendServer.stop();
        startBackend();
    }

    @After
    public void closeActivities() {
        for (ActivityController<?> controller : started) {
            controller.pause().stop().destroy();
        }
        started.clear();
    }

    /** The app's activities close and its process starts again: only its files stay. */
    protected void newProcess() throws Exception {
        closeActivities();
        Object old = field(AppInfo.class, "ourInstance").get(null);
        // A score change still in its quiet period (ToUpdateWaiter, 2 s) is queued by the old process.
        long quiet = System.currentTimeMillis() + 2500;
        while (old != null && ((AppInfo) old).currentGame != null && System.currentTimeMillis() < quiet) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // A sync of the old process still waiting out its backoff ends, and starts no other run.
        setStatic(Sync.class, "waitingTime", 1L);
        drain(AsyncTask.SERIAL_EXECUTOR);
        if (old != null) {
            field(AppInfo.class, "toBeExecutedSync").set(old, false);
            // Its files are written out before the next process reads them.
            AppInfo info = (AppInfo) old;
            for (Persister persister : new Persister[] {info.persisterSettings, info.persisterTabToday,
                    info.persisterTabMine, info.persisterTabHome, info.persisterTabSearch}) {
                if (persister != null) drain(persister);
            }
        }
        // The results of its background work reach the old process, not the next one.
        shadowOf(Looper.getMainLooper()).idle();
        setStatic(AppInfo.class, "ourInstance", null);
        ((Map<?, ?>) field(BusProvider.getInstance().getClass(), "handlersByType").get(BusProvider.getInstance())).clear();
        ((List<?>) field(Class.forName("com.google.firebase.database.Tree"), "registrations").get(null)).clear();
    }

    protected void startBackend() {
        BackendServer.start(URI.create(context.getString(R.string.apiBaseUrl)).getPort());
    }

    /** Starts the manifest's launcher activity, as the device's launcher does. */
    protected ActivityMain startLauncher() throws Exception {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends FragmentActivity> type = Class.forName(launch.getComponent().getClassName()).asSubclass(FragmentActivity.class);
        return (ActivityMain) start(type, launch);
    }

    protected <T extends FragmentActivity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /** The screen is paused and stopped, as on a device when another screen covers it. */
    protected void cover(Activity activity) {
        controller(activity).pause().stop();
    }

    /** The screen on top finishes, and the screen it covered is shown again. */
    protected void returnTo(Activity covered, Activity top) {
        waitFor("the screen to finish", top::isFinishing);
        ActivityController<?> controller = controller(top);
        controller.pause();
        // restart() also starts it.
        controller(covered).restart().resume();
        controller.stop().destroy();
        started.remove(controller);
    }

    /** The user leaves the screen: it is paused, stopped and destroyed. */
    protected void leave(Activity activity) {
        ActivityController<?> controller = controller(activity);
        controller.pause().stop().destroy();
        started.remove(controller);
    }

    /**
     * The system makes the screen again, as after a change that the screen does not handle itself
     * or on a return to an ended process; returns the new screen.
     */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T recreate(T activity) {
        return (T) controller(activity).recreate().get();
    }

    /** The device turns to landscape; returns the activity shown after the change. */
    protected Activity turn(Activity activity) {
        RuntimeEnvironment.setQualifiers("+land");
        return controller(activity).configurationChange().get();
    }

    private ActivityController<?> controller(Activity activity) {
        for (ActivityController<?> controller : started) {
            if (controller.get() == activity) return controller;
        }
        throw new AssertionError(activity + " was not started by the test");
    }

    /** Runs the main looper (and lets background tasks go on) until the condition holds. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * First start, then the phone sign-in as a user does it: the dialog's sign-in button, the
     * sign-in screen, the result back in ActivityMain, then the name in the profile dialog.
     */
    protected ActivityMain signedIn(String phone, String name) throws Exception {
        ActivityMain activity = startLauncher();
        waitFor("the login choices", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.textViewSkip).getVisibility() == View.VISIBLE);
        ShadowDialog.getLatestDialog().findViewById(R.id.signInButton).performClick();
        phoneSignIn(activity, phone);
        waitFor("the profile dialog", () -> ShadowDialog.getLatestDialog() instanceof DialogEditProfile
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog profile = ShadowDialog.getLatestDialog();
        ((EditText) profile.findViewById(R.id.editTextUsername)).setText(name);
        profile.findViewById(R.id.buttonOK).performClick();
        waitFor("the profile sent", () -> AppInfo.getInstance().isLoggedIn() && AppInfo.getInstance().toBeUpdates.isEmpty());
        return activity;
    }

    /** The sign-in screen the activity started for its result, with this number typed in. */
    protected void phoneSignIn(Activity activity, String phone) {
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        Activity screen = Robolectric.buildActivity(PhoneSignInActivity.class, request.intent).setup().get();
        ((EditText) screen.findViewById(android.R.id.edit)).setText(phone);
        screen.findViewById(android.R.id.button1).performClick();
        waitFor("the sign-in screen", screen::isFinishing);
        shadowOf(activity).receiveResult(request.intent, shadowOf(screen).getResultCode(), null);
    }

    /** First start: the device registers, then Skip. */
    protected ActivityMain skipFirstRun() throws Exception {
        ActivityMain activity = startLauncher();
        waitFor("the login choices", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.textViewSkip).getVisibility() == View.VISIBLE);
        ShadowDialog.getLatestDialog().findViewById(R.id.textViewSkip).performClick();
        return activity;
    }

    protected static void pullToRefresh(View page) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(page.findViewById(R.id.swipeRefreshLayout))).onRefresh();
    }

    protected static View page(ActivityMain activity, int tab) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.container + ":" + tab);
        return fragment.getView();
    }

    protected static RecyclerView list(ActivityMain activity, int tab) {
        return page(activity, tab).findViewById(R.id.recyclerView);
    }

    protected static View row(RecyclerView list, int position) {
        return list.getLayoutManager().findViewByPosition(position);
    }

    protected static String text(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    protected static int first(RecyclerView list) {
        return ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition();
    }
    /** The latest value at this database path. */
    protected static AtomicReference<Object> watch(String path) {
        AtomicReference<Object> value = new AtomicReference<>();
        FirebaseDatabase.getInstance().getReference(path).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value.set(snapshot.getValue());
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        return value;
    }

    /** The backend as another device sees it, through the generated client. */
    protected MyLivescore api() {
        return new MyLivescore.Builder(AndroidHttp.newCompatibleTransport(), new AndroidJsonFactory(), null)
                .setRootUrl(context.getString(R.string.apiBaseUrl)).build();
    }

    /** Another device whose user signed in by phone and gave a name: {device, userId, token}. */
    protected String[] otherUser(String phone, String name) throws Exception {
        String device = "device-" + phone;
        String anonymousToken = api().init(device, "placeholder", "test").execute().getMessage();
        String userId = FirebaseAuth.getInstance().signInWithPhoneNumber(phone).getResult().getUser().getUid();
        FirebaseAuth.getInstance().signOut();
        String token = api().signin(device, anonymousToken, userId, "test").execute().getToken();
        api().userProfile(device, userId, token, phone, name).execute();
        return new String[]{device, userId, token};
    }

    /** A game created by that user; returns its key_object. */
    protected String seedGame(String[] user, String teamA, String teamB, long startedAt) throws Exception {
        ApiGameEditUpsertGame data = new ApiGameEditUpsertGame();
        data.setTeam_a(teamA);
        data.setTeam_b(teamB);
        data.setGamestarted_at(startedAt);
        data.setTimezone("UTC");
        data.setSport("basket");
        data.setCreated_source("test");
        data.setCountry("IT");
        ModelsApiGameEditApi edit = new ModelsApiGameEditApi().setType("UPSERT_GAME")
                .setDeviceId(user[0]).setUserId(user[1]).setToken(user[2]).setUserParent(user[1])
                .setGameId(UUID.randomUUID().toString()).setData(new Gson().toJson(data));
        api().game().edit(edit).execute();
        return edit.getGameId();
    }

    /** Waits until the file writes already handed to the Persister have ended. */
    protected static void drain(Persister persister) throws Exception {
        drain((Executor) field(Persister.class, "singleThreadExecutor").get(persister));
    }

    protected static void drain(Executor executor) throws InterruptedException {
        CountDownLatch drained = new CountDownLatch(1);
        executor.execute(drained::countDown);
        drained.await(30, TimeUnit.SECONDS);
    }

    private static Field field(Class<?> type, String name) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        field(type, name).set(null, value);
    }
}
