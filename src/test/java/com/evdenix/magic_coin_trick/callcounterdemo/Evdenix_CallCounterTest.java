/*
 * Tests two things stored through Evdenix_PreferenceManager's static values. One is
 * Evdenix_GetImageBanner's fetch of ad parameters, where the three get_advdetail answers become
 * FixParam1, FixParam2 and FixVariant. The other is Evdenix_ParamCounter.counterCal, which answers
 * a or b against the stored counts and starts a new round with fresh counts once a round is used
 * up.
 */
package com.evdenix.magic_coin_trick.callcounterdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brivatix.magiccointrick.Evdenix_Launcher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.AdServerStandIn;

@RunWith(RobolectricTestRunner.class)
public class Evdenix_CallCounterTest {

    /**
     * The server reads this map as it answers, so a test changes the replies between fetches by
     * putting a new list.
     */
    Map<String, List<String>> answers = new HashMap<String, List<String>>();
    AdServerStandIn server;

    @Before
    public void setUp() throws Exception {
        answers.put("get_advdetail", Arrays.asList("3", "2", "1"));
        server = AdServerStandIn.start(answers);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Evdenix_GetImageBanner runs as an AsyncTask; finishTasks waits for it and then runs what it
     * posted to the main thread, where the values are stored.
     */
    private void fetchAdParams() throws InterruptedException {
        new Evdenix_GetImageBanner(RuntimeEnvironment.getApplication()).execute();
        Evdenix_Launcher.finishTasks();
    }

    @Test
    public void newAdParamsAreStoredAndResetTheCounter() throws Exception {
        // Sets a used counter and a cleared reset flag first, so the test can see new parameters
        // wipe them: VarV1 back to 0, VReset true, and VarParam1 and VarParam2 copied from 3 and
        // 2.
        Evdenix_PreferenceManager.setVarV1(4);
        Evdenix_PreferenceManager.setVReset(false);

        fetchAdParams();

        assertEquals("com.brivatix.magiccointrick", server.calls.get(0).get("packagename"));
        assertEquals(3, Evdenix_PreferenceManager.getFixParam1());
        assertEquals(2, Evdenix_PreferenceManager.getFixParam2());
        assertEquals(1, Evdenix_PreferenceManager.getFixVariant());
        assertEquals(3, Evdenix_PreferenceManager.getVarParam1());
        assertEquals(2, Evdenix_PreferenceManager.getVarParam2());
        assertEquals(0, Evdenix_PreferenceManager.getVarV1());
        assertTrue(Evdenix_PreferenceManager.getVReset());
    }

    @Test
    public void sameParamsBadAnswersOrAnUnreachableServerChangeNothing() throws Exception {
        fetchAdParams();
        Evdenix_PreferenceManager.setVarV1(4);
        // The same first two values with a different variant, 9, must change nothing: VarV1 stays
        // 4 and FixVariant stays 1.
        answers.put("get_advdetail", Arrays.asList("3", "2", "9"));

        fetchAdParams();
        assertEquals(4, Evdenix_PreferenceManager.getVarV1());
        assertEquals(1, Evdenix_PreferenceManager.getFixVariant());

        // A two-value answer and an answer that is not a number are both rejected, so FixParam1
        // stays 3.
        for (List<String> bad : Arrays.asList(Arrays.asList("5", "5"), Arrays.asList("5", "five", "5"))) {
            answers.put("get_advdetail", bad);
            fetchAdParams();
            assertEquals(3, Evdenix_PreferenceManager.getFixParam1());
        }

        // With the server down the fetch fails, and every stored value must stay as it was.
        server.stop();
        answers.put("get_advdetail", Arrays.asList("5", "5", "5"));
        fetchAdParams();
        assertEquals(3, Evdenix_PreferenceManager.getFixParam1());
        assertEquals(4, Evdenix_PreferenceManager.getVarV1());
    }

    /** Calls counterCal n times with the stored counts, x = 2 and y = 1, and joins its answers. */
    private String calls(int n, int pri, int variant, boolean reset) {
        StringBuilder answers = new StringBuilder();
        for (int i = 0; i < n; i++) {
            answers.append(Evdenix_ParamCounter.counterCal(Evdenix_PreferenceManager.getVarV1(),
                    Evdenix_PreferenceManager.getVarV2(), 2, 1, pri, variant, reset));
        }
        return answers.toString();
    }

    @Test
    public void counterGivesAThenBAndStartsANewRound() {
        Evdenix_PreferenceManager.setFixParam1(2);
        Evdenix_PreferenceManager.setFixParam2(1);

        // Round of 2 a's and 1 b: with pri 0 the first two calls give aa and VarV1 reaches 2, then
        // b ends the round, so both counters go to 0 and the counts are copied from the fixed 2
        // and 1. With pri 1 the round starts with b, giving baa.
        assertEquals("aa", calls(2, 0, 1, false));
        assertEquals(2, Evdenix_PreferenceManager.getVarV1());
        assertEquals("b", calls(1, 0, 1, false));
        assertEquals(0, Evdenix_PreferenceManager.getVarV1());
        assertEquals(0, Evdenix_PreferenceManager.getVarV2());
        assertEquals(2, Evdenix_PreferenceManager.getVarParam1());
        assertEquals(1, Evdenix_PreferenceManager.getVarParam2());

        assertEquals("baa", calls(3, 1, 1, false));
    }

    @Test
    public void resetShiftsTheVariantUnlessXWouldDropBelowZero() {
        Evdenix_PreferenceManager.setFixParam1(2);
        Evdenix_PreferenceManager.setFixParam2(1);

        // Variant 1 moves one from the first count to the second at the round's end, so 2 and 1
        // become 1 and 2, and VReset stays true.
        calls(3, 0, 1, true);
        assertEquals(1, Evdenix_PreferenceManager.getVarParam1());
        assertEquals(2, Evdenix_PreferenceManager.getVarParam2());
        assertTrue(Evdenix_PreferenceManager.getVReset());

        // Variant 3 would take x below zero, so the shift is not applied: the counts are the fixed
        // 2 and 1 again and VReset ends false.
        calls(3, 0, 3, true);
        assertEquals(2, Evdenix_PreferenceManager.getVarParam1());
        assertEquals(1, Evdenix_PreferenceManager.getVarParam2());
        assertFalse(Evdenix_PreferenceManager.getVReset());
    }
}
