/*
 * Robolectric tests of the coin trick's three parts: the coin screen Evdenix_Display_coin, the
 * overlay service Evdenix_CoinService and the touch view Evdenix_CoinView. The screen reads a
 * selected_country index, lays out that country's coins and sends the tapped coin's drawable id to
 * the service as coinresid with action_start_foreground. The service puts one overlay window and
 * one notification up and removes the overlay when it is stopped and destroyed. The view moves a
 * coin from a screen corner to the finger and then lets it be dragged.
 */
package com.brivatix.magiccointrick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Looper;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evdenix.magic_coin_trick.services.Evdenix_CoinService;
import com.evdenix.magic_coin_trick.views.Evdenix_CoinView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class Evdenix_CoinTrickTest {

    /**
     * The Robolectric application for the running test; its shadow records every service and
     * activity started through it.
     */
    Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds the coin screen and runs it through setup() to the resumed state; a null country
     * leaves the selected_country extra off, so the screen's own default is exercised.
     */
    private Evdenix_Display_coin coinScreen(Integer country) {
        Intent intent = new Intent(app, Evdenix_Display_coin.class);
        if (country != null) {
            intent.putExtra("selected_country", country);
        }
        return Robolectric.buildActivity(Evdenix_Display_coin.class, intent).setup().get();
    }

    /**
     * The resource id that a view's background was created from, which tells the plain circle from
     * the marked circle2.
     */
    private static int resId(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void coinScreenShowsTheCountrysCoinsAndMarksTheTappedOne() {
        // Expected number of coins for country index 0 to 3, counted as children of
        // topLinearLayout.
        int[] counts = {4, 8, 3, 2};
        for (int country = 0; country < 4; country++) {
            LinearLayout coins = coinScreen(country).findViewById(R.id.topLinearLayout);
            assertEquals(counts[country], coins.getChildCount());
        }
        // With no extra the screen shows the US coins, and opening it asks the service to stop any
        // running overlay.
        Evdenix_Display_coin screen = coinScreen(null);
        assertEquals("action_stop_foreground", shadowOf(screen).getNextStartedService().getAction());
        LinearLayout coins = screen.findViewById(R.id.topLinearLayout);
        assertEquals(R.drawable.US, shadowOf(((ImageView) coins.getChildAt(0)).getDrawable()).getCreatedFromResId());
        // Every coin starts on the unmarked circle background.
        assertEquals(R.drawable.circle, resId(coins.getChildAt(2)));

        // Tapping the third coin must give only that coin circle2 and leave the other three on
        // circle.
        coins.getChildAt(2).performClick();
        for (int i = 0; i < 4; i++) {
            assertEquals(i == 2 ? R.drawable.circle2 : R.drawable.circle, resId(coins.getChildAt(i)));
        }

        screen.findViewById(R.id.btn_back).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void startSendsTheChosenCoinToTheServiceAndCloses() {
        Evdenix_Display_coin screen = coinScreen(1);
        screen.findViewById(R.id.btn_start).performClick();
        // Robolectric grants no overlay permission by default, so start must open the
        // overlay-permission settings and leave the screen open.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(screen).getNextStartedActivity().getAction());
        assertFalse(screen.isFinishing());

        ShadowSettings.setCanDrawOverlays(true);
        ((LinearLayout) screen.findViewById(R.id.topLinearLayout)).getChildAt(1).performClick();
        screen.findViewById(R.id.btn_start).performClick();
        List<Intent> services = shadowOf(app).getAllStartedServices();
        // The last started service is the one sent by start; earlier entries include the stop
        // request sent when the screen opened.
        Intent start = services.get(services.size() - 1);
        assertEquals("action_start_foreground", start.getAction());
        // Country 1 with its second coin tapped must send india_2.
        assertEquals(R.drawable.india_2, start.getIntExtra("coinresid", 0));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());

        // With no coin tapped, start sends the country's first coin, which is US for country 0.
        screen = coinScreen(0);
        screen.findViewById(R.id.btn_start).performClick();
        services = shadowOf(app).getAllStartedServices();
        assertEquals(R.drawable.US, services.get(services.size() - 1).getIntExtra("coinresid", 0));
    }

    @Test
    public void serviceAddsTheOverlayOnceWithItsNotificationAndStops() {
        Intent start = new Intent(app, Evdenix_CoinService.class).setAction("action_start_foreground")
                .putExtra("coinresid", R.drawable.british);
        // Two start commands with the same intent must still leave exactly one overlay view.
        ServiceController<Evdenix_CoinService> service = Robolectric.buildService(Evdenix_CoinService.class, start)
                .create().startCommand(0, 1).startCommand(0, 2);
        // Runs the work posted to the main thread so that the overlay has been added before it is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();

        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        List<View> views = windows.getViews();
        assertEquals(1, views.size());
        assertEquals(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT, ((WindowManager.LayoutParams) views.get(0).getLayoutParams()).type);
        // A non-null coinRenderer shows that the coin view inside the overlay was already set up
        // with the coin.
        assertNotNull(ReflectionHelpers.getField(views.get(0).findViewById(R.id.coinview), "coinRenderer"));
        // The notification with id 0 must use the custom layout, and tapping it must open the main
        // screen.
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
        assertEquals(R.layout.evdenix_activity_custom_notification, notification.contentView.getLayoutId());
        assertEquals(Evdenix_MainActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        // The stop action makes the service stop itself, and destroying it must take the overlay
        // down.
        service.withIntent(new Intent(app, Evdenix_CoinService.class).setAction("action_stop_foreground")).startCommand(0, 3);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        service.destroy();
        assertTrue(windows.getViews().isEmpty());

        Evdenix_CoinService restarted = Robolectric.buildService(Evdenix_CoinService.class).create().get();
        // A null intent, which is what the system passes when it restarts a service, must make the
        // service stop itself rather than fail.
        restarted.onStartCommand(null, 0, 1);
        assertTrue(shadowOf(restarted).isStoppedBySelf());
    }

    /**
     * Draws the view onto a Canvas whose drawBitmap(Bitmap, Rect, RectF, Paint) only records that
     * it ran; true means the coin bitmap was drawn through that overload.
     */
    private static boolean drawsCoin(View view) {
        final boolean[] drawn = {false};
        view.draw(new Canvas() {
            @Override
            public void drawBitmap(Bitmap bitmap, Rect src, RectF dst, Paint paint) {
                drawn[0] = true;
            }
        });
        return drawn[0];
    }

    private static void touch(View view, int action, float x, float y) {
        // MotionEvent.obtain takes downTime, eventTime, action, x, y and metaState, so both times
        // are 0 and no meta keys are set.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void coinGlidesFromTheQuadrantsCornerToTheFingerThenDrags() {
        Evdenix_CoinView view = new Evdenix_CoinView(app);
        // A 320 by 480 area; each press below falls in one quadrant, and the matching corner is
        // where the coin should start, e.g. press (280, 420) goes with corner (320, 480).
        view.setupCoins(320, 480, R.drawable.US);
        Object renderer = ReflectionHelpers.getField(view, "coinRenderer");
        float[][] presses = {{40, 60}, {280, 60}, {40, 420}, {280, 420}};
        float[][] corners = {{0, 0}, {320, 0}, {0, 480}, {320, 480}};
        for (int q = 0; q < 4; q++) {
            float x = presses[q][0], y = presses[q][1];
            touch(view, MotionEvent.ACTION_DOWN, x, y);
            // After 10 ms of animation the coin's centre must still be within one coin width of
            // its quadrant's corner.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            RectF coin = ReflectionHelpers.getField(renderer, "imageRect");
            assertTrue(Math.hypot(coin.centerX() - corners[q][0], coin.centerY() - corners[q][1]) < coin.width());
            assertTrue(drawsCoin(view));

            // After 500 ms the glide is over and the coin must be centred on the press to within
            // half a pixel.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            coin = ReflectionHelpers.getField(renderer, "imageRect");
            assertEquals(x, coin.centerX(), 0.5f);
            assertEquals(y, coin.centerY(), 0.5f);

            // The same RectF is checked without being fetched again, so the renderer updates it in
            // place; a move of (15, 25) must move the centre by 25 in y.
            touch(view, MotionEvent.ACTION_MOVE, x + 15, y + 25);
            assertEquals(y + 25, coin.centerY(), 0.5f);

            touch(view, MotionEvent.ACTION_UP, x + 15, y + 25);
            // Once the finger lifts, the coin must not be drawn.
            assertFalse(drawsCoin(view));
        }
    }
}
