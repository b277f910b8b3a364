package com.elrovia.basketballrecordlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.elrovia.basketballrecordlite.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainScreenTest extends AppTest {

    @Test
    public void mainScreenShowsItsEntries() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        String text = textOf(main.getWindow().getDecorView());
        for (int id : new int[] {R.string.mian_item1_text, R.string.mian_item2_text, R.string.mian_item3_text,
                R.string.mian_item4_text, R.string.mian_item5_text}) {
            assertTrue(text, text.contains(main.getString(id)));
        }
    }
}
