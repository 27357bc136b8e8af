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
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.evdenix.magic_coin_trick.callcounterdemo.Evdenix_PreferenceManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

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
        Evdenix_Grid_Utils.load = false;
        Map<String, List<String>> answers = new HashMap<String, List<String>>();
        answers.put("get_app_packagename_listbanner_icon", Arrays.asList("com.example.one", "com.example.two", "com.example.three"));
        answers.put("get_app_packagename_listbanner", Arrays.asList("One", "Two", "Three"));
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

        assertTrue(app instanceof Evdenix_PreferenceManager);
        assertTrue(ImageLoader.getInstance().isInited());
        Evdenix_PreferenceManager.setFixParam1(7);
        assertEquals(7, Evdenix_PreferenceManager.getFixParam1());
        for (int id : new int[]{R.id.us, R.id.indian, R.id.british, R.id.canadian, R.id.your, R.id.btn_more}) {
            assertTrue(activity.findViewById(id).isShown());
        }
        assertEquals("action_stop_foreground", shadowOf(app).getNextStartedService().getAction());
    }

    @Test
    public void gridShowsTheAppsNotInstalledWithTheirOwnNames() throws Exception {
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.two";
        shadowOf(app.getPackageManager()).installPackage(installed);

        GridView grid = Evdenix_Launcher.launch().findViewById(R.id.gridViewapps);

        assertEquals(Arrays.asList("com.example.one", "com.example.three"), Evdenix_Grid_Utils.packArr);
        assertEquals(2, grid.getChildCount());
        assertEquals("One", ((TextView) grid.getChildAt(0).findViewById(R.id.title)).getText().toString());
        assertEquals("Three", ((TextView) grid.getChildAt(1).findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void installAndRowTapsReportTheClickAndOpenTheStore() throws Exception {
        Activity activity = Evdenix_Launcher.launch();
        GridView grid = activity.findViewById(R.id.gridViewapps);
        server.calls.clear();

        View[] taps = {grid.getChildAt(0).findViewById(R.id.btn_install), grid.getChildAt(2)};
        String[] clicked = {"com.example.one", "com.example.three"};
        for (int i = 0; i < 2; i++) {
            taps[i].performClick();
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
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        Activity activity = Evdenix_Launcher.launch();

        assertEquals("Please connect to Internet", ShadowToast.getTextOfLatestToast());
        assertNull(((GridView) activity.findViewById(R.id.gridViewapps)).getAdapter());
        assertTrue(server.calls.isEmpty());
    }
}
