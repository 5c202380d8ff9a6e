/*
 * Stores and reports measurement data in one SQLite database through Baza, whose open() must run
 * before any other call because it builds the DBHelper and sets ourDatabase. Two registry tables,
 * tabelaTabel and tabelaTabelNapredni, keep one row per table created at run time, keyed by that
 * table's SQL name in imeTab and carrying totals and header fields. The dynamic tables hold one
 * row per entry with premer, dolzina and volumen, plus vrstaLesa, kvaliteta and cena in the
 * napredni kind, while small link tables tie osebe ids to a napredni entry. Export methods read a
 * dynamic table and its registry row and build fixed-width text or semicolon-separated strings,
 * with formatiranjeStevil fixing decimals and LPad aligning columns.
 */
package com.lorlevel.im.testdrawer;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.preference.PreferenceManager;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Dynamic table names passed in by callers are spliced into SQL text because SQLite binds only
 * values as ? parameters, not identifiers, so those names must be plain SQLite identifiers.
 */
public class Baza {
 
    /**
     * Column names are shared between the fixed tables and the tables created at run time, so a
     * KEY_ constant names the same column wherever it appears. KEY_ID is the INTEGER PRIMARY KEY
     * AUTOINCREMENT column of every table this class creates, so ids only grow and a deleted id is
     * never handed out again.
     */
    public static final String KEY_ID = "id";
    public static final String KEY_PREMER = "premer";
    public static final String KEY_DOLZINA = "dolzina";
    public static final String KEY_VOLUMEN = "volumen";
    public static final String KEY_SKUPAJVOL = "skupajVol";
    /**
     * Registry column that stores the real SQL name of a dynamic table; every registry lookup and
     * update matches on it with imeTab=?, and it is NOT NULL in both registries.
     */
    public static final String KEY_IMETAB = "imeTab";
    /**
     * These three registry columns hold the SQL names of a napredni entry's link tables;
     * getDinamicnoTabLastnikov and its two siblings read them back, and deleteTabelaNapredni drops
     * the tables they name.
     */
    public static final String KEY_IMETAB_LASTNIKOV = "imeTabLastnikov";
    public static final String KEY_IMETAB_PREVOZNIKOV = "imeTabPrevoznikov";
    public static final String KEY_IMETAB_KUPCEV = "imeTabKupcev";
    /**
     * Display name column. The insert methods write the four-letter text "NULL" here rather than
     * an SQL NULL, and readers test equals("NULL") to fall back to imeTab.
     */
    public static final String KEY_IMETABPRIKAZ = "imeTabPrikaz";
    public static final String KEY_MAX_PREMER = "maxPremer";
    public static final String KEY_MAX_VOL = "maxVol";
    public static final String KEY_STKOSOV = "stKosov";
    public static final String KEY_DATUM = "datum";
    public static final String KEY_VRSTA_LESA = "vrstaLesa";
    public static final String KEY_KVALITETA = "kvaliteta";
    public static final String KEY_CENA = "cena";
    public static final String KEY_SKUPAJ_CENA = "skupajCena";
    public static final String KEY_OSEBA_IME = "ime";
    public static final String KEY_OSEBA_PRIIMEK = "priimek";
    public static final String KEY_OSEBA_NASLOV = "naslov";
    public static final String KEY_OSEBA_POSTNA_STEVILKA = "postnaSt";
    public static final String KEY_OSEBA_POSTA = "posta";
    public static final String KEY_OSEBA_DAVCNA_STEVILKA = "davcnaSt";
    public static final String KEY_OSEBA_OSEBNI_RACUN = "racun";
    public static final String KEY_OSEBA_EMAIL = "email";
    public static final String KEY_OSEBA_TELEFON = "telefon";
    public static final String KEY_KRAJ_NATOVARJANJA = "krajNatovarjanja";
    public static final String KEY_ID_PREVOZNIK = "idPrevoznik";
    public static final String KEY_KAMION_STEVILKA = "kamionStevilka";
    public static final String KEY_PRIKOLICA_STEVILKA = "prikolicaStevilka";
    public static final String KEY_STEVILKA_RACUNA = "stevilkaRacuna";
    public static final String KEY_KRAJ_RAZKLADANJA = "krajRazkladanja";
    public static final String KEY_DATUM_NAKLADANJA = "datumNakladanja";
    public static final String KEY_DATUM_RAZKLADANJA = "datumRazkladanja";
    public static final String KEY_ID_LASTNIK = "idLastnik";
    public static final String KEY_ID_KUPEC = "idKupec";
    /**
     * tabelaTabel and tabelaTabelNapredni are the registries of dynamic tables; osebe, tabelaLes,
     * tabelaKvaliteta and tabelaCenik are fixed tables created once in onCreate.
     */
    private static final String DATABASE_TABLE = "tabelaTabel";
    private static final String DATABASE_TABLE_NAPREDNI = "tabelaTabelNapredni";
    private static final String DATABASE_TABLE_OSEBE = "osebe";
    private static final String DATABASE_TABLE_LES = "tabelaLes";
    private static final String DATABASE_TABLE_KVALITETA = "tabelaKvaliteta";
    private static final String DATABASE_TABLE_CENIK = "tabelaCenik";
    /**
     * Used only by onUpgrade to give a tabelaTabelNapredni from an earlier schema the four columns
     * that onCreate now creates directly. ADD COLUMN leaves those columns NULL in existing rows,
     * which getInformacijeNapredni turns into a single space.
     */
    private static final String DATABASE_ALTER_STEVILKA_RACUNA = "ALTER TABLE "+DATABASE_TABLE_NAPREDNI+" ADD COLUMN "+KEY_STEVILKA_RACUNA+" TEXT;";
    private static final String DATABASE_ALTER_KRAJ_RAZKLADANJA = "ALTER TABLE "+DATABASE_TABLE_NAPREDNI+" ADD COLUMN "+KEY_KRAJ_RAZKLADANJA+" TEXT;";
    private static final String DATABASE_ALTER_DATUM_NAKLADANJA = "ALTER TABLE "+DATABASE_TABLE_NAPREDNI+" ADD COLUMN "+KEY_DATUM_NAKLADANJA+" DATE;";
    private static final String DATABASE_ALTER_DATUM_RAZKLADANJA = "ALTER TABLE "+DATABASE_TABLE_NAPREDNI+" ADD COLUMN "+KEY_DATUM_RAZKLADANJA+" DATE;";
    /**
     * File name of the database that SQLiteOpenHelper opens in the app's database directory.
     */
    private static final String DATABASE = "baza";
    /**
     * SQLiteOpenHelper stores this number in the file; a new file gets onCreate, and a file with a
     * lower stored number gets onUpgrade with that number as oldVersion. Raising it needs a
     * matching branch in onUpgrade.
     */
    private static final int DATABASE_VERSION = 5;

    /**
     * Used for string resources, for the default SharedPreferences that hold the currency and
     * export switches, and to build the DBHelper.
     */
    private final Context ourContext;
    private DBHelper ourHelper;
    /**
     * Public handle set by open(); it is null before that, and after close() it still refers to
     * the closed database.
     */
    public SQLiteDatabase ourDatabase;
    
    

    /**
     * Creates the fixed schema on first open and migrates older files; the dynamic per-entry
     * tables are not created here but later through narediNovoTabelo and its siblings.
     */
    private static class DBHelper extends SQLiteOpenHelper{

        public DBHelper(Context context){
            super(context, DATABASE, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // All six CREATE statements use IF NOT EXISTS, so a rerun over an existing file leaves
            // tables and rows untouched. Types such as DATE are only affinities in SQLite; dates
            // end up as the text that the insert methods format.
            db.execSQL("CREATE TABLE IF NOT EXISTS "
                    + DATABASE_TABLE + "("
                    + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + KEY_IMETAB + " TEXT NOT NULL, "
                    + KEY_IMETABPRIKAZ + " TEXT, "
                    + KEY_DATUM + " DATE, "
                    + KEY_STKOSOV + " INTEGER, "
                    + KEY_SKUPAJVOL + " REAL" + 
                    ");");
            // Already includes stevilkaRacuna, krajRazkladanja, datumNakladanja and
            // datumRazkladanja, so a new install at version 5 never needs the ALTER statements.
            db.execSQL("CREATE TABLE IF NOT EXISTS "
                    + DATABASE_TABLE_NAPREDNI + "("
                    + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + KEY_IMETAB + " TEXT NOT NULL, "
                    + KEY_IMETABPRIKAZ + " TEXT, "
                    + KEY_DATUM + " DATE, "
                    + KEY_STKOSOV + " INTEGER, "
                    + KEY_SKUPAJVOL + " REAL, "
                    + KEY_MAX_PREMER + " REAL, "
                    + KEY_MAX_VOL + " REAL, "
                    + KEY_SKUPAJ_CENA + " REAL, "
                    + KEY_IMETAB_LASTNIKOV + " TEXT, "
                    + KEY_IMETAB_KUPCEV + " TEXT, "
                    + KEY_IMETAB_PREVOZNIKOV + " TEXT, "
                    + KEY_KRAJ_NATOVARJANJA + " TEXT, "
                    + KEY_KRAJ_RAZKLADANJA + " TEXT, "
                    + KEY_DATUM_NAKLADANJA + " DATE, "
                    + KEY_DATUM_RAZKLADANJA + " DATE, "
                    + KEY_KAMION_STEVILKA + " TEXT, "
                    + KEY_PRIKOLICA_STEVILKA + " TEXT, "
                    + KEY_STEVILKA_RACUNA + " TEXT" +
                    ");");
            // postnaSt has INTEGER affinity although vstaviOsebo passes a String: numeric text
            // such as "1000" is stored as an integer, while text that isn't a number stays text.
            db.execSQL("CREATE TABLE IF NOT EXISTS "
                    + DATABASE_TABLE_OSEBE + "("
                    + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + KEY_OSEBA_IME + " TEXT, "
                    + KEY_OSEBA_PRIIMEK + " TEXT, "
                    + KEY_OSEBA_NASLOV + " TEXT, "
                    + KEY_OSEBA_POSTNA_STEVILKA + " INTEGER, "
                    + KEY_OSEBA_POSTA + " TEXT, "
                    + KEY_OSEBA_DAVCNA_STEVILKA + " TEXT, "
                    + KEY_OSEBA_OSEBNI_RACUN + " TEXT, "
                    + KEY_OSEBA_EMAIL + " TEXT, "
                    + KEY_OSEBA_TELEFON + " TEXT" +
                    ");");
            // Neither lookup list has a UNIQUE constraint, so a name can be stored twice unless a
            // check such as getVrstaLesaPodvojeniZapisi is made before inserting.
            db.execSQL("CREATE TABLE IF NOT EXISTS "
                    + DATABASE_TABLE_LES + "("
                    + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + KEY_VRSTA_LESA + " TEXT NOT NULL" +
                    ");");
            db.execSQL("CREATE TABLE IF NOT EXISTS "
                    + DATABASE_TABLE_KVALITETA + "("
                    + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + KEY_KVALITETA + " TEXT NOT NULL" +
                    ");");
            // The price list stores species and quality as text, not as ids of tabelaLes or
            // tabelaKvaliteta, which is why renames and deletes there need the matching ...Cenik
            // method as a separate call.
            db.execSQL("CREATE TABLE IF NOT EXISTS "
                    + DATABASE_TABLE_CENIK + "("
                    + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + KEY_VRSTA_LESA + " TEXT NOT NULL,"
                    + KEY_KVALITETA + " TEXT NOT NULL,"
                    + KEY_CENA + " REAL" + 
                    ");");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        	// Any file older than version 5 gets all four columns in one pass, and a file already
        	// at version 5 skips this. Each ALTER adds exactly one column, and SQLite rejects
        	// adding a column that already exists.
        	if(oldVersion<5) {
                db.execSQL(DATABASE_ALTER_STEVILKA_RACUNA);
                db.execSQL(DATABASE_ALTER_KRAJ_RAZKLADANJA);
                db.execSQL(DATABASE_ALTER_DATUM_NAKLADANJA);
                db.execSQL(DATABASE_ALTER_DATUM_RAZKLADANJA);
        	    }
        }
    	
        }

    /**
     * Only stores the context; no database is opened until open().
     */
    public Baza(Context c){
        ourContext = c;
    }

    /**
     * getWritableDatabase opens or creates the file and runs onCreate or onUpgrade when needed, so
     * schema errors surface here. Returning this allows new Baza(context).open() in one
     * expression. Each call builds a new DBHelper and replaces the previous ourHelper without
     * closing it.
     */
    public Baza open() throws SQLException{
        ourHelper = new DBHelper(ourContext);
        ourDatabase = ourHelper.getWritableDatabase();
        return this;
    }

    /**
     * Closes the helper from the last open(); before any open() ourHelper is still null and this
     * throws a NullPointerException.
     */
    public void close(){
        ourHelper.close();
    }

    /**
     * Creates one dynamic table under the caller's name. IF NOT EXISTS turns a repeat call with an
     * existing name into a no-op, even if that table has other columns. The three measurement
     * columns are NOT NULL, so vstaviPodatkeHlod is rejected for a null value.
     */
    public void narediNovoTabelo(String tabela_ime){
        ourDatabase.execSQL("CREATE TABLE IF NOT EXISTS "+tabela_ime+"("
                + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + KEY_PREMER + " REAL NOT NULL, "
                + KEY_DOLZINA + " REAL NOT NULL, "
                + KEY_VOLUMEN + " REAL NOT NULL" +
                ");");
    }
    
    /**
     * Same as narediNovoTabelo plus vrstaLesa and kvaliteta, both NOT NULL, and a nullable cena.
     * The grouped reports and the price-change methods group and match on these two text columns.
     */
    public void narediNovoTabeloNapredni(String tabela_ime){
        ourDatabase.execSQL("CREATE TABLE IF NOT EXISTS "+tabela_ime+"("
                + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + KEY_PREMER + " REAL NOT NULL, "
                + KEY_DOLZINA + " REAL NOT NULL, "
                + KEY_VOLUMEN + " REAL NOT NULL, "
                + KEY_VRSTA_LESA + " TEXT NOT NULL, "
                + KEY_KVALITETA + " TEXT NOT NULL, "
                + KEY_CENA + " REAL" +
                ");");
    }
    
    /**
     * Link table of person ids that getLastnikiSeznam and getPodatkiOsebaTXT join to osebe on
     * osebe.id = idLastnik. No foreign key is declared, so deleting a person leaves the link row
     * in place, where it simply stops matching the join.
     */
    public void narediNovoTabeloLastnikov(String tabela_ime){
        ourDatabase.execSQL("CREATE TABLE IF NOT EXISTS "+tabela_ime+"("
                + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + KEY_ID_LASTNIK + " INTEGER" +
                ");");
    }
    
    /**
     * Same layout as narediNovoTabeloLastnikov, with idPrevoznik as the column getPrevoznikiSeznam
     * joins on.
     */
    public void narediNovoTabeloPrevoznikov(String tabela_ime){
        ourDatabase.execSQL("CREATE TABLE IF NOT EXISTS "+tabela_ime+"("
                + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + KEY_ID_PREVOZNIK + " INTEGER" +
                ");");
    }
    
    /**
     * Same layout again, with idKupec as the column getKupciSeznam joins on.
     */
    public void narediNovoTabeloKupcev(String tabela_ime){
        ourDatabase.execSQL("CREATE TABLE IF NOT EXISTS "+tabela_ime+"("
                + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + KEY_ID_KUPEC + " INTEGER" +
                ");");
    }

    /**
     * Returns the highest id in tabelaTabel as text. With rows 1, 2 and 5 it returns "5". Because
     * ids are AUTOINCREMENT, the next insert may get an id above MAX+1 if the top row was deleted.
     */
    public String getMaxID() {
        String[] columns = new String[] {"MAX(" + KEY_ID + ")"};
        Cursor c = ourDatabase.query(DATABASE_TABLE, columns, null, null, null, null, null);
        String result = "0";
        int maxindex = 0;
        if (c != null) {
            // An aggregate without GROUP BY always yields exactly one row, even on an empty table,
            // where that row holds NULL; getString then gives null and the method returns "0".
            c.moveToFirst();
            result = c.getString(maxindex);
            c.close();
            if(result==null) {
                return "0";
            } else {
                return result;
            }
        } else {
            return result;
        }
    }
    
    /**
     * Same MAX(id) lookup on the napredni registry.
     */
    public String getMaxIdNapredni() {
        String[] columns = new String[] {"MAX(" + KEY_ID + ")"};
        Cursor c = ourDatabase.query(DATABASE_TABLE_NAPREDNI, columns, null, null, null, null, null);
        String result = "0";
        int maxindex = 0;
        if (c != null) {
            c.moveToFirst();
            result = c.getString(maxindex);
            c.close();
            if(result==null) {
                return "0";
            } else {
                return result;
            }
        } else {
            return result;
        }
    }

    /**
     * Same MAX(id) lookup on a dynamic table named by the caller; "0" for an empty table.
     */
    public String getMaxIDTabelaHlodov(String imeTab) {
        String[] columns = new String[] {"MAX(" + KEY_ID + ")"};
        Cursor c = ourDatabase.query(imeTab, columns, null, null, null, null, null);
        String result = "0";
        int maxindex = 0;
        if (c != null) {
            c.moveToFirst();
            result = c.getString(maxindex);
            c.close();
            if(result==null) {
                return "0";
            } else {
                return result;
            }
        } else {
            return result;
        }
    }

    /**
     * SUM(volumen) over the whole dynamic table, as SQLite's text form of the sum. Volumes 0.25
     * and 0.5 give "0.75"; an empty table gives NULL from SUM and so "0". The text is unrounded,
     * so display goes through formatiranjeStevil.
     */
    public String getVolumen(String imeTab) {
        String[] columns = new String[] {"SUM(" + KEY_VOLUMEN + ")"};
        Cursor c = ourDatabase.query(imeTab, columns, null, null, null, null, null);
        String result = "0";
        int volumenindex = 0;
        if (c != null) {
            c.moveToFirst();
            result = c.getString(volumenindex);
            c.close();
            if(result==null) {
                return "0";
            } else {
                return result;
            }
        } else {
            return result;
        }
    }

