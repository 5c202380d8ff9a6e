/*
 * Checks MainActivity's drawer: each of its twelve rows shows its section under the row's title,
 * starts the people screen or closes the app. Tapping the section already shown must leave its
 * keyboard working.
 */
package com.lorlevel.im.testdrawer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainActivityTest extends AppTest {

    @Test
    public void everyDrawerRowOpensItsSection() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView drawer = activity.findViewById(R.id.lvDrawer);
        String[] rows = activity.getResources().getStringArray(R.array.drawerMenu);
        // The first row's section is shown at launch, so the title already matches rows[0].
        assertEquals(12, drawer.getAdapter().getCount());
        assertEquals(rows[0], activity.getTitle().toString());

        for (int i = 0; i < 11; i++) {
            // Row 7 starts OsebeMain instead of changing the title and is checked below. Row 11
            // finishes the activity.
            if (i == 7) continue;
            drawer.performItemClick(null, i, i);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(rows[i], activity.getTitle().toString());
        }

        drawer.performItemClick(null, 7, 7);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(OsebeMain.class.getName(), started.getComponent().getClassName());

        drawer.performItemClick(null, 11, 11);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tappingTheShownSectionKeepsItWorking() throws Exception {
        zazeni();
        sekcija(0);
        // Row 0 is already shown at launch. Tapping it again must keep the keyboard visible once
        // etTabelaPremer has focus, and 40N4N must still total 0.503 m3.
        activity.findViewById(R.id.etTabelaPremer).requestFocus();
        assertTrue(activity.findViewById(R.id.tipkovnica).isShown());
        tipke(R.id.tipkovnica, "40N4N");
        assertEquals("Total: 0.503 m3", besedilo(R.id.tvSkupnaKubaturaPrikaz));
    }
}
