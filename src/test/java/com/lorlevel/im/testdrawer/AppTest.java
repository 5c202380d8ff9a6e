package com.lorlevel.im.testdrawer;

import static org.robolectric.Shadows.shadowOf;

import android.inputmethodservice.KeyboardView;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Method;

/** Drives the app from MainActivity as a user would: drawer rows, keyboard keys, fields, taps. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    MainActivity activity;
    ActivityController<MainActivity> kontroler;

    void zazeni() {
        kontroler = Robolectric.buildActivity(MainActivity.class).setup();
        activity = kontroler.get();
        activity.findViewById(R.id.etTabelaPremer).requestFocus();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens drawer row vrstica and returns the section's list, if it has one. */
    ListView sekcija(int vrstica) {
        ((ListView) activity.findViewById(R.id.lvDrawer)).performItemClick(null, vrstica, vrstica);
        idle();
        return activity.findViewById(android.R.id.list);
    }

    /** Types keys on a calculator's keyboard: digits and "." as themselves, N for Next, C for CLR. */
    void tipke(int keyboardId, String keys) throws Exception {
        Method m = KeyboardView.class.getDeclaredMethod("getOnKeyboardActionListener");
        m.setAccessible(true);
        KeyboardView.OnKeyboardActionListener l = (KeyboardView.OnKeyboardActionListener) m.invoke(activity.findViewById(keyboardId));
        for (char c : keys.toCharArray()) {
            int code = c == 'N' ? 55005 : c == 'C' ? 12345 : c;
            l.onKey(code, new int[] {code});
            idle();
        }
    }

    static String besedilo(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    String besedilo(int id) {
        return besedilo(activity.getWindow().getDecorView(), id);
    }

    void vpisi(int id, String tekst) {
        ((EditText) activity.findViewById(id)).setText(tekst);
    }

    void klik(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** Taps row i of a list, as the user sees it. */
    static View tapni(ListView list, int i) {
        View vrsta = list.getAdapter().getView(i, null, list);
        list.performItemClick(vrsta, i, i);
        idle();
        return vrsta;
    }
}
