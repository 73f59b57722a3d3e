/*
 * Gives the app read access to a prebuilt SQLite database that ships in the assets, and turns each
 * lookup into a Cursor over fixed tables. createDatabase has to run first. It compares the on-disk
 * file's user version with SCHEMA_VERSION and, if the file is missing or older, copies the asset
 * over it and stamps the version. openDataBase then fills the shared dbSqlite field, which every
 * query method reads, and close releases it. Many queries choose a column by the default locale's
 * language code, and several drill-down queries take an _id from an earlier result and resolve the
 * parent value in a subquery.
 */
package com.microchip.andriod;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

class IngredientHelper extends SQLiteOpenHelper {

	/**
	 * Passed to the SQLiteOpenHelper superclass and also written into the copied file by createDB,
	 * then compared by DBExists. When an older file is opened through the helper, the superclass
	 * calls onUpgrade, which recopies the asset.
	 */
	private static final int SCHEMA_VERSION = 13;
	private static final String LANG_VERSION = "EN";
	/**
	 * Used both as the helper's database name and as the on-disk file name. copyDBFromResource
	 * opens the asset by the literal "mmps.jet", so renaming this constant does not rename the
	 * asset it reads.
	 */
	private static final String DATABASE_NAME = "mmps.jet";
	/**
	 * Kept only so that copyDBFromResource can reach the asset manager.
	 */
	private final Context myContext;
	/**
	 * Stays null until openDataBase runs. Every query method dereferences it, so a query made
	 * before openDataBase throws NullPointerException.
	 */
	public SQLiteDatabase dbSqlite;
	/**
	 * The file path is built by plain concatenation with DATABASE_NAME, so this value must end
	 * with a separator.
	 */
	private static final String DATABASE_PATH = "/data/data/com.microchip.andriod.mmps/databases/";
	/**
	 * Table names bound into the queries below. A few methods also write table names such as
	 * disti_locals_1 and app_data_1 as literals in their SQL.
	 */
	public static final String GRP_TABLE_NAME = "prodgrps_1";
	public static final String DEV_TABLE_NAME = "dev_data_1";
	public static final String APP_TABLE_NAME = "app_data_1";
	public static final String APP_NOTE_TABLE_NAME = "app_notes_1";
	public static final String CON_TABLE_NAME = "con_data_1";
	public static final String RES_TABLE_NAME = "res_data_1";
	public static final String DIS_TABLE_NAME = "disti_data_1";
	public static final String DF_TABLE_NAME = "df_data_1";
	public static final String DATA_TABLE_NAME = "cpn_data_1";
	public static final String PL_TABLE_NAME = "pl10_data_1";
	/**
	 * getGrpNameCursor aliases grp_id as _id, so its result also has a column with this name.
	 */
	public static final String COLUMN_ID = "_id";
	public static final String COLUMN_DESC = "desc";
	public static final String COLUMN_GRPID = "grp_id";

	/**
	 * When the default language is none of es, zh, ja, ru, ko or de, the methods fall back to the
	 * _en constants. Each method builds the per-language column names as literals.
	 */
	public static final String COLUMN_GRNM = "grpname";
	public static final String COLUMN_GRNM_EN = "grpname_en";

	public static final String COLUMN_CG = "cg";
	public static final String COLUMN_CG_EN = "cg_en";
	public static final String COLUMN_SC = "sc";
	public static final String COLUMN_SC_EN = "sc_en";

	public static final String COLUMN_CU = "cu";
	public static final String COLUMN_URL = "url";
	public static final String COLUMN_RG = "rg";
	public static final String COLUMN_PH = "ph";
	public static final String COLUMN_EM = "em";

	public static final String COLUMN_TITLE = "title";

	public static final String COLUMN_RS = "rs";
	public static final String COLUMN_RD = "rd";
	public static final String COLUMN_RT = "rt";
	public static final String COLUMN_AT = "at";
	public static final String COLUMN_AT_EN = "at_en";

	public static final String COLUMN_DISP = "disp";
	public static final String COLUMN_DISP_EN = "disp_en";

	public static final String COLUMN_BP = "bp";
	public static final String COLUMN_ST = "st";
	public static final String COLUMN_DL = "dw";
	public static final String COLUMN_FS = "fs";
	public static final String COLUMN_FS_EN = "fs_en";
	public static final String COLUMN_PD = "pd";
	public static final String COLUMN_PD_EN = "pd_en";
	public static final String COLUMN_LD = "ld";
	public static final String COLUMN_LD_EN = "ld_EN";
	public static final String COLUMN_TR = "tr";
	public static final String COLUMN_MD = "md";
	public static final String COLUMN_WS = "ws";
	public static final String COLUMN_PK = "pk";
	public static final String COLUMN_PM = "pm";
	public static final String COLUMN_LC = "lc";

	public static final String COLUMN_CPN = "cpn";
	public static final String COLUMN_CT = "ct";
	public static final String COLUMN_DN = "dn";

	public static final String COLUMN_WP = "wp";

	public static final String COLUMN_SG = "sg";
	public static final String COLUMN_MK = "mk";
	public static final String COLUMN_DF = "df";
	public static final String COLUMN_DF_EN = "df_en";

	/**
	 * Passes a null CursorFactory and SCHEMA_VERSION to the superclass. Nothing is opened here;
	 * createDatabase and openDataBase do that.
	 */
	public IngredientHelper(Context context) {
		super(context, DATABASE_NAME, null, SCHEMA_VERSION);
		this.myContext = context;
	}

	/**
	 * If getReadableDatabase in createDB creates a fresh file, this runs on it and adds no tables.
	 * copyDBFromResource then overwrites that file.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// the database is copied from the assets in createDB()
	}

	/**
	 * oldVersion and newVersion are ignored, so every upgrade replaces the whole file with the
	 * asset and drops any rows written on the device.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		copyDBFromResource();
		Log.i("MMPS", "Database Updated from resource");
	}

	/**
	 * Public entry point that callers must invoke before openDataBase. Otherwise, on a first run
	 * the file does not exist yet and openDataBase's direct open fails.
	 */
	public void createDatabase() {
		createDB();
	}

