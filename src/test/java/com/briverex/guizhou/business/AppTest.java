package com.briverex.guizhou.business;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.briverex.guizhou.business.ui.common.activity.InputTextActivity;
import com.briverex.guizhou.business.ui.common.activity.SplashActivity;
import com.briverex.guizhou.business.ui.main.activity.MainHomeActivity;
import com.briverex.guizhou.business.view.BottomBar;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.luck.picture.lib.PictureSelectorActivity;
import com.teldalin.code.manager.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import shopserver.ShopServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the job tests: a fresh shop server replacement with the sample seed for each test, on
 * the port the JVM's proxy setting names, and helpers to drive the app as its host would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static final String SHOP_ID = "10001";
    protected static final String SHOP_PHONE = "13800000001";
    protected ShopServer server;
    private static final List<ActivityController<?>> SCREENS = new ArrayList<>();
    private static final Path SEED = Paths.get(System.getProperty("shopserver.seed", "stubs/server/seed.json"));

    @Before
    public void startServer() {
        server = ShopServer.start(Integer.getInteger("https.proxyPort", 18080), SEED);
    }

    /** Restarts the server on a copy of the sample seed that change has edited. */
    protected void restartServer(Consumer<JsonObject> change) throws IOException {
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(SEED), StandardCharsets.UTF_8)).getAsJsonObject();
        change.accept(seed);
        Path file = Files.createTempFile("seed", ".json");
        file.toFile().deleteOnExit();
        Files.write(file, seed.toString().getBytes(StandardCharsets.UTF_8));
        int port = server.port();
        server.stop();
        server = ShopServer.start(port, file);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Saves the seed's shop as the signed-in user, as a login does. */
    protected void signIn() {
        UserManager.getInstance().saveUserId(RuntimeEnvironment.getApplication(), SHOP_ID);
    }

    /** Runs the main looper until done holds; fails after ten seconds. */
    protected static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Waits until a toast with this text shows. */
    protected static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static <T extends Activity> T launch(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        SCREENS.add(controller);
        return controller.get();
    }

    /** Closes the screens the test opened, so their pages hear no later test's events. */
    @After
    public void closeScreens() {
        for (ActivityController<?> screen : SCREENS) {
            screen.pause().stop().destroy();
        }
        SCREENS.clear();
    }

    /** Takes screen through pause and stop and back to the front, as leaving it for another screen and coming back does. */
    protected static void comeBack(Activity screen) {
        SCREENS.stream().filter(c -> c.get() == screen).findFirst().get().pause().stop().restart().start().resume();
    }

    /** Signs in with an empty order queue and opens the main screen from the app's start. */
    protected MainHomeActivity openMain() {
        signIn();
        UserManager.getInstance().getOrderQueue(RuntimeEnvironment.getApplication()).clear();
        launch(SplashActivity.class, new Intent());
        return next(MainHomeActivity.class);
    }

    /** Opens the 我的店铺 tab from the app's start. */
    protected static MainHomeActivity openShopTab() {
        launch(SplashActivity.class, new Intent());
        MainHomeActivity main = next(MainHomeActivity.class);
        ((BottomBar) main.findViewById(R.id.order_foot_main_bottom_bar)).getTabAt(2).select();
        return main;
    }

    /** Opens the screen the app last asked to start, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Class<T> expected) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue("no screen started", intent != null);
        assertTrue(intent.getComponent().getClassName(), intent.getComponent().getClassName().equals(expected.getName()));
        return launch(expected, intent);
    }

    protected static void click(Activity activity, int id) {
        assertTrue(activity.findViewById(id).performClick());
    }

    protected static String text(View root, int id) {
        return ((android.widget.TextView) root.findViewById(id)).getText().toString();
    }

    /** Waits until the screen closes, then hands its result to the screen that started it. */
    protected static void returnResult(Activity from, Activity finished) {
        waitFor(finished::isFinishing);
        shadowOf(from).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /** Puts a picture named name in the device's Pictures folder and taps it in the picker the app opened. */
    @SuppressWarnings("unchecked")
    protected static void pickPicture(String name) throws java.io.IOException {
        java.io.File pictures = android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        java.nio.file.Files.write(new java.io.File(pictures, name).toPath(), android.util.Base64.decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==", 0));
        PictureSelectorActivity picker = next(PictureSelectorActivity.class);
        android.widget.ListView files = (android.widget.ListView) ((android.view.ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        files.performItemClick(null, ((android.widget.ArrayAdapter<String>) files.getAdapter()).getPosition(name), 0);
    }

    /** Waits until the picked picture shows in the view: Glide has drawn it, not left the slot blank. */
    protected static void waitForPicture(Activity screen, int id) {
        android.widget.ImageView view = screen.findViewById(id);
        waitFor(() -> view.getDrawable() instanceof com.bumptech.glide.load.resource.drawable.GlideDrawable);
    }

    /** Taps row, types value into the InputTextActivity it opens, taps 完成 and hands the text back. */
    protected static void enterText(Activity from, int row, String value) {
        click(from, row);
        InputTextActivity input = next(InputTextActivity.class);
        ((EditText) input.findViewById(R.id.et_post_text)).setText(value);
        click(input, R.id.toolbar_right_text);
        returnResult(from, input);
    }
}
