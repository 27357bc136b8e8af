/*
 * Robolectric tests of the main screen, launched the way the launcher launches it, against
 * AdServerStandIn answering both list methods with three apps. They check the grid of advertised
 * apps that are not installed, the click reports, and the offline launch. They also follow the
 * country buttons into the coin screen, the request form and the more-menu popup, as well as back
 * and the first-run dialog. Each launch waits for its AsyncTasks, so the server calls and the grid
 * are complete before anything is asserted.
 */
package com.brivatix.magiccointrick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.evdenix.magic_coin_trick.callcounterdemo.Evdenix_PreferenceManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.AdServerStandIn;

@RunWith(RobolectricTestRunner.class)
public class Evdenix_MainActivityTest {

    AdServerStandIn server;
    Application app;

    @Before
    public void setUp() throws Exception {
        // Static state can last from one test to the next in the same sandbox, so the flag is set
        // to false before each launch.
        Evdenix_Grid_Utils.load = false;
        // Answers are keyed by SOAP method name, and the two lists pair up by index:
        // com.example.one with One, two with Two, three with Three.
        Map<String, List<String>> answers = new HashMap<String, List<String>>();
        answers.put("get_app_packagename_listbanner_icon", Arrays.asList("com.example.one", "com.example.two", "com.example.three"));
        answers.put("get_app_packagename_listbanner", Arrays.asList("One", "Two", "Three"));
        // Started before any launch so the app's fetches reach it, and stopped in tearDown.
        server = AdServerStandIn.start(answers);
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void launchShowsTheMainScreen() throws Exception {
        Activity activity = Evdenix_Launcher.launch();

        // The application class must be Evdenix_PreferenceManager, and its stored values must read
        // back what was written, e.g. 7.
        assertTrue(app instanceof Evdenix_PreferenceManager);
        assertTrue(ImageLoader.getInstance().isInited());
        Evdenix_PreferenceManager.setFixParam1(7);
        assertEquals(7, Evdenix_PreferenceManager.getFixParam1());
        for (int id : new int[]{R.id.us, R.id.indian, R.id.british, R.id.canadian, R.id.your, R.id.btn_more}) {
            assertTrue(activity.findViewById(id).isShown());
        }
        // Launching the main screen must also ask the coin service to stop any running overlay.
        assertEquals("action_stop_foreground", shadowOf(app).getNextStartedService().getAction());
    }

    @Test
    public void gridShowsTheAppsNotInstalledWithTheirOwnNames() throws Exception {
        // Marks com.example.two as installed, so the grid must drop it together with its name Two
        // and keep the other names paired with their packages.
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.two";
        shadowOf(app.getPackageManager()).installPackage(installed);

        GridView grid = Evdenix_Launcher.launch().findViewById(R.id.gridViewapps);

        // One call for each list: package names and app names.
        assertEquals(2, server.calls.size());
        assertEquals(Arrays.asList("com.example.one", "com.example.three"), Evdenix_Grid_Utils.packArr);
        assertEquals(2, grid.getChildCount());
        assertEquals("One", ((TextView) grid.getChildAt(0).findViewById(R.id.title)).getText().toString());
        assertEquals("Three", ((TextView) grid.getChildAt(1).findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void installAndRowTapsReportTheClickAndOpenTheStore() throws Exception {
        Activity activity = Evdenix_Launcher.launch();
        GridView grid = activity.findViewById(R.id.gridViewapps);
        // Clears the calls made during launch, so indexes 0 and 1 below are the two click reports.
        server.calls.clear();

        // First the install button in the first cell, then a tap on the third cell itself; both
        // must report type icon with this app's package and open the store page of the tapped app.
        View[] taps = {grid.getChildAt(0).findViewById(R.id.btn_install), grid.getChildAt(2)};
        String[] clicked = {"com.example.one", "com.example.three"};
        for (int i = 0; i < 2; i++) {
            taps[i].performClick();
            // The report is sent from an AsyncTask, so it only reaches server.calls after
            // finishTasks has waited for it.
            Evdenix_Launcher.finishTasks();
            Map<String, String> call = server.calls.get(i);
            assertEquals("insert_clickcounter", call.get("method"));
            assertEquals(clicked[i], call.get("clickpackagename"));
            assertEquals("com.brivatix.magiccointrick", call.get("packagename"));
            assertEquals("icon", call.get("type"));
            assertEquals("market://details?id=" + clicked[i], shadowOf(activity).getNextStartedActivity().getDataString());
        }
    }

    @Test
    public void offlineLaunchAsksForInternetAndShowsNoGrid() throws Exception {
        // With no active network the launch must show a toast, set no grid adapter and make no
        // server call.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        Activity activity = Evdenix_Launcher.launch();

        assertEquals("Please connect to Internet", ShadowToast.getTextOfLatestToast());
        assertNull(((GridView) activity.findViewById(R.id.gridViewapps)).getAdapter());
        assertTrue(server.calls.isEmpty());
    }

    @Test
    public void choosingACountryOpensItsCoinsOnceOverlaysAreAllowed() throws Exception {
        Activity activity = Evdenix_Launcher.launch();
        // Without overlay permission a country button must send the user to this package's
        // overlay-permission settings.
        activity.findViewById(R.id.us).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());
        assertEquals("package:com.brivatix.magiccointrick", settings.getDataString());

        ShadowSettings.setCanDrawOverlays(true);
        // With permission each button must start the coin screen for result with request code 1002
        // and its index as selected_country: us 0, indian 1, british 2, canadian 3.
        int[] choices = {R.id.us, R.id.indian, R.id.british, R.id.canadian};
        Intent coins = null;
        for (int country = 0; country < 4; country++) {
            activity.findViewById(choices[country]).performClick();
            ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(Evdenix_Display_coin.class.getName(), started.intent.getComponent().getClassName());
            assertEquals(1002, started.requestCode);
            assertEquals(country, started.intent.getIntExtra("selected_country", -1));
            coins = started.intent;
        }

        // A cancelled coin screen keeps the main screen open; RESULT_OK closes it.
        shadowOf(activity).receiveResult(coins, Activity.RESULT_CANCELED, null);
        assertFalse(activity.isFinishing());
        shadowOf(activity).receiveResult(coins, Activity.RESULT_OK, null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void requestFormCountsTypingAndSubmitsOnlyWhenBothFieldsAreFilled() throws Exception {
        Activity activity = Evdenix_Launcher.launch();
        activity.findViewById(R.id.your).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Evdenix_Request_country_coin.class.getName(), opened.getComponent().getClassName());

        Activity form = Robolectric.buildActivity(Evdenix_Request_country_coin.class, opened).setup().get();
        TextView count1 = form.findViewById(R.id.txt_ch1);
        EditText field1 = form.findViewById(R.id.edit_con);
        EditText field2 = form.findViewById(R.id.edit_con2);
        // Each counter shows typed length over its limit, 50 and 150, e.g. Euro gives 4/50.
        assertEquals("0/50", count1.getText().toString());
        assertEquals("0/150", ((TextView) form.findViewById(R.id.txt_ch2)).getText().toString());
        field1.setText("Euro");
        assertEquals("4/50", count1.getText().toString());

        // With the second field empty, OK must flag that field, show a toast and keep the form
        // open.
        form.findViewById(R.id.btn_ok).performClick();
        assertEquals("Error", field2.getError().toString());
        assertEquals("Enter valid Data", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());

        field2.setText("Two euro coin");
        // Two euro coin has 13 characters; with both fields filled OK must clear the form, show a
        // toast and close it.
        assertEquals("13/150", ((TextView) form.findViewById(R.id.txt_ch2)).getText().toString());
        form.findViewById(R.id.btn_ok).performClick();
        assertEquals("", field1.getText().toString());
        assertEquals("Request send successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());

        // Back and cancel must each close a fresh form.
        for (int close : new int[]{R.id.btn_back, R.id.btn_cancel}) {
            form = Robolectric.buildActivity(Evdenix_Request_country_coin.class, opened).setup().get();
            form.findViewById(close).performClick();
            assertTrue(form.isFinishing());
        }
    }

    @Test
    public void moreMenuItemsStartTheirScreensAndTheBackdropFollowsThePopup() throws Exception {
        Evdenix_MainActivity activity = (Evdenix_MainActivity) Evdenix_Launcher.launch();
        String store = "http://play.google.com/store/apps/details?id=com.brivatix.magiccointrick";
        int[] items = {R.id.llRate, R.id.llMore, R.id.llSetting, R.id.llprivacy};
        // Expected link per item: null marks the share item, and the empty string marks the item
        // whose link no app can open.
        String[] opened = {store, "https://play.google.com/store/apps/developer?id=Sample+Studio.", null, ""};
        for (int i = 0; i < items.length; i++) {
            activity.btn_more.performClick();
            assertTrue(activity.pwindow.isShowing());
            assertEquals(View.VISIBLE, activity.pop_bg_img.getVisibility());

            // Like a device, the last item, Privacy, finds no app for its empty link.
            shadowOf(app).checkActivities(i == items.length - 1);
            activity.pwindow.getContentView().findViewById(items[i]).performClick();
            Intent started = shadowOf(activity).getNextStartedActivity();
            if ("".equals(opened[i])) {
                assertNull(started);
                assertEquals("No application can open this link", ShadowToast.getTextOfLatestToast());
            } else if (opened[i] != null) {
                assertEquals(Intent.ACTION_VIEW, started.getAction());
                assertEquals(opened[i], started.getDataString());
            } else {
                Intent share = started.getParcelableExtra(Intent.EXTRA_INTENT);
                assertEquals(Intent.ACTION_CHOOSER, started.getAction());
                assertEquals("text/plain", share.getType());
                assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Magic Coin Trick"));
                assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(store));
            }
            // Every item tap must close the popup and hide its backdrop.
            assertFalse(activity.pwindow.isShowing());
            assertEquals(View.GONE, activity.pop_bg_img.getVisibility());
        }

        activity.btn_more.performClick();
        // Tapping the backdrop itself must also dismiss it.
        activity.pop_bg_img.performClick();
        assertEquals(View.GONE, activity.pop_bg_img.getVisibility());
    }

    @Test
    public void backGoesToTheHomeScreen() throws Exception {
        Activity activity = Evdenix_Launcher.launch();
        activity.onBackPressed();
        // Back must open the home screen instead of finishing the activity.
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void firstRunDialogShowsOnceBelowLollipop() throws Exception {
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is forced to 19 to reach the pre-Lollipop path and is restored in finally so
        // that later tests see the real level.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 19);
        try {
            Activity activity = Evdenix_Launcher.launch();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            // The first launch stores first as true in the default preferences.
            assertEquals("true", PreferenceManager.getDefaultSharedPreferences(app).getString("first", "false"));

            // No only closes the dialog; yes opens this package's app-details settings.
            dialog.findViewById(R.id.btn_no).performClick();
            assertFalse(dialog.isShowing());
            assertNull(shadowOf(activity).getNextStartedActivity());

            dialog.findViewById(R.id.btn_yes).performClick();
            Intent details = shadowOf(activity).getNextStartedActivity();
            assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
            assertEquals("package:com.brivatix.magiccointrick", details.getDataString());

            Evdenix_Launcher.launch();
            // The second launch finds the flag set and shows no new dialog, so the shown count
            // stays at one.
            assertEquals(1, ShadowDialog.getShownDialogs().size());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }
}