	private void createDB() {
		// False only when the file cannot be opened or its version is older than SCHEMA_VERSION. A
		// matching or newer file is left as it is.
		boolean dbExist = DBExists();
		if (!dbExist) {
			// Opening through the helper makes the framework create the databases directory and a
			// file in it. For an older file it runs onUpgrade. Either way, the FileOutputStream in
			// copyDBFromResource has a directory to write into.
			getReadableDatabase();
			copyDBFromResource();
			// The copied file is reopened directly by path rather than through the helper, so the
			// stamp below is written without the superclass checking versions.
			SQLiteDatabase db = SQLiteDatabase.openDatabase(DATABASE_PATH
					+ DATABASE_NAME, null, SQLiteDatabase.OPEN_READWRITE);

			// Sets the locale the database uses for localized collation.
			db.setLocale(Locale.getDefault());
			db.setLockingEnabled(true);
			// Stamping SCHEMA_VERSION is what lets the next DBExists call see a matching version
			// and skip the copy. It overrides whatever user version the asset file carries.
			db.setVersion(SCHEMA_VERSION);
			// Read back only so the log records the version actually stored.
			int dbv = db.getVersion();
			db.close();
			Log.i("MMPS", "Database Copied from resource version = " + dbv);
		}
	}

	// Overwrites the database file with the copy shipped in the assets.
	private void copyDBFromResource() {
		// The target is the same absolute path that DBExists and openDataBase open, so the copy
		// replaces exactly the file those methods read.
		String dbFilePath = DATABASE_PATH + DATABASE_NAME;
		InputStream inputStream;
		OutputStream outStream;
		int length;
		// The 1024-byte buffer only sets the chunk size. Files of any length are copied in a loop.
		byte[] buffer = new byte[1024];

		try {
			inputStream = myContext.getAssets().open("mmps.jet");
			// FileOutputStream truncates an existing file, so the asset fully replaces the old
			// content instead of being merged into it.
			outStream = new FileOutputStream(dbFilePath);
			// read returns -1 at the end of the stream. The > 0 test stops there, and a
			// zero-length read cannot happen with this non-empty buffer.
			while ((length = inputStream.read(buffer)) > 0) {
				outStream.write(buffer, 0, length);
			}

			outStream.flush();
			outStream.close();
			inputStream.close();

		} catch (IOException e) {
			// The IOException is turned into an Error. Handlers that catch only Exception do not
			// catch it, so a failed copy propagates through createDB or onUpgrade to the caller.
			throw new Error("Problem copying database from resource file.");
		}
	}

	// A newer database than SCHEMA_VERSION is kept as it is; only an older
	// or missing one is reported as not existing.
	private boolean DBExists() {
		// Starts as true, so a newer file keeps the value true without assigning it. Example with
		// SCHEMA_VERSION 13: found 13 returns true, found 12 returns false and the file is
		// recopied, found 14 returns true and is only logged.
		boolean exist = true;
		SQLiteDatabase db = null;

		try {
			int dbv;
			// If the file is missing or unreadable, openDatabase throws SQLiteException before
			// assigning db, which the catch below turns into false.
			db = SQLiteDatabase.openDatabase(DATABASE_PATH + DATABASE_NAME,
					null, SQLiteDatabase.OPEN_READWRITE);

			db.setLocale(Locale.getDefault());
			db.setLockingEnabled(true);
			dbv = db.getVersion();
			// The handle is closed before the comparison, so this check never leaves a connection
			// open on the success path.
			db.close();
			Log.i("MMPS", "Found DB Version = " + dbv);
			if (dbv == SCHEMA_VERSION) {
				exist = true;
			} else if (dbv > SCHEMA_VERSION) {
				Log.i("MMPS", "Attempted to downgrade database from version "
						+ dbv + " to version " + SCHEMA_VERSION);
			} else {
				exist = false;
			}

		} catch (SQLiteException e) {
			Log.e("SQLHelper", "database not found");
			// db is null only if the open itself failed. If a later call such as setLocale or
			// getVersion throws, db is already set and exist stays true, so the existing file is
			// kept.
			if (db == null)
				exist = false;
		}

		return exist;
	}

	/**
	 * Opens the file directly by path, not through the helper, so no version check or onUpgrade
	 * happens here. The file must already exist, which createDatabase ensures.
	 */
	public void openDataBase() throws SQLException {

		String myPath = DATABASE_PATH + DATABASE_NAME;
		dbSqlite = SQLiteDatabase.openDatabase(myPath, null,
				SQLiteDatabase.OPEN_READWRITE);
	}

	/**
	 * Closes the direct dbSqlite handle first, then lets the superclass close any database it
	 * opened through getReadableDatabase.
	 */
	@Override
	public synchronized void close() {
		if (dbSqlite != null)
			dbSqlite.close();
		super.close();

	}

	/**
	 * Returns the rows whose cpn, after trimming, equals sg exactly. Only the stored value is
	 * trimmed: a stored " ABC " matches "ABC", but a padded sg such as "ABC " does not match
	 * "ABC". String.valueOf turns a null sg into the text "null".
	 */
	public Cursor getPLCursor(String sg) {

		SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
		queryBuilder.setTables(PL_TABLE_NAME);
		String[] asColumnsToReturn = { COLUMN_ID, COLUMN_CPN, "t1", "t2", "t3",
				"t4", "t5", "t6", "dc", "rm", "bq", "lm", "ed", "reg" };
		String strSortOrder = COLUMN_CPN + " ASC";
		String strWhere = "trim(" + COLUMN_CPN + ") = ?";

		String[] strSelectionArgs = new String[] { String.valueOf(sg) };
		String strGroupBy = null;
		String strHaving = null;
		Cursor mCursor = queryBuilder.query(dbSqlite, asColumnsToReturn,
				strWhere, strSelectionArgs, strGroupBy, strHaving, strSortOrder);

		Log.i("MMPS", "App Note Category Listing Query ");
		return mCursor;
	}

	/**
	 * One row per distinct value of the language's CG column, sorted by it. The _id comes from one
	 * row of each group, which is enough for getAppNoteSCCursor because that method reads only the
	 * CG value of the row it is given.
	 */
	public Cursor getAppNoteCGCursor(String sg) {

		SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
		// This local shadows the static constant of the same name, so the queries below use the
		// localized column. The language checks are separate ifs, and at most one matches because
		// a language code has one value.
		String COLUMN_CG = COLUMN_CG_EN;

		if ((Locale.getDefault().getLanguage().equals("es")))
			COLUMN_CG = "cg_es";
		if ((Locale.getDefault().getLanguage().equals("zh")))
			COLUMN_CG = "cg_zh";
		if ((Locale.getDefault().getLanguage().equals("ja")))
			COLUMN_CG = "cg_ja";
		if ((Locale.getDefault().getLanguage().equals("ru")))
			COLUMN_CG = "cg_ru";
		if ((Locale.getDefault().getLanguage().equals("ko")))
			COLUMN_CG = "cg_ko";
		if ((Locale.getDefault().getLanguage().equals("de")))
			COLUMN_CG = "cg_de";

		queryBuilder.setTables(APP_NOTE_TABLE_NAME);
		// The constant "'   ' as nu" column gives each row a third column of three spaces
		// alongside _id and the label.
		String[] asColumnsToReturn = { "_id", COLUMN_CG, "'   ' as nu" };
		String strSortOrder = COLUMN_CG + " ASC";

		String strSelection = null;
		String[] strSelectionArgs = null;
		String strGroupBy = COLUMN_CG;
		String strHaving = null;
		Cursor mCursor = queryBuilder.query(dbSqlite, asColumnsToReturn,
				strSelection, strSelectionArgs, strGroupBy, strHaving,
				strSortOrder);
		Log.i("MMPS", "App Note Category Listing Query ");
		return mCursor;
	}

