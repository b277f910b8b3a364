/*
 * Opens MainActivity under Robolectric, reports window focus to it after setup, and waits until
 * some dialog has appeared. It then prints every visible non-empty text in the main window and, if
 * there is one, in the latest dialog. Nothing is asserted, so the run only shows what a user would
 * see at launch.
 */
package com.elrovia.basketballrecordlite;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrovia.basketballrecordlite.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: opens the main screen under Robolectric, gives it window focus as a device would
 * (it checks for updates then), and prints what it shows. Run: mvn -B test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.windowFocusChanged(true);
        // The boolean result is ignored, so a timeout still goes on to print. The null check below
        // covers the case where no dialog was shown.
        AppTest.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        System.out.println("== main screen ==");
        print(controller.get().getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null) {
            System.out.println("== dialog ==");
            print(dialog.getWindow().getDecorView());
        }
    }

    /**
     * Walks the tree depth-first in child order. A view that is not VISIBLE ends its branch, so
     * visible children of a hidden group are never printed. Buttons and edit fields extend
     * TextView, so their text is printed too.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