    /**
     * MAX compares the stored REAL values numerically, so 10.2 beats 9.8 even though "10.2" sorts
     * lower as text; "0" when the table is empty.
     */
    public String getVolumenMax(String imeTab) {
        String[] columns = new String[] {"MAX(" + KEY_VOLUMEN + ")"};
        Cursor c = ourDatabase.query(imeTab, columns, null, null, null, null, null);
        String result = "0";
        int volumenindex = 0;
        if (c != null) {
            c.moveToFirst();
            result = c.getString(volumenindex);
            c.close();
            if(result==null) {
                return "0";
            } else {
                return result;
            }
        } else {
            return result;
        }
    }

    /**
     * Largest premer in the table by the same numeric comparison, "0" when the table is empty.
     */
    public String getPremerMax(String imeTab) {
        String[] columns = new String[] {"MAX(" + KEY_PREMER + ")"};
        Cursor c = ourDatabase.query(imeTab, columns, null, null, null, null, null);
        String result = "0";
        int premerindex = 0;
        if (c != null) {
            c.moveToFirst();
            result = c.getString(premerindex);
            c.close();
            if(result==null) {
                return "0";
            } else {
                return result;
            }
        } else {
            return result;
        }
    }

    /**
     * Reads volumen of the row whose id equals hlodId, passed as a bound argument. The id must
     * exist: with no match moveToFirst returns false and getString throws, since only a null
     * cursor or a NULL value lead to "0".
     */
    public String getVolumenZadnjiVnosTabelaHlodov(String hlodId,String imeTab) {
        String[] columns = new String[] {KEY_VOLUMEN};
        Cursor c = ourDatabase.query(imeTab, columns, KEY_ID + " = ?", new String[] {hlodId}, null, null, null);
        String result = "0";
        int volumenindex = 0;
        if (c != null) {
            c.moveToFirst();
            result = c.getString(volumenindex);
            c.close();
            if(result==null) {
                return "0";
            } else {
                return result;
            }
        } else {
            return result;
        }
    }

    /**
     * Same lookup for cena; cena is nullable in napredni tables, so a row without a price returns
     * "0" through the null check.
     */
    public String getCenaZadnjiVnosTabelaHlodov(String hlodId,String imeTab) {
        String[] columns = new String[] {KEY_CENA};
        Cursor c = ourDatabase.query(imeTab, columns, KEY_ID + " = ?", new String[] {hlodId}, null, null, null);
        String result = "0";
        int cenaindex = 0;
        if (c != null) {
            c.moveToFirst();
            result = c.getString(cenaindex);
            c.close();
            if(result==null) {
                return "0";
            } else {
                return result;
            }
        } else {
            return result;
        }
    }
    
    /**
     * SUM skips NULL prices, so unpriced rows add nothing; a table whose prices are all NULL, or
     * that has no rows, gives "0".
     */
    public String getCena(String imeTab) {
        String[] columns = new String[] {"SUM(" + KEY_CENA + ")"};
        Cursor c = ourDatabase.query(imeTab, columns, null, null, null, null, null);
        String result = "0";
        int cenaindex = 0;
        if (c != null) {
            c.moveToFirst();
            result = c.getString(cenaindex);
            c.close();
            if(result==null) {
                return "0";
            } else {
                return result;
            }
        } else {
            return result;
        }
    }

    /**
     * Returns imeTab (column 0) of the first matching registry row. AND binds tighter than OR in
     * SQL, so rows match when imeTab equals the input, or when imeTabPrikaz, datum and stKosov all
     * equal the three inputs. With no match getString throws; the "" default only survives a null
     * cursor.
     */
    public String getImeTabele(String imeTab, String datum, String stKosov) {
        String[] columns = new String[] {KEY_IMETAB, KEY_IMETABPRIKAZ};
        Cursor c = ourDatabase.query(DATABASE_TABLE, columns, KEY_IMETAB + "=? OR "+KEY_IMETABPRIKAZ + "=? AND "+KEY_DATUM+"=? AND "+KEY_STKOSOV+"=?", new String[] {String.valueOf(imeTab), String.valueOf(imeTab), String.valueOf(datum), String.valueOf(stKosov)}, null, null, null);
        String result = "";
        int imeindex = 0;
        if (c != null) {
            c.moveToFirst();
            result = c.getString(imeindex);
            c.close();
            return result;
        } else {
            return result;
        }
    }
    
    /**
     * Same filter and result on tabelaTabelNapredni.
     */
    public String getImeTabeleNapredni(String imeTab, String datum, String stKosov) {
        String[] columns = new String[] {KEY_IMETAB, KEY_IMETABPRIKAZ};
        Cursor c = ourDatabase.query(DATABASE_TABLE_NAPREDNI, columns, KEY_IMETAB + "=? OR "+KEY_IMETABPRIKAZ + "=? AND "+KEY_DATUM+"=? AND "+KEY_STKOSOV+"=?", new String[] {String.valueOf(imeTab), String.valueOf(imeTab), String.valueOf(datum), String.valueOf(stKosov)}, null, null, null);
        String result = "";
        int imeindex = 0;
        if (c != null) {
            c.moveToFirst();
            result = c.getString(imeindex);
            c.close();
            return result;
        } else {
            return result;
        }
    }

    /**
     * Values arrive as text; REAL affinity stores numeric text as real numbers, while non-numeric
     * text stays text and later shows as "NaN" through formatiranjeStevil.
     */
    public long vstaviPodatkeHlod(String imeTab, String premer, String dolzina, String volumen) {
        ContentValues cv = new ContentValues();
        cv.put(KEY_PREMER, premer);
        cv.put(KEY_DOLZINA, dolzina);
        cv.put(KEY_VOLUMEN, volumen);
        // SQLiteDatabase.insert returns -1 instead of throwing when the row is rejected, for
        // example for a null in a NOT NULL column; otherwise it returns the new row id.
        return ourDatabase.insert(imeTab, null, cv);
    }

    /**
     * The int id is built into the WHERE text, so it is always a plain number. Registry totals
     * such as stKosov are not changed here.
     */
    public void deletePodatkeHlod(String imeTab,int iD_hloda){
        ourDatabase.delete(imeTab, KEY_ID+"="+iD_hloda, null);
    }
    
    /**
     * Adds species, quality and price to the basic insert; cena may be null, while a null
     * vrstaLesa or kvaliteta makes the insert return -1.
     */
    public long vstaviPodatkeHlodNapredni(String imeTab, String premer, String dolzina, String volumen, String vrstaLesa, String kvaliteta, String cena) {
        ContentValues cv = new ContentValues();
        cv.put(KEY_PREMER, premer);
        cv.put(KEY_DOLZINA, dolzina);
        cv.put(KEY_VOLUMEN, volumen);
        cv.put(KEY_VRSTA_LESA, vrstaLesa);
        cv.put(KEY_KVALITETA, kvaliteta);
        cv.put(KEY_CENA, cena);
        return ourDatabase.insert(imeTab, null, cv);
    }

    /**
     * Registers a simple dynamic table dated today in the device's default time zone. stKosov and
     * skupajVol stay NULL until urediTabeloTabel fills them. Registering one name twice gives two
     * registry rows, and readers such as getInformacije then keep the last row the cursor returns.
     */
    public long vstaviTabelo(String imeTab){
        ContentValues cv = new ContentValues();
        // yyyy-MM-dd text sorts in date order as plain text, which the datum DESC ordering in
        // getPodatkiTabel depends on.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        cv.put(KEY_IMETAB, imeTab);
        cv.put(KEY_IMETABPRIKAZ,"NULL");
        cv.put(KEY_DATUM, sdf.format(date));
        return ourDatabase.insert(DATABASE_TABLE, null, cv);
    }
       
    /**
     * Registers a napredni table together with the names of its three link tables, which are
     * created separately with narediNovoTabeloLastnikov and its siblings.
     */
    public long vstaviTabeloNapredni(String imeTab, String imeTabLastniki, String imeTabPrevozniki, String imeTabKupci, int stevilkaracuna){
        ContentValues cv = new ContentValues();
        // Two patterns over one Date: the minute-level one for datum and datumNakladanja, so both
        // get the same timestamp, and the day-level one for the stevilkaRacuna prefix.
        SimpleDateFormat sdfCas = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        SimpleDateFormat sdfDatum = new SimpleDateFormat("yyyy-MM-dd");

        Date date = new Date();
        cv.put(KEY_IMETAB, imeTab);
        cv.put(KEY_IMETABPRIKAZ,"NULL");
        cv.put(KEY_DATUM, sdfCas.format(date));
        cv.put(KEY_IMETAB_LASTNIKOV, imeTabLastniki);
        cv.put(KEY_IMETAB_PREVOZNIKOV, imeTabPrevozniki);
        cv.put(KEY_IMETAB_KUPCEV, imeTabKupci);
        // With stevilkaracuna 7 the stored text is the yyyy-MM-dd date, a slash and 7. Nothing
        // here checks that the number is unused; urediTabeloTabelPrikazImenaNapredni can later
        // replace the whole text.
        cv.put(KEY_STEVILKA_RACUNA, sdfDatum.format(date)+"/"+stevilkaracuna);
        cv.put(KEY_DATUM_NAKLADANJA, sdfCas.format(date));
        return ourDatabase.insert(DATABASE_TABLE_NAPREDNI, null, cv);
    }
        
    /**
     * Adds one person id to the named link table; the same id can be added twice, and
     * getLastnikiSeznam then lists that person twice.
     */
    public long vstaviLastnika(String imeTabelaLastnik, int idLastnik){
        ContentValues cv = new ContentValues();
        cv.put(KEY_ID_LASTNIK, idLastnik);
        return ourDatabase.insert(imeTabelaLastnik, null, cv);
    }
    
    public long vstaviPrevoznika(String imeTabelaPrevoznik, int idPrevoznik){
        ContentValues cv = new ContentValues();
        cv.put(KEY_ID_PREVOZNIK, idPrevoznik);
        return ourDatabase.insert(imeTabelaPrevoznik, null, cv);
    }
    
    public long vstaviKupca(String imeTabelaKupec, int idKupec){
        ContentValues cv = new ContentValues();
        cv.put(KEY_ID_KUPEC, idKupec);
        return ourDatabase.insert(imeTabelaKupec, null, cv);
    }
    
    /**
     * Writes stKosov and skupajVol to every tabelaTabel row with this imeTab; skVol is text and
     * becomes REAL through column affinity. No matching row is not an error, the update just
     * changes nothing.
     */
    public void urediTabeloTabel(String imeTab,int stKosov,String skVol){
        ContentValues cv = new ContentValues();
        cv.put(KEY_STKOSOV, stKosov);
        cv.put(KEY_SKUPAJVOL,skVol);
        ourDatabase.update(DATABASE_TABLE, cv, KEY_IMETAB+"=?", new String[] {imeTab});
    }
    
    /**
     * Stores the totals shown in the napredni lists and export headers; maxPrem arrives as a
     * double while the other numbers arrive as text.
     */
    public void urediTabeloTabelNapredni(String imeTab,int stKosov,String skVol,String skCena,String maxVol,double maxPrem){
        ContentValues cv = new ContentValues();
        cv.put(KEY_STKOSOV, stKosov);
        cv.put(KEY_SKUPAJVOL,skVol);
        cv.put(KEY_SKUPAJ_CENA, skCena);
        cv.put(KEY_MAX_VOL, maxVol);
        cv.put(KEY_MAX_PREMER, maxPrem);
        ourDatabase.update(DATABASE_TABLE_NAPREDNI, cv, KEY_IMETAB+"=?", new String[] {imeTab});
    }
    
    /**
     * Overwrites only skupajCena, leaving count, volume and maxima as they are.
     */
    public void urediTabeloTabelNapredni(String imeTab,double skCena){
        ContentValues cv = new ContentValues();
        cv.put(KEY_SKUPAJ_CENA, skCena);
        ourDatabase.update(DATABASE_TABLE_NAPREDNI, cv, KEY_IMETAB+"=?", new String[] {imeTab});
    }
    
    /**
     * Sets the name that getInformacije and getPodatkiTabel show instead of imeTab; a null
     * argument stores SQL NULL rather than the "NULL" text those readers compare against.
     */
    public void urediTabeloTabelPrikazImena(String imeTab,String imeTabPrikaz){
        ContentValues cv = new ContentValues();
        cv.put(KEY_IMETABPRIKAZ, imeTabPrikaz);
        ourDatabase.update(DATABASE_TABLE, cv, KEY_IMETAB+"=?", new String[] {imeTab});
    }
    
    /**
     * Partial update: an empty string leaves that column unchanged. Each argument must be non-null
     * because length() is called on it. If all eight are empty the ContentValues stays empty, and
     * Android's update rejects empty values with an IllegalArgumentException.
     */
    public void urediTabeloTabelPrikazImenaNapredni(String imeTab,String imeTabPrikaz, String krajNatovarjanja, String kamionStevilka, String prikolicaStevilka, String stevilkaRacuna, String krajRazkladanja, String datumNakladanja, String datumRazkladanja){
        ContentValues cv = new ContentValues();
        if(imeTabPrikaz.length()!=0){
            cv.put(KEY_IMETABPRIKAZ, imeTabPrikaz);
        }
        if(krajNatovarjanja.length()!=0){
            cv.put(KEY_KRAJ_NATOVARJANJA, krajNatovarjanja);
        }
        if(kamionStevilka.length()!=0){
            cv.put(KEY_KAMION_STEVILKA, kamionStevilka);
        }
        if(prikolicaStevilka.length()!=0){
            cv.put(KEY_PRIKOLICA_STEVILKA, prikolicaStevilka);
        }
        if(stevilkaRacuna.length()!=0){
            cv.put(KEY_STEVILKA_RACUNA, stevilkaRacuna);
        }
        if(krajRazkladanja.length()!=0){
            cv.put(KEY_KRAJ_RAZKLADANJA, krajRazkladanja);
        }
        if(datumNakladanja.length()!=0){
            cv.put(KEY_DATUM_NAKLADANJA, datumNakladanja);
        }
        if(datumRazkladanja.length()!=0){
            cv.put(KEY_DATUM_RAZKLADANJA, datumRazkladanja);
        }
        ourDatabase.update(DATABASE_TABLE_NAPREDNI, cv, KEY_IMETAB+"=?", new String[] {imeTab});
    }
    
    /**
     * Builds a fixed-width text table in two passes over one cursor: the first fits column widths
     * to the data, the second prints header, dashes, numbered rows and closing dashes. Rows are
     * numbered 1, 2, 3 by zapSt rather than by id, so gaps from deletions don't show. An empty
     * table yields the header between two dash lines.
     */
    public String izpisTabeleHlodovTXTnapredni(String imeTab){
        String[] columns = new String[] {KEY_ID,KEY_PREMER,KEY_DOLZINA,KEY_VOLUMEN,KEY_VRSTA_LESA,KEY_KVALITETA,KEY_CENA};
        Cursor c = ourDatabase.query(imeTab, columns, null, null, null, null, null);
        
        int iD = c.getColumnIndex(KEY_ID);
        int iPremer = c.getColumnIndex(KEY_PREMER);
        int iDolzina = c.getColumnIndex(KEY_DOLZINA);
        int iVolumen = c.getColumnIndex(KEY_VOLUMEN);
        int iSorta = c.getColumnIndex(KEY_VRSTA_LESA);
        int iKvaliteta = c.getColumnIndex(KEY_KVALITETA);
        int iCena = c.getColumnIndex(KEY_CENA);
        // Label lengths come from string resources, so the starting widths follow the device's
        // language.
        int lesaStringLength = ourContext.getString(R.string.tabelaSorta).length();
        int kvalitetaStringLength = ourContext.getString(R.string.tabelaKvaliteta).length();
        int cenaStringLength = ourContext.getString(R.string.tabelaCena).length();
        // Each width is a starting minimum: label length plus 3 for the text columns and fixed
        // numbers for the numeric ones.
        Integer spaceSorta = lesaStringLength+3;
        Integer spaceKvaliteta = kvalitetaStringLength+3;
        Integer spaceStevilka = 6;
        Integer spaceCena = cenaStringLength+6;
        int maxLenPremer = 9;
        int maxLenDolzina = 12-6;
        int maxLenVolumen = 12-5;
        String result = "";
        String resultString = "";
        String space = "";
        // When a value is longer than the current width, the width becomes its length plus 3. With
        // maxLenPremer at 9, a premer of "12.5" keeps 9, while a 10-character value raises it to
        // 13. Widths come from the raw text, while volumen and cena print after formatting.
        c.moveToFirst();
        while (!c.isAfterLast()) {
            if(c.getString(iSorta).length()> spaceSorta) spaceSorta = c.getString(iSorta).length()+3;
            if(c.getString(iKvaliteta).length()> spaceKvaliteta) spaceKvaliteta = c.getString(iKvaliteta).length()+3;
            if(c.getString(iVolumen).length()>maxLenVolumen) maxLenVolumen = c.getString(iVolumen).length()+3; 
            if(c.getString(iCena).length()>spaceCena) spaceCena = c.getString(iCena).length()+3; 
            if(c.getString(iPremer).length()>maxLenPremer) maxLenPremer = c.getString(iPremer).length()+3; 
            if(c.getString(iDolzina).length()>maxLenDolzina) maxLenDolzina = c.getString(iDolzina).length()+3;
            c.moveToNext();
        }
        // Each label is left-aligned in its column by LPad; the price label is last and unpadded,
        // so it needs no width.
        result = LPad("#",spaceStevilka,' ')+LPad(ourContext.getString(R.string.tabelaSorta),spaceSorta,' ')+LPad(ourContext.getString(R.string.tabelaKvaliteta),spaceKvaliteta,' ')+LPad("2R[cm]",maxLenPremer,' ') + LPad("L[m]", maxLenDolzina,' ') + LPad("V[m3]", maxLenVolumen,' ')+ourContext.getString(R.string.tabelaCena)+"["+getValuta()+"/m3]\n";
        // new char[n] is filled with '\0', which replace turns into n dashes. n is result.length()
        // and counts the header's trailing newline, so a 40-character header gets 41 dashes.
        space = new String(new char[result.length()]).replace('\0','-');
        result = result+space+"\n";
        int zapSt = 1;
        c.moveToFirst();
        // The second pass starts again at the first row; volumen is shown with 3 decimals and cena
        // with 2 through formatiranjeStevil.
        while (!c.isAfterLast()) {
            resultString = LPad(Integer.toString(zapSt),spaceStevilka,' ')+LPad(c.getString(iSorta),spaceSorta,' ')+LPad(c.getString(iKvaliteta),spaceKvaliteta,' ')+LPad(c.getString(iPremer),maxLenPremer,' ') + LPad(c.getString(iDolzina), maxLenDolzina,' ')+LPad(formatiranjeStevil(c.getString(iVolumen),3), maxLenVolumen,' ')+formatiranjeStevil(c.getString(iCena),2)+"\n";
            result = result+resultString;
            zapSt++;
            c.moveToNext();
        }
        result = result+space+"\n";
        c.close();
        return result;
    }    