	/**
	 * sg is an _id in the app-note table. The subquery reads that row's localized CG value, and
	 * the result lists the distinct SC values among the rows sharing it. Example: if row 5 has
	 * cg_en "X", sg "5" yields one row per sc_en found under "X". An unknown _id makes the
	 * subquery NULL, and "= NULL" matches nothing, so the cursor is empty.
	 */
	public Cursor getAppNoteSCCursor(String sg) {

		SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
		String COLUMN_SC = COLUMN_SC_EN;
		String COLUMN_CG = COLUMN_CG_EN;
		String strWhere;

		if ((Locale.getDefault().getLanguage().equals("es"))) {
			COLUMN_SC = "sc_es";
			COLUMN_CG = "cg_es";
		}
		if ((Locale.getDefault().getLanguage().equals("zh"))) {
			COLUMN_SC = "sc_zh";
			COLUMN_CG = "cg_zh";
		}
		if ((Locale.getDefault().getLanguage().equals("ja"))) {
			COLUMN_SC = "sc_ja";
			COLUMN_CG = "cg_ja";
		}
		if ((Locale.getDefault().getLanguage().equals("ru"))) {
			COLUMN_SC = "sc_ru";
			COLUMN_CG = "cg_ru";
		}
		if ((Locale.getDefault().getLanguage().equals("ko"))) {
			COLUMN_SC = "sc_ko";
			COLUMN_CG = "cg_ko";
		}
		if ((Locale.getDefault().getLanguage().equals("de"))) {
			COLUMN_SC = "sc_de";
			COLUMN_CG = "cg_de";
		}

		queryBuilder.setTables(APP_NOTE_TABLE_NAME);
		String[] asColumnsToReturn = { "_id", COLUMN_SC, "'   ' as nu" };
		String strSortOrder = COLUMN_SC + " ASC";
		strWhere = COLUMN_CG + " = (select " + COLUMN_CG + " FROM "
				+ APP_NOTE_TABLE_NAME + " WHERE _id = ?)";

		String[] strSelectionArgs = new String[] { String.valueOf(sg) };
		String strGroupBy = COLUMN_SC;
		String strHaving = null;
		Cursor mCursor = queryBuilder.query(dbSqlite, asColumnsToReturn,
				strWhere, strSelectionArgs, strGroupBy, strHaving, strSortOrder);
		Log.i("MMPS", "App Note Sub Category Listing Query ");
		return mCursor;
	}

	/**
	 * Matches rows whose SC and CG pair equals that of row sg. The comparison joins the two as SC
	 * || ' - ' || CG; for example, sc "A" and cg "B" become "A - B". Concatenating a NULL gives
	 * NULL, so rows with either column NULL never match.
	 */
	public Cursor getAppNoteDFCursor(String sg) {

		SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
		String COLUMN_SC = COLUMN_SC_EN;
		String COLUMN_CG = COLUMN_CG_EN;
		String strWhere;

		// Only the SC column follows the language here. Every branch sets CG to cg_en, the same as
		// the default, so the pair always uses cg_en.
		if ((Locale.getDefault().getLanguage().equals("es"))) {
			COLUMN_SC = "sc_es";
			COLUMN_CG = "cg_en";
		}
		if ((Locale.getDefault().getLanguage().equals("zh"))) {
			COLUMN_SC = "sc_zh";
			COLUMN_CG = "cg_en";
		}
		if ((Locale.getDefault().getLanguage().equals("ja"))) {
			COLUMN_SC = "sc_ja";
			COLUMN_CG = "cg_en";
		}
		if ((Locale.getDefault().getLanguage().equals("ru"))) {
			COLUMN_SC = "sc_ru";
			COLUMN_CG = "cg_en";
		}
		if ((Locale.getDefault().getLanguage().equals("ko"))) {
			COLUMN_SC = "sc_ko";
			COLUMN_CG = "cg_en";
		}
		if ((Locale.getDefault().getLanguage().equals("de"))) {
			COLUMN_SC = "sc_de";
			COLUMN_CG = "cg_en";
		}

		queryBuilder.setTables(APP_NOTE_TABLE_NAME);
		String[] asColumnsToReturn = { "_id", "df", "title" };
		String strSortOrder = "df ASC";
		strWhere = COLUMN_SC + "|| ' - ' ||" + COLUMN_CG + " = (select "
				+ COLUMN_SC + "|| ' - '||" + COLUMN_CG + " FROM "
				+ APP_NOTE_TABLE_NAME + " WHERE _id = ?)";

		String[] strSelectionArgs = new String[] { String.valueOf(sg) };
		String strGroupBy = null;
		String strHaving = null;
		Cursor mCursor = queryBuilder.query(dbSqlite, asColumnsToReturn,
				strWhere, strSelectionArgs, strGroupBy, strHaving, strSortOrder);
		Log.i("MMPS", "App Note Fam Listing Query ");
		return mCursor;
	}

