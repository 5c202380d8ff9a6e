package com.lorlevel.im.testdrawer;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.inputmethodservice.KeyboardView.OnKeyboardActionListener;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

public class CustumKeyboardNapredniK
{
    private KeyboardView mKeyboardView;
    Activity mHostActivity;
    EditText etSirina, etDolzina;
    TableLayout tabela;
    TextView skupajVol, trenutnaTabelaTV;
    Spinner sorta, kvaliteta;
    int st = 1, kos = 1;
    String dinamicnaTabela = "";
    String valuta = "";
    /**
     * This is a flat list with seven entries per log, in this order: number, diameter, length,
     * volume, sorta, kvaliteta, price. Drawing and undo both step by 7, so every add or remove
     * must keep whole groups of seven.
     */
    ArrayList<String> seznamVrednosti = new ArrayList<>();
    double pi = 3.141592654;
    double volumenMax = 0, premerMax = 0;
    double skupnaKubatura = 0, skupnaCena = 0;
    boolean konstantL = false; // Nastavitev Konstantna dolžina
    boolean obratTabele = false; // Nastavitev prikaza obratne tabele
    /**
     * Create a custom keyboard, that uses the KeyboardView (with resource id <var>viewid</var>) of
     * the <var>host</var> activity, and load the keyboard layout from xml file <var>layoutid</var>
     * (see {@link Keyboard} for description). Note that the <var>host</var> activity must have a
     * <var>KeyboardView</var> in its layout (typically aligned with the bottom of the activities
     * layout).
     */
    public CustumKeyboardNapredniK(Activity host, int viewid, int layoutid)
    {
        mHostActivity = host;
        mKeyboardView = mHostActivity.findViewById(viewid);
        mKeyboardView.setKeyboard(new Keyboard(mHostActivity, layoutid));
        mKeyboardView.setPreviewEnabled(false); // NOTE Do not show the preview balloons
        mKeyboardView.setOnKeyboardActionListener(mOnKeyboardActionListener);
        // Hide the standard keyboard initially
        mHostActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Binds the input fields, table, total label and spinners by view id. Counting continues from
     * the passed count, totals, table name and list.
     */
    public CustumKeyboardNapredniK(Activity host, int viewid, int layoutid, int etSirina, int etDolzina, int tabela, int stKosov,
                                   double celotenVolumen, double celotnaCena, String trenutnaTabela, ArrayList<String> tabelaHlodov,
                                   int skupajVol, int sorta, int kvaliteta, String valuta, int trenutnaTabelaTV)
    {
        mHostActivity = host;
        mKeyboardView = mHostActivity.findViewById(viewid);
        mKeyboardView.setKeyboard(new Keyboard(mHostActivity, layoutid));
        mKeyboardView.setPreviewEnabled(false); // NOTE Do not show the preview balloons
        mKeyboardView.setOnKeyboardActionListener(mOnKeyboardActionListener);
        // Hide the standard keyboard initially
        mHostActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        this.etSirina = mHostActivity.findViewById(etSirina);
        this.etDolzina = mHostActivity.findViewById(etDolzina);
        this.tabela = mHostActivity.findViewById(tabela);
        this.skupajVol = mHostActivity.findViewById(skupajVol);
        this.trenutnaTabelaTV = mHostActivity.findViewById(trenutnaTabelaTV);
        this.sorta = mHostActivity.findViewById(sorta);
        this.kvaliteta = mHostActivity.findViewById(kvaliteta);

        this.kos = stKosov;
        this.skupnaKubatura = celotenVolumen;
        this.skupnaCena = celotnaCena;
        this.dinamicnaTabela = trenutnaTabela;
        // The caller's list is kept by reference, not copied, so entries added or removed here are
        // visible through tabelaHlodov and getTabela.
        this.seznamVrednosti = tabelaHlodov;
        this.valuta = valuta;

        // Both settings are read only here, so a later change takes effect only with a new
        // instance.
        SharedPreferences SP = PreferenceManager.getDefaultSharedPreferences(mHostActivity);
        this.konstantL = SP.getBoolean("nastavitveKonstantnaDolzina", false);
        this.obratTabele = SP.getBoolean("nastavitvePrikazObratneTabele", false);
        // With constant length, the length field is prefilled with "?". That text does not parse
        // as a number, so a real length must be typed before the first log is computed.
        if(this.konstantL)
        {
            this.etDolzina.setText("?");
        }
        else
        {
            this.etDolzina.getText().clear();
        }
    }

    private OnKeyboardActionListener mOnKeyboardActionListener = new OnKeyboardActionListener()
    {
        public static final int CodeCancel = Keyboard.KEYCODE_CANCEL;
        public static final int CodeDelete = Keyboard.KEYCODE_DELETE;
        public static final int CodePrev = 55000;
        public static final int CodeAllLeft = 55001;
        public static final int CodeLeft = 55002;
        public static final int CodeRight = 55003;
        public static final int CodeAllRight = 55004;
        public static final int CodeNext = 55005;
        public static final int CodeClear = 55006;
        public static final int CodeCLR = 12345;

        @Override public void onKey(int primaryCode, int[] keyCodes)
        {
            // The focused view is cast to EditText, so every key press expects an EditText to hold
            // focus.
            View focusCurrent = mHostActivity.getWindow().getCurrentFocus();
            EditText edittext = (EditText) focusCurrent;
            Editable editable = edittext.getText();
            int start = edittext.getSelectionStart();

            if(primaryCode == CodeCancel)
            {
                hideCustomKeyboard();
            }
            else if(primaryCode == CodeDelete)
            {
                // Deletes the character before the cursor; at position 0 nothing happens.
                if( editable != null && start > 0 ) editable.delete(start - 1, start);
            }
            // clear all letters
            else if(primaryCode == CodeClear)
            {
                if(editable != null) editable.clear();
            }
            // move cursor to left position
            else if(primaryCode == CodeLeft)
            {
                if (start > 0) edittext.setSelection(start - 1);
            }
            // move cursor to right position
            else if(primaryCode == CodeRight)
            {
                if (start < edittext.length()) edittext.setSelection(start + 1);
            }
            // allow cursor to extreme left position
            else if(primaryCode == CodeAllLeft)
            {
                edittext.setSelection(0);
            }
            // allow cursor to extreme right position
            else if(primaryCode == CodeAllRight)
            {
                edittext.setSelection(edittext.length());
            }
            // go to the EditText field on the right
            else if(primaryCode == CodePrev )
            {
                View next = edittext.focusSearch(View.FOCUS_RIGHT);
                if (next != null) next.requestFocus();
            }
            else if(primaryCode == CodeCLR)
            {
                // The dialog cannot be dismissed without choosing a button. Confirming resets the
                // count, totals, maxima, list and drawn table; no database call is made here.
                AlertDialog.Builder builder = new AlertDialog.Builder(mHostActivity);
                builder.setMessage(mHostActivity.getString(R.string.dialogCLR_sporocilo))
                       .setCancelable(false)
                       .setPositiveButton(mHostActivity.getString(R.string.dialogCLR_gumbNadaljuj),
                          new DialogInterface.OnClickListener()
                          {
                              public void onClick(DialogInterface dialog, int id)
                              {
                                  // Setting kos back to 1 makes the next computed log start a new
                                  // set of tables.
                                  kos = 1; skupnaKubatura = 0; skupnaCena = 0;
                                  volumenMax = 0; premerMax = 0;
                                  tabela.removeAllViews(); seznamVrednosti.clear();
                                  skupajVol.setText(mHostActivity.getString(R.string.skupaj) + " " +
                                                    skupnaKubatura + " m3 " +
                                                    skupnaCena + " " + valuta);
                                  trenutnaTabelaTV.setText(" ");
                              }
                           })
                       .setNegativeButton(mHostActivity.getString(R.string.dialogCLR_gumbPreklici), new DialogInterface.OnClickListener()
                           {
                                   public void onClick(DialogInterface dialog, int id)
                                   {
                                       dialog.cancel();
                                   }
                           });
                AlertDialog alert = builder.create();
                alert.setTitle(mHostActivity.getString(R.string.dialogCLR_naslov));
                alert.show();
            }
            // go to the next EditText field
            else if(primaryCode == CodeNext)
            {
                View next = edittext.focusSearch(View.FOCUS_RIGHT);
                if(next != null)
                {
                    // With constant length, Next on the length field only moves focus on. On any
                    // other field it computes at once and leaves focus in place, so only the
                    // diameter is typed for each further log.
                    if(konstantL)
                    {
                        if(etDolzina.hasFocus())
                        {
                            next.requestFocus();
                        }
                        else
                            izracunKubatura();
                    }
                    else
                    {
                        // Without constant length, both fields must be non-empty before computing;
                        // otherwise Next only moves focus. Focus moves first, then the computation
                        // clears both fields.
                        if(preveriEditText())
                        {
                            next.requestFocus();
                            izracunKubatura();
                        }
                        else
                        {
                            next.requestFocus();
                        }
                    }
                }
            }
            else // insert character
            {
                // Any code not matched above is taken as a character code and inserted at the
                // cursor.
                editable.insert( start, Character.toString( (char) primaryCode ) );
            }
        }

        @Override public void onPress(int arg0)
        {
        }

        @Override public void onRelease(int primaryCode)
        {
        }

        @Override public void onText(CharSequence text)
        {
        }

        @Override public void swipeDown()
        {
            // This has the same effect as hideCustomKeyboard.
            mKeyboardView.setVisibility(View.GONE);
            mKeyboardView.setEnabled(false);
        }

        @Override public void swipeLeft()
        {
        }

        @Override public void swipeRight()
        {
        }

        @Override public void swipeUp()
        {
        }
    };

    /**
     * Returns whether the CustomKeyboard is visible.
     */
    public boolean isCustomKeyboardVisible()
    {
        return mKeyboardView.getVisibility() == View.VISIBLE;
    }

    /* Make the CustomKeyboard visible, and hide the system keyboard for current focus.
    */
    public void showCustomKeyboard(View v)
    {
        mKeyboardView.setVisibility(View.VISIBLE);
        mKeyboardView.setEnabled(true);
        // Without a view there is no window token, so only the custom keyboard is shown.
        if(v != null)
            ( (InputMethodManager) mHostActivity.getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                v.getWindowToken(),
                0);
    }

    /**
     * Make the CustomKeyboard invisible.
     */
    public void hideCustomKeyboard()
    {
        mKeyboardView.setVisibility(View.GONE);
        mKeyboardView.setEnabled(false);
    }

    /*
     * Register EditText. Call this method for each EditText view that needs to use the custom keyboard.
     *
    */
    public void registerEditText(int resid)
    {
        // Find the EditText 'resid'
        EditText edittext = mHostActivity.findViewById(resid);
        // Make the custom keyboard appear
        edittext.setOnFocusChangeListener(new OnFocusChangeListener()
        {
            // NOTE By setting the on focus listener, we can show the custom keyboard when the edit box gets focus, but also hide it when the edit box loses focus
            @Override public void onFocusChange(View v, boolean hasFocus)
            {
                if(hasFocus)
                {
                    showCustomKeyboard( v );
                }
                else
                {
                    hideCustomKeyboard();
                }
            }
        });
        edittext.setOnClickListener(new OnClickListener()
        {
            // NOTE By setting the on click listener, we can show the custom keyboard again, by tapping on an edit box that already had focus (but that had the keyboard hidden).
            @Override public void onClick(View v)
            {
                showCustomKeyboard( v );
            }
        });
        // Disable standard keyboard hard way
        edittext.setOnTouchListener(new OnTouchListener()
        {
            // The input type is TYPE_NULL only around the native touch handler. The tap still
            // places the cursor but does not open the system keyboard, and the original type is
            // restored afterwards.
            @Override public boolean onTouch(View v, MotionEvent event)
            {
                EditText edittext = (EditText) v;
                int inType = edittext.getInputType();       // Backup the input type
                edittext.setInputType(InputType.TYPE_NULL); // Disable standard keyboard
                edittext.onTouchEvent(event);               // Call native handler
                edittext.setInputType(inType);              // Restore input type
                return true; // Consume touch event
            }
        });
        // Disable spell check
        edittext.setInputType(edittext.getInputType()| InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
    }

    private void povecajIndeks()
    {
        // Alternates st between 1 and 2: 1 becomes 2, and 2 becomes 1.
        if(st % 2 == 0)
        {
            st = 1;
        }
        else
        {
            st += 1;
        }
    }

    /**
     * Computes one log from the two fields and adds it to the totals, the list, the drawn table
     * and the database, then clears the input. The first log also creates the tables.
     */
    public void izracunKubatura()
    {
        // Declared outside the try so the catch works with the same connection and closes it.
        Baza baza = new Baza(mHostActivity);
        try
        {
            // Pridobimo podatke iz baze s cenami in uredimo tabelo
            baza.open();

            String s = etSirina.getText().toString();
            double premer = Double.parseDouble(s);
            String d = etDolzina.getText().toString();
            String SORTA = sorta.getSelectedItem().toString();
            String KVALITETA = kvaliteta.getSelectedItem().toString();
            double cena = baza.getCenikCena(SORTA, KVALITETA);

            // Locale.US keeps the decimal separator as "." on every device, which is the form
            // Double.parseDouble reads back.
            DecimalFormat df = new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.US));
            DecimalFormat df2 = new DecimalFormat("#0.000", new DecimalFormatSymbols(Locale.US));

            // Diameter is entered in centimetres and length in metres, so premer / 2 / 100 is the
            // radius in metres and the result is in cubic metres. For example, 40 cm and 4 m give
            // 3.141592654 * 0.2 * 0.2 * 4 = 0.50265, shown as 0.503.
            double volumen = pi * (premer / 2 / 100) * (premer / 2 / 100) * Double.parseDouble(d); // izračun volumena

            if(volumen > this.volumenMax) // preveri, če je volumen novega hloda večji od zgornjega, če ni pusti zgornjega
            {
                this.volumenMax = volumen; // zapomni novi "max" volumen
            }

            if(premer > this.premerMax) // preveri, če je premer novega hloda večji od zgornjega, če ni pusti zgornjega
            {
                this.premerMax = premer; // zapomni si nov "max" premer
            }

            // The price is per cubic metre, so a 0.503 m3 log at 60 per m3 adds 30.18 to the
            // total.
            double celaCena = volumen * cena;
            skupnaKubatura = skupnaKubatura + volumen;
            skupnaCena = skupnaCena + celaCena;
            skupajVol.setText(mHostActivity.getString(R.string.skupaj) + " " + df2.format(skupnaKubatura) + " m3 " + df.format(skupnaCena) + " " + valuta);

            // These seven adds must keep this order and count. narisiTabelo reads offsets 1 to 6
            // of each group, and the undo path removes exactly seven.
            seznamVrednosti.add(kos + ""); // Vstavi v seznamVrednosti zaporedno ---> ID
            seznamVrednosti.add(s); // Vstavi v seznamVrednosti zaporedno ---> premer s kore
            seznamVrednosti.add(d); // Vstavi v seznamVrednosti zaporedno ---> dolzina
            seznamVrednosti.add(df2.format(volumen)); // Vstavi v seznamVrednosti zaporedno ---> volumen
            seznamVrednosti.add(SORTA); // Vstavi v seznamVrednosti zaporedno ---> Sorta
            seznamVrednosti.add(KVALITETA); // Vstavi v seznamVrednosti zaporedno ---> Kvaliteta
            seznamVrednosti.add(df.format(cena)); // Vstavi v seznamVrednosti zaporedno ---> cena

            if(this.obratTabele)
            {
                narisiTabeloInverz();
            }
            else
            {
                narisiTabelo();
            }
            if(this.konstantL)
            {
                pobrisiEditTextSirina();
            }
            else
            {
                pobrisiEditText();
            }

            // kos starts at 1 and only grows after a successful save. This branch therefore runs
            // for the first log, and again after CodeCLR resets kos to 1.
            if(kos == 1) // ---> Ko se vnese prvi podatek se mora kreirati nova tabela
            {
                // The new names end in the next number after the highest stored id: 4 gives names
                // ending in 5. The tables are created before the first row is inserted into
                // dinamicnaTabela.
                int maxID = Integer.parseInt(baza.getMaxIdNapredni());
                dinamicnaTabela = mHostActivity.getString(R.string.hlodiDefaultImeNapredni) + (maxID + 1);
                String tabelaLastnikov = mHostActivity.getString(R.string.lastnikDefaultImeNapredni) + (maxID + 1);
                String tabelaPrevoznikov = mHostActivity.getString(R.string.prevoznikDefaultImeNapredni) + (maxID + 1);
                String tabelaKupcev = mHostActivity.getString(R.string.kupecDefaultImeNapredni) + (maxID + 1);

                baza.vstaviTabeloNapredni(dinamicnaTabela, tabelaLastnikov, tabelaPrevoznikov, tabelaKupcev, maxID + 1);
                baza.narediNovoTabeloNapredni(dinamicnaTabela); // Ustvari novo tabelo za vnos podatkov
                baza.narediNovoTabeloLastnikov(tabelaLastnikov); // Ustvari novo tabelo za vnos LastnikovN
                baza.narediNovoTabeloPrevoznikov(tabelaPrevoznikov); // Ustvari novo tabelo za vnos PrevoznikovN
                baza.narediNovoTabeloKupcev(tabelaKupcev); // Ustvari novo tabelo za vnos KupcevN
                baza.vstaviPodatkeHlodNapredni(dinamicnaTabela, s, d, df2.format(volumen), SORTA, KVALITETA, df.format(cena));
                baza.urediTabeloTabelNapredni(dinamicnaTabela, kos, df2.format(skupnaKubatura), df.format(skupnaCena), df2.format(volumenMax), premerMax);
                trenutnaTabelaTV.setText(dinamicnaTabela);

                // With this setting on, the new table's name is also written to a separate private
                // preferences file, together with a flag set to 1.
                SharedPreferences SP = PreferenceManager.getDefaultSharedPreferences(mHostActivity);
                boolean switchPosebno = SP.getBoolean("nastavitvePokaziZadnjoTabelo", false);
                if(switchPosebno) // PREBERI STATUS SWITCH PREFERENCE
                {
                    SharedPreferences preferences = mHostActivity.getSharedPreferences(mHostActivity.getString(R.string.imeTabNadaljuj), Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString(mHostActivity.getString(R.string.imeTabNadaljujNapredni), dinamicnaTabela);
                    editor.putInt(mHostActivity.getString(R.string.imeTabNadaljujSwitchNapredni), 1);
                    editor.commit();
                }
            }
            else // DODAJ POTOPEK, KO NI PRVI HLOD V TABELI
            {
                baza.vstaviPodatkeHlodNapredni(dinamicnaTabela, s, d, df2.format(volumen), SORTA, KVALITETA, df.format(cena));
                baza.urediTabeloTabelNapredni(dinamicnaTabela, kos, df2.format(skupnaKubatura), df.format(skupnaCena), df2.format(volumenMax), premerMax);
            }
            baza.close();
            // This is reached only after all database writes above succeeded. An exception skips
            // it and leaves the count unchanged.
            kos++;
        }
        catch(Exception e)
        {
            String premer = etSirina.getText().toString();
            String dolzina = etDolzina.getText().toString();
            DecimalFormat df = new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.US));
            DecimalFormat df2 = new DecimalFormat("#0.000", new DecimalFormatSymbols(Locale.US));
            // Undo path. Double.parseDouble(".") throws, so a lone "." in both fields lands here.
            // If at least one log was saved (kos > 1), the last log is removed from the database,
            // the totals and the list. Any other failure only shows the error toast.
            if( premer.equals(".") && dolzina.equals(".") && kos > 1 )
            {
                int maxID = Integer.parseInt(baza.getMaxIDTabelaHlodov(dinamicnaTabela));
                int size = seznamVrednosti.size();
                // The removed log's volume from its diameter and length, unrounded as when it was
                // added, so the totals return to what they were.
                double volumen = pi * Math.pow(Double.parseDouble(seznamVrednosti.get(size - 6)) / 200, 2) * Double.parseDouble(seznamVrednosti.get(size - 5));
                double cena = Double.parseDouble(baza.getCenaZadnjiVnosTabelaHlodov(Integer.toString(maxID), dinamicnaTabela));
                // kos is the number the next log will get, so stepping it back makes the next
                // saved log reuse the removed one's number.
                kos--;
                baza.deletePodatkeHlod(dinamicnaTabela, maxID); // pobriše vrstico pod kvačico
                skupnaKubatura = skupnaKubatura - volumen; // odšteto dodan volumen --> zapiše staro vrednost
                skupnaCena = skupnaCena - (cena * volumen); // odšteta dodana cena --> zapiše staro vrednost
                skupajVol.setText(mHostActivity.getString(R.string.skupaj) + " " + df2.format(skupnaKubatura) + " m3 " + df.format(skupnaCena) + " " + valuta);
                int stevecHlodov = kos - 1; // ids are AUTOINCREMENT, so the largest id is no count
                // The maxima are read back from the remaining rows, because the deleted log may
                // have been the largest one.
                volumenMax = Double.parseDouble(baza.getVolumenMax(dinamicnaTabela)); // Baza potegne najdeset volumen
                premerMax = Double.parseDouble(baza.getPremerMax(dinamicnaTabela)); // Baza potegne najdeset premer
                baza.urediTabeloTabelNapredni(dinamicnaTabela, stevecHlodov, df2.format(skupnaKubatura), df.format(skupnaCena), df2.format(volumenMax), premerMax);

                // Each remove below takes the current last element, because the list shrinks by
                // one after every call. With 14 entries, indices 13, 12, ... 7 are removed and one
                // full group of seven remains.

                // izbriši zadnji element seznamVrednosti --> 7 krat --> 7 ravni izračuna
                seznamVrednosti.remove(size - 1);
                seznamVrednosti.remove(size - 2);
                seznamVrednosti.remove(size - 3);
                seznamVrednosti.remove(size - 4);
                seznamVrednosti.remove(size - 5);
                seznamVrednosti.remove(size - 6);
                seznamVrednosti.remove(size - 7);
                if(this.obratTabele)
                {
                    narisiTabeloInverz();
                }
                else
                {
                    narisiTabelo();
                }
                Toast.makeText(mHostActivity, mHostActivity.getString(R.string.info1), Toast.LENGTH_SHORT).show();
                pobrisiEditText(); // počisti vnosna polja

            }
            else
            {
                Toast.makeText(mHostActivity, mHostActivity.getString(R.string.error1), Toast.LENGTH_LONG).show();
            }
            baza.close();
        }
    }

    private void pobrisiEditText()
    {
        etSirina.getText().clear();
        etDolzina.getText().clear();
    }

    public void pobrisiEditTextSirina()
    {
        etSirina.getText().clear();
    }


    public static String LPad(String str, Integer length, char car)
    {
        // The padding characters are appended after str, so LPad("7", 3, '0') gives "700". When
        // length equals str.length() the pattern becomes "%0s", which Formatter rejects with an
        // exception.
        return (str + String.format("%1$" + (length - str.length()) + "s", "").replace(" ", String.valueOf(car)));
    }

    // Metode za dobivanje podatkov za ostalo aktivnost
    public int getStKosov()
    {
        return this.kos;
    }

    public double getCelotenVolumen()
    {
        return this.skupnaKubatura;
    }

    public double getCelotnaCena()
    {
        return this.skupnaCena;
    }

    public String getTrenutnaTabela()
    {
        return this.dinamicnaTabela;
    }

    public ArrayList<String> getTabela()
    {
        return this.seznamVrednosti;
    }

    public void dodajVrstico(String id, String premer, String dolzina, String volumen, String sorta, String kvaliteta, String cena, int margin, int rowid)
    {
        // Odd row numbers get black and even ones dark grey, so consecutive logs alternate.
        int colorId = Color.DKGRAY; // privzeta barva ozadja je temno siva
        if(rowid % 2 == 1) // določi barvo ozadja vrstice
        {
            colorId = Color.BLACK; // vsaka vrstica, ki je liha ima ozadje črne barve
        }

        LayoutInflater inflater = mHostActivity.getLayoutInflater();
        TableRow row = (TableRow) inflater.inflate(R.layout.tabela_vrstica_napredni, tabela, false);

        row.setBackgroundColor(colorId); // določi barvo celotne vrstice

        TextView tvTabelaID = row.findViewById(R.id.tvTabelaNapredniID);
        tvTabelaID.setText(id + ".");
        tvTabelaID.setTextColor(Color.WHITE);
        // Columns with top padding and columns with bottom padding are offset against each other
        // by margin pixels.
        tvTabelaID.setPadding(0, margin, 0, 0);

        TextView tvTabelaPremer = row.findViewById(R.id.tvTabelaNapredniPremer);
        tvTabelaPremer.setText(premer);
        tvTabelaPremer.setTextColor(Color.WHITE);
        tvTabelaPremer.setPadding(0, 0, 0, margin);

        TextView tvTabelavDolzina = row.findViewById(R.id.tvTabelaNapredniDolzina);
        tvTabelavDolzina.setText(dolzina);
        tvTabelavDolzina.setTextColor(Color.WHITE);
        tvTabelavDolzina.setPadding(0, 0, 0, margin);

        TextView tvTabelavVolumen = row.findViewById(R.id.tvTabelaNapredniVolumen);
        tvTabelavVolumen.setText(volumen);
        tvTabelavVolumen.setTextColor(Color.WHITE);
        tvTabelavVolumen.setPadding(0, 0, 0, margin);

        TextView tvTabelaSorta = row.findViewById(R.id.tvTabelaNapredniSorta);
        tvTabelaSorta.setText(sorta);
        tvTabelaSorta.setTextColor(Color.WHITE);
        tvTabelaSorta.setPadding(0, margin, 0, 0);

        TextView tvTabelaKvaliteta = row.findViewById(R.id.tvTabelaNapredniKvaliteta);
        tvTabelaKvaliteta.setText(kvaliteta);
        tvTabelaKvaliteta.setTextColor(Color.WHITE);
        tvTabelaKvaliteta.setPadding(0, margin, 0, 0);

        TextView tvTabelaCena = row.findViewById(R.id.tvTabelaNapredniCena);
        tvTabelaCena.setText(cena);
        tvTabelaCena.setTextColor(Color.WHITE);
        tvTabelaCena.setPadding(0, 0, 0, margin);

        TextView tvTabelaPrazen = row.findViewById(R.id.tvTabelaNapredniPrazen);
        tvTabelaPrazen.setText("");
        tvTabelaPrazen.setTextColor(Color.WHITE);
        tvTabelaPrazen.setPadding(0, margin, 0, 0);

        tabela.addView(row); // prikaže tabelo hlodov iz seznama vrednosti
    }

    public void dodajGlavo(String id, String premer, String dolzina, String volumen, String sorta, String kvaliteta, String cena, int margin)
    {
        LayoutInflater inflater = mHostActivity.getLayoutInflater();
        TableRow row = (TableRow) inflater.inflate(R.layout.tabela_vrstica_napredni, tabela, false);

        // Gray sets the header apart from the black and dark grey log rows.
        row.setBackgroundColor(Color.GRAY); // določi barvo celotne vrstice

        TextView tvTabelaID = row.findViewById(R.id.tvTabelaNapredniID);
        tvTabelaID.setText(id);
        tvTabelaID.setTextColor(Color.WHITE);
        tvTabelaID.setPadding(0, margin, 0, 0);

        TextView tvTabelaPremer = row.findViewById(R.id.tvTabelaNapredniPremer);
        tvTabelaPremer.setText(premer);
        tvTabelaPremer.setTextColor(Color.WHITE);
        tvTabelaPremer.setPadding(0, 0, 0, margin);

        TextView tvTabelavDolzina = row.findViewById(R.id.tvTabelaNapredniDolzina);
        tvTabelavDolzina.setText(dolzina);
        tvTabelavDolzina.setTextColor(Color.WHITE);
        tvTabelavDolzina.setPadding(0, 0, 0, margin);

        TextView tvTabelavVolumen = row.findViewById(R.id.tvTabelaNapredniVolumen);
        tvTabelavVolumen.setText(volumen);
        tvTabelavVolumen.setTextColor(Color.WHITE);
        tvTabelavVolumen.setPadding(0, 0, 0, margin);

        TextView tvTabelaSorta = row.findViewById(R.id.tvTabelaNapredniSorta);
        tvTabelaSorta.setText(sorta);
        tvTabelaSorta.setTextColor(Color.WHITE);
        tvTabelaSorta.setPadding(0, margin, 0, 0);

        TextView tvTabelaKvaliteta = row.findViewById(R.id.tvTabelaNapredniKvaliteta);
        tvTabelaKvaliteta.setText(kvaliteta);
        tvTabelaKvaliteta.setTextColor(Color.WHITE);
        tvTabelaKvaliteta.setPadding(0, margin, 0, 0);

        TextView tvTabelaCena = row.findViewById(R.id.tvTabelaNapredniCena);
        tvTabelaCena.setText(cena);
        tvTabelaCena.setTextColor(Color.WHITE);
        tvTabelaCena.setPadding(0, 0, 0, margin);

        TextView tvTabelaPrazen = row.findViewById(R.id.tvTabelaNapredniPrazen);
        tvTabelaPrazen.setText("");
        tvTabelaPrazen.setTextColor(Color.WHITE);
        tvTabelaPrazen.setPadding(0, margin, 0, 0);

        tabela.addView(row); // prikaže tabelo hlodov iz seznama vrednosti
    }

    public void odstraniVrstico(int pozicija)
    {

        int colorId = Color.DKGRAY; // privzeta barva ozadja je temno siva
        if(pozicija % 2 == 1) // določi barvo ozadja vrstice
        {
            colorId = Color.BLACK; // vsaka vrstica, ki je liha ima ozadje črne barve
        }

        LayoutInflater inflater = mHostActivity.getLayoutInflater();
        TableRow row = (TableRow) inflater.inflate(R.layout.tabela_vrstica_napredni, tabela, false);

        row.setBackgroundColor(colorId);

        // Index 0 is the header row added by dodajGlavo. In normal order, log n sits at index n.
        tabela.removeViewAt(pozicija); // pobriše točno določeno vrstico iz tabele
    }

    private boolean preveriEditText() // preveri če je prazno EditText
    {
        // The values are trimmed, so a field holding only spaces counts as empty.
        String sirina = etSirina.getText().toString().trim();
        String dolzina = etDolzina.getText().toString().trim();

        return sirina.length() > 0 && dolzina.length() > 0;
    }

    private void narisiTabelo() // funkcija rise tabelo --> glava in vrstice
    {
        tabela.removeAllViews();
        // Koda se ponovi za vsako vrstico
        int stVrstic = seznamVrednosti.size();
        this.dodajGlavo("#", "2R[cm]", "L[m]", "V[m3]", mHostActivity.getString(R.string.tabelaSorta), mHostActivity.getString(R.string.tabelaKvaliteta), mHostActivity.getString(R.string.tabelaCena) + "[" + valuta + "/m3]", 5);
        int zaporedje = 1;
        // Each step of 7 covers one group. The stored number at offset 0 is skipped, and rows are
        // numbered 1, 2, ... by position.
        for(int i = 0; i < stVrstic; i = i + 7)
        {
            this.dodajVrstico(zaporedje + "", seznamVrednosti.get(i + 1), seznamVrednosti.get(i + 2), seznamVrednosti.get(i + 3), seznamVrednosti.get(i + 4), seznamVrednosti.get(i + 5), seznamVrednosti.get(i + 6), 1, zaporedje);
            zaporedje++;
        }
    }

    private void narisiTabeloInverz()
    {
        tabela.removeAllViews();
        // Koda se ponovi za vsako vrstico
        int stVrstic = seznamVrednosti.size();
        // Rows are drawn newest first and numbered down from the count, so 21 entries give rows 3,
        // 2, 1.
        int zaporedje = stVrstic / 7;
        this.dodajGlavo("#", "2R[cm]", "L[m]", "V[m3]", mHostActivity.getString(R.string.tabelaSorta), mHostActivity.getString(R.string.tabelaKvaliteta), mHostActivity.getString(R.string.tabelaCena) + "[" + valuta + "/m3]", 5);

        // Starting at size - 7 reaches the last group. An empty list gives -7, so only the header
        // is drawn.
        for(int i = (stVrstic - 7); i >= 0; i = i - 7)
        {
            this.dodajVrstico(zaporedje + "", seznamVrednosti.get(i + 1), seznamVrednosti.get(i + 2), seznamVrednosti.get(i + 3), seznamVrednosti.get(i + 4), seznamVrednosti.get(i + 5), seznamVrednosti.get(i + 6), 1, zaporedje);
            zaporedje--;
        }
    }
}
