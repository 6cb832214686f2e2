/*
 * Serves as the base for the Robolectric screen tests. A static block starts one backend for the
 * whole run and points the app at it through system properties. Each test opens screens with
 * launch or next, which record their controllers; after every test, destroyScreens tears those
 * screens down and clears the backend's failure map. Server calls finish on background threads, so
 * tests wait with await, which keeps draining the main looper until a condition holds or ten
 * seconds pass. The other helpers fill fields, click, read toasts, bind list rows, decode QR
 * bitmaps and chain the login flows that the subclasses build on.
 */
package com.android.facecollect;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendStub;

import com.android.facecollect.view.LoginActivity;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs the app's screens against the backend stand-in, started once for the whole run on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class ScreenTest {

    protected static final String STAFF_ID = "E2";
    protected static final String STAFF_PHONE = "13800000002";
    protected static final String STAFF_PASSWORD = "654321";

    protected static BackendStub backend;

    static {
        // Runs once, at class load and before any test, so the REST host and camera image
        // properties are in place before any screen starts. Port 0 lets the system choose a free
        // port.
        try {
            backend = new BackendStub(0);
        } catch (IOException e) {
            // If the backend cannot start, class initialization fails and no test in the run can
            // proceed.
            throw new IllegalStateException(e);
        }
        System.setProperty("rest.host", backend.url());
        // The path is resolved from user.dir, so the tests must run from the project folder that
        // holds stubs/face.jpg.
        System.setProperty("face.camera.image", System.getProperty("user.dir") + "/stubs/face.jpg");
    }

    /**
     * JUnit makes a fresh instance for each test method, so this list holds only the controllers
     * opened by the current test, in the order they were opened.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @After
    public void destroyScreens() {
        // The backend is static and shared, so clearing failing keeps one test's forced errors
        // from reaching the next test.
        backend.failing.clear();
        for (ActivityController<?> controller : controllers) {
            controller.pause().stop().destroy();
        }
    }

    protected <T extends Activity> T launch(Class<T> screen, Intent intent) {
        // setup() takes the activity through create, start, post-create, resume and visible, so
        // the returned screen is fully shown.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    /** Opens the screen that the given one started last, as the system would. */
    protected <T extends Activity> T next(Activity from, Class<T> screen) {
        // The main looper is drained first, so a start request posted by an earlier click has
        // happened before the next started intent is read.
        idle();
        return next(shadowOf(from).getNextStartedActivity(), screen);
    }

    private <T extends Activity> T next(Intent intent, Class<T> screen) {
        // A null intent means nothing was started. A started intent aimed at a different class
        // fails with that class's name, so a wrong navigation shows up clearly.
        assertNotNull("no screen started", intent);
        if (!intent.getComponent().getClassName().equals(screen.getName())) {
            fail("started " + intent.getComponent().getClassName());
        }
        return launch(screen, intent);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds: server calls answer on io() threads. */
    protected static void await(BooleanSupplier condition) {
        // Each round runs idle, checks the condition and then sleeps 20 ms, so there are at most
        // about 500 rounds before the ten-second deadline fails the test.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                // The sleep gives the io() threads time to answer, because idle only runs work
                // already queued on the main looper.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    protected static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    protected static void click(Activity screen, int id) {
        // Idling first lets pending layout and posted work settle, so the click reaches the view
        // in its current state.
        idle();
        screen.findViewById(id).performClick();
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The first view of that type in the tree under root. */
    protected static <V extends View> V find(View root, Class<V> type) {
        // root itself is checked first and its children are then searched depth-first; the result
        // is null when nothing matches.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            V view = find(((ViewGroup) root).getChildAt(i), type);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    /** The text of the latest toast; utilcodex's ToastUtils shows a view of its own. */
    protected static String toast() {
        // Idling first shows any toast posted from a callback; a null result means no toast yet,
        // which lets await poll on it.
        idle();
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }

    /** Row {@code position} of a list, bound as the list would bind it. */
    protected static View row(RecyclerView list, int position) {
        // A fresh holder is created and bound on every call instead of reading the list's attached
        // children, so rows that are off screen or not yet laid out can still be inspected.
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** The row whose tv_name starts with the given text. */
    protected static View row(RecyclerView list, String name) {
        // Rows are rebound from the first onward until one matches. Rows without tv_name are
        // skipped. A null result is how tests see that an item has left the list.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            TextView tvName = row.findViewById(R.id.tv_name);
            if (tvName != null && tvName.getText().toString().startsWith(name)) {
                return row;
            }
        }
        return null;
    }

    protected static String decodeQRCode(ImageView view) throws Exception {
        // The image must hold a BitmapDrawable. HybridBinarizer turns its luminance into the
        // binary image that QRCodeReader decodes, and the decode throws when no code is found.
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }

    /** The app's start: the manifest's launcher screen. */
    protected LoginActivity start() {
        // The launch intent comes from the package manager, so the test follows the manifest's
        // launcher entry, and next then checks that the entry is LoginActivity.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(BuildConfig.APPLICATION_ID);
        assertNotNull("no launcher", intent);
        return next(intent, LoginActivity.class);
    }

    /** Asks for a visitor's code from the login screen and waits until the backend has made it. */
    protected LoginActivity askForCode(String phone) {
        LoginActivity login = start();
        type(login, R.id.et_phone, phone);
        click(login, R.id.btn_get_code);
        // The wait ends once the backend holds a code under this phone number, since that is the
        // key the code is stored under.
        await(() -> backend.codes.containsKey(phone));
        return login;
    }

    /** Logs a visitor in with the code the backend made; returns the login screen. */
    protected LoginActivity loginVisitor(String phone) {
        LoginActivity login = askForCode(phone);
        // The code is read from the same backend map that askForCode waited on.
        type(login, R.id.et_code, backend.codes.get(phone));
        click(login, R.id.btn_visitor_login);
        // A successful login finishes the login screen, so isFinishing signals that the answer
        // arrived; callers then use next to open the screen it started.
        await(login::isFinishing);
        return login;
    }

    protected LoginActivity loginStaff() {
        LoginActivity login = start();
        type(login, R.id.et_staff_phone, STAFF_PHONE);
        type(login, R.id.et_password, STAFF_PASSWORD);
        click(login, R.id.btn_staff_login);
        await(login::isFinishing);
        return login;
    }

    /** The session token the login stored where ApiClientFactory reads it. */
    protected static String storedToken(Context context) {
        // Returns null when no login has stored a token under this key.
        return context.getSharedPreferences("flow_meter", Context.MODE_PRIVATE).getString("token", null);
    }

    protected static String name(JsonObject application) {
        return application.get("visitorsName").getAsString();
    }

    /** An application as the backend stores it, added straight to its state. */
    protected static JsonObject application(String visitorId, String status) {
        // Uses the field names the backend stores. Each record gets a random id, and its
        // visitorsName is built from the first six characters of that id, so the name is unique
        // and row(list, name) can find the record's row.
        JsonObject record = new JsonObject();
        record.addProperty("id", UUID.randomUUID().toString());
        record.addProperty("visitorId", visitorId);
        record.addProperty("intervieweeId", STAFF_ID);
        record.addProperty("employeeName", "李强");
        record.addProperty("visitorsName", "访客" + record.get("id").getAsString().substring(0, 6));
        record.addProperty("status", status);
        record.addProperty("dateType", "单日");
        record.addProperty("visitDayTime", "2026-12-18");
        record.addProperty("visitStartTime", "10:00:00");
        record.addProperty("visitEndTime", "11:00:00");
        record.addProperty("reasons", "商务洽谈");
        // The record is seeded straight into the backend without going through any screen, and
        // tests later read status changes off this same object.
        backend.applications.add(record);
        return record;
    }
}