	/**
	 * Free-text search. sg is wrapped in % and matched with LIKE against title and df; SQLite's
	 * LIKE ignores ASCII case, and % or _ typed in sg act as wildcards. Every row whose df appears
	 * among the matches is selected, then grouped by df, so each df appears once with the title of
	 * one of its rows.
	 */
	public Cursor getAppNoteSrcCursor(String sg) {

		SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
		String COLUMN_SC = COLUMN_SC_EN;
		String COLUMN_CG = COLUMN_CG_EN;
		String strWhere;

		if ((Locale.getDefault().getLanguage().equals("es"))) {
			COLUMN_SC = "sc_es";
			COLUMN_CG = "cg_es";
		}
		if ((Locale.getDefault().getLanguage().equals("zh"))) {
			COLUMN_SC = "sc_zh";
			COLUMN_CG = "cg_zh";
		}
		if ((Locale.getDefault().getLanguage().equals("ja"))) {
			COLUMN_SC = "sc_ja";
			COLUMN_CG = "cg_ja";
		}
		if ((Locale.getDefault().getLanguage().equals("ru"))) {
			COLUMN_SC = "sc_ru";
			COLUMN_CG = "cg_ru";
		}
		if ((Locale.getDefault().getLanguage().equals("ko"))) {
			COLUMN_SC = "sc_ko";
			COLUMN_CG = "cg_ko";
		}
		if ((Locale.getDefault().getLanguage().equals("de"))) {
			COLUMN_SC = "sc_de";
			COLUMN_CG = "cg_de";
		}

		queryBuilder.setTables(APP_NOTE_TABLE_NAME);
		String[] asColumnsToReturn = { "_id", "df", "title" };
		String strSortOrder = "df ASC";
		// The language-dependent SC and CG locals computed above do not take part in this WHERE
		// clause. The filter uses only the title and df columns.
		strWhere = "df" + " IN (select " + "df" + " FROM " + APP_NOTE_TABLE_NAME
				+ " WHERE title LIKE ? or df LIKE ?)";

		String[] strSelectionArgs = new String[] { "%" + sg + "%",
				"%" + sg + "%" };
		String strGroupBy = "df";
		String strHaving = null;
		Cursor mCursor = queryBuilder.query(dbSqlite, asColumnsToReturn,
				strWhere, strSelectionArgs, strGroupBy, strHaving, strSortOrder);
		Log.i("MMPS", "App Note Search Listing Query ");
		return mCursor;
	}

	/**
	 * Looks up a single row by _id, giving the URL and title to show. The sort only matters if _id
	 * is not unique.
	 */
	public Cursor getAppNoteURLCursor(String sg) {

		SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();

		queryBuilder.setTables(APP_NOTE_TABLE_NAME);
		String[] asColumnsToReturn = { "_id", COLUMN_URL, COLUMN_TITLE };
		String strSortOrder = COLUMN_URL + " ASC";
		String strWhere = "_id" + "= ?";
		String[] strSelectionArgs = new String[] { String.valueOf(sg) };
		String strGroupBy = null;
		String strHaving = null;
		Cursor mCursor = queryBuilder.query(dbSqlite, asColumnsToReturn,
				strWhere, strSelectionArgs, strGroupBy, strHaving, strSortOrder);

		Log.i("MMPS", "App Note URL Listing Query ");
		return mCursor;
	}

	/**
	 * Filters on the at_en column, which is not localized: COLUMN_AT is never reassigned. The rows
	 * matching sg are then grouped into distinct values of the localized CG column.
	 */
	public Cursor getAppCGCursor(String sg) {

		SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
		String COLUMN_CG = COLUMN_CG_EN;
		String COLUMN_AT = COLUMN_AT_EN;
		String strWhere;

		if ((Locale.getDefault().getLanguage().equals("es")))
			COLUMN_CG = "cg_es";
		if ((Locale.getDefault().getLanguage().equals("zh")))
			COLUMN_CG = "cg_zh";
		if ((Locale.getDefault().getLanguage().equals("ja")))
			COLUMN_CG = "cg_ja";
		if ((Locale.getDefault().getLanguage().equals("ru")))
			COLUMN_CG = "cg_ru";
		if ((Locale.getDefault().getLanguage().equals("ko")))
			COLUMN_CG = "cg_ko";
		if ((Locale.getDefault().getLanguage().equals("de")))
			COLUMN_CG = "cg_de";

		queryBuilder.setTables(APP_TABLE_NAME);
		String[] asColumnsToReturn = { "_id", COLUMN_CG, "'   ' as nu" };
		String strSortOrder = COLUMN_CG + " ASC";
		// sg is compared with the text in at_en, not with an _id, unlike most drill-down methods
		// here.
		strWhere = COLUMN_AT + " = ?";

		String[] strSelectionArgs = new String[] { String.valueOf(sg) };
		String strGroupBy = COLUMN_CG;
		String strHaving = null;
		Cursor mCursor = queryBuilder.query(dbSqlite, asColumnsToReturn,
				strWhere, strSelectionArgs, strGroupBy, strHaving, strSortOrder);
		Log.i("MMPS", "App Category Listing Query ");
		return mCursor;
	}

	/**
	 * Same drill-down as getAppNoteSCCursor, applied to the app table: row sg's localized CG value
	 * selects the rows whose distinct SC values are listed.
	 */
	public Cursor getAppSCCursor(String sg) {

		SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
		String COLUMN_SC = COLUMN_SC_EN;
		String COLUMN_CG = COLUMN_CG_EN;
		String strWhere;

		if ((Locale.getDefault().getLanguage().equals("es"))) {
			COLUMN_SC = "sc_es";
			COLUMN_CG = "cg_es";
		}
		if ((Locale.getDefault().getLanguage().equals("zh"))) {
			COLUMN_SC = "sc_zh";
			COLUMN_CG = "cg_zh";
		}
		if ((Locale.getDefault().getLanguage().equals("ja"))) {
			COLUMN_SC = "sc_ja";
			COLUMN_CG = "cg_ja";
		}
		if ((Locale.getDefault().getLanguage().equals("ru"))) {
			COLUMN_SC = "sc_ru";
			COLUMN_CG = "cg_ru";
		}
		if ((Locale.getDefault().getLanguage().equals("ko"))) {
			COLUMN_SC = "sc_ko";
			COLUMN_CG = "cg_ko";
		}
		if ((Locale.getDefault().getLanguage().equals("de"))) {
			COLUMN_SC = "sc_de";
			COLUMN_CG = "cg_de";
		}

		queryBuilder.setTables(APP_TABLE_NAME);
		String[] asColumnsToReturn = { "_id", COLUMN_SC, "'   ' as nu" };
		String strSortOrder = COLUMN_SC + " ASC";
		strWhere = COLUMN_CG + " = (select " + COLUMN_CG + " FROM "
				+ APP_TABLE_NAME + " WHERE _id = ?)";

		String[] strSelectionArgs = new String[] { String.valueOf(sg) };
		String strGroupBy = COLUMN_SC;
		String strHaving = null;
		Cursor mCursor = queryBuilder.query(dbSqlite, asColumnsToReturn,
				strWhere, strSelectionArgs, strGroupBy, strHaving, strSortOrder);
		Log.i("MMPS", "App Sub Category Listing Query ");
		return mCursor;
	}