    /**
     * Same report as izpisTabeleHlodovTXTnapredni except that the price header shows only the
     * currency without /m3, and the exportOldDataWarning text follows three blank lines at the
     * end.
     */
    public String izpisTabeleHlodovTXTnapredniOld(String imeTab){
        String[] columns = new String[] {KEY_ID,KEY_PREMER,KEY_DOLZINA,KEY_VOLUMEN,KEY_VRSTA_LESA,KEY_KVALITETA,KEY_CENA};
        Cursor c = ourDatabase.query(imeTab, columns, null, null, null, null, null);

        int iD = c.getColumnIndex(KEY_ID);
        int iPremer = c.getColumnIndex(KEY_PREMER);
        int iDolzina = c.getColumnIndex(KEY_DOLZINA);
        int iVolumen = c.getColumnIndex(KEY_VOLUMEN);
        int iSorta = c.getColumnIndex(KEY_VRSTA_LESA);
        int iKvaliteta = c.getColumnIndex(KEY_KVALITETA);
        int iCena = c.getColumnIndex(KEY_CENA);
        int lesaStringLength = ourContext.getString(R.string.tabelaSorta).length();
        int kvalitetaStringLength = ourContext.getString(R.string.tabelaKvaliteta).length();
        int cenaStringLength = ourContext.getString(R.string.tabelaCena).length();
        Integer spaceSorta = lesaStringLength+3;
        Integer spaceKvaliteta = kvalitetaStringLength+3;
        Integer spaceStevilka = 6;
        Integer spaceCena = cenaStringLength+6;
        int maxLenPremer = 9;
        int maxLenDolzina = 12-6;
        int maxLenVolumen = 12-5;
        String result = "";
        String resultString = "";
        String space = "";
        c.moveToFirst();
        while (!c.isAfterLast()) {
            if(c.getString(iSorta).length()> spaceSorta) spaceSorta = c.getString(iSorta).length()+3;
            if(c.getString(iKvaliteta).length()> spaceKvaliteta) spaceKvaliteta = c.getString(iKvaliteta).length()+3;
            if(c.getString(iVolumen).length()>maxLenVolumen) maxLenVolumen = c.getString(iVolumen).length()+3; 
            if(c.getString(iCena).length()>spaceCena) spaceCena = c.getString(iCena).length()+3; 
            if(c.getString(iPremer).length()>maxLenPremer) maxLenPremer = c.getString(iPremer).length()+3; 
            if(c.getString(iDolzina).length()>maxLenDolzina) maxLenDolzina = c.getString(iDolzina).length()+3;
            c.moveToNext();
        }
        result = LPad("#",spaceStevilka,' ')+LPad(ourContext.getString(R.string.tabelaSorta),spaceSorta,' ')+LPad(ourContext.getString(R.string.tabelaKvaliteta),spaceKvaliteta,' ')+LPad("2R[cm]",maxLenPremer,' ') + LPad("L[m]", maxLenDolzina,' ') + LPad("V[m3]", maxLenVolumen,' ')+ourContext.getString(R.string.tabelaCena)+"["+getValuta()+"]\n";
        space = new String(new char[result.length()]).replace('\0','-');
        result = result+space+"\n";
        int zapSt = 1;
        c.moveToFirst();
        while (!c.isAfterLast()) {
            resultString = LPad(Integer.toString(zapSt),spaceStevilka,' ')+LPad(c.getString(iSorta),spaceSorta,' ')+LPad(c.getString(iKvaliteta),spaceKvaliteta,' ')+LPad(c.getString(iPremer),maxLenPremer,' ') + LPad(c.getString(iDolzina), maxLenDolzina,' ')+LPad(formatiranjeStevil(c.getString(iVolumen),3), maxLenVolumen,' ')+formatiranjeStevil(c.getString(iCena),2)+"\n";
            result = result+resultString;
            zapSt++;
            c.moveToNext();
        }
        result = result+space+"\n";
        result = result + "\n\n\n" + ourContext.getString(R.string.exportOldDataWarning) +"\n";
        c.close();
        return result;
    }    

    /**
     * One line per (vrstaLesa, kvaliteta) group, sorted by species then quality, using the same
     * two-pass width scheme as the per-row report but reading the six query columns by position 0
     * to 5.
     */
    public String izpisTabeleHlodovTXTnapredniSortirano(String vhod){
        // Columns: species, quality, row count, summed volume, cena, and cena times summed volume
        // rounded to 2. cena is not aggregated, so SQLite takes it from one row of the group; the
        // product holds for every row only when the group shares one price. Volumes 0.5, 0.25 and
        // 0.25 at cena 80 give count 3, sum 1.0 and 80.0.
        String selectQuery = "SELECT "+KEY_VRSTA_LESA+" , "+KEY_KVALITETA+" , COUNT("+KEY_VRSTA_LESA+"), SUM("+KEY_VOLUMEN+") , "+KEY_CENA+", ROUND("+KEY_CENA+"*SUM("+KEY_VOLUMEN+"),2) FROM "+vhod+" GROUP BY "+KEY_VRSTA_LESA+" , "+KEY_KVALITETA+" ORDER BY "+KEY_VRSTA_LESA+" , "+KEY_KVALITETA+";";
        
        Cursor c = ourDatabase.rawQuery(selectQuery, null);
        int maxLenSorta = ourContext.getString(R.string.tabelaSorta).length()+3;
        int maxLenKvaliteta = ourContext.getString(R.string.tabelaKvaliteta).length()+3;
        int maxLenSteviloKosov = ourContext.getString(R.string.tabelaSteviloKosov).length()+3;
        int maxLenSkupajVolumen = ourContext.getString(R.string.tabelaSkupajVolumen).length()+3;
        int maxLenSkupajCena = ourContext.getString(R.string.tabelaSkupajCena).length()+3;
        int maxLenCenaPovprecna = ourContext.getString(R.string.tabelaCenaPovprecna).length()+3;
        String resultString = "";
        String space = "";
        c.moveToFirst(); 
        while (!c.isAfterLast()) {
            if(c.getString(0).length()>maxLenSorta) maxLenSorta = c.getString(0).length()+3;
            if(c.getString(1).length()>maxLenKvaliteta) maxLenKvaliteta = c.getString(1).length()+3;
            if(c.getString(2).length()>maxLenSteviloKosov) maxLenSteviloKosov = c.getString(2).length()+3;
            if(c.getString(3).length()>maxLenSkupajVolumen) maxLenSkupajVolumen = c.getString(3).length()+3; 
            if(c.getString(4).length()>maxLenSkupajCena) maxLenSkupajCena = c.getString(4).length()+3; 
            if(c.getString(5).length()>maxLenCenaPovprecna) maxLenCenaPovprecna = c.getString(5).length()+3; 
            c.moveToNext();
        }
        // getValuta() and getValuta(ourContext) read the same preference with the same default, so
        // both headers show one currency.
        String result = LPad(ourContext.getString(R.string.tabelaSorta),maxLenSorta,' ')+LPad(ourContext.getString(R.string.tabelaKvaliteta),maxLenKvaliteta,' ')+LPad(ourContext.getString(R.string.tabelaSteviloKosov),maxLenSteviloKosov,' ') + LPad(ourContext.getString(R.string.tabelaSkupajVolumen),maxLenSkupajVolumen,' ')+LPad(ourContext.getString(R.string.tabelaCena)+"["+getValuta()+"/m3]", maxLenSkupajCena,' ')+LPad(ourContext.getString(R.string.tabelaSkupajCena)+"["+getValuta(ourContext)+"]", maxLenCenaPovprecna,' ')+"\n";
        space = new String(new char[result.length()]).replace('\0','-');
        result = result+space+"\n";       
        c.moveToFirst();
        while (!c.isAfterLast()) {
            resultString = LPad(c.getString(0),maxLenSorta,' ')+LPad(c.getString(1),maxLenKvaliteta,' ')+LPad(c.getString(2),maxLenSteviloKosov,' ') + LPad(formatiranjeStevil(c.getString(3),3),maxLenSkupajVolumen,' ') + LPad(formatiranjeStevil(c.getString(4),2),maxLenSkupajCena,' ') + LPad(formatiranjeStevil(c.getString(5),2), maxLenCenaPovprecna,' ')+"\n";
            result = result+resultString;
            c.moveToNext();
        }
        result = result+space+"\n";
        c.close();
        return result;
    }    

/**
 * Grouped report whose fifth column is SUM(cena) and whose sixth divides that by the summed
 * volume, rounded to 2 decimals, with the warning text appended at the end.
 */
public String izpisTabeleHlodovTXTnapredniSortiranoOld(String vhod){
        // For one group with cena 40 and 60 on volumes 0.5 and 0.5, SUM(cena) is 100, SUM(volumen)
        // is 1.0 and the sixth column is 100.0. SQLite returns NULL for a division by zero, so a
        // group whose volumes sum to 0 has no value there.
        String selectQuery = "SELECT "+KEY_VRSTA_LESA+" , "+KEY_KVALITETA+" , COUNT("+KEY_VRSTA_LESA+"), SUM("+KEY_VOLUMEN+") , SUM("+KEY_CENA+"), ROUND(SUM("+KEY_CENA+")/SUM("+KEY_VOLUMEN+"),2) FROM "+vhod+" GROUP BY "+KEY_VRSTA_LESA+" , "+KEY_KVALITETA+" ORDER BY "+KEY_VRSTA_LESA+" , "+KEY_KVALITETA+";";
        
        Cursor c = ourDatabase.rawQuery(selectQuery, null);
        int maxLenSorta = ourContext.getString(R.string.tabelaSorta).length()+3;
        int maxLenKvaliteta = ourContext.getString(R.string.tabelaKvaliteta).length()+3;
        int maxLenSteviloKosov = ourContext.getString(R.string.tabelaSteviloKosov).length()+3;
        int maxLenSkupajVolumen = ourContext.getString(R.string.tabelaSkupajVolumen).length()+3;
        int maxLenSkupajCena = ourContext.getString(R.string.tabelaSkupajCena).length()+6;
        int maxLenCenaPovprecna = ourContext.getString(R.string.tabelaCenaPovprecna).length()+3;
        String resultString = "";
        String space = "";
        c.moveToFirst();
        while (!c.isAfterLast()) {
            if(c.getString(0).length()>maxLenSorta) maxLenSorta = c.getString(0).length()+3;
            if(c.getString(1).length()>maxLenKvaliteta) maxLenKvaliteta = c.getString(1).length()+3;
            if(c.getString(2).length()>maxLenSteviloKosov) maxLenSteviloKosov = c.getString(2).length()+3;
            if(c.getString(3).length()>maxLenSkupajVolumen) maxLenSkupajVolumen = c.getString(3).length()+3; 
            if(c.getString(4).length()>maxLenSkupajCena) maxLenSkupajCena = c.getString(4).length()+3; 
            if(c.getString(5).length()>maxLenCenaPovprecna) maxLenCenaPovprecna = c.getString(5).length()+3; 
            c.moveToNext();
        }
        String result = LPad(ourContext.getString(R.string.tabelaSorta),maxLenSorta,' ')+LPad(ourContext.getString(R.string.tabelaKvaliteta),maxLenKvaliteta,' ')+LPad(ourContext.getString(R.string.tabelaSteviloKosov),maxLenSteviloKosov,' ') + LPad(ourContext.getString(R.string.tabelaSkupajVolumen),maxLenSkupajVolumen,' ')+LPad(ourContext.getString(R.string.tabelaSkupajCena)+"["+getValuta(ourContext)+"]", maxLenSkupajCena,' ')+LPad(ourContext.getString(R.string.tabelaCenaPovprecna)+"["+getValuta(ourContext)+"/m3]", maxLenCenaPovprecna,' ')+"\n";
                space = new String(new char[result.length()]).replace('\0','-');
                result = result+space+"\n";
                c.moveToFirst();
                while (!c.isAfterLast()) {
                    resultString = LPad(c.getString(0),maxLenSorta,' ')+LPad(c.getString(1),maxLenKvaliteta,' ')+LPad(c.getString(2),maxLenSteviloKosov,' ') + LPad(formatiranjeStevil(c.getString(3),3),maxLenSkupajVolumen,' ') + LPad(formatiranjeStevil(c.getString(4),2),maxLenSkupajCena,' ') + LPad(formatiranjeStevil(c.getString(5),2), maxLenCenaPovprecna,' ')+"\n";
                    result = result+resultString;
                    c.moveToNext();
        }
        result = result+space+"\n";
        result = result + "\n\n\n" + ourContext.getString(R.string.exportOldDataWarning) +"\n";
        c.close();
        return result;
    }    

    /**
     * Builds the text header of a napredni export from the registry row and the three link tables.
     * Each field comes from its own getInformacijeNapredni call with exactly one flag set, and
     * missing values come back as a single space.
     */
    public String izpisGlaveHlodovTXTnapredni(String imeTab){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ourContext);
        String valuta = prefs.getString("nastavitveValuta", ourContext.getString(R.string.valuta));
        String izpisTXT = "";
        // getInformacijeNapredni's flag order is ime, datum, steviloKosov, skupnaKubatura,
        // skupnaCena, krajNatovarjanja, idPrevoznik, kamionStevilka, prikolicaStevilka,
        // stevilkaRacuna, krajRazkladanja, datumNakladanja, datumRazkladanja. The first true flag
        // wins, so moving the true to another slot reads another column.
        String izpisNaziv = getInformacijeNapredni(imeTab, true, false, false, false, false, false, false, false, false, false, false, false, false);
        String izpisDatum = getInformacijeNapredni(imeTab, false, true, false, false, false, false, false, false, false, false, false, false, false);
        String izpisSkupajKosov = getInformacijeNapredni(imeTab, false, false, true, false, false, false, false, false, false, false, false, false, false);
        String izpisSkupajKubatura = getInformacijeNapredni(imeTab, false, false, false, true, false, false, false, false, false, false, false, false, false);
        String izpisSkupajCena = getInformacijeNapredni(imeTab, false, false, false, false, true, false, false, false, false, false, false, false, false);
        String lastniki = getLastnikiSeznam(getDinamicnoTabLastnikov(imeTab));
        String kupci = getKupciSeznam(getDinamicnoTabKupcev(imeTab));
        String prevozniki = getPrevoznikiSeznam(getDinamicnoTabPrevoznikov(imeTab));
        // The three link table names are looked up afresh for every call, one query each; passing
        // all three lets getPodatkiOsebaTXT pick by its role flag.
        String podatkiLastnik = getPodatkiOsebaTXT(true, false, false, getDinamicnoTabLastnikov(imeTab), getDinamicnoTabKupcev(imeTab), getDinamicnoTabPrevoznikov(imeTab));
        String podatkiKupec = getPodatkiOsebaTXT(false, true, false, getDinamicnoTabLastnikov(imeTab), getDinamicnoTabKupcev(imeTab), getDinamicnoTabPrevoznikov(imeTab));
        String podatkiPrevoznik = getPodatkiOsebaTXT(false, false, true, getDinamicnoTabLastnikov(imeTab), getDinamicnoTabKupcev(imeTab), getDinamicnoTabPrevoznikov(imeTab));
        String izpisKrajNatovarjanja = getInformacijeNapredni(imeTab, false, false, false, false, false, true, false, false, false, false, false, false, false);
        String izpisKrajRazkladanja = getInformacijeNapredni(imeTab, false, false, false, false, false, false, false, false, false, false, true, false, false);
        String izpisDatumNakladanja = getInformacijeNapredni(imeTab, false, false, false, false, false, false, false, false, false, false, false, true, false);
        String izpisDatumRazkladanja = getInformacijeNapredni(imeTab, false, false, false, false, false, false, false, false, false, false, false, false, true);
        String kamionStevilka = getInformacijeNapredni(imeTab, false, false, false, false, false, false, false, true, false, false, false, false, false);
        String prikolicaStevilka = getInformacijeNapredni(imeTab, false, false, false, false, false, false, false, false, true, false, false, false, false);
        String stevilkaRacuna = getInformacijeNapredni(imeTab, false, false, false, false, false, false, false, false, false, true, false, false, false);
        izpisTXT = izpisTXT+ourContext.getString(R.string.vnos_naziv)+" "+izpisNaziv+"\n";
        izpisTXT = izpisTXT+ourContext.getString(R.string.vnos_datum_cas)+" "+izpisDatum+"\n";
        izpisTXT = izpisTXT+ourContext.getString(R.string.vnos_stevilka_racuna)+" "+stevilkaRacuna+"\n\n";
        izpisTXT = izpisTXT+ourContext.getString(R.string.vnos_skupaj_kosov)+" "+izpisSkupajKosov+"\n";
        // A stored 1.2 shows as 1.200 m3. If skupajVol or skupajCena was never set,
        // getInformacijeNapredni returns " ", parsing fails, and the header shows NaN.
        izpisTXT = izpisTXT+ourContext.getString(R.string.vnos_skupaj_kubatura)+" "+formatiranjeStevil(izpisSkupajKubatura,3)+" m3\n";
        izpisTXT = izpisTXT+ourContext.getString(R.string.vnos_skupaj_cena)+" "+formatiranjeStevil(izpisSkupajCena,2)+" "+valuta+"\n\n";
        izpisTXT = izpisTXT+ourContext.getString(R.string.vnos_lastnik)+"\n"+podatkiLastnik+"\n";
        izpisTXT = izpisTXT+ourContext.getString(R.string.vnos_kupec)+"\n"+podatkiKupec+"\n";
        izpisTXT = izpisTXT+ourContext.getString(R.string.vnos_prevoznik)+"\n"+podatkiPrevoznik+"\n";
        izpisTXT = izpisTXT+ourContext.getString(R.string.vnos_kraj_tv)+" "+izpisKrajNatovarjanja+"\n";
        izpisTXT = izpisTXT+ourContext.getString(R.string.vnos_datum_nakladanje_tv)+" "+izpisDatumNakladanja+"\n";
        izpisTXT = izpisTXT+ourContext.getString(R.string.vnos_kraj_razkladanje_tv)+" "+izpisKrajRazkladanja+"\n";
        izpisTXT = izpisTXT+ourContext.getString(R.string.vnos_datum_razkladanje_tv)+" "+izpisDatumRazkladanja+"\n";
        izpisTXT = izpisTXT+ourContext.getString(R.string.vnos_kamionStevilka_tv)+" "+kamionStevilka+"\n";
        izpisTXT = izpisTXT+ourContext.getString(R.string.vnos_prikolicaStevilka_tv)+" "+prikolicaStevilka+"\n";
        return izpisTXT;
    }

