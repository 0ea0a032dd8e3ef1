/*
 * Keeps word puzzles in an SQLite table named questions and tracks which ones are completed. When
 * the database is first created, onCreate builds the table and copies each row of the
 * questions.csv asset into it, using the row's position as questionId. killTable does the same on
 * demand, and onUpgrade drops the table and rebuilds it. The game then reads the next open puzzle
 * or a chosen one as a map, marks puzzles completed, resets them and counts them. Completion is
 * stored as the text 'TRUE' or 'FALSE', and each method here opens the database and closes it
 * before returning.
 */
package com.tellelia.wordriot;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import au.com.bytecode.opencsv.CSVReader;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GetLevel extends SQLiteOpenHelper {

	private static final String LOGCAT = null;
	/**
	 * Scratch fields that the seeding loops overwrite for each CSV row, so after seeding they hold
	 * the last row's values. The imagePath fields are never assigned in this class.
	 */
	public String value1, value2, value3, value4, value5, value6, value7,
			value8, value9, value10, value11, value12,value13, imagePath1, imagePath2,
			imagePath3, imagePath4;
	File storagePath;
	String[][] array;
	public int totalComplete;
	public ProgressDialog mDialog;
	/**
	 * numberOfQuestionsString is built from this at construction, giving "29".
	 */
	public int numberOfQuestions = 30;
	public String numberOfQuestionsString = "" + (numberOfQuestions - 1);
	final Context mCtx;

	public GetLevel(Context applicationcontext) {
		// Database file androidsqlite.db at schema version 1; raising the version makes
		// SQLiteOpenHelper call onUpgrade, which throws away all progress.
		super(applicationcontext, "androidsqlite.db", null, 1);
		Log.d(LOGCAT, "Created");
		this.mCtx = applicationcontext;
	}

	@Override
	public void onCreate(SQLiteDatabase database) {

		// Ten word columns, then isCompleted, questionSet and movesCount. This order must match
		// the CSV field order and the cursor indexes used below: 11 for isCompleted and 13 for
		// movesCount.
		String buildSQL = "CREATE TABLE questions ( "
				+ "questionId INTEGER PRIMARY KEY, " + "wordValue1 TEXT, "
				+ "wordValue2 TEXT,  " + "wordValue3 TEXT, "
				+ "wordValue4 TEXT, " + "wordValue5 TEXT, "
				+ "wordValue6 TEXT, " + "wordValue7 TEXT, "
				+ "wordValue8 TEXT, " + "wordValue9 TEXT, "
				+ "wordValue10 TEXT, " + "isCompleted BOOLEAN, "
				+ "questionSet TEXT, "
				+ "movesCount INTEGER)";

		database.execSQL(buildSQL);
		List<String[]> stripList = new ArrayList<String[]>();
		AssetManager am = mCtx.getAssets();
		CSVReader reader = null;
		try {
			InputStream inputStream = am.open("questions.csv");
			InputStreamReader inputStreamReader = new InputStreamReader(
					inputStream);
			reader = new CSVReader(inputStreamReader);

			String[] strip;
			while ((strip = reader.readNext()) != null) {
				stripList.add(strip);

			}

		} catch (IOException e1) {

			// If the asset can't be opened or read, the error is only printed, and any rows read
			// so far are still inserted; a missing file leaves the table empty.
			e1.printStackTrace();
		} finally {
			closeReader(reader);
		}

		if (!stripList.isEmpty()) {

			// Each CSV row needs at least 13 fields: a shorter row throws
			// ArrayIndexOutOfBoundsException and aborts the seeding, while extra fields are
			// ignored. Field 10 becomes isCompleted, so it must hold 'FALSE' for getQuestion to
			// offer that puzzle.
			for (int i = 0; i < stripList.size(); i++) {
				value1 = (stripList.get(i)[0]);
				value2 = (stripList.get(i)[1]);
				value3 = (stripList.get(i)[2]);
				value4 = (stripList.get(i)[3]);
				value5 = (stripList.get(i)[4]);
				value6 = (stripList.get(i)[5]);
				value7 = (stripList.get(i)[6]);
				value8 = (stripList.get(i)[7]);
				value9 = (stripList.get(i)[8]);
				value10 = (stripList.get(i)[9]);
				value11 = (stripList.get(i)[10]);
				value12 = (stripList.get(i)[11]);						
				value13 = (stripList.get(i)[12]);						

				String buildQuestions = "INSERT or replace INTO questions (questionId, wordValue1, wordValue2, wordValue3, wordValue4, wordValue5, wordValue6, wordValue7, wordValue8, wordValue9, wordValue10, isCompleted, questionSet, movesCount) VALUES("
						+ "?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

				// questionId is bound as the text of the row index ("0" for the first row), which
				// SQLite stores as a number because of INTEGER affinity. Each index occurs once
				// per pass, so "or replace" never replaces a row within one pass.
				database.execSQL(buildQuestions, new Object[] { String.valueOf(i),
						value1, value2, value3, value4, value5, value6, value7,
						value8, value9, value10, value11, value12, value13 });

			}
		}
		Log.d(LOGCAT, "questions Created");
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, int version_old,
			int current_version) {
		String buildSQL = "DROP TABLE IF EXISTS questions";
		database.execSQL(buildSQL);
		// All old rows, including completion, are lost, and the table is filled again from the
		// CSV.
		onCreate(database);
	}

	public void updateAnswerComplete(String questionNum) {
		SQLiteDatabase database = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		// Stored as the text 'TRUE', which is the value numberCompleted counts and isCompleted
		// treats as done.
		values.put("isCompleted", "TRUE");

		database.update("questions", values, "questionId" + "=?",
				new String[] { String.valueOf(questionNum) });
		System.out.println("update id " + questionNum);
		database.close();
	}
	
	public void resetQuestions(String questionNum) {
		SQLiteDatabase database = this.getWritableDatabase();

		// Clears every puzzle, not just questionNum; questionNum is only printed.
		String answerValue = "UPDATE questions SET isCompleted = 'FALSE'";

		database.execSQL(answerValue);
		System.out.println("reset id " + questionNum);
		database.close();
	}

	public void killTable() {
		// Runs the same steps as onCreate on a database that is already open, so the game can
		// restore the table to the CSV contents and clear all progress at any time. Its schema and
		// column order must stay the same as onCreate's.
		SQLiteDatabase database = this.getWritableDatabase();
		String buildSQL = "DROP TABLE IF EXISTS questions";
		database.execSQL(buildSQL);
		String bSQL = "CREATE TABLE questions ( "
				+ "questionId INTEGER PRIMARY KEY, " + "wordValue1 TEXT, "
				+ "wordValue2 TEXT,  " + "wordValue3 TEXT, "
				+ "wordValue4 TEXT, " + "wordValue5 TEXT, "
				+ "wordValue6 TEXT, " + "wordValue7 TEXT, "
				+ "wordValue8 TEXT, " + "wordValue9 TEXT, "
				+ "wordValue10 TEXT, " + "isCompleted BOOLEAN, "
				+ "questionSet TEXT, "
				+ "movesCount INTEGER)";

		database.execSQL(bSQL);
		List<String[]> stripList = new ArrayList<String[]>();
		AssetManager am = mCtx.getAssets();
		CSVReader reader = null;
		try {
			InputStream inputStream = am.open("questions.csv");
			InputStreamReader inputStreamReader = new InputStreamReader(
					inputStream);
			reader = new CSVReader(inputStreamReader);

			String[] strip;
			while ((strip = reader.readNext()) != null) {
				stripList.add(strip);

			}

		} catch (IOException e1) {

			e1.printStackTrace();
		} finally {
			closeReader(reader);
		}

		if (!stripList.isEmpty()) {

			for (int i = 0; i < stripList.size(); i++) {
				value1 = (stripList.get(i)[0]);
				value2 = (stripList.get(i)[1]);
				value3 = (stripList.get(i)[2]);
				value4 = (stripList.get(i)[3]);
				value5 = (stripList.get(i)[4]);
				value6 = (stripList.get(i)[5]);
				value7 = (stripList.get(i)[6]);
				value8 = (stripList.get(i)[7]);
				value9 = (stripList.get(i)[8]);
				value10 = (stripList.get(i)[9]);
				value11 = (stripList.get(i)[10]);
				value12 = (stripList.get(i)[11]);						
				value13 = (stripList.get(i)[12]);						

				String buildQuestions = "INSERT or replace INTO questions (questionId, wordValue1, wordValue2, wordValue3, wordValue4, wordValue5, wordValue6, wordValue7, wordValue8, wordValue9, wordValue10, isCompleted, questionSet, movesCount) VALUES("
						+ "?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

				database.execSQL(buildQuestions, new Object[] { String.valueOf(i),
						value1, value2, value3, value4, value5, value6, value7,
						value8, value9, value10, value11, value12, value13 });

			}
		}

		database.close();
	}

	public int numberCompleted() {
		HashMap<String, String> wordList = new HashMap<String, String>();

		SQLiteDatabase database = this.getReadableDatabase();

		// COUNT returns exactly one row, so the loop stores the count once; with nothing completed
		// it is "0", and the method returns 0.
		String selectQuery = "SELECT COUNT(DISTINCT questionId) AS NumberOfCustomers FROM questions WHERE isCompleted='TRUE';";

		Cursor cursor = database.rawQuery(selectQuery, null);
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				wordList.put("questionId", cursor.getString(0));

			} while (cursor.moveToNext());
		}

		cursor.close();

		database.close();
		System.out.println("Num: " + wordList.get("questionId"));
		return Integer.parseInt(wordList.get("questionId"));

	}
	
	public String movesCount(String questionNum) {
		HashMap<String, String> wordList = new HashMap<String, String>();

		SQLiteDatabase database = this.getReadableDatabase();

		// The id is bound as text; because questionId has INTEGER affinity, SQLite turns "5" into
		// 5 before comparing.
		String selectQuery ="SELECT * FROM questions where questionId=?"
			+ " ORDER BY " + "questionId" + " ASC LIMIT 1";

		Cursor cursor = database.rawQuery(selectQuery,
				new String[] { String.valueOf(questionNum) });
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				// Index 13 is movesCount; the result is null when no row has this id.
				wordList.put("movesCount", cursor.getString(13));

			} while (cursor.moveToNext());
		}

		cursor.close();

		database.close();
		System.out.println("movesCount: " + wordList.get("movesCount"));
		return wordList.get("movesCount");

	}

	public boolean isCompleted(int questionNum) {
		HashMap<String, String> wordList = new HashMap<String, String>();

		SQLiteDatabase database = this.getReadableDatabase();

		
		// The id is quoted into the SQL as text; it still matches because of questionId's INTEGER
		// affinity.
		String selectQuery = "SELECT * FROM questions where questionId="
				+ "'" + questionNum + "'"
				+ " ORDER BY " + "questionId" + " ASC LIMIT 1";

		Cursor cursor = null;
		// Any exception or error during the query is swallowed, which leaves the map without
		// isCompleted, so the method returns false.
		try {
			cursor = database.rawQuery(selectQuery, null);
			// looping through all rows and adding to list
			if (cursor.moveToFirst()) {
				do {
					wordList.put("questionId", cursor.getString(0));
					wordList.put("isCompleted", cursor.getString(11));
					System.out.println("???????????? " + cursor.getString(11 ));

				} while (cursor.moveToNext());
			}
			System.out.println("XXXXXXXXXXXX " + wordList.get("isCompleted"));

		} catch (Exception e) {
			
		} catch (Throwable e) {
			
		}

		// A missing row or 'FALSE' gives false; any other stored value, such as 'TRUE', counts as
		// completed.
		if (wordList.get("isCompleted") == null || wordList.get("isCompleted").equals("FALSE")) {
			if (cursor != null) cursor.close();
			database.close();
			return false;
		} else {
			if (cursor != null) cursor.close();
			database.close();
			return true;
		}

	}

	public HashMap<String, String> getQuestion() {
		HashMap<String, String> wordList = new HashMap<String, String>();

		SQLiteDatabase database = this.getReadableDatabase();

		// Picks the open puzzle with the lowest id; when every puzzle is completed, the returned
		// map is empty.
		String selectQuery = "SELECT * FROM questions where isCompleted='FALSE' ORDER BY questionId ASC LIMIT 1";
		Cursor cursor = database.rawQuery(selectQuery, null);
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				// Only the id and the ten words are copied; isCompleted, questionSet and
				// movesCount are left out of the map.
				wordList.put("questionId", cursor.getString(0));
				wordList.put("wordValue1", cursor.getString(1));
				wordList.put("wordValue2", cursor.getString(2));
				wordList.put("wordValue3", cursor.getString(3));
				wordList.put("wordValue4", cursor.getString(4));
				wordList.put("wordValue5", cursor.getString(5));
				wordList.put("wordValue6", cursor.getString(6));
				wordList.put("wordValue7", cursor.getString(7));
				wordList.put("wordValue8", cursor.getString(8));
				wordList.put("wordValue9", cursor.getString(9));
				wordList.put("wordValue10", cursor.getString(10));

			} while (cursor.moveToNext());
		}

		cursor.close();

		database.close();
		return wordList;
	}

	public HashMap<String, String> getQuestionSelect(int questionNum) {
		HashMap<String, String> wordList = new HashMap<String, String>();

		SQLiteDatabase database = this.getReadableDatabase();
		// Returns an empty map when no row has this id.
		String selectQuery = "SELECT * FROM questions where questionId="
				+ "'" + questionNum + "'"
				+ " ORDER BY " + "questionId" + " ASC LIMIT 1";
		Cursor cursor = database.rawQuery(selectQuery, null);
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				wordList.put("questionId", cursor.getString(0));
				wordList.put("wordValue1", cursor.getString(1));
				wordList.put("wordValue2", cursor.getString(2));
				wordList.put("wordValue3", cursor.getString(3));
				wordList.put("wordValue4", cursor.getString(4));
				wordList.put("wordValue5", cursor.getString(5));
				wordList.put("wordValue6", cursor.getString(6));
				wordList.put("wordValue7", cursor.getString(7));
				wordList.put("wordValue8", cursor.getString(8));
				wordList.put("wordValue9", cursor.getString(9));
				wordList.put("wordValue10", cursor.getString(10));

			} while (cursor.moveToNext());
		}

		cursor.close();

		database.close();
		return wordList;
	}

	public String[] getLevelSelect() {
		SQLiteDatabase database = this.getReadableDatabase();

		String selectQuery = "SELECT * FROM questions ORDER BY " + "questionId"
				+ " ASC";
		Cursor cursor = database.rawQuery(selectQuery, null);

		// Collect the url1 column of every row.

		String[] urlList = new String[cursor.getCount()];
		int i = 0;

		// The array is sized to the row count and filled in questionId order.
		while (cursor.moveToNext()) {
			String uname = cursor.getString(cursor.getColumnIndex("url1"));
			urlList[i] = uname;
			System.out.println("<><><>" + uname);
			i++;
		}

		cursor.close();

		database.close();
		return urlList;

	}

	private SQLiteDatabase openOrCreateDatabase(String string, Object object) {
		return null;
	}

	/**
	 * Accepts null, for when am.open failed before the reader was created, and only prints a
	 * failure to close.
	 */
	private static void closeReader(CSVReader reader) {
		if (reader != null) {
			try {
				reader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