	/**
	 * Two nested subqueries. The innermost reads the localized SC value of app row sg, the middle
	 * one collects the df values of app rows with that SC, and the outer query returns the
	 * DF-table rows for those df values, one per df.
	 */
	public Cursor getAppDFCursor(String sg) {

		SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
		String COLUMN_SC = COLUMN_SC_EN;
		String strWhere;

		if ((Locale.getDefault().getLanguage().equals("es"))) {
			COLUMN_SC = "sc_es";
		}
		if ((Locale.getDefault().getLanguage().equals("zh"))) {
			COLUMN_SC = "sc_zh";
		}
		if ((Locale.getDefault().getLanguage().equals("ja"))) {
			COLUMN_SC = "sc_ja";
		}
		if ((Locale.getDefault().getLanguage().equals("ru"))) {
			COLUMN_SC = "sc_ru";
		}
		if ((Locale.getDefault().getLanguage().equals("ko"))) {
			COLUMN_SC = "sc_ko";
		}
		if ((Locale.getDefault().getLanguage().equals("de"))) {
			COLUMN_SC = "sc_de";
		}

		queryBuilder.setTables(DF_TABLE_NAME);
		String[] asColumnsToReturn = { "_id", "df", "pd" };
		String strSortOrder = "df ASC";

		strWhere = "df" + " IN (select df from app_data_1 where (" + COLUMN_SC
				+ " = (select " + COLUMN_SC + " FROM " + APP_TABLE_NAME
				+ " WHERE _id = ?)))";
		String[] strSelectionArgs = new String[] { String.valueOf(sg) };
		String strGroupBy = "df";
		String strHaving = null;
		Cursor mCursor = queryBuilder.query(dbSqlite, asColumnsToReturn,
				strWhere, strSelectionArgs, strGroupBy, strHaving, strSortOrder);
		Log.i("MMPS", "App Fam Listing Query ");
		return mCursor;
	}

	/**
	 * grp_id is returned as _id, so a selected row's _id is a group id rather than a row key.
	 * Grouping by grp_id and the localized name yields one row per distinct pair, ordered by group
	 * id.
	 */
	public Cursor getGrpNameCursor(String sg) {

		SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();

		queryBuilder.setTables(GRP_TABLE_NAME);
		String COLUMN_GN = COLUMN_GRNM_EN;

		if ((Locale.getDefault().getLanguage().equals("es")))
			COLUMN_GN = "grpname_es";
		if ((Locale.getDefault().getLanguage().equals("zh")))
			COLUMN_GN = "grpname_zh";
		if ((Locale.getDefault().getLanguage().equals("ja")))
			COLUMN_GN = "grpname_ja";
		if ((Locale.getDefault().getLanguage().equals("ru")))
			COLUMN_GN = "grpname_ru";
		if ((Locale.getDefault().getLanguage().equals("ko")))
			COLUMN_GN = "grpname_ko";
		if ((Locale.getDefault().getLanguage().equals("de")))
			COLUMN_GN = "grpname_de";

		String[] asColumnsToReturn = { "grp_id as _id", COLUMN_GN, "'   ' as nu" };
		String strSortOrder = COLUMN_GRPID + " ASC";
		String strSelection = null;
		String[] strSelectionArgs = null;
		String strGroupBy = "grp_id , " + COLUMN_GN;
		String strHaving = null;
		Cursor mCursor = queryBuilder.query(dbSqlite, asColumnsToReturn,
				strSelection, strSelectionArgs, strGroupBy, strHaving,
				strSortOrder);
		Log.i("MMPS", "Group Name Listing Query ");
		Log.i("MMPS", Locale.getDefault().getLanguage());
		return mCursor;
	}

	/**
	 * grpid is a group id as returned in the _id column of getGrpNameCursor. A null grpid throws
	 * NullPointerException at contains.
	 */
	public Cursor getGrpCursor(String grpid) {

		String COLUMN_DP = COLUMN_DISP_EN;
		String COLUMN_DTDF = "df";

		if ((Locale.getDefault().getLanguage().equals("es")))
			COLUMN_DP = "disp_es";
		if ((Locale.getDefault().getLanguage().equals("zh")))
			COLUMN_DP = "disp_zh";
		if ((Locale.getDefault().getLanguage().equals("ja")))
			COLUMN_DP = "disp_ja";
		if ((Locale.getDefault().getLanguage().equals("ru")))
			COLUMN_DP = "disp_ru";
		if ((Locale.getDefault().getLanguage().equals("ko")))
			COLUMN_DP = "disp_ko";
		if ((Locale.getDefault().getLanguage().equals("de")))
			COLUMN_DP = "disp_de";

		SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();

		// group 6 lists the development tools instead of product groups
		if (grpid.contains("6")) {
			queryBuilder.setTables(DEV_TABLE_NAME);
			String[] asColumnsToReturn = { "_id", COLUMN_DTDF, "'  ' as nu" };
			String strSortOrder = COLUMN_DTDF + " ASC";
			String strSelection = null;
			String[] strSelectionArgs = null;
			String strGroupBy = COLUMN_DTDF;
			String strHaving = null;
			Cursor mCursor = queryBuilder.query(dbSqlite, asColumnsToReturn,
					strSelection, strSelectionArgs, strGroupBy, strHaving,
					strSortOrder);
			Log.i("MMPS", "Dev Tools Query");
			return mCursor;

		} else {
			queryBuilder.setTables(GRP_TABLE_NAME);
			String[] asColumnsToReturn = { "_id", COLUMN_DP, "'  ' as nu" };
			String strSortOrder = COLUMN_DP + " ASC";
			// grpid is bound as given, with no String.valueOf, and every product row of that group
			// is listed by its localized display column.
			String strWhere = "grp_id = ?";
			String[] strSelectionArgs = new String[] { grpid };
			String strGroupBy = null;
			String strHaving = null;
			Cursor mCursor = queryBuilder.query(dbSqlite, asColumnsToReturn,
					strWhere, strSelectionArgs, strGroupBy, strHaving,
					strSortOrder);
			return mCursor;
		}
	}

	/**
	 * sg is a prodgrps_1 _id. The subquery reads that row's desc, and the DF-table rows whose sg
	 * column equals it are returned once per df.
	 */
	public Cursor getFamCursor(String sg) {
		SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
		queryBuilder.setTables(DF_TABLE_NAME);
		String[] asColumnsToReturn = { COLUMN_ID, COLUMN_DF, COLUMN_PD,
				COLUMN_SG };
		String strSortOrder = COLUMN_DF + " ASC";
		String strWhere = "sg = (select desc from prodgrps_1 where _id = ?)";
		String[] strSelectionArgs = new String[] { String.valueOf(sg) };
		String strGroupBy = COLUMN_DF;
		String strHaving = null;
		Cursor mCursor = queryBuilder.query(dbSqlite, asColumnsToReturn,
				strWhere, strSelectionArgs, strGroupBy, strHaving, strSortOrder);
		Log.i("MMPS", "Fam Listing Query ");
		return mCursor;
	}

