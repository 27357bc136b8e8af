/*
 * Started service driven by two intent actions. "action_start_foreground" inflates the coin layout
 * into a full-screen TYPE_SYSTEM_ALERT window once, guarded by coin_flag, and posts notification
 * 0. "action_stop_foreground" cancels that notification and stops the service, whose onDestroy
 * stops the coin animation and removes the window. Coin setup waits for the first layout pass,
 * since the view has no measured size before it. START_STICKY lets the system restart the service
 * with a null intent, which stops it.
 */
package com.evdenix.magic_coin_trick.services;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.TaskStackBuilder;
import android.support.v7.app.NotificationCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.RemoteViews;

import com.evdenix.magic_coin_trick.views.Evdenix_CoinView;
import com.brivatix.magiccointrick.Evdenix_MainActivity;
import com.brivatix.magiccointrick.R;

/**
 * Shows the coin view as a full-screen system overlay and posts a notification that opens
 * Evdenix_MainActivity.
 */
public class Evdenix_CoinService extends Service {
    private WindowManager win_manager;
    private View view;
    /**
     * True from addView until onDestroy removes the window; a repeated start action then only
     * reposts the notification instead of stacking a second overlay.
     */
    private boolean coin_flag = false;
    PendingIntent pIntent;
    NotificationCompat.Builder notification;
    NotificationManager manager;

    public Evdenix_CoinService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    TaskStackBuilder stackBuilder;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onStart(Intent intent, int startid) {
        super.onStart(intent, startid);
    }

    Evdenix_CoinView coinview;
    int country;
    int pos;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent comes from a sticky restart after the process was killed; the service just
        // stops.
        if (intent == null) {
            stopForeground(true);
            stopSelf();
        } else {
            // Actions other than the two below do nothing beyond returning START_STICKY.
            if (intent.getAction().equals("action_start_foreground")) {
                if (!coin_flag) {
                    // Falls back to us_coin1 when the intent has no "coinresid" extra.
                    coin_overlay(getApplicationContext(), intent.getIntExtra("coinresid", R.drawable.us_coin1));
                }
                start_notification();
            } else if (intent.getAction().equals("action_stop_foreground")) {
                stopForeground(true);
                // The notification was posted with notify, not as a foreground one, so it is removed here.
                ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(0);
                stopSelf();
            }
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Null when no overlay was ever shown.
        if (coinview != null) {
            coinview.stopAnimation();
        }
        if (win_manager != null && view != null) {
            try {
                win_manager.removeView(view);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Cleared even if removeView throws, so the flag does not outlive the window.
                coin_flag = false;
            }
        }

        super.onDestroy();
    }

    /**
     * Built fresh on each call; used only for the custom notification on API 16 and up.
     */
    private RemoteViews getComplexNotificationView() {
        // Using RemoteViews to bind custom layouts into Notification
        RemoteViews notificationView = new RemoteViews(
                getBaseContext().getPackageName(),
                R.layout.evdenix_activity_custom_notification
        );

        // Set the image into the notification layout's ImageView
        notificationView.setImageViewResource(R.id.imagenotileft,
                R.drawable.ic_launcher);

        // Set the texts into the notification layout's TextViews
        notificationView.setTextViewText(R.id.title, "Magic Coin Trick App");
        notificationView.setTextViewText(R.id.text, "Click here for Stop App");

        return notificationView;
    }

    private void start_notification() {
        notification = new NotificationCompat.Builder(this);
        notification.setTicker("New Message Alert!");
        notification.setSmallIcon(R.drawable.symbol);
        notification.setAutoCancel(true);

        // API 16 and up get the custom layout; older devices get a plain title and text, and the
        // launcher icon replaces the symbol icon.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            notification = (NotificationCompat.Builder) notification
                    .setContent(getComplexNotificationView());
        } else {
            notification = (NotificationCompat.Builder) notification.setContentTitle("Magic Coin Trick App");
            notification.setContentText("Click here for Stop App");
            notification.setSmallIcon(R.drawable.ic_launcher);
        }

        stackBuilder = TaskStackBuilder.create(this);
        // Adds the activity's declared parents, if any, so Back from the opened activity goes up
        // through them.
        stackBuilder.addParentStack(Evdenix_MainActivity.class);

        Intent resultIntent = new Intent(this, Evdenix_MainActivity.class);
        stackBuilder.addNextIntent(resultIntent);

        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across calls and
        // updates its extras.
        pIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        notification.setContentIntent(pIntent);

        manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Id 0 matches the cancel(0) in the stop action; a later post replaces this one, and
        // autoCancel removes it when tapped.
        manager.notify(0, notification.build());

    }


    @SuppressLint("NewApi")
    private void coin_overlay(Context context, final int resid) {
        win_manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // TYPE_SYSTEM_ALERT needs the overlay permission. Without FLAG_NOT_FOCUSABLE the window
        // takes focus, so key events reach the overlay's listener; MATCH_PARENT with
        // FLAG_LAYOUT_IN_SCREEN spreads it over the whole screen.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, PixelFormat.TRANSLUCENT);

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.evdenix_layout_coin_prank, null);
        coinview = (Evdenix_CoinView) view.findViewById(R.id.coinview);
        coinview.setClickable(false);
        // The listener removes itself on its first call, so setupCoins runs once, with the size
        // measured after the window is added.
        coinview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            @SuppressLint("NewApi")
            public void onGlobalLayout() {
                // removeOnGlobalLayoutListener exists from API 16; older versions use
                // removeGlobalOnLayoutListener with the same effect.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    coinview.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    coinview.setupCoins(coinview.getMeasuredWidth(), coinview.getMeasuredHeight(), resid);
                } else {
                    coinview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    coinview.setupCoins(coinview.getMeasuredWidth(), coinview.getMeasuredHeight(), resid);
                }
            }
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Hides the navigation and status bars; the sticky immersive flag brings them back
            // only briefly on a swipe.
            view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
        win_manager.addView(view, params);
        coin_flag = true;
        // Attached after the window is shown; key events arrive only while the overlay has focus.
        view.setOnKeyListener(new OverlayKeyListener(this));
    }

    class OverlayKeyListener implements View.OnKeyListener {
        Evdenix_CoinService owner;

        OverlayKeyListener(Evdenix_CoinService o) {
            owner = o;
        }

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Every key, Back included, is consumed by returning true; Back is only logged.
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                Log.e("key", "back pressed");
            }
            return true;
        }
    }

    private int getIconResId() {
        Integer lolipopIcon = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? 1 : null;
        if (lolipopIcon != null) {

        }
        return R.drawable.ic_launcher;

    }

}
