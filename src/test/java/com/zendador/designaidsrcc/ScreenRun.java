package com.zendador.designaidsrcc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/**
 * The start command: starts one screen from its launcher entry under Robolectric, types the
 * user's input into its views, clicks Calculate and prints what the screen shows.
 * mvn -q test -Dtest=ScreenRun -Dscreen=RecbeamActivity -Dinput="editW=300,editD=500,..."
 * Its name keeps it out of the plain test run; the tests drive the screens through it too.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenRun {

    @Test
    public void run() {
        Activity screen = start(System.getProperty("screen"));
        type(screen, System.getProperty("input", ""));
        calculate(screen);
        print(screen.findViewById(android.R.id.content), screen);
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
    }

    /** Finds the screen among the manifest's launcher entries and starts it. */
    static Activity start(String screen) {
        Context app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        for (ResolveInfo entry : app.getPackageManager().queryIntentActivities(main, 0)) {
            if (entry.activityInfo.name.endsWith("." + screen)) {
                try {
                    Class<? extends Activity> type = Class.forName(entry.activityInfo.name).asSubclass(Activity.class);
                    return Robolectric.buildActivity(type, new Intent(main).setClassName(app, entry.activityInfo.name)).setup().get();
                } catch (ClassNotFoundException e) {
                    throw new AssertionError(e);
                }
            }
        }
        throw new AssertionError("no launcher entry for " + screen);
    }

    /** Types each id=value into the view with that id; a spinner selects the item with that text. */
    static void type(Activity screen, String input) {
        for (String pair : input.split(",")) {
            if (pair.isEmpty()) continue;
            String[] kv = pair.split("=", 2);
            View view = screen.findViewById(screen.getResources().getIdentifier(kv[0].trim(), "id", screen.getPackageName()));
            if (view instanceof Spinner) {
                Spinner spinner = (Spinner) view;
                for (int i = 0; i < spinner.getCount(); i++) {
                    if (spinner.getItemAtPosition(i).toString().equals(kv[1].trim())) spinner.setSelection(i);
                }
            } else {
                ((TextView) view).setText(kv[1].trim());
            }
        }
    }

    /** Clicks the Calculate button, so that its android:onClick reaches calculate(View). */
    static void calculate(Activity screen) {
        ArrayList<View> found = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(found, "Calculate", View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    /** The text of the TextView (or EditText) with that id. */
    static String text(Activity screen, String id) {
        return ((TextView) screen.findViewById(screen.getResources().getIdentifier(id, "id", screen.getPackageName()))).getText().toString();
    }

    private static void print(View view, Activity screen) {
        if (view instanceof Spinner) {
            System.out.println(screen.getResources().getResourceEntryName(view.getId()) + ": " + ((Spinner) view).getSelectedItem());
        } else if (view instanceof TextView && view.getId() != View.NO_ID) {
            System.out.println(screen.getResources().getResourceEntryName(view.getId()) + ": " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), screen);
        }
    }
}