	/**
	 * Lists every device whose df equals that of dev row sg, including row sg itself, sorted by
	 * cpn.
	 */
	public Cursor getDevCursor(String sg) {
		SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
		queryBuilder.setTables(DEV_TABLE_NAME);
		String[] asColumnsToReturn = { COLUMN_ID, COLUMN_CPN, COLUMN_PD };
		String strSortOrder = COLUMN_CPN + " ASC";
		String strWhere = "df = (select df from dev_data_1 where _id = ?)";
		String[] strSelectionArgs = new String[] { String.valueOf(sg) };
		String strGroupBy = null;
		String strHaving = null;
		Cursor mCursor = queryBuilder.query(dbSqlite, asColumnsToReturn,
				strWhere, strSelectionArgs, strGroupBy, strHaving, strSortOrder);
		Log.i("MMPS", "Dev Listing Query ");
		return mCursor;
	}

	/**
	 * Single DF-table row by _id with the columns a product page reads. getProdDataCursor takes
	 * the same id to list that product's part rows.
	 */
	public Cursor getProdCursor(String df) {

		SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
		queryBuilder.setTables(DF_TABLE_NAME);
		String[] asColumnsToReturn = { "_id", COLUMN_DF, COLUMN_ST, "pd", COLUMN_LD,
				COLUMN_FS, "rd", COLUMN_BP };
		String strSortOrder = COLUMN_DF + " ASC";
		String strWhere = "_id = ?";
		String[] strSelectionArgs = new String[] { String.valueOf(df) };
		String strGroupBy = null;
		String strHaving = null;
		Cursor mCursor = queryBuilder.query(dbSqlite, asColumnsToReturn,
				strWhere, strSelectionArgs, strGroupBy, strHaving, strSortOrder);
		return mCursor;
	}

	/**
	 * The subquery maps the DF-table _id to its df text, and every cpn row carrying that df is
	 * returned, sorted by cpn.
	 */
	public Cursor getProdDataCursor(String df) {

		SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
		queryBuilder.setTables(DATA_TABLE_NAME);
		String[] asColumnsToReturn = { COLUMN_ID, COLUMN_DF, COLUMN_CPN, "pk",
				"lc", "md", "ws", "pm", "tr" };
		String strSortOrder = COLUMN_CPN + " ASC";
		String strWhere = "df" + " = (select " + COLUMN_DF + " from "
				+ DF_TABLE_NAME + " where " + COLUMN_ID + " = ?)";
		String[] strSelectionArgs = new String[] { String.valueOf(df) };
		String strGroupBy = null;
		String strHaving = null;
		Cursor mCursor = queryBuilder.query(dbSqlite, asColumnsToReturn,
				strWhere, strSelectionArgs, strGroupBy, strHaving, strSortOrder);
		return mCursor;
	}

	/**
	 * Raw SQL with a bound argument. The returned columns are _id, cpn, pd, df, ld, md and the
	 * column named by COLUMN_DL, in that order, which fixes the indexes getName, getCol2 and
	 * getCol3 read.
	 */
	public Cursor getDevToolCursor(String df) {
		Cursor mCursor = dbSqlite
				.rawQuery(
						"SELECT _id,"
								+ COLUMN_CPN
								+ ","
								+ COLUMN_PD
								+ ","
								+ COLUMN_DF
								+ ","
								+ COLUMN_LD
								+ ","
								+ COLUMN_MD
								+ ","
								+ COLUMN_DL
								+ " FROM "
								+ DEV_TABLE_NAME
								+ " WHERE _id = ?;",
						new String[] { String.valueOf(df) });

		Log.i("MMPS", "Dev Tool Page = " + mCursor.toString());
		return mCursor;
	}

	/**
	 * Builds one list for suggestions. df values tagged 'DF' are stacked on cpn values renamed to
	 * df and tagged 'DT'. UNION drops duplicate value and tag pairs, so a value present in both
	 * tables appears once per tag. The result has no _id column.
	 */
	public Cursor getAutCompCursor() {
		Cursor mCursor = dbSqlite
				.rawQuery(
						"SELECT "
								+ COLUMN_DF
								+ ",'DF' AS tp FROM "
								+ DF_TABLE_NAME
								+ " UNION SELECT "
								+ COLUMN_CPN
								+ " AS "
								+ COLUMN_DF
								+ ",'DT' AS tp FROM " + DEV_TABLE_NAME + ";",
						null);
		return mCursor;
	}

	public Cursor getSrchCursor(String df) {
		SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
		queryBuilder.setTables(DF_TABLE_NAME);
		String[] asColumnsToReturn = { COLUMN_ID, COLUMN_DF, COLUMN_PD,
				COLUMN_SG };
		String strSortOrder = COLUMN_DF;
		String strWhere = COLUMN_DF + " like ? OR " + COLUMN_LD
				+ " like ?  OR " + COLUMN_PD + " like ?  OR " + COLUMN_FS
				+ " like ?";
		// Only the first pattern matches the term anywhere. The other three require spaces around
		// the term, so they match whole words inside longer text. For example, with df "PIC", "%
		// PIC %" matches "low PIC cost" but not a value that starts with "PIC".
		String[] strSelectionArgs = new String[] { "%" + df + "%",
				"% " + df + " %", "% " + df + " %", "% " + df + " %" };
		// Grouping by df keeps one row per product family even when several of its rows match.
		String strGroupBy = COLUMN_DF;
		String strHaving = null;
		Cursor mCursor = queryBuilder.query(dbSqlite, asColumnsToReturn,
				strWhere, strSelectionArgs, strGroupBy, strHaving, strSortOrder);
		return mCursor;
	}

