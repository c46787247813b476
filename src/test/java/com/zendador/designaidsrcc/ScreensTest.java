/*
 * Drives the beam, rectangular column and circular column screens through ScreenRun as a user
 * would: each test starts a screen from its launcher entry, types id=value pairs into its views,
 * clicks Calculate and compares the text of result views with expected strings. The calculate
 * helper bundles those three steps and hands back the activity so that assertShows can read its
 * views afterwards. Expected texts are compared exactly, so each must match the screen's
 * formatting to the last digit.
 */
package com.zendador.designaidsrcc;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Each screen started from its launcher entry, filled in and calculated as a user does. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Each call starts a fresh activity; the toast read afterwards is simply the latest one shown
     * by any screen.
     */
    private static Activity calculate(String screen, String input) {
        Activity activity = ScreenRun.start(screen);
        ScreenRun.type(activity, input);
        ScreenRun.calculate(activity);
        return activity;
    }

    /** Pairs of a view id and the text that it shows. */
    private static void assertShows(Activity activity, String... idsAndTexts) {
        // Arguments come in id, text pairs: i walks the ids and i + 1 their expected texts.
        for (int i = 0; i < idsAndTexts.length; i += 2) {
            // The id serves as the assertion message, so a failure names the view that differs.
            assertEquals(idsAndTexts[i], idsAndTexts[i + 1], ScreenRun.text(activity, idsAndTexts[i]));
        }
    }

    @Test
    public void beamSinglyReinforced() {
        // Mu 150 kNm, d 450, Mu/bd2 2.4691 below the limit 0.138 fck = 2.762; pt is the smaller
        // root of 0.87435 fy²/fck p² - 0.87 fy p + Mu/bd2 = 0, Ast = pt/100 b d.
        Activity beam = calculate("RecbeamActivity", "spinner=20,spinner1=415,editW=300,editD=500,editC=50,editM=100");
        // The compression results tvr8 and tvr12 read 0.0 in this singly reinforced case.
        assertShows(beam, "tvr2", "150.0", "tvr4", "2.4691", "tvr6", "0.8262", "tvr8", "0.0", "tvr10", "1115.42", "tvr12", "0.0");
    }

    @Test
    public void beamDoublyReinforced() {
        // Mu/bd2 3.7037 above 2.7620: pt = ptlim 0.9554 + (3.7037 - 2.7620) / (0.85 * 0.87 * 415) * 100,
        // since c/d = 0.111, and pc = 0.3068 * 0.65 / 0.6.
        Activity beam = calculate("RecbeamActivity", "spinner=20,spinner1=415,editW=300,editD=500,editC=50,editM=150");
        // tvr12 is pc / 100 * b * d = 0.3324 / 100 * 300 * 450 = 448.7, shown as 448.75 from the
        // unrounded pc.
        assertShows(beam, "tvr4", "3.7037", "tvr6", "1.2623", "tvr8", "0.3324", "tvr10", "1704.06", "tvr12", "448.75");
    }

    @Test
    public void beamTooShallow() {
        // Here d = 300 - 50 = 250 and Mu = 300 kNm, so Mu/bd2 = 300e6 / (300 * 250²) = 16.0; the
        // screen answers with a toast and leaves the results blank.
        Activity beam = calculate("RecbeamActivity", "spinner=20,spinner1=415,editW=300,editD=300,editC=50,editM=200");
        assertShows(beam, "tvr2", "", "tvr6", "", "tvr12", "");
        assertEquals("Depth of Beam is not sufficient!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyOrNonNumericFieldAsksForNumbers() {
        calculate("RecbeamActivity", "spinner=20,spinner1=415,editW=300,editD=,editC=50,editM=100");
        assertEquals("Enter a number in each field!", ShadowToast.getTextOfLatestToast());
        // The column screens report the same problem in the fname view rather than by the toast,
        // and keep their results blank.
        Activity column = calculate("ReccolumnActivity", "spinner=20,spinner1=415,editW=300,editD=450,editC=50,editP=,editMx=40,editMy=60");
        assertShows(column, "fname", "enter a number in each field", "tvr2", "", "tvr30", "");
        // The value 4o holds a letter, so this line checks non-numeric text as well as empty text.
        column = calculate("CircolumnActivity", "spinner=20,spinner1=415,editD=450,editC=50,editP=1000,editMx=4o,editMy=60");
        assertShows(column, "fname", "enter a number in each field", "tvr2", "", "tvr30", "");
    }

    @Test
    public void rectangularColumnFindsSteelRatio() {
        // n = 1500e3 / (20 * 300 * 450) = 0.5556; p/fck 0.14 gives p 2.8 % and 2.8 / 100 * 300 * 450 mm2;
        // Puz/fckbD = (0.75 * 415 - 0.446 * 20) / 100 * 0.14 + 0.446, and the interaction sum is at most 1.
        Activity column = calculate("ReccolumnActivity", "spinner=20,spinner1=415,editW=300,editD=450,editC=50,editP=1000,editMx=40,editMy=60");
        // tvr10 takes the width as the depth for Mx: 60e6 / (20 * 450 * 300²) = 0.0741, and tvr12
        // gives 90e6 / (20 * 300 * 450²) = 0.0741 too.
        assertShows(column, "fname", "", "tvr8", "0.5556", "tvr10", "0.0741", "tvr12", "0.0741", "tvr14", "0.14",
                "tvr20", "0.8693", "tvr22", "0.6391", "tvr26", "0.9721", "tvr28", "2.8", "tvr30", "3780.0");
    }

    @Test
    public void rectangularColumnTooSmall() {
        // n = 4500e3 / (20 * 300 * 450) = 1.6667 here, and the screen writes sz not enough with
        // blank results.
        Activity column = calculate("ReccolumnActivity", "spinner=20,spinner1=415,editW=300,editD=450,editC=50,editP=3000,editMx=40,editMy=60");
        assertShows(column, "fname", "sz not enough", "tvr2", "", "tvr14", "", "tvr30", "");
    }

    @Test
    public void circularColumnFindsSteelRatio() {
        // Before calculating, checks that the circular screen relabels the shared ids and hides
        // editW, which is why the input below leaves it out.
        Activity column = ScreenRun.start("CircolumnActivity");
        assertShows(column, "txttitle", "Circular Column Design", "tv4", "Diameter mm", "tvr7", "Pu/fckD2");
        assertEquals(View.INVISIBLE, column.findViewById(R.id.editW).getVisibility());
        ScreenRun.type(column, "spinner=25,spinner1=500,editD=450,editC=50,editP=1200,editMx=60,editMy=90");
        ScreenRun.calculate(column);
        // Pu/fckD2 = 1800e3 / (25 * 450²) = 0.3556; p/fck 0.1 gives p 2.5 % and As = 2.5 / 100 * pi / 4 * 450²;
        // Puz/fckD2 = pi / 4 * ((0.75 * 500 - 0.446 * 25) / 100 * 0.1 + 0.446).
        assertShows(column, "fname", "", "tvr8", "0.3556", "tvr12", "0.0593", "tvr14", "0.1", "tvr16", "0.0772",
                "tvr20", "0.6361", "tvr26", "0.9981", "tvr28", "2.5", "tvr30", "3976.08");
    }

    @Test
    public void circularColumnTooSmall() {
        // Pu/fckD2 = 3000e3 / (20 * 400²) = 0.9375, which the screen rejects with sz not enough.
        Activity column = calculate("CircolumnActivity", "spinner=20,spinner1=415,editD=400,editC=50,editP=2000,editMx=40,editMy=60");
        assertShows(column, "fname", "sz not enough", "tvr2", "", "tvr14", "", "tvr30", "");
    }
}