    /**
     * Plain text report of a simple dynamic table: the three numeric columns start 12 wide and
     * grow by the same rule as in izpisTabeleHlodovTXTnapredni, volumen is the unpadded last
     * column, and a footer gives the total with 3 decimals.
     */
    public String izpisTabeleHlodovTXT(String imeTab){
        String[] columns = new String[] {KEY_ID,KEY_PREMER,KEY_DOLZINA,KEY_VOLUMEN};
        Cursor c = ourDatabase.query(imeTab, columns, null, null, null, null, null);
        int iD = c.getColumnIndex(KEY_ID);
        int iPremer = c.getColumnIndex(KEY_PREMER);
        int iDolzina = c.getColumnIndex(KEY_DOLZINA);
        int iVolumen = c.getColumnIndex(KEY_VOLUMEN);
        Integer spaceStevilka = 6;
        int maxLenPremer = 12;
        int maxLenDolzina = 12;
        int maxLenVolumen = 12;
        String result = "";
        String resultString = "";
        String space = "";
        c.moveToFirst();
        while (!c.isAfterLast()) {
            if(c.getString(iVolumen).length()>maxLenVolumen) maxLenVolumen = c.getString(iVolumen).length()+3; 
            if(c.getString(iPremer).length()>maxLenPremer) maxLenPremer = c.getString(iPremer).length()+3; 
            if(c.getString(iDolzina).length()>maxLenDolzina) maxLenDolzina = c.getString(iDolzina).length()+3;
            c.moveToNext();
        }
        result = LPad("#",spaceStevilka,' ')+LPad("2R[cm]",maxLenPremer,' ') + LPad("L[m]", maxLenDolzina,' ') + "V[m3]\n";
        // Here the dash line is the sum of the four widths rather than the header length; with no
        // value wider than 12 it is 6+12+12+12 = 42 dashes.
        space = new String(new char[spaceStevilka+maxLenPremer+maxLenDolzina+maxLenVolumen]).replace('\0','-');
        result = result+space+"\n";
        int zapSt = 1;
        c.moveToFirst();
        while (!c.isAfterLast()) {
            resultString = LPad(Integer.toString(zapSt),spaceStevilka,' ')+LPad(c.getString(iPremer),maxLenPremer,' ') + LPad(c.getString(iDolzina), maxLenDolzina,' ')+formatiranjeStevil(c.getString(iVolumen),3)+"\n";
            result = result+resultString;
            zapSt++;
            c.moveToNext();
        }
        result = result+space+"\n";
        // getVolumen runs its own SUM query on the same table, so the total comes from the stored
        // values, not from the rounded figures printed above.
        result = result+ourContext.getString(R.string.datotekaSkupaj)+" "+formatiranjeStevil(getVolumen(imeTab),3)+" m3";
        c.close();
        return result;
    }
    
    /**
     * Semicolon-separated export with a decimal comma: every '.' becomes ',', so 12.5 is written
     * 12,5. Values go out as stored, not rounded, and the three leading semicolons put the total
     * under the fourth column.
     */
    public String izpisTabeleHlodovCSV(String imeTab){
        String[] columns = new String[] {KEY_ID,KEY_PREMER,KEY_DOLZINA,KEY_VOLUMEN};
        Cursor c = ourDatabase.query(imeTab, columns, null, null, null, null, null);
        int iD = c.getColumnIndex(KEY_ID);
        int iPremer = c.getColumnIndex(KEY_PREMER);
        int iDolzina = c.getColumnIndex(KEY_DOLZINA);
        int iVolumen = c.getColumnIndex(KEY_VOLUMEN);
        String result = "#;2R [cm];L [m];V[m3]\n";
        int zapSt = 1;
        c.moveToFirst();
        while (!c.isAfterLast()) {
            result = result+Integer.toString(zapSt)+";"+c.getString(iPremer).replace('.', ',')+";"+c.getString(iDolzina).replace('.', ',')+";"+c.getString(iVolumen).replace('.',',')+"\n";
            zapSt++;
            c.moveToNext();
        }
        result = result+";;;"+ourContext.getString(R.string.datotekaSkupaj)+" "+getVolumen(imeTab).replace('.', ',')+" m3";
        c.close();
        return result;
    }
    
    /**
     * Volume and price are first fixed to 3 and 2 decimals by formatiranjeStevil, whose output
     * always uses a dot, and only then is the dot turned into a comma; a price that fails to parse
     * is written as NaN.
     */
    public String izpisTabeleHlodovCSVnapredni(String imeTab){
        String[] columns = new String[] {KEY_ID,KEY_PREMER,KEY_DOLZINA,KEY_VOLUMEN,KEY_VRSTA_LESA,KEY_KVALITETA,KEY_CENA};
        Cursor c = ourDatabase.query(imeTab, columns, null, null, null, null, null);
        int iD = c.getColumnIndex(KEY_ID);
        int iPremer = c.getColumnIndex(KEY_PREMER);
        int iDolzina = c.getColumnIndex(KEY_DOLZINA);
        int iVolumen = c.getColumnIndex(KEY_VOLUMEN);
        int iVrstaLesa = c.getColumnIndex(KEY_VRSTA_LESA);
        int iKvaliteta = c.getColumnIndex(KEY_KVALITETA);
        int iCena = c.getColumnIndex(KEY_CENA);
        String result = "#;"+ourContext.getString(R.string.tabelaSorta)+";"+ourContext.getString(R.string.tabelaKvaliteta)+";2R [cm];L[m];V[m3];"+ourContext.getString(R.string.tabelaCena) +"["+getValuta()+"/m3]\n";
        int zapSt = 1;
        c.moveToFirst();
        while (!c.isAfterLast()) {
            result = result+Integer.toString(zapSt)+";"+c.getString(iVrstaLesa)+";"+c.getString(iKvaliteta)+";"+c.getString(iPremer).replace(".", ",")+";"+c.getString(iDolzina).replace(".", ",")+";"+formatiranjeStevil(c.getString(iVolumen),3).replace(".", ",")+";"+formatiranjeStevil(c.getString(iCena),2).replace(".", ",")+"\n";
            zapSt++;
            c.moveToNext();
        }
        c.close();
        return result;
    }
    
    /**
     * Same rows as izpisTabeleHlodovCSVnapredni; the price header lacks /m3, and the warning text
     * is added as a last field between semicolons with no final newline.
     */
    public String izpisTabeleHlodovCSVnapredniOld(String imeTab){
        String[] columns = new String[] {KEY_ID,KEY_PREMER,KEY_DOLZINA,KEY_VOLUMEN,KEY_VRSTA_LESA,KEY_KVALITETA,KEY_CENA};
        Cursor c = ourDatabase.query(imeTab, columns, null, null, null, null, null);
        int iD = c.getColumnIndex(KEY_ID);
        int iPremer = c.getColumnIndex(KEY_PREMER);
        int iDolzina = c.getColumnIndex(KEY_DOLZINA);
        int iVolumen = c.getColumnIndex(KEY_VOLUMEN);
        int iVrstaLesa = c.getColumnIndex(KEY_VRSTA_LESA);
        int iKvaliteta = c.getColumnIndex(KEY_KVALITETA);
        int iCena = c.getColumnIndex(KEY_CENA);
        String result = "#;"+ourContext.getString(R.string.tabelaSorta)+";"+ourContext.getString(R.string.tabelaKvaliteta)+";2R [cm];L[m];V[m3];"+ourContext.getString(R.string.tabelaCena) +"["+getValuta()+"]\n";
        int zapSt = 1;
        c.moveToFirst();
        while (!c.isAfterLast()) {
            result = result+Integer.toString(zapSt)+";"+c.getString(iVrstaLesa)+";"+c.getString(iKvaliteta)+";"+c.getString(iPremer).replace(".", ",")+";"+c.getString(iDolzina).replace(".", ",")+";"+formatiranjeStevil(c.getString(iVolumen),3).replace(".", ",")+";"+formatiranjeStevil(c.getString(iCena),2).replace(".", ",")+"\n";
            zapSt++;
            c.moveToNext();
        }
        result = result+";"+ourContext.getString(R.string.exportOldDataWarning) +";";
        c.close();
        return result;
    }
    
    /**
     * CSV form of izpisTabeleHlodovTXTnapredniSortirano with the same query, so the
     * one-row-per-group price rule applies to column 5. Species, quality and count go out
     * unchanged, the numeric columns use a decimal comma, and every line ends with a semicolon.
     */
    public String izpisTabeleHlodovCSVnapredniSortirano(String vhod){
        String selectQuery = "SELECT "+KEY_VRSTA_LESA+" , "+KEY_KVALITETA+" , COUNT("+KEY_VRSTA_LESA+"), SUM("+KEY_VOLUMEN+") , "+KEY_CENA+", ROUND("+KEY_CENA+"*SUM("+KEY_VOLUMEN+"),2) FROM "+vhod+" GROUP BY "+KEY_VRSTA_LESA+" , "+KEY_KVALITETA+" ORDER BY "+KEY_VRSTA_LESA+" , "+KEY_KVALITETA+";";
        
        Cursor c = ourDatabase.rawQuery(selectQuery, null);
        String result = ourContext.getString(R.string.tabelaSorta)+";"+ourContext.getString(R.string.tabelaKvaliteta)+";"+ourContext.getString(R.string.tabelaSteviloKosov)+";"+ourContext.getString(R.string.tabelaSkupajVolumen)+";"+ourContext.getString(R.string.tabelaCena)+"["+getValuta()+"/m3];"+ourContext.getString(R.string.tabelaSkupajCena)+"["+getValuta(ourContext)+"];\n";
        c.moveToFirst(); 
        while (!c.isAfterLast()) {
            result = result+c.getString(0)+";"+c.getString(1)+";"+c.getString(2)+";"+formatiranjeStevil(c.getString(3),3).replace(".",",")+";"+formatiranjeStevil(c.getString(4),2).replace(".", ",")+";"+formatiranjeStevil(c.getString(5),2).replace(".", ",")+";\n";
            c.moveToNext();
        }
        c.close();
        return result;
    }
    
    /**
     * CSV form of the SUM(cena) and per-volume average query, ending with the warning text as a
     * field.
     */
    public String izpisTabeleHlodovCSVnapredniSortiranoOld(String vhod){
        String selectQuery = "SELECT "+KEY_VRSTA_LESA+" , "+KEY_KVALITETA+" , COUNT("+KEY_VRSTA_LESA+"), SUM("+KEY_VOLUMEN+") , SUM("+KEY_CENA+"), ROUND(SUM("+KEY_CENA+")/SUM("+KEY_VOLUMEN+"),2) FROM "+vhod+" GROUP BY "+KEY_VRSTA_LESA+" , "+KEY_KVALITETA+" ORDER BY "+KEY_VRSTA_LESA+" , "+KEY_KVALITETA+";";
        
        Cursor c = ourDatabase.rawQuery(selectQuery, null);
        String result = ourContext.getString(R.string.tabelaSorta)+";"+ourContext.getString(R.string.tabelaKvaliteta)+";"+ourContext.getString(R.string.tabelaSteviloKosov)+";"+ourContext.getString(R.string.tabelaSkupajVolumen)+";"+ourContext.getString(R.string.tabelaSkupajCena)+"["+getValuta(ourContext)+"];"+ourContext.getString(R.string.tabelaCenaPovprecna)+"["+getValuta(ourContext)+"/m3];\n";
        c.moveToFirst(); 
        while (!c.isAfterLast()) {
            result = result+c.getString(0)+";"+c.getString(1)+";"+c.getString(2)+";"+formatiranjeStevil(c.getString(3),3).replace(".",",")+";"+formatiranjeStevil(c.getString(4),2).replace(".", ",")+";"+formatiranjeStevil(c.getString(5),2).replace(".", ",")+";\n";
            c.moveToNext();
        }
        result = result+";"+ourContext.getString(R.string.exportOldDataWarning) +";";
        c.close();
        return result;
    }
    