	/**
	 * Same four-pattern search as getSrchCursor. Here the unrestricted pattern applies to cpn and
	 * the space-bounded ones to df, ld and pd. No grouping is needed because each device row
	 * matches at most once.
	 */
	public Cursor getDevSrchCursor(String sg) {
		SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
		queryBuilder.setTables(DEV_TABLE_NAME);
		String[] asColumnsToReturn = { COLUMN_ID, COLUMN_CPN, COLUMN_PD };
		String strSortOrder = COLUMN_CPN + " ASC";
		String strWhere = COLUMN_CPN + " like ? OR " + COLUMN_DF
				+ " like  ? OR " + COLUMN_LD + " like  ? OR " + COLUMN_PD
				+ " like  ?";
		String[] strSelectionArgs = new String[] { "%" + sg + "%",
				"% " + sg + " %", "% " + sg + " %", "% " + sg + " %" };
		String strGroupBy = null;
		String strHaving = null;
		Cursor mCursor = queryBuilder.query(dbSqlite, asColumnsToReturn,
				strWhere, strSelectionArgs, strGroupBy, strHaving, strSortOrder);

		Log.i("MMPS", "Dev Search Listing Query ");
		return mCursor;
	}

	public Cursor getContactsCursor(String sg) {
		SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
		queryBuilder.setTables(CON_TABLE_NAME);
		String[] asColumnsToReturn = { COLUMN_ID, COLUMN_RG, COLUMN_PH,
				COLUMN_EM };
		String strSortOrder = COLUMN_RG + " ASC";
		String strWhere;
		Cursor mCursor;
		String strSelection = null;
		String[] strSelectionArgs = null;
		String strGroupBy = null;
		String strHaving = null;

		// contains is a substring test, so any sg containing "all" lists every contact. Otherwise
		// sg must be an _id. A null sg throws NullPointerException.
		if (sg.contains("all")) {
			mCursor = queryBuilder.query(dbSqlite, asColumnsToReturn,
					strSelection, strSelectionArgs, strGroupBy, strHaving,
					strSortOrder);
			Log.i("MMPS", "Contact All Listing Query ");
		} else {

			strWhere = COLUMN_ID + " = ? ";
			mCursor = queryBuilder.query(dbSqlite, asColumnsToReturn,
					strWhere, new String[] { sg }, strGroupBy, strHaving,
					strSortOrder);
			Log.i("MMPS", "Contact Listing Query " + sg);
		}
		return mCursor;
	}

	/**
	 * With "all" anywhere in sg, lists the distinct trimmed mk_en values of disti_locals_1.
	 * Otherwise sg is a disti_locals_1 _id whose dc becomes a LIKE pattern.
	 */
	public Cursor getDistiMkCursor(String sg) {
		SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
		String[] asColumnsToReturn;
		String strSortOrder;
		String strWhere;
		Cursor mCursor;
		String COLUMN_MK = "mk_en";

		if (sg.contains("all")) {
			queryBuilder.setTables("disti_locals_1");
			// Trimming in both the select and the GROUP BY makes values that differ only by
			// padding fall into one row.
			asColumnsToReturn = new String[] { "_id", "trim(" + COLUMN_MK + ") as " + COLUMN_MK,
					"'  ' as nu" };
			strSortOrder = COLUMN_MK + " ASC";
			String strGroupBy = "trim(" + COLUMN_MK + ")";
			String strSelection = null;
			String[] strSelectionArgs = null;
			String strHaving = null;
			mCursor = queryBuilder.query(dbSqlite, asColumnsToReturn,
					strSelection, strSelectionArgs, strGroupBy, strHaving,
					strSortOrder);
		} else {
			queryBuilder.setTables(DIS_TABLE_NAME);
			asColumnsToReturn = new String[] { "_id", "cts", "'  ' as nu" };
			strSortOrder = "cts Desc";
			// The subquery wraps the row's dc in %, so for example dc "EU" becomes "%EU%" and
			// matches any wt containing it. The distinct cts values of those rows are returned in
			// descending order.
			strWhere = "wt like (select '%'||dc||'%' FROM "
					+ "disti_locals_1" + " WHERE _id = ?)";
			String[] strSelectionArgs = new String[] { sg };
			String strGroupBy = "cts";
			String strHaving = null;
			mCursor = queryBuilder.query(dbSqlite, asColumnsToReturn,
					strWhere, strSelectionArgs, strGroupBy, strHaving,
					strSortOrder);
		}

		return mCursor;
	}

	/**
	 * sg is a disti_locals_1 _id. The result is the distinct dc values of every row sharing that
	 * row's mk_en, sorted by dc.
	 */
	public Cursor getDistiRegCursor(String sg) {
		SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
		String strSortOrder;
		String strWhere;
		Cursor mCursor;
		String COLUMN_MK = "mk_en";

		queryBuilder.setTables("disti_locals_1");
		String[] asColumnsToReturn = new String[] { "_id", "dc", "'  ' as nu" };
		strSortOrder = "dc ASC";
		strWhere = COLUMN_MK + "= (select " + COLUMN_MK + " FROM "
				+ "disti_locals_1" + " WHERE _id = ?)";
		String[] strSelectionArgs = new String[] { String.valueOf(sg) };
		String strGroupBy = "dc";
		String strHaving = null;
		mCursor = queryBuilder.query(dbSqlite, asColumnsToReturn, strWhere,
				strSelectionArgs, strGroupBy, strHaving, strSortOrder);
		Log.i("MMPS", "Disti Reg Query ");

		return mCursor;
	}

	/**
	 * sg binds to cts and value to a disti_locals_1 _id, in the order of the two placeholders.
	 * Only rows with that cts whose wt contains the row's dc are kept.
	 */
	public Cursor getDistiListCursor(String sg, String value) {
		SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
		String strSortOrder;
		String strWhere;
		String COLUMN_MK = "mk_en";

		if ((Locale.getDefault().getLanguage().equals("es")))
			COLUMN_MK = "mk_es";
		if ((Locale.getDefault().getLanguage().equals("zh")))
			COLUMN_MK = "mk_zh";
		if ((Locale.getDefault().getLanguage().equals("ja")))
			COLUMN_MK = "mk_ja";
		if ((Locale.getDefault().getLanguage().equals("ru")))
			COLUMN_MK = "mk_ru";
		if ((Locale.getDefault().getLanguage().equals("ko")))
			COLUMN_MK = "mk_ko";
		if ((Locale.getDefault().getLanguage().equals("de")))
			COLUMN_MK = "mk_de";

		Cursor mCursor;

		queryBuilder.setTables(DIS_TABLE_NAME);
		String[] asColumnsToReturn = new String[] { "_id", COLUMN_DN, COLUMN_CT, COLUMN_ST,
				COLUMN_CU, COLUMN_PH, COLUMN_EM, COLUMN_WP, COLUMN_MK, "wt", "cts" };
		// The trailing tab is whitespace to SQL, so rows sort by dn ascending.
		strSortOrder = "dn \t";
		strWhere = "cts" + " = ?" + " and wt like (select '%'||dc||'%' FROM "
				+ "disti_locals_1" + " WHERE _id = ?)";
		String[] strSelectionArgs = new String[] { String.valueOf(sg),
				String.valueOf(value) };
		// Grouping by dn and ph collapses duplicate entries to one row per name and phone pair.
		String strGroupBy = COLUMN_DN + "," + COLUMN_PH;
		String strHaving = null;
		mCursor = queryBuilder.query(dbSqlite, asColumnsToReturn, strWhere,
				strSelectionArgs, strGroupBy, strHaving, strSortOrder);
		Log.i("MMPS", "Disti Listing Query ");

		return mCursor;
	}

	/**
	 * sg is matched against dn and ct against ph, the pair that getDistiListCursor groups by, so a
	 * row from that list selects its details here.
	 */
	public Cursor getDistiCursor(String sg, String ct) {
		SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
		queryBuilder.setTables(DIS_TABLE_NAME);
		String[] asColumnsToReturn;
		String strSortOrder;
		String COLUMN_MK = "mk_en";

		if ((Locale.getDefault().getLanguage().equals("es")))
			COLUMN_MK = "mk_es";
		if ((Locale.getDefault().getLanguage().equals("zh")))
			COLUMN_MK = "mk_zh";
		if ((Locale.getDefault().getLanguage().equals("ja")))
			COLUMN_MK = "mk_ja";
		if ((Locale.getDefault().getLanguage().equals("ru")))
			COLUMN_MK = "mk_ru";
		if ((Locale.getDefault().getLanguage().equals("ko")))
			COLUMN_MK = "mk_ko";
		if ((Locale.getDefault().getLanguage().equals("de")))
			COLUMN_MK = "mk_de";

		// No _id column is selected, so this cursor carries only the detail columns in the listed
		// order.
		asColumnsToReturn = new String[] { COLUMN_DN, COLUMN_CT, COLUMN_ST, COLUMN_CU,
				COLUMN_PH, COLUMN_EM, COLUMN_WP, COLUMN_MK };
		strSortOrder = COLUMN_DN + " ASC";
		String strWhere = COLUMN_DN + " = ?" + " AND " + COLUMN_PH
				+ " = ?";
		String[] strSelectionArgs = new String[] { String.valueOf(sg),
				String.valueOf(ct) };
		String strGroupBy = null;
		String strHaving = null;
		Cursor mCursor = queryBuilder.query(dbSqlite, asColumnsToReturn,
				strWhere, strSelectionArgs, strGroupBy, strHaving, strSortOrder);
		Log.i("MMPS", "Disti Query ");

		return mCursor;
	}

	/**
	 * One row per distinct localized resource type. The _id of any row in a group works as input
	 * to getResourcesCursor.
	 */
	public Cursor getResTypeCursor(String sg) {

		SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
		String COLUMN_RT = "rt_en";

		if ((Locale.getDefault().getLanguage().equals("es")))
			COLUMN_RT = "rt_es";
		if ((Locale.getDefault().getLanguage().equals("zh")))
			COLUMN_RT = "rt_zh";
		if ((Locale.getDefault().getLanguage().equals("ja")))
			COLUMN_RT = "rt_ja";
		if ((Locale.getDefault().getLanguage().equals("ru")))
			COLUMN_RT = "rt_ru";
		if ((Locale.getDefault().getLanguage().equals("ko")))
			COLUMN_RT = "rt_ko";
		if ((Locale.getDefault().getLanguage().equals("de")))
			COLUMN_RT = "rt_de";

		queryBuilder.setTables(RES_TABLE_NAME);
		String[] asColumnsToReturn = new String[] { COLUMN_ID, COLUMN_RT,
				"'  ' as nu" };
		String strSortOrder = COLUMN_RT + " ASC";
		String strSelection = null;
		String[] strSelectionArgs = null;
		String strGroupBy = COLUMN_RT;
		String strHaving = null;
		Cursor mCursor = queryBuilder.query(dbSqlite, asColumnsToReturn,
				strSelection, strSelectionArgs, strGroupBy, strHaving,
				strSortOrder);
		Log.i("MMPS", "Resource Type Listing Query ");
		return mCursor;
	}

	/**
	 * sg is a resource-table _id. The subquery reads its localized type, and every resource of
	 * that type is returned, sorted by the rs column.
	 */
	public Cursor getResourcesCursor(String sg) {

		SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
		String COLUMN_RT = "rt_en";

		if ((Locale.getDefault().getLanguage().equals("es")))
			COLUMN_RT = "rt_es";
		if ((Locale.getDefault().getLanguage().equals("zh")))
			COLUMN_RT = "rt_zh";
		if ((Locale.getDefault().getLanguage().equals("ja")))
			COLUMN_RT = "rt_ja";
		if ((Locale.getDefault().getLanguage().equals("ru")))
			COLUMN_RT = "rt_ru";
		if ((Locale.getDefault().getLanguage().equals("ko")))
			COLUMN_RT = "rt_ko";
		if ((Locale.getDefault().getLanguage().equals("de")))
			COLUMN_RT = "rt_de";

		queryBuilder.setTables(RES_TABLE_NAME);
		String[] asColumnsToReturn = new String[] { COLUMN_ID, COLUMN_RS,
				COLUMN_URL, COLUMN_RT };
		String strSortOrder = COLUMN_RS + " ASC";
		String strWhere = COLUMN_RT + "= (select " + COLUMN_RT + " FROM "
				+ RES_TABLE_NAME + " WHERE _id = ?)";
		String[] strSelectionArgs = new String[] { String.valueOf(sg) };
		String strGroupBy = null;
		String strHaving = null;
		Cursor mCursor = queryBuilder.query(dbSqlite, asColumnsToReturn,
				strWhere, strSelectionArgs, strGroupBy, strHaving, strSortOrder);
		Log.i("MMPS", "Resource Listing Query ");

		return mCursor;
	}

	/**
	 * Reads column 1 of the cursor's current row, so the caller must have moved the cursor onto a
	 * row. A leading space is prefixed, and a NULL value becomes " null" through string
	 * concatenation.
	 */
	public String getName(Cursor cursor) {
		return " " + cursor.getString(1);
	}

	/**
	 * Column 2 of the current row with the same leading-space prefix. Which field that is depends
	 * on the query that produced the cursor.
	 */
	public String getCol2(Cursor cursor) {
		return " " + cursor.getString(2);
	}

	/**
	 * Column 3 of the current row. The cursor must have at least four columns, so the three-column
	 * listing cursors cannot be passed here.
	 */
	public String getCol3(Cursor cursor) {
		return " " + cursor.getString(3);
	}
}