    /**
     * CSV counterpart of izpisGlaveHlodovTXTnapredni: each line is label;value, units sit in their
     * own field, and person lines from getPodatkiOsebaCSV start with ';' so the first person field
     * lands in the column after the role label.
     */
    public String izpisGlaveHlodovCSVnapredni(String imeTab){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ourContext);
        String valuta = prefs.getString("nastavitveValuta", ourContext.getString(R.string.valuta));
        String izpisTXT = "";
        String izpisNaziv = getInformacijeNapredni(imeTab, true, false, false, false, false, false, false, false, false, false, false, false, false);
        String izpisDatum = getInformacijeNapredni(imeTab, false, true, false, false, false, false, false, false, false, false, false, false, false);
        String izpisSkupajKosov = getInformacijeNapredni(imeTab, false, false, true, false, false, false, false, false, false, false, false, false, false);
        String izpisSkupajKubatura = getInformacijeNapredni(imeTab, false, false, false, true, false, false, false, false, false, false, false, false, false);
        String izpisSkupajCena = getInformacijeNapredni(imeTab, false, false, false, false, true, false, false, false, false, false, false, false, false);
        String lastniki = getLastnikiSeznam(getDinamicnoTabLastnikov(imeTab));
        String kupci = getKupciSeznam(getDinamicnoTabKupcev(imeTab));
        String prevozniki = getPrevoznikiSeznam(getDinamicnoTabPrevoznikov(imeTab));
        String podatkiLastnik = getPodatkiOsebaCSV(true, false, false, getDinamicnoTabLastnikov(imeTab), getDinamicnoTabKupcev(imeTab), getDinamicnoTabPrevoznikov(imeTab));
        String podatkiKupec = getPodatkiOsebaCSV(false, true, false, getDinamicnoTabLastnikov(imeTab), getDinamicnoTabKupcev(imeTab), getDinamicnoTabPrevoznikov(imeTab));
        String podatkiPrevoznik = getPodatkiOsebaCSV(false, false, true, getDinamicnoTabLastnikov(imeTab), getDinamicnoTabKupcev(imeTab), getDinamicnoTabPrevoznikov(imeTab));
        String izpisKrajNatovarjanja = getInformacijeNapredni(imeTab, false, false, false, false, false, true, false, false, false, false, false, false, false);
        String izpisKrajRazkladanja = getInformacijeNapredni(imeTab, false, false, false, false, false, false, false, false, false, false, true, false, false);
        String izpisDatumNakladanja = getInformacijeNapredni(imeTab, false, false, false, false, false, false, false, false, false, false, false, true, false);
        String izpisDatumRazkladanja = getInformacijeNapredni(imeTab, false, false, false, false, false, false, false, false, false, false, false, false, true);
        String kamionStevilka = getInformacijeNapredni(imeTab, false, false, false, false, false, false, false, true, false, false, false, false, false);
        String prikolicaStevilka = getInformacijeNapredni(imeTab, false, false, false, false, false, false, false, false, true, false, false, false, false);
        String stevilkaRacuna = getInformacijeNapredni(imeTab, false, false, false, false, false, false, false, false, false, true, false, false, false);
        izpisTXT = izpisTXT+ourContext.getString(R.string.vnos_naziv)+";"+izpisNaziv+"\n";
        izpisTXT = izpisTXT+ourContext.getString(R.string.vnos_datum_cas)+";"+izpisDatum+"\n";
        izpisTXT = izpisTXT+ourContext.getString(R.string.vnos_stevilka_racuna)+";"+stevilkaRacuna+"\n\n";
        izpisTXT = izpisTXT+ourContext.getString(R.string.vnos_skupaj_kosov)+";"+izpisSkupajKosov+"\n";
        izpisTXT = izpisTXT+ourContext.getString(R.string.vnos_skupaj_kubatura)+";"+formatiranjeStevil(izpisSkupajKubatura,3).replace(".",",")+";m3\n";
        izpisTXT = izpisTXT+ourContext.getString(R.string.vnos_skupaj_cena)+";"+formatiranjeStevil(izpisSkupajCena,2).replace(".",",")+";"+valuta+"\n\n";
        izpisTXT = izpisTXT+ourContext.getString(R.string.vnos_lastnik)+podatkiLastnik+"\n";
        izpisTXT = izpisTXT+ourContext.getString(R.string.vnos_kupec)+podatkiKupec+"\n\n";
        izpisTXT = izpisTXT+ourContext.getString(R.string.vnos_prevoznik)+podatkiPrevoznik+"\n";
        izpisTXT = izpisTXT+ourContext.getString(R.string.vnos_kraj_tv)+";"+izpisKrajNatovarjanja+"\n";
        izpisTXT = izpisTXT+ourContext.getString(R.string.vnos_datum_nakladanje_tv)+";"+izpisDatumNakladanja+"\n";
        izpisTXT = izpisTXT+ourContext.getString(R.string.vnos_kraj_razkladanje_tv)+";"+izpisKrajRazkladanja+"\n";
        izpisTXT = izpisTXT+ourContext.getString(R.string.vnos_datum_razkladanje_tv)+";"+izpisDatumRazkladanja+"\n";
        izpisTXT = izpisTXT+ourContext.getString(R.string.vnos_kamionStevilka_tv)+";"+kamionStevilka+"\n";
        izpisTXT = izpisTXT+ourContext.getString(R.string.vnos_prikolicaStevilka_tv)+";"+prikolicaStevilka+"\n";
        return izpisTXT;
    }

    /**
     * Currency text from the default SharedPreferences key nastavitveValuta, falling back to the
     * R.string.valuta resource when no value is stored.
     */
    public String getValuta(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String valuta = prefs.getString("nastavitveValuta", context.getString(R.string.valuta));
        return valuta;
    }

    /**
     * Returns a flat list of four strings per row: id, premer, dolzina and volumen with 3
     * decimals. Two rows give eight entries, and row k's volume sits at index 4k+3, so readers
     * step by 4.
     */
    public ArrayList<String> izpisTabeleNaFragment(String imeTabele) {
        ArrayList<String> listData = new ArrayList<String>();
        String[] columns = new String[] {KEY_ID,KEY_PREMER,KEY_DOLZINA,KEY_VOLUMEN};
        Cursor c = ourDatabase.query(imeTabele, columns, null, null, null, null, null);
        int iD = c.getColumnIndex(KEY_ID);
        int iPremer = c.getColumnIndex(KEY_PREMER);
        int iDolzina = c.getColumnIndex(KEY_DOLZINA);
        int iVolumen = c.getColumnIndex(KEY_VOLUMEN);
        c.moveToFirst();
        while (!c.isAfterLast()) {                 
        	listData.add(c.getString(iD));
        	listData.add(c.getString(iPremer));
        	listData.add(c.getString(iDolzina));
        	listData.add(formatiranjeStevil(c.getString(iVolumen),3));
            c.moveToNext();
        }
        c.close();
        return listData;
    }
    
    /**
     * Parses vhod as a number, accepting a decimal comma, and formats it with exactly 2 or 3
     * decimals using US symbols so the separator is always a dot. DecimalFormat rounds half-even:
     * "0.125" with 2 gives "0.12", and "1,5" with 3 gives "1.500". Any other stDecimalk gives "".
     */
    public String formatiranjeStevil(String vhod, int stDecimalk) {
    	String result="NaN";
    	try {
    		double vhodDouble = Double.parseDouble(vhod.replace(",", "."));
    		if(stDecimalk==2) {
    			// The #0.00 pattern keeps at least one integer digit, so 0.5 prints as 0.50, and
    			// it adds no grouping separators.
    			DecimalFormat df = new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.US));
    			result = String.valueOf(df.format(vhodDouble));
    		}
    		else if(stDecimalk==3) {
    			DecimalFormat df = new DecimalFormat("#0.000", new DecimalFormatSymbols(Locale.US));
    			result = String.valueOf(df.format(vhodDouble));
    		}
    		else {
    			result = "";
    		}
    	} catch(Exception e) {}
    	// A null vhod or text that isn't a number throws inside the try, the exception is
    	// swallowed, and result is still "NaN".
    	return result;
    }
    
    /**
     * Flat list of seven strings per row: id, premer, dolzina, volumen with 3 decimals, vrstaLesa,
     * kvaliteta and cena with 2. A row without cena yields NaN in the last slot.
     */
    public ArrayList<String> izpisTabeleNapredniNaFragment(String imeTabele) {
        ArrayList<String> listData = new ArrayList<String>();
        String[] columns = new String[] {KEY_ID,KEY_PREMER,KEY_DOLZINA,KEY_VOLUMEN,KEY_VRSTA_LESA,KEY_KVALITETA,KEY_CENA};
        Cursor c = ourDatabase.query(imeTabele, columns, null, null, null, null, null);
        int iD = c.getColumnIndex(KEY_ID);
        int iPremer = c.getColumnIndex(KEY_PREMER);
        int iDolzina = c.getColumnIndex(KEY_DOLZINA);
        int iVolumen = c.getColumnIndex(KEY_VOLUMEN);
        int iVrstaLesa = c.getColumnIndex(KEY_VRSTA_LESA);
        int iKvaliteta = c.getColumnIndex(KEY_KVALITETA);
        int iCena = c.getColumnIndex(KEY_CENA);
        c.moveToFirst();
        while (!c.isAfterLast()) {                 
        	listData.add(c.getString(iD));
        	listData.add(c.getString(iPremer));
        	listData.add(c.getString(iDolzina));
        	listData.add(formatiranjeStevil(c.getString(iVolumen),3));
        	listData.add(c.getString(iVrstaLesa));
        	listData.add(c.getString(iKvaliteta));
        	listData.add(formatiranjeStevil(c.getString(iCena),2));
            c.moveToNext();
        }
        c.close();
        return listData;
    }
    
    /**
     * Five strings per group: species, quality, count, summed volume with 3 decimals, and cena
     * with 2, where cena comes from one row of the group as in the grouped reports; groups are
     * ordered by species then quality.
     */
    public ArrayList<String> izpisSortiraneTabeleNapredniNaFragment(String vhod) {
        ArrayList<String> listData = new ArrayList<String>();
        String selectQuery = "SELECT "+KEY_VRSTA_LESA+" , "+KEY_KVALITETA+" , COUNT("+KEY_VRSTA_LESA+"), SUM("+KEY_VOLUMEN+") , "+KEY_CENA+" FROM "+vhod+" GROUP BY "+KEY_VRSTA_LESA+" , "+KEY_KVALITETA+" ORDER BY "+KEY_VRSTA_LESA+" , "+KEY_KVALITETA+";";
        Cursor c = ourDatabase.rawQuery(selectQuery, null);
        
        // moveToFirst returns false when there are no groups, and the list comes back empty.
        if (c.moveToFirst()) {
            do {
                listData.add(c.getString(0));
                listData.add(c.getString(1));
                listData.add(c.getString(2));
                listData.add(formatiranjeStevil(c.getString(3),3));
                listData.add(formatiranjeStevil(c.getString(4),2));
            } while (c.moveToNext());
        }
        c.close();
        return listData;
    }
    
    /**
     * Same five-per-group layout, but the fifth entry is SUM(cena) over the group.
     */
    public ArrayList<String> izpisSortiraneTabeleNapredniNaFragmentOld(String vhod) {
        ArrayList<String> listData = new ArrayList<String>();
        String selectQuery = "SELECT "+KEY_VRSTA_LESA+" , "+KEY_KVALITETA+" , COUNT("+KEY_VRSTA_LESA+"), SUM("+KEY_VOLUMEN+") , SUM("+KEY_CENA+") FROM "+vhod+" GROUP BY "+KEY_VRSTA_LESA+" , "+KEY_KVALITETA+" ORDER BY "+KEY_VRSTA_LESA+" , "+KEY_KVALITETA+";";
        Cursor c = ourDatabase.rawQuery(selectQuery, null);
        
        if (c.moveToFirst()) {
            do {
                listData.add(c.getString(0));
                listData.add(c.getString(1));
                listData.add(c.getString(2));
                listData.add(formatiranjeStevil(c.getString(3),3));
                listData.add(formatiranjeStevil(c.getString(4),2));
            } while (c.moveToNext());
        }
        c.close();
        return listData;
    }
    
    /**
     * Six raw strings per group: species, quality, count, SUM(volumen), SUM(cena) and their
     * quotient rounded to 2. Values come straight from getString, so rounding and decimal
     * separators are left to the reader, and the sixth is null when the group's volumes sum to 0.
     */
    public ArrayList<String> izpisSortiraneTabeleNapredniNaFragmentExport(String vhod) {
    	ArrayList<String> listData = new ArrayList<String>();
        String selectQuery = "SELECT "+KEY_VRSTA_LESA+" , "+KEY_KVALITETA+" , COUNT("+KEY_VRSTA_LESA+"), SUM("+KEY_VOLUMEN+") , SUM("+KEY_CENA+"), ROUND(SUM("+KEY_CENA+")/SUM("+KEY_VOLUMEN+"),2) FROM "+vhod+" GROUP BY "+KEY_VRSTA_LESA+" , "+KEY_KVALITETA+" ORDER BY "+KEY_VRSTA_LESA+" , "+KEY_KVALITETA+";";

        Cursor c = ourDatabase.rawQuery(selectQuery, null);
        
        if (c.moveToFirst()) {
            do {
                listData.add(c.getString(0));
                listData.add(c.getString(1));
                listData.add(c.getString(2));
                listData.add(c.getString(3));
                listData.add(c.getString(4));
                listData.add(c.getString(5));
            } while (c.moveToNext());
        }
        c.close();
        return listData;
    }
    
    /**
     * Reads one tabelaTabel column for the table vhod; the first true flag picks the column, and
     * with all flags false skupajVol is read. If several rows share the name, the loop keeps the
     * last; with none, "" is returned. An SQL NULL comes back as null here.
     */
    public String getInformacije(String vhod, boolean ime, boolean datum, boolean steviloKosov, boolean skupnaKubatura) {
        String[] columns;
        String result = "";
        Cursor c;
        int indexResult = 0;
        if(ime) {
            columns = new String[] {KEY_IMETAB, KEY_IMETABPRIKAZ};
            c = ourDatabase.query(DATABASE_TABLE, columns, KEY_IMETAB+"=?", new String[] {vhod}, null, null, null);
            if (c.moveToFirst()) {
                do {
                    // The "NULL" text written at registration means no display name was set, so
                    // imeTab itself is returned.
                    if(c.getString(1).equals("NULL")) {
                        result = c.getString(0);
                    } else {
                        result = c.getString(1);
                    }                
                } while (c.moveToNext());
            }
        } else if(datum) {
            columns = new String[] {KEY_DATUM};
            c = ourDatabase.query(DATABASE_TABLE, columns, KEY_IMETAB+"=?", new String[] {vhod}, null, null, null);
            if (c.moveToFirst()) {
                do {
                    result = c.getString(indexResult);
                } while (c.moveToNext());
            }
        } else if(steviloKosov) {
            columns = new String[] {KEY_STKOSOV};
            c = ourDatabase.query(DATABASE_TABLE, columns, KEY_IMETAB+"=?", new String[] {vhod}, null, null, null);
            if (c.moveToFirst()) {
                do {
                    result = c.getString(indexResult);  
                } while (c.moveToNext());
            }
        } else {
            columns = new String[] {KEY_SKUPAJVOL};
            c = ourDatabase.query(DATABASE_TABLE, columns, KEY_IMETAB+"=?", new String[] {vhod}, null, null, null);
            if (c.moveToFirst()) {
                do {
                    result = c.getString(indexResult); 
                } while (c.moveToNext());
            }
        }
        c.close();
        return result;
    }
    
    /**
     * Napredni counterpart of getInformacije with thirteen column flags tested in order; the final
     * else reads datumRazkladanja when every earlier flag is false, and the loop keeps the last
     * matching row.
     */
    public String getInformacijeNapredni(String vhod, boolean ime, boolean datum, boolean steviloKosov, boolean skupnaKubatura, boolean skupnaCena, boolean krajNatovarjanja, boolean idPrevoznik, boolean kamionStevilka, boolean prikolicaStevilka, boolean stevilkaRacuna, boolean krajRazkladanja, boolean datumNakladanja, boolean datumRazkladanja) {
        String[] columns;
        String result = "";
        Cursor c;
        int indexResult = 0;
        if(ime) {
            columns = new String[] {KEY_IMETAB, KEY_IMETABPRIKAZ};
            // only the matching row, so a name with no row gives ""
            c = ourDatabase.query(DATABASE_TABLE_NAPREDNI, columns, KEY_IMETAB+"=?", new String[] {vhod}, null, null, null);
            if (c.moveToFirst()) {
                do {
                    if(c.getString(1).equals("NULL")) {
                        result = c.getString(0);
                    } else {
                        result = c.getString(1);
                    }                
                } while (c.moveToNext());
            }
        } else if(datum) {
            columns = new String[] {KEY_DATUM};
            c = ourDatabase.query(DATABASE_TABLE_NAPREDNI, columns, KEY_IMETAB+"=?", new String[] {vhod}, null, null, null);
            if (c.moveToFirst()) {
                do {
                    result = c.getString(indexResult);
                } while (c.moveToNext());
            }
        } else if(steviloKosov) {
            columns = new String[] {KEY_STKOSOV};
            c = ourDatabase.query(DATABASE_TABLE_NAPREDNI, columns, KEY_IMETAB+"=?", new String[] {vhod}, null, null, null);
            if (c.moveToFirst()) {
                do {
                    result = c.getString(indexResult);  
                } while (c.moveToNext());
            }
        } else if(skupnaKubatura) {
            columns = new String[] {KEY_SKUPAJVOL};
            c = ourDatabase.query(DATABASE_TABLE_NAPREDNI, columns, KEY_IMETAB+"=?", new String[] {vhod}, null, null, null);
            if (c.moveToFirst()) {
                do {
                    result = c.getString(indexResult); 
                } while (c.moveToNext());
            }
        } else if(skupnaCena) {
            columns = new String[] {KEY_SKUPAJ_CENA};
            c = ourDatabase.query(DATABASE_TABLE_NAPREDNI, columns, KEY_IMETAB+"=?", new String[] {vhod}, null, null, null);
            if (c.moveToFirst()) {
                do {
                    result = c.getString(indexResult); 
                } while (c.moveToNext());
            }
        } else if(krajNatovarjanja) {
            columns = new String[] {KEY_KRAJ_NATOVARJANJA};
            c = ourDatabase.query(DATABASE_TABLE_NAPREDNI, columns, KEY_IMETAB+"=?", new String[] {vhod}, null, null, null);
            if (c.moveToFirst()) {
                do {
                    result = c.getString(indexResult); 
                } while (c.moveToNext());
            }
        } else if(idPrevoznik) {
            columns = new String[] {KEY_ID_PREVOZNIK};
            c = ourDatabase.query(DATABASE_TABLE_NAPREDNI, columns, KEY_IMETAB+"=?", new String[] {vhod}, null, null, null);
            if (c.moveToFirst()) {
                do {
                    result = c.getString(indexResult); 
                } while (c.moveToNext());
            }
        } else if(kamionStevilka) {
            columns = new String[] {KEY_KAMION_STEVILKA};
            c = ourDatabase.query(DATABASE_TABLE_NAPREDNI, columns, KEY_IMETAB+"=?", new String[] {vhod}, null, null, null);
            if (c.moveToFirst()) {
                do {
                    result = c.getString(indexResult); 
                } while (c.moveToNext());
            }
        } else if(prikolicaStevilka) {
            columns = new String[] {KEY_PRIKOLICA_STEVILKA};
            c = ourDatabase.query(DATABASE_TABLE_NAPREDNI, columns, KEY_IMETAB+"=?", new String[] {vhod}, null, null, null);
            if (c.moveToFirst()) {
                do {
                    result = c.getString(indexResult); 
                } while (c.moveToNext());
            }
        } else if(stevilkaRacuna) {
            columns = new String[] {KEY_STEVILKA_RACUNA};
            c = ourDatabase.query(DATABASE_TABLE_NAPREDNI, columns, KEY_IMETAB+"=?", new String[] {vhod}, null, null, null);
            if (c.moveToFirst()) {
                do {
                    result = c.getString(indexResult); 
                } while (c.moveToNext());
            }
        } else if(krajRazkladanja) {
            columns = new String[] {KEY_KRAJ_RAZKLADANJA};
            c = ourDatabase.query(DATABASE_TABLE_NAPREDNI, columns, KEY_IMETAB+"=?", new String[] {vhod}, null, null, null);
            if (c.moveToFirst()) {
                do {
                    result = c.getString(indexResult); 
                } while (c.moveToNext());
            }
        } else if(datumNakladanja) {
            columns = new String[] {KEY_DATUM_NAKLADANJA};
            c = ourDatabase.query(DATABASE_TABLE_NAPREDNI, columns, KEY_IMETAB+"=?", new String[] {vhod}, null, null, null);
            if (c.moveToFirst()) {
                do {
                    result = c.getString(indexResult); 
                } while (c.moveToNext());
            }
        } else {
            columns = new String[] {KEY_DATUM_RAZKLADANJA};
            c = ourDatabase.query(DATABASE_TABLE_NAPREDNI, columns, KEY_IMETAB+"=?", new String[] {vhod}, null, null, null);
            if (c.moveToFirst()) {
                do {
                    result = c.getString(indexResult); 
                } while (c.moveToNext());
            }
        }
        c.close();
        // SQL NULL, as in columns added by onUpgrade or never filled, becomes a single space so
        // export lines still have something after the label.
        if(result==null) {
            return " ";
        } else {
            return result;
        }
    }

    /**
     * Returns one column of every tabelaTabel row. All branches use ORDER BY datum DESC, imeTab
     * DESC, so lists from separate calls line up by index: entry i of the name list and entry i of
     * the volume list describe the same table, newest first, ties broken by name descending.
     */
    public List<String> getPodatkiTabel(boolean ime, boolean datum, boolean steviloKosov, boolean skupnaKubatura) {
        List<String> list = new ArrayList<String>();
        String[] columns;
        Cursor c;
        int indexResult = 0;
        if (ime) {
            columns = new String[] {KEY_IMETAB, KEY_IMETABPRIKAZ};
            c = ourDatabase.query(DATABASE_TABLE, columns, null, null, null, null, KEY_DATUM+" DESC, "+KEY_IMETAB+" DESC");
            if (c.moveToFirst()) {
                do {
                    if(c.getString(1).equals("NULL")) {
                        list.add(c.getString(0));
                    } else {
                        list.add(c.getString(1));
                    }                
                } while (c.moveToNext());
            }
        } else if(datum) {
            columns = new String[] {KEY_DATUM};
            c = ourDatabase.query(DATABASE_TABLE, columns, null, null, null, null, KEY_DATUM+" DESC, "+KEY_IMETAB+" DESC");
            if (c.moveToFirst()) {
                do {
                    list.add(c.getString(indexResult)); 
                } while (c.moveToNext());
            }
        } else if(steviloKosov) {
            columns = new String[] {KEY_STKOSOV};
            c = ourDatabase.query(DATABASE_TABLE, columns, null, null, null, null, KEY_DATUM+" DESC, "+KEY_IMETAB+" DESC");
            if (c.moveToFirst()) {
                do {
                    // Each count gets the vnos_skupaj_kosov label in front; a count never set
                    // appears as the text null after it.
                    list.add(ourContext.getString(R.string.vnos_skupaj_kosov)+" "+c.getString(indexResult)); 
                } while (c.moveToNext());
            }
        } else {
            columns = new String[] {KEY_SKUPAJVOL};
            c = ourDatabase.query(DATABASE_TABLE, columns, null, null, null, null, KEY_DATUM+" DESC, "+KEY_IMETAB+" DESC");
            if (c.moveToFirst()) {
                do {
                    // An unset skupajVol cannot be parsed, so that entry reads NaN m3.
                    list.add(formatiranjeStevil(c.getString(indexResult),3)+" m3"); 
                } while (c.moveToNext());
            }
        }
        c.close();
        return list;
    }
    
    /**
     * Napredni counterpart of getPodatkiTabel with the same shared ordering; datum here includes
     * hours and minutes, so entries from one day are ordered by time. Flags are tested ime, datum,
     * lastniki, stKosov, skupajCena, and the volume list is returned when none of those is set.
     */
    public List<String> getPodatkiTabelNapredni(boolean ime, boolean datum, boolean lastniki, boolean stKosov, boolean skupajVol, boolean skupajCena) {
        List<String> list = new ArrayList<String>();
        String[] columns;
        Cursor c;
        int indexResult = 0;
        if (ime) {
            columns = new String[] {KEY_IMETAB, KEY_IMETABPRIKAZ};
            c = ourDatabase.query(DATABASE_TABLE_NAPREDNI, columns, null, null, null, null, KEY_DATUM+" DESC, "+KEY_IMETAB+" DESC");
            if (c.moveToFirst()) {
                do {
                    if(c.getString(1).equals("NULL")) {
                        list.add(c.getString(0));
                    } else {
                        list.add(c.getString(1));
                    }                
                } while (c.moveToNext());
            }
        } else if(datum) {
            columns = new String[] {KEY_DATUM};
            c = ourDatabase.query(DATABASE_TABLE_NAPREDNI, columns, null, null, null, null, KEY_DATUM+" DESC, "+KEY_IMETAB+" DESC");
            if (c.moveToFirst()) {
                do {
                    list.add(c.getString(indexResult)); 
                } while (c.moveToNext());
            }
        } else if(lastniki) {
            columns = new String[] {KEY_IMETAB};
            c = ourDatabase.query(DATABASE_TABLE_NAPREDNI, columns, null, null, null, null, KEY_DATUM+" DESC, "+KEY_IMETAB+" DESC");
            if (c.moveToFirst()) {
                do {
                    // For each registry row this runs two further queries, one for the link table
                    // name and one join with osebe; a row with no linked persons gives "".
                    list.add(getLastnikiSeznam(getDinamicnoTabLastnikov(c.getString(indexResult)))); 
                } while (c.moveToNext());
            }
        } else if(stKosov) {
            columns = new String[] {KEY_STKOSOV};
            c = ourDatabase.query(DATABASE_TABLE_NAPREDNI, columns, null, null, null, null, KEY_DATUM+" DESC, "+KEY_IMETAB+" DESC");
            if (c.moveToFirst()) {
                do {
                    list.add(ourContext.getString(R.string.vnos_skupaj_kosov)+" "+c.getString(indexResult)); 
                } while (c.moveToNext());
            }
        } else if(skupajCena) {
            columns = new String[] {KEY_SKUPAJ_CENA};
            c = ourDatabase.query(DATABASE_TABLE_NAPREDNI, columns, null, null, null, null, KEY_DATUM+" DESC, "+KEY_IMETAB+" DESC");
            if (c.moveToFirst()) {
                do {
                    list.add(formatiranjeStevil(c.getString(indexResult),2)); 
                } while (c.moveToNext());
            }
        } else {
            columns = new String[] {KEY_SKUPAJVOL};
            c = ourDatabase.query(DATABASE_TABLE_NAPREDNI, columns, null, null, null, null, KEY_DATUM+" DESC, "+KEY_IMETAB+" DESC");
            if (c.moveToFirst()) {
                do {
                    list.add(formatiranjeStevil(c.getString(indexResult),3)+" m3"); 
                } while (c.moveToNext());
            }
        }
        c.close();
        return list;
    }

    /**
     * Returns every imeTab in tabelaTabel without ORDER BY, so the order is whatever SQLite
     * delivers and need not match the lists from getPodatkiTabel.
     */
    public List<String> getDinamicneTabele() {
        List<String> list = new ArrayList<String>();
        String[] columns;
        Cursor c;
        int indexResult = 0;
        columns = new String[] {KEY_IMETAB};
        c = ourDatabase.query(DATABASE_TABLE, columns, null, null, null, null, null);
        if (c.moveToFirst()) {
            do {
                list.add(c.getString(indexResult)); 
            } while (c.moveToNext());
        }
        c.close();
        return list;
    }

    /**
     * Same listing for tabelaTabelNapredni, also without an ORDER BY.
     */
    public List<String> getDinamicneTabeleNapredni() {
        List<String> list = new ArrayList<String>();
        String[] columns;
        Cursor c;
        int indexResult = 0;
        columns = new String[] {KEY_IMETAB};
        c = ourDatabase.query(DATABASE_TABLE_NAPREDNI, columns, null, null, null, null, null);
        if (c.moveToFirst()) {
            do {
                list.add(c.getString(indexResult)); 
            } while (c.moveToNext());
        }
        c.close();
        return list;
    }
    
    /**
     * Returns the link table name stored for the napredni entry vhod: "" when no registry row
     * matches, null when the column is SQL NULL, and the last matching row's value when several
     * match.
     */
    public String getDinamicnoTabLastnikov(String vhod) {
        String result = "";
        String[] columns;
        Cursor c;
        int indexResult = 0;
        columns = new String[] {KEY_IMETAB_LASTNIKOV};
        c = ourDatabase.query(DATABASE_TABLE_NAPREDNI, columns, KEY_IMETAB+"=?", new String[] {vhod}, null, null, null);
        if (c.moveToFirst()) {
            do {
                result =  c.getString(indexResult); 
            } while (c.moveToNext());
        }
        c.close();
        return result;
    }
    
    public String getDinamicnoTabPrevoznikov(String vhod) {
        String result = "";
        String[] columns;
        Cursor c;
        int indexResult = 0;
        columns = new String[] {KEY_IMETAB_PREVOZNIKOV};
        c = ourDatabase.query(DATABASE_TABLE_NAPREDNI, columns, KEY_IMETAB+"=?", new String[] {vhod}, null, null, null);
        if (c.moveToFirst()) {
            do {
                result =  c.getString(indexResult); 
            } while (c.moveToNext());
        }
        c.close();
        return result;
    }
    
    public String getDinamicnoTabKupcev(String vhod) {
        String result = "";
        String[] columns;
        Cursor c;
        int indexResult = 0;
        columns = new String[] {KEY_IMETAB_KUPCEV};
        c = ourDatabase.query(DATABASE_TABLE_NAPREDNI, columns, KEY_IMETAB+"=?", new String[] {vhod}, null, null, null);
        if (c.moveToFirst()) {
            do {
                result =  c.getString(indexResult); 
            } while (c.moveToNext());
        }
        c.close();
        return result;
    }
    
    /**
     * Removes the registry row first and then drops the table. DROP TABLE has no IF EXISTS, so a
     * missing table makes the drop throw after the row is already gone; the two statements commit
     * separately.
     */
    public void deleteTabela(String imeTab){
        ourDatabase.delete(DATABASE_TABLE, KEY_IMETAB+"=?", new String[] {imeTab});
        ourDatabase.execSQL("DROP TABLE "+imeTab+";");
    }   

    public void deleteTabelaNapredni(String imeTab){
    	// The owners, buyers and carriers table names are read from the registry row, so these
    	// lookups have to run before that row is deleted. Afterwards the lookups would find no row.
    	// The statements run without a transaction, so if a later DROP fails, the earlier steps stay
    	// applied.
    	ourDatabase.execSQL("DROP TABLE " + getDinamicnoTabLastnikov(imeTab) + ";");
    	ourDatabase.execSQL("DROP TABLE " + getDinamicnoTabKupcev(imeTab) + ";");
    	ourDatabase.execSQL("DROP TABLE " + getDinamicnoTabPrevoznikov(imeTab) + ";");
        ourDatabase.delete(DATABASE_TABLE_NAPREDNI, KEY_IMETAB+"=?", new String[] {imeTab});
        ourDatabase.execSQL("DROP TABLE "+imeTab+";");
    }
    
    /**
     * Appends car after str until the result is length characters wide, so the text ends up
     * left-aligned. For example, LPad("#", 6, ' ') gives "#" followed by five spaces. The gap
     * length - str.length() is written into a format pattern. A gap of 3 gives "%3s". A negative
     * gap such as -2 gives "%-2s" and still appends two characters. A gap of 0 appends nothing.
     * str must not be null.
     */
    public static String LPad(String str, Integer length, char car) {
        // Returning early also avoids building the pattern "%0s", which String.format rejects with
        // an exception because the 0 is read as a flag rather than a width.
        if (length == str.length()) return str;
        return str + String.format("%" + (length - str.length()) + "s", "").replace(" ", String.valueOf(car));
    }

    /**
     * Inserts a species name into tabelaLes; the table enforces no uniqueness, and
     * getVrstaLesaPodvojeniZapisi is the check offered for duplicates.
     */
    public long vstaviVrstoLesa(String vrstaLesa){
        ContentValues cv = new ContentValues();
        cv.put(KEY_VRSTA_LESA, vrstaLesa);
        return ourDatabase.insert(DATABASE_TABLE_LES, null, cv);
    }
    
    public long vstaviKvalitetoLesa(String kvaliteta){
        ContentValues cv = new ContentValues();
        cv.put(KEY_KVALITETA, kvaliteta);
        return ourDatabase.insert(DATABASE_TABLE_KVALITETA, null, cv);
    }

    /**
     * Adds one price row for a species and quality given as text; nothing ties these names to
     * tabelaLes or tabelaKvaliteta, and the same pair can be added twice.
     */
    public long vstaviCenikLesa(String vrstaLesa, String kvaliteta, double cena){
        ContentValues cv = new ContentValues();
        cv.put(KEY_VRSTA_LESA, vrstaLesa);
        cv.put(KEY_KVALITETA, kvaliteta);
        cv.put(KEY_CENA, cena);
        return ourDatabase.insert(DATABASE_TABLE_CENIK, null, cv);
    }
    
    /**
     * Names are sorted ASC with SQLite's default BINARY collation, which compares bytes, so
     * upper-case names come before lower-case ones.
     */
    public List<String> getVrsteLesa() {
        List<String> list = new ArrayList<String>();
        String[] columns;
        Cursor c;
        int indexResult = 0;
        columns = new String[] {KEY_VRSTA_LESA};
        c = ourDatabase.query(DATABASE_TABLE_LES, columns, null, null, null, null, KEY_VRSTA_LESA+" ASC");
        if (c.moveToFirst()) {
            do {
                list.add(c.getString(indexResult)); 
            } while (c.moveToNext());
        }
        c.close();
        return list;
    }
    
    public List<String> getKvaliteta() {
        List<String> list = new ArrayList<String>();
        String[] columns;
        Cursor c;
        int indexResult = 0;
        columns = new String[] {KEY_KVALITETA};
        c = ourDatabase.query(DATABASE_TABLE_KVALITETA, columns, null, null, null, null, KEY_KVALITETA+" ASC");
        if (c.moveToFirst()) {
            do {
                list.add(c.getString(indexResult)); 
            } while (c.moveToNext());
        }
        c.close();
        return list;
    }
    
    /**
     * Qualities are read from tabelaCenik rather than tabelaKvaliteta, so only qualities that have
     * a price row for the chosen species are listed.
     */
    public List<String> getKvalitetaIzIzbraneSorte(String sortaIzbrana) {
        List<String> list = new ArrayList<String>();
        String[] columns;
        Cursor c;
        int indexResult = 0;
        columns = new String[] {KEY_KVALITETA};
        c = ourDatabase.query(DATABASE_TABLE_CENIK, columns, KEY_VRSTA_LESA+"=?", new String[] {String.valueOf(sortaIzbrana)}, null, null, KEY_KVALITETA+" ASC");
        if (c.moveToFirst()) {
            do {
                list.add(c.getString(indexResult)); 
            } while (c.moveToNext());
        }
        c.close();
        return list;
    }
    
    /**
     * Three aligned lists over tabelaCenik, each ordered by species then quality, so entry i from
     * each call describes the same price row.
     */
    public List<String> getCenik(boolean lesa, boolean kvaliteta, boolean cena) {
        List<String> list = new ArrayList<String>();
        String[] columns;
        Cursor c;
        int indexResult = 0;
        if (lesa) {
            columns = new String[] {KEY_VRSTA_LESA};
            c = ourDatabase.query(DATABASE_TABLE_CENIK, columns, null, null, null, null, KEY_VRSTA_LESA+" ASC, "+KEY_KVALITETA+" ASC");
            if (c.moveToFirst()) {
                do {
                    list.add(c.getString(indexResult)); 
                } while (c.moveToNext());
            }
        } else if(kvaliteta) {
            columns = new String[] {KEY_KVALITETA};
            c = ourDatabase.query(DATABASE_TABLE_CENIK, columns, null, null, null, null, KEY_VRSTA_LESA+" ASC, "+KEY_KVALITETA+" ASC");
            if (c.moveToFirst()) {
                do {
                    list.add(c.getString(indexResult)); 
                } while (c.moveToNext());
            }
        } else {
            columns = new String[] {KEY_CENA};
            c = ourDatabase.query(DATABASE_TABLE_CENIK, columns, null, null, null, null, KEY_VRSTA_LESA+" ASC, "+KEY_KVALITETA+" ASC");
            if (c.moveToFirst()) {
                do {
                    // cena is appended as SQLite's unrounded text of the REAL value, such as 80.0,
                    // followed by the currency and /m3.
                    list.add(c.getString(indexResult)+" "+getValuta(ourContext)+"/m3"); 
                } while (c.moveToNext());
            }
        }
        c.close();
        return list;
    }
    
    /**
     * Renames one species by id in tabelaLes only. tabelaCenik keeps the old text until
     * urediVrsteLesaCenik is called with the old and new names, and dynamic tables that already
     * store the old text are changed by neither.
     */
    public void urediVrsteLesa(int iD_lesa, String lesa_ime) {
        ContentValues cv = new ContentValues();
        cv.put(KEY_VRSTA_LESA, lesa_ime);
        ourDatabase.update(DATABASE_TABLE_LES, cv, KEY_ID+"="+iD_lesa, null);
    }
    
    /**
     * Renames the species in every price row that carries the old text.
     */
    public void urediVrsteLesaCenik(String prejsnjaVrsta, String novaVrsta) {
        ContentValues cv = new ContentValues();
        cv.put(KEY_VRSTA_LESA, novaVrsta);
        ourDatabase.update(DATABASE_TABLE_CENIK, cv, KEY_VRSTA_LESA+"=?", new String[] {String.valueOf(prejsnjaVrsta)});
    }
    
    /**
     * Renames a quality by id in tabelaKvaliteta only; urediKvalitetaCenik makes the same rename
     * in tabelaCenik.
     */
    public void urediKvaliteta(int iD_kvalitete, String kvaliteta) {
        ContentValues cv = new ContentValues();
        cv.put(KEY_KVALITETA, kvaliteta);
        ourDatabase.update(DATABASE_TABLE_KVALITETA, cv, KEY_ID+"="+iD_kvalitete, null);
    }
    
    public void urediKvalitetaCenik(String prejsnjaKvaliteta, String novaKvaliteta) {
        ContentValues cv = new ContentValues();
        cv.put(KEY_KVALITETA, novaKvaliteta);
        ourDatabase.update(DATABASE_TABLE_CENIK, cv, KEY_KVALITETA+"=?", new String[] {String.valueOf(prejsnjaKvaliteta)});
    }
    
    /**
     * Overwrites species, quality and price of one price row chosen by id.
     */
    public void urediCenik(int iD_cenika, String vrstaLesa, String kvaliteta, double cena) {
        ContentValues cv = new ContentValues();
        cv.put(KEY_VRSTA_LESA, vrstaLesa);
        cv.put(KEY_KVALITETA, kvaliteta);
        cv.put(KEY_CENA, cena);
        ourDatabase.update(DATABASE_TABLE_CENIK, cv, KEY_ID+"="+iD_cenika, null);
    }
    
    /**
     * Deletes by id from tabelaLes only; deleteVrstoLesaIzCenik removes the matching price rows by
     * name.
     */
    public void deleteVrstoLesa(int iD_lesa){
        ourDatabase.delete(DATABASE_TABLE_LES, KEY_ID+"="+iD_lesa, null);
    } 
    
    public void deleteVrstoLesaIzCenik(String vrstaLesa){
        ourDatabase.delete(DATABASE_TABLE_CENIK, KEY_VRSTA_LESA+"=?", new String[] {String.valueOf(vrstaLesa)});
    } 
    
    public void deleteKvaliteta(int iD_kvalitete){
        ourDatabase.delete(DATABASE_TABLE_KVALITETA, KEY_ID+"="+iD_kvalitete, null);
    } 
    
    public void deleteKvalitetaIzCenik(String kvaliteta){
        ourDatabase.delete(DATABASE_TABLE_CENIK, KEY_KVALITETA+"=?", new String[] {String.valueOf(kvaliteta)});
    } 
    
    public void deleteCenik(int iD_cenika){
        ourDatabase.delete(DATABASE_TABLE_CENIK, KEY_ID+"="+iD_cenika, null);
    } 
    
    /**
     * Returns the id of the first tabelaLes row with this name. For a missing name the cursor is
     * empty, getInt throws, the catch closes the cursor, and the method then throws
     * NullPointerException as its not-found signal, so callers must catch it.
     */
    public int getVrstLesaID(String vrstaLesa_ime) {
        Cursor cursor = null;
        String[] columns;
        columns = new String[] {KEY_ID};
        
        cursor = ourDatabase.query(DATABASE_TABLE_LES, columns, KEY_VRSTA_LESA +"=?", new String[] {String.valueOf(vrstaLesa_ime)},null,null,null);
        if (cursor != null) {
            try {
                cursor.moveToFirst();                
                int value = cursor.getInt(0);
                cursor.close();
                return value;
            }
            catch(Exception e) {
                cursor.close();
            }
        }
        throw new NullPointerException();
    }
    
    /**
     * Same lookup and not-found behaviour for tabelaKvaliteta.
     */
    public int getKvalitetaID(String kvaliteta_ime) {
        Cursor cursor = null;
        String[] columns;
        columns = new String[] {KEY_ID};
        
        cursor = ourDatabase.query(DATABASE_TABLE_KVALITETA, columns, KEY_KVALITETA +"=?", new String[] {String.valueOf(kvaliteta_ime)},null,null,null);
        if (cursor != null) {
            try {
                cursor.moveToFirst();                
                int value = cursor.getInt(0);
                cursor.close();
                return value;
            }
            catch(Exception e) {
                cursor.close();
            }
        }
        throw new NullPointerException();
    }
    
    /**
     * Id of the first price row for the species and quality pair, with the same
     * NullPointerException when the pair has no row.
     */
    public int getCenikID(String vrstaLesa_ime, String kvaliteta_ime) {
        Cursor cursor = null;
        String[] columns;
        columns = new String[] {KEY_ID};
        
        cursor = ourDatabase.query(DATABASE_TABLE_CENIK, columns, KEY_VRSTA_LESA+"=? AND "+KEY_KVALITETA+"=?", new String[] {String.valueOf(vrstaLesa_ime), String.valueOf(kvaliteta_ime)}, null, null, null);
        if (cursor != null) {
            try {
                cursor.moveToFirst();                
                int value = cursor.getInt(0);
                cursor.close();
                return value;
            }
            catch(Exception e) {
                cursor.close();
            }
        }
        throw new NullPointerException();
    }
    
    /**
     * Price of the first row for the pair. A row whose cena is SQL NULL gives 0.0, since
     * Cursor.getDouble maps NULL to zero; a missing pair throws NullPointerException.
     */
    public double getCenikCena(String vrstaLesa_ime, String kvaliteta_ime) {
        Cursor cursor = null;
        String[] columns;
        columns = new String[] {KEY_CENA};
        
        cursor = ourDatabase.query(DATABASE_TABLE_CENIK, columns, KEY_VRSTA_LESA+"=? AND "+KEY_KVALITETA+"=?", new String[] {String.valueOf(vrstaLesa_ime), String.valueOf(kvaliteta_ime)}, null, null, null);
        if (cursor != null) {
            try {
                cursor.moveToFirst();                
                double value = cursor.getDouble(0);
                cursor.close();
                return value;
            }
            catch(Exception e) {
                cursor.close();
            }
        }
        throw new NullPointerException();
    }
    
    /**
     * Price of the price row with this id, under the same zero-for-NULL and not-found rules.
     */
    public double getCenikCena(int cenikId) {
        Cursor cursor = null;
        String[] columns;
        columns = new String[] {KEY_CENA};
        
        cursor = ourDatabase.query(DATABASE_TABLE_CENIK, columns, KEY_ID+"="+cenikId, null, null, null, null);
        if (cursor != null) {
            try {
                cursor.moveToFirst();                
                double value = cursor.getDouble(0);
                cursor.close();
                return value;
            }
            catch(Exception e) {
                cursor.close();
            }
        }
        throw new NullPointerException();
    }
    
    /**
     * Reads cena from any table that has vrstaLesa, kvaliteta and cena, such as a napredni dynamic
     * table; the first matching row's price is returned, which equals the others only when the
     * pair has one price throughout.
     */
    public double getCenikCena(String tabela, String vrstaLesa_ime, String kvaliteta_ime) {
        Cursor cursor = null;
        String[] columns;
        columns = new String[] {KEY_CENA};
        
        cursor = ourDatabase.query(tabela, columns, KEY_VRSTA_LESA+"=? AND "+KEY_KVALITETA+"=?", new String[] {String.valueOf(vrstaLesa_ime), String.valueOf(kvaliteta_ime)}, null, null, null);
        if (cursor != null) {
            try {
                cursor.moveToFirst();                
                double value = cursor.getDouble(0);
                cursor.close();
                return value;
            }
            catch(Exception e) {
                cursor.close();
            }
        }
        throw new NullPointerException();
    }
    
    /**
     * Returns false when at least one tabelaLes row has this name and true when none has, because
     * getInt succeeds only if moveToFirst found a row.
     */
    public boolean getVrstaLesaPodvojeniZapisi(String vrstaLesa_ime) {
        Cursor cursor = null;
        String[] columns;
        columns = new String[] {KEY_ID};
        
        cursor = ourDatabase.query(DATABASE_TABLE_LES, columns, KEY_VRSTA_LESA +"=?", new String[] {String.valueOf(vrstaLesa_ime)},null,null,null);
        if (cursor != null) {
            try {
                cursor.moveToFirst();                
                int value = cursor.getInt(0);
                cursor.close();
                return false;
            }
            catch(Exception e) {
                try {
                    cursor.close();
                }
                catch(Exception f) { }
                // The inner try keeps an exception from close from escaping, so a missing name
                // always ends in true.
                return true;
                }
            }
        else {
            return true;
        }
    }
    
    /**
     * Same result for tabelaKvaliteta: true when the name is absent, false when present.
     */
    public boolean getKvalitetaPodvojeniZapisi(String kvaliteta_ime) {
        Cursor cursor = null;
        String[] columns;
        columns = new String[] {KEY_ID};
        
        cursor = ourDatabase.query(DATABASE_TABLE_KVALITETA, columns, KEY_KVALITETA +"=?", new String[] {String.valueOf(kvaliteta_ime)},null,null,null);
        if (cursor != null) {
            try {
                cursor.moveToFirst();                
                int value = cursor.getInt(0);
                cursor.close();
                return false;
            }
            catch(Exception e) {
                try {
                    cursor.close();
                }
                catch(Exception f) { }
                return true;
                }
            }
        else {
            return true;
        }
    }
    
    /**
     * Same result for a species and quality pair in tabelaCenik: true means the pair has no price
     * row yet.
     */
    public boolean getCenikPodvojeniZapisi(String vrstaLesa_ime, String kvaliteta_ime) {
        Cursor cursor = null;
        String[] columns;
        columns = new String[] {KEY_ID};
        
        cursor = ourDatabase.query(DATABASE_TABLE_CENIK, columns, KEY_VRSTA_LESA+"=? AND "+KEY_KVALITETA+"=?", new String[] {String.valueOf(vrstaLesa_ime), String.valueOf(kvaliteta_ime)}, null, null, null);
        if (cursor != null) {
            try {
                cursor.moveToFirst();                
                int value = cursor.getInt(0);
                cursor.close();
                return false;
            }
            catch(Exception e) {
                try {
                    cursor.close();
                }
                catch(Exception f) { }
                return true;
                }
            }
        else {
            return true;
        }
    }

    /**
     * Inserts a person with all nine fields; none is NOT NULL, so nulls are stored as SQL NULL.
     * The returned id is the value the link tables hold, or -1 if the insert failed.
     */
    public long vstaviOsebo(String ime, String priimek, String naslov, String postnaSt, String posta, String davcnaSt, String osebniRacun, String email, String telefon){
        ContentValues cv = new ContentValues();
        cv.put(KEY_OSEBA_IME, ime);
        cv.put(KEY_OSEBA_PRIIMEK, priimek);
        cv.put(KEY_OSEBA_NASLOV, naslov);
        cv.put(KEY_OSEBA_POSTNA_STEVILKA, postnaSt);
        cv.put(KEY_OSEBA_POSTA, posta);
        cv.put(KEY_OSEBA_DAVCNA_STEVILKA, davcnaSt);
        cv.put(KEY_OSEBA_OSEBNI_RACUN, osebniRacun);
        cv.put(KEY_OSEBA_EMAIL, email);
        cv.put(KEY_OSEBA_TELEFON, telefon);
        return ourDatabase.insert(DATABASE_TABLE_OSEBE, null, cv);
    }
    
    /**
     * Rewrites all nine fields of one person by id; a null argument clears that field.
     */
    public void urediOsebo(int iD_osebe, String ime, String priimek, String naslov, String postnaSt, String posta, String davcnaSt, String osebniRacun, String email, String telefon) {
        ContentValues cv = new ContentValues();
        cv.put(KEY_OSEBA_IME, ime);
        cv.put(KEY_OSEBA_PRIIMEK, priimek);
        cv.put(KEY_OSEBA_NASLOV, naslov);
        cv.put(KEY_OSEBA_POSTNA_STEVILKA, postnaSt);
        cv.put(KEY_OSEBA_POSTA, posta);
        cv.put(KEY_OSEBA_DAVCNA_STEVILKA, davcnaSt);
        cv.put(KEY_OSEBA_OSEBNI_RACUN, osebniRacun);
        cv.put(KEY_OSEBA_EMAIL, email);
        cv.put(KEY_OSEBA_TELEFON, telefon);
        ourDatabase.update(DATABASE_TABLE_OSEBE, cv, KEY_ID+"="+iD_osebe, null);
    }
    
    /**
     * Deletes only the person row; link rows with this id stay and just stop matching the joins.
     */
    public void deleteOsebo(int iD_osebe){
        ourDatabase.delete(DATABASE_TABLE_OSEBE, KEY_ID+"="+iD_osebe, null);
    } 
    
    /**
     * Three aligned lists ordered by priimek then ime, so entries at the same index belong to one
     * person; getOsebeID turns a chosen pair back into an id.
     */
    public List<String> getOsebeSeznam(boolean priimek, boolean ime, boolean naslov) {
        List<String> list = new ArrayList<String>();
        String[] columns;
        Cursor c;
        int indexResult = 0;
        if (priimek) {
            columns = new String[] {KEY_OSEBA_PRIIMEK};
            c = ourDatabase.query(DATABASE_TABLE_OSEBE, columns, null, null, null, null, KEY_OSEBA_PRIIMEK+" ASC, "+KEY_OSEBA_IME+" ASC");
            if (c.moveToFirst()) {
                do {
                    list.add(c.getString(indexResult)); 
                } while (c.moveToNext());
            }
        } else if(ime) {
            columns = new String[] {KEY_OSEBA_IME};
            c = ourDatabase.query(DATABASE_TABLE_OSEBE, columns, null, null, null, null, KEY_OSEBA_PRIIMEK+" ASC, "+KEY_OSEBA_IME+" ASC");
            if (c.moveToFirst()) {
                do {
                    list.add(c.getString(indexResult)); 
                } while (c.moveToNext());
            }
        } else {
            columns = new String[] {KEY_OSEBA_NASLOV};
            c = ourDatabase.query(DATABASE_TABLE_OSEBE, columns, null, null, null, null, KEY_OSEBA_PRIIMEK+" ASC, "+KEY_OSEBA_IME+" ASC");
            if (c.moveToFirst()) {
                do {
                    list.add(c.getString(indexResult)); 
                } while (c.moveToNext());
            }
        }
        c.close();
        return list;
    }
    
    /**
     * Id of the first osebe row with this priimek and ime, so two persons sharing the pair can't
     * be told apart here; throws NullPointerException when none matches.
     */
    public int getOsebeID(String osebaPriimek, String osebaIme) {
        Cursor cursor = null;
        String[] columns;
        columns = new String[] {KEY_ID};
        
        cursor = ourDatabase.query(DATABASE_TABLE_OSEBE, columns, KEY_OSEBA_PRIIMEK+"=? AND "+KEY_OSEBA_IME+"=?", new String[] {String.valueOf(osebaPriimek), String.valueOf(osebaIme)}, null, null, null);
        if (cursor != null) {
            try {
                cursor.moveToFirst();                
                int value = cursor.getInt(0);
                cursor.close();
                return value;
            }
            catch(Exception e) {
                cursor.close();
            }
        }
        throw new NullPointerException();
    }
    
    /**
     * Nine strings in the column order ime, priimek, naslov, postnaSt, posta, davcnaSt, racun,
     * email, telefon; an unknown id gives an empty list, and SQL NULL fields come back as null
     * entries.
     */
    public List<String> getOsebePosamezniPodatki(int osebaID) {
        List<String> list = new ArrayList<String>();
        String[] columns;
        Cursor c;
        columns = new String[] {KEY_OSEBA_IME,KEY_OSEBA_PRIIMEK,KEY_OSEBA_NASLOV,KEY_OSEBA_POSTNA_STEVILKA,KEY_OSEBA_POSTA,KEY_OSEBA_DAVCNA_STEVILKA,KEY_OSEBA_OSEBNI_RACUN,KEY_OSEBA_EMAIL,KEY_OSEBA_TELEFON};
        c = ourDatabase.query(DATABASE_TABLE_OSEBE, columns, KEY_ID+"="+osebaID, null, null, null, null);
        if (c.moveToFirst()) {
            do {
                // The count 9 matches the length of columns; adding a column means raising it too.
                for (int i=0; i<9; i++) {
                    list.add(c.getString(i)); 
                }
            } while (c.moveToNext());
        }
        c.close();
        return list;
    }
    
    /**
     * True when no person has this priimek and ime pair, false when one does.
     */
    public boolean getOsebePodvojeniZapisi(String osebaPriimek, String osebaIme) {
        Cursor cursor = null;
        String[] columns;
        columns = new String[] {KEY_ID};
        
        cursor = ourDatabase.query(DATABASE_TABLE_OSEBE, columns, KEY_OSEBA_PRIIMEK+"=? AND "+KEY_OSEBA_IME+"=?", new String[] {String.valueOf(osebaPriimek), String.valueOf(osebaIme)}, null, null, null);
        if (cursor != null) {
            try {
                cursor.moveToFirst();                
                int value = cursor.getInt(0);
                cursor.close();
                return false;
            }
            catch(Exception e) {
                try {
                    cursor.close();
                }
                catch(Exception f) { }
                return true;
                }
            }
        else {
            return true;
        }
    }
    
    /**
     * Returns "priimek ime" entries joined by ", ": three persons give "A B, C D, E F" and one
     * gives just its entry. With no match the list is empty, get(0) throws
     * IndexOutOfBoundsException, the catch swallows it and "" is returned.
     */
    public String getLastnikiSeznam(String tabelaLastniki) {
        List<String> lastnikiList = new ArrayList<String>();
        String odgovor = "";
        // The comma in FROM with the match in WHERE acts as an inner join, so link rows whose
        // person was deleted are skipped and a person linked twice appears twice; no ORDER BY is
        // given.
        String selectQuery = "SELECT "+DATABASE_TABLE_OSEBE+"."+KEY_OSEBA_PRIIMEK+", "+DATABASE_TABLE_OSEBE+"."+KEY_OSEBA_IME+" FROM "+DATABASE_TABLE_OSEBE+","+tabelaLastniki+" WHERE "+DATABASE_TABLE_OSEBE+"."+KEY_ID+" = "+tabelaLastniki+"."+KEY_ID_LASTNIK;
        Cursor c = ourDatabase.rawQuery(selectQuery, null);
        
        if (c.moveToFirst()) {
            do {
                lastnikiList.add(c.getString(0)+" "+c.getString(1));
            } while (c.moveToNext());
        }
        c.close();
        try {
            if(lastnikiList.size()>1) {
                for(int i=0;i<lastnikiList.size()-1;i++) {
                    odgovor = odgovor + lastnikiList.get(i).toString() +", ";
                }
                odgovor = odgovor + lastnikiList.get(lastnikiList.size()-1).toString();
            } else {
                odgovor = odgovor + lastnikiList.get(0).toString();
            }
        }catch(Exception e){}
        return odgovor;
    }
    
    /**
     * Same join and joining of names, on the link table's idPrevoznik column.
     */
    public String getPrevoznikiSeznam(String tabelaPrevozniki) {
        List<String> prevozniki = new ArrayList<String>();
        String odgovor = "";
        String selectQuery = "SELECT "+DATABASE_TABLE_OSEBE+"."+KEY_OSEBA_PRIIMEK+", "+DATABASE_TABLE_OSEBE+"."+KEY_OSEBA_IME+" FROM "+DATABASE_TABLE_OSEBE+","+tabelaPrevozniki+" WHERE "+DATABASE_TABLE_OSEBE+"."+KEY_ID+" = "+tabelaPrevozniki+"."+KEY_ID_PREVOZNIK;
        Cursor c = ourDatabase.rawQuery(selectQuery, null);
        
        if (c.moveToFirst()) {
            do {
            	prevozniki.add(c.getString(0)+" "+c.getString(1));
            } while (c.moveToNext());
        }
        c.close();
        try{
            if(prevozniki.size()>1) {
                for(int i=0;i<prevozniki.size()-1;i++) {
                    odgovor = odgovor + prevozniki.get(i).toString() +", ";
                }
                odgovor = odgovor + prevozniki.get(prevozniki.size()-1).toString();
            } else {
                odgovor = odgovor + prevozniki.get(0).toString();
            }
        }catch(Exception e){}
        return odgovor;
    }

    /**
     * Same join and joining of names, on the link table's idKupec column.
     */
    public String getKupciSeznam(String tabelaKupci) {
        List<String> kupci = new ArrayList<String>();
        String odgovor = "";
        String selectQuery = "SELECT "+DATABASE_TABLE_OSEBE+"."+KEY_OSEBA_PRIIMEK+", "+DATABASE_TABLE_OSEBE+"."+KEY_OSEBA_IME+" FROM "+DATABASE_TABLE_OSEBE+","+tabelaKupci+" WHERE "+DATABASE_TABLE_OSEBE+"."+KEY_ID+" = "+tabelaKupci+"."+KEY_ID_KUPEC;
        Cursor c = ourDatabase.rawQuery(selectQuery, null);
        
        if (c.moveToFirst()) {
            do {
                kupci.add(c.getString(0)+" "+c.getString(1));
            } while (c.moveToNext());
        }
        c.close();
        try {
            if(kupci.size()>1) {
                for(int i=0;i<kupci.size()-1;i++) {
                    odgovor = odgovor + kupci.get(i).toString() +", ";
                }
                odgovor = odgovor + kupci.get(kupci.size()-1).toString();
            } else {
                odgovor = odgovor + kupci.get(0).toString();
            }
        }catch(Exception e){}
        return odgovor;
    }
    
    /**
     * Builds a text block of person details for one role. The role flag picks the link table, its
     * id column and four preference switches; only the name switch defaults to true, so by default
     * each person contributes "priimek ime" and a blank line.
     */
    public String getPodatkiOsebaTXT(boolean lastnik, boolean kupec, boolean prevoznik, String tabelaLastniki, String tabelaKupci, String tabelaPrevozniki) {
    	List<String> podatkiOseba = new ArrayList<String>();
    	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ourContext);
    	String result = "";
    	String tabela = "";
    	String stolpec = "";
    	boolean imePriimek = true;
    	boolean naslov = false;
    	boolean telefonEmail = false;
    	boolean davcnaBanka = false;
    	// The first true flag wins; one of the three must be true, since the table name otherwise
    	// stays "" and the SQL has nothing after the comma in FROM.
    	if(lastnik) {
    		tabela = tabelaLastniki;
    		stolpec = KEY_ID_LASTNIK;
    		imePriimek = prefs.getBoolean("nastavitveExportPodatkovOsebImePriimek_prodajalec", true);
    		naslov = prefs.getBoolean("nastavitveExportPodatkovOsebNaslov_prodajalec", false);
    		telefonEmail = prefs.getBoolean("nastavitveExportPodatkovOsebTelefonEmail_prodajalec", false);
    		davcnaBanka = prefs.getBoolean("nastavitveExportPodatkovOsebDavcnaBanka_prodajalec", false);
    	} else if(kupec) {
    		tabela = tabelaKupci;
    		stolpec = KEY_ID_KUPEC;
    		imePriimek = prefs.getBoolean("nastavitveExportPodatkovOsebImePriimek_kupec", true);
    		naslov = prefs.getBoolean("nastavitveExportPodatkovOsebNaslov_kupec", false);
    		telefonEmail = prefs.getBoolean("nastavitveExportPodatkovOsebTelefonEmail_kupec", false);
    		davcnaBanka = prefs.getBoolean("nastavitveExportPodatkovOsebDavcnaBanka_kupec", false);
    	} else if(prevoznik) {
    		tabela = tabelaPrevozniki;
    		stolpec = KEY_ID_PREVOZNIK;
    		imePriimek = prefs.getBoolean("nastavitveExportPodatkovOsebImePriimek_prevoznik", true);
    		naslov = prefs.getBoolean("nastavitveExportPodatkovOsebNaslov_prevoznik", false);
    		telefonEmail = prefs.getBoolean("nastavitveExportPodatkovOsebTelefonEmail_prevoznik", false);
    		davcnaBanka = prefs.getBoolean("nastavitveExportPodatkovOsebDavcnaBanka_prevoznik", false);
    	}
        // Selects nine columns in the order priimek, ime, naslov, postnaSt, posta, telefon, email,
        // davcnaSt, racun, which differs from getOsebePosamezniPodatki; the offsets 0 to 8 below
        // follow this order.
        String selectQuery = "SELECT "+DATABASE_TABLE_OSEBE+"."+KEY_OSEBA_PRIIMEK+", "+DATABASE_TABLE_OSEBE+"."+KEY_OSEBA_IME+", "+DATABASE_TABLE_OSEBE+"."+KEY_OSEBA_NASLOV+", "+DATABASE_TABLE_OSEBE+"."+KEY_OSEBA_POSTNA_STEVILKA+", "+DATABASE_TABLE_OSEBE+"."+KEY_OSEBA_POSTA+", "+DATABASE_TABLE_OSEBE+"."+KEY_OSEBA_TELEFON+", "+DATABASE_TABLE_OSEBE+"."+KEY_OSEBA_EMAIL+", "+DATABASE_TABLE_OSEBE+"."+KEY_OSEBA_DAVCNA_STEVILKA+", "+DATABASE_TABLE_OSEBE+"."+KEY_OSEBA_OSEBNI_RACUN+" FROM "+DATABASE_TABLE_OSEBE+","+tabela+" WHERE "+DATABASE_TABLE_OSEBE+"."+KEY_ID+" = "+tabela+"."+stolpec;
        Cursor c = ourDatabase.rawQuery(selectQuery, null);
        if (c.moveToFirst()) {
            do {
            	podatkiOseba.add(c.getString(0));
            	podatkiOseba.add(c.getString(1));
            	podatkiOseba.add(c.getString(2));
            	podatkiOseba.add(c.getString(3));
            	podatkiOseba.add(c.getString(4));
            	podatkiOseba.add(c.getString(5));
            	podatkiOseba.add(c.getString(6));
            	podatkiOseba.add(c.getString(7));
            	podatkiOseba.add(c.getString(8));
            } while (c.moveToNext());
        }
        c.close();
        int velikost = podatkiOseba.size();
        try{
            // velikost/9 is the number of persons, each taking nine consecutive entries from i*9.
            // With name and address switched on a person prints "priimek ime", naslov, "postnaSt
            // posta" and a blank line. A null field makes toString throw, and the catch returns
            // only what was built before it.
            for (int i=0; i<velikost/9;i++) {
            	if(imePriimek) {
            		result = result + podatkiOseba.get(i*9+0).toString() + " ";
            		result = result + podatkiOseba.get(i*9+1).toString() + "\n";
            	}
            	if(naslov) {
            		result = result + podatkiOseba.get(i*9+2).toString() + "\n";
            		result = result + podatkiOseba.get(i*9+3).toString() + " ";
            		result = result + podatkiOseba.get(i*9+4).toString() + "\n";
            	}
            	if(telefonEmail) {
            		result = result + podatkiOseba.get(i*9+5).toString() + "\n";
            		result = result + podatkiOseba.get(i*9+6).toString() + "\n";
            	}
            	if(davcnaBanka) {
            		result = result + podatkiOseba.get(i*9+7).toString() + "\n";
            		result = result + podatkiOseba.get(i*9+8).toString() + "\n";
            	}
            	// The blank line after each person keeps the blocks apart in the export.
            	result = result + "\n";
            }
        } catch(Exception e){}
        return result;
    }
    /**
     * CSV form of getPodatkiOsebaTXT with the same role choice, switches and field order; each
     * value is preceded by ';', so after a label it starts in the next column, and pairs that
     * share a line, such as priimek and ime, become adjacent fields.
     */
    public String getPodatkiOsebaCSV(boolean lastnik, boolean kupec, boolean prevoznik, String tabelaLastniki, String tabelaKupci, String tabelaPrevozniki) {
    	List<String> podatkiOseba = new ArrayList<String>();
    	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ourContext);
    	String result = "";
    	String tabela = "";
    	String stolpec = "";
    	boolean imePriimek = true;
    	boolean naslov = false;
    	boolean telefonEmail = false;
    	boolean davcnaBanka = false;
    	if(lastnik) {
    		tabela = tabelaLastniki;
    		stolpec = KEY_ID_LASTNIK;
    		imePriimek = prefs.getBoolean("nastavitveExportPodatkovOsebImePriimek_prodajalec", true);
    		naslov = prefs.getBoolean("nastavitveExportPodatkovOsebNaslov_prodajalec", false);
    		telefonEmail = prefs.getBoolean("nastavitveExportPodatkovOsebTelefonEmail_prodajalec", false);
    		davcnaBanka = prefs.getBoolean("nastavitveExportPodatkovOsebDavcnaBanka_prodajalec", false);
    	} else if(kupec) {
    		tabela = tabelaKupci;
    		stolpec = KEY_ID_KUPEC;
    		imePriimek = prefs.getBoolean("nastavitveExportPodatkovOsebImePriimek_kupec", true);
    		naslov = prefs.getBoolean("nastavitveExportPodatkovOsebNaslov_kupec", false);
    		telefonEmail = prefs.getBoolean("nastavitveExportPodatkovOsebTelefonEmail_kupec", false);
    		davcnaBanka = prefs.getBoolean("nastavitveExportPodatkovOsebDavcnaBanka_kupec", false);
    	} else if(prevoznik) {
    		tabela = tabelaPrevozniki;
    		stolpec = KEY_ID_PREVOZNIK;
    		imePriimek = prefs.getBoolean("nastavitveExportPodatkovOsebImePriimek_prevoznik", true);
    		naslov = prefs.getBoolean("nastavitveExportPodatkovOsebNaslov_prevoznik", false);
    		telefonEmail = prefs.getBoolean("nastavitveExportPodatkovOsebTelefonEmail_prevoznik", false);
    		davcnaBanka = prefs.getBoolean("nastavitveExportPodatkovOsebDavcnaBanka_prevoznik", false);
    	}
        String selectQuery = "SELECT "+DATABASE_TABLE_OSEBE+"."+KEY_OSEBA_PRIIMEK+", "+DATABASE_TABLE_OSEBE+"."+KEY_OSEBA_IME+", "+DATABASE_TABLE_OSEBE+"."+KEY_OSEBA_NASLOV+", "+DATABASE_TABLE_OSEBE+"."+KEY_OSEBA_POSTNA_STEVILKA+", "+DATABASE_TABLE_OSEBE+"."+KEY_OSEBA_POSTA+", "+DATABASE_TABLE_OSEBE+"."+KEY_OSEBA_TELEFON+", "+DATABASE_TABLE_OSEBE+"."+KEY_OSEBA_EMAIL+", "+DATABASE_TABLE_OSEBE+"."+KEY_OSEBA_DAVCNA_STEVILKA+", "+DATABASE_TABLE_OSEBE+"."+KEY_OSEBA_OSEBNI_RACUN+" FROM "+DATABASE_TABLE_OSEBE+","+tabela+" WHERE "+DATABASE_TABLE_OSEBE+"."+KEY_ID+" = "+tabela+"."+stolpec;
        Cursor c = ourDatabase.rawQuery(selectQuery, null);
        if (c.moveToFirst()) {
            do {
            	podatkiOseba.add(c.getString(0));
            	podatkiOseba.add(c.getString(1));
            	podatkiOseba.add(c.getString(2));
            	podatkiOseba.add(c.getString(3));
            	podatkiOseba.add(c.getString(4));
            	podatkiOseba.add(c.getString(5));
            	podatkiOseba.add(c.getString(6));
            	podatkiOseba.add(c.getString(7));
            	podatkiOseba.add(c.getString(8));
            } while (c.moveToNext());
        }
        c.close();
        int velikost = podatkiOseba.size();
        try{
            for (int i=0; i<velikost/9;i++) {
            	if(imePriimek) {
            		result = result + ";" + podatkiOseba.get(i*9+0).toString();
            		result = result + ";" + podatkiOseba.get(i*9+1).toString() + "\n";
            	}
            	if(naslov) {
            		result = result + ";" + podatkiOseba.get(i*9+2).toString() + "\n";
            		result = result + ";" + podatkiOseba.get(i*9+3).toString();
            		result = result + ";" + podatkiOseba.get(i*9+4).toString() + "\n";
            	}
            	if(telefonEmail) {
            		result = result + ";" + podatkiOseba.get(i*9+5).toString() + "\n";
            		result = result + ";" + podatkiOseba.get(i*9+6).toString() + "\n";
            	}
            	if(davcnaBanka) {
            		result = result + ";" + podatkiOseba.get(i*9+7).toString() + "\n";
            		result = result + ";" + podatkiOseba.get(i*9+8).toString() + "\n";
            	}
            	result = result + "\n";
            }
        } catch(Exception e){}
        return result;
    }
    
    /**
     * Removes every row of the named link table but keeps the table, so persons can be linked
     * again with vstaviLastnika.
     */
    public void deleteLastniki(String tabelaLastniki){
        ourDatabase.delete(tabelaLastniki, null, null);
    } 
    
    /**
     * Same full clear for a link table of idPrevoznik rows.
     */
    public void deletePrevozniki(String tabelaPrevozniki){
        ourDatabase.delete(tabelaPrevozniki, null, null);
    } 
    
    /**
     * Same full clear for a link table of idKupec rows.
     */
    public void deleteKupci(String tabelaKupci){
        ourDatabase.delete(tabelaKupci, null, null);
    } 
    
    /**
     * Same lookup as getValuta(Context), bound to ourContext.
     */
    private String getValuta() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ourContext);
        String valuta = prefs.getString("nastavitveValuta", ourContext.getString(R.string.valuta));
        return valuta;
    }
    
    /**
     * getVrsteLesaSpremembaCene
     * Returns list of tree species in passed table (tabelaTabelNapredni).  
     * @param tabelaTabelNapredni
     * @return
     */
    public List<String> getVrsteLesaSpremembaCene(String tabelaTabelNapredni) {
        List<String> vrstaLesaList = new ArrayList<String>();
        // GROUP BY on one column yields each distinct species once, and ORDER BY sorts them by
        // BINARY collation.
        String selectQuery = "SELECT "+KEY_VRSTA_LESA+" FROM "+tabelaTabelNapredni+" GROUP BY "+KEY_VRSTA_LESA+" ORDER BY "+KEY_VRSTA_LESA+";";
        Cursor c = ourDatabase.rawQuery(selectQuery, null);
        if (c.moveToFirst()) {
            do {
            	vrstaLesaList.add(c.getString(0));
            } while (c.moveToNext());
        }
        c.close();
    	return vrstaLesaList;
    }
    
    /**
     * getKvalitetaSpremembaCene
     * Returns list of qualities of given tree species (vrstoLesa) in passed table (tabelaTabelNapredni) 
     * @param tabelaTabelNapredni
     * @param vrsteLesa
     * @return
     */
    public List<String> getKvalitetaSpremembaCene(String tabelaTabelNapredni, String vrsteLesa) {
        List<String> kvalitetaList = new ArrayList<String>();
        // The species is bound as an argument; the table name is concatenated because it is an
        // identifier.
        String selectQuery = "SELECT "+KEY_KVALITETA+" FROM "+tabelaTabelNapredni+" WHERE "+KEY_VRSTA_LESA+" = ? GROUP BY "+KEY_KVALITETA+" ORDER BY "+KEY_KVALITETA+";";
        Cursor c = ourDatabase.rawQuery(selectQuery, new String[] {String.valueOf(vrsteLesa)});
        if (c.moveToFirst()) {
            do {
            	kvalitetaList.add(c.getString(0));
            } while (c.moveToNext());
        }
        c.close();
    	return kvalitetaList;
    }
    
    /**
     * spremeniCenoSpremembaCene
     * Updates price for given tree species (vrstaLesa) and quality (kvaliteta) in passed table (tabelaTabelNapredni)   
     * @param tabelaTabelNapredni
     * @param vrstaLesa
     * @param kvaliteta
     * @param cena
     */
    public void spremeniCenoSpremembaCene(String tabelaTabelNapredni, String vrstaLesa, String kvaliteta, double cena) {
    	ContentValues cv = new ContentValues();
        cv.put(KEY_CENA, cena);
        // Every row with this species and quality gets the same cena. The registry's skupajCena is
        // not touched here; izracunSkupneVrednosti computes a new total and
        // urediTabeloTabelNapredni(imeTab, double) can store it.
        ourDatabase.update(tabelaTabelNapredni, cv, KEY_VRSTA_LESA+"= ? AND "+KEY_KVALITETA+" = ?", new String[] {String.valueOf(vrstaLesa), String.valueOf(kvaliteta)});
    }
    
    /**
     * izracunSkupneVrednosti
     * Returns total value Sum(price*volumen) of trees (hlodov) in passed table (tabelaTabelNapredni) 
     * @param tabelaTabelNapredni
     * @return
     */
    public double izracunSkupneVrednosti(String tabelaTabelNapredni) {
        Cursor cursor = null;
        // Multiplies volumen by cena row by row, sums, then rounds to 2 decimals. Rows (0.5, 80)
        // and (1.25, 40) give 40 + 50 = 90.0. Rows without cena add nothing, and a table with no
        // priced rows gives NULL, which getDouble returns as 0.0.
        String selectQuery = "SELECT ROUND(SUM("+KEY_VOLUMEN+"*"+KEY_CENA+"),2) FROM "+tabelaTabelNapredni+";";
        cursor = ourDatabase.rawQuery(selectQuery, null);
        if (cursor != null) {
            try {
                cursor.moveToFirst();                
                double value = cursor.getDouble(0);
                cursor.close();
                return value;
            }
            catch(Exception e) {
                cursor.close();
            }
        }
        throw new NullPointerException();
    }
}
