/*
 * Keeps one string value alive across four independent stores: shared preferences, an internal
 * file, a file on external storage, and an SQLite table. getData loads and picks a value on first
 * use, then writes it back to every store, so clearing one store does not lose it. Each stored
 * copy is the Base64 text of DES-encrypted plaintext made of an MD5 digest followed by the value;
 * copies whose digest does not match are discarded. loadConfig sets the static name, key and store
 * list that the helper and codecs share.
 */
package org.cocos2dx.obf;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.util.Base64;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import org.cocos2dx.lib.SigmaActivity;

public class PrivateSupport
{
	/**
	 * Stores in fixed order; index 0, shared preferences, wins when no two stores agree. Each
	 * loadConfig call appends four more entries.
	 */
	private static ArrayList<DataInterface> chanels = new ArrayList<>();
	private static String name;
	private static SecretKey privateKey;
	private static String data = "";


	private static void loadConfig(final String key) {
		name = key;

		// The dot plus digest names the prefs file, the prefs key and both files; DESKeySpec reads
		// only its first 8 bytes as key material.
		final String baseKey = "." + MD5Hash.hashString(key);

		try {
			DESKeySpec keySpec = new DESKeySpec(baseKey.getBytes());
			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
			// If key creation fails, privateKey stays null. encodeData then returns the value
			// unencrypted, and decodeData yields "".
			privateKey = keyFactory.generateSecret(keySpec);
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		chanels.add(new DataInterface() {
			@Override
			public void save(String data) {
				SharedPreferences settings = SigmaActivity.getInstance().getSharedPreferences(baseKey, Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = settings.edit();
				editor.putString(baseKey, data);
				editor.commit();
			}

			@Override
			public String load() {
				SharedPreferences settings = SigmaActivity.getInstance().getSharedPreferences(baseKey, Context.MODE_PRIVATE);
				return settings.getString(baseKey, "");
			}
		});

		chanels.add(new DataInterface()
		{
			@Override
			public void save(String data) {
				try {
					// MODE_PRIVATE without append replaces the file contents on every save.
					FileOutputStream fos = SigmaActivity.getInstance().openFileOutput(baseKey, Context.MODE_PRIVATE);
					fos.write(data.getBytes());
					fos.close();
				} catch (IOException e) {}
			}

			@Override
			public String load() {
				String ret = "";
				try {
					FileInputStream inputStream = SigmaActivity.getInstance().openFileInput(baseKey);

					InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
					BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
					String receiveString = "";
					StringBuilder stringBuilder = new StringBuilder();

					// readLine strips line breaks; the Base64 decoder skips whitespace, so lines
					// joined without separators still decode.
					while ( (receiveString = bufferedReader.readLine()) != null ) {
						stringBuilder.append(receiveString);
					}

					inputStream.close();
					ret = stringBuilder.toString();
					bufferedReader.close();
				} catch (IOException e) {}
				return ret;
			}
		});


		chanels.add(new DataInterface()
		{
			@Override
			public void save(String data) {
				try {
					File root = Environment.getExternalStorageDirectory();
					// Writes only when external storage is writable; otherwise this copy is
					// skipped without error.
					if (root.canWrite()) {
						File fileDir = new File(root.getAbsolutePath());
						fileDir.mkdirs();
						File file = new File(fileDir, baseKey);
						FileWriter filewriter = new FileWriter(file);
						BufferedWriter out = new BufferedWriter(filewriter);
						out.write(data);
						out.close();
					}
				} catch (IOException e) {}
			}

			@Override
			public String load() {
				File sdcard = Environment.getExternalStorageDirectory();
				File file = new File(sdcard, baseKey);

				StringBuilder text = new StringBuilder();

				try {
					BufferedReader br = new BufferedReader(new FileReader(file));
					String line;

					while ((line = br.readLine()) != null) {
						text.append(line);
					}

					br.close();
				} catch (IOException e) {}

				return text.toString();
			}
		});

		chanels.add(new DataInterface()
		{
			// Created lazily on first save or load, so loadConfig has already set name before
			// MySQLiteHelper reads it.
			MySQLiteHelper sqlite;

			@Override
			public void save(String data) {
				try {
					if ( sqlite == null )
						sqlite = new MySQLiteHelper(SigmaActivity.getInstance());

					sqlite.add(data);
				} catch (Exception e) {}
			}

			@Override
			public String load() {
				String ret = "";
				try {
					if ( sqlite == null )
						sqlite = new MySQLiteHelper(SigmaActivity.getInstance());

					ret = sqlite.get();
				} catch (Exception e) {}
				return ret;
			}
		});

		ArrayList<String> datas = new ArrayList<>();

		// Missing, unreadable or tampered copies decode to "" and are dropped here.
		for (int i=0; i<chanels.size(); i++) {
			String str = decodeData(chanels.get(i).load());
			if ( str.length() > 0 )
				datas.add(str);
		}

		if ( datas.size() == 0 )
			return;

		// Picks the first value held by at least two stores. Example: stores give [A, B, B, ""],
		// so datas is [A, B, B]; A matches nothing, B at index 1 equals B at index 2, and data
		// becomes B. With [A, B], no pair matches and A is taken below.
		if ( datas.size() > 0 ) {
			for (int i = 0; i < datas.size() - 1; i++) {
				for (int j = i + 1; j < datas.size(); j++) {
					if (datas.get(i).equals(datas.get(j))) {
						data = datas.get(i);
						return;
					}
				}
			}
		}

		data = datas.get(0);
	}

	private static class MySQLiteHelper extends SQLiteOpenHelper
	{
		/**
		 * The table and its single column share the quoted key name; name is read when the helper
		 * is constructed, so it must already be set.
		 */
		private final String table = "\"" + name + "\"";

		public MySQLiteHelper(Context context) {
			// The database file is named by the raw key passed to getData, at schema version 1.
			super(context, name, null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE " + table + " (" + table + " TEXT)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			db.execSQL("DROP TABLE IF EXISTS " + table);
			this.onCreate(db);
		}

		/**
		 * Each save inserts a new row instead of replacing one, and get returns whichever row the
		 * query yields first.
		 */
		public void add(String value) {
			SQLiteDatabase db = this.getWritableDatabase();

			ContentValues values = new ContentValues();
			values.put(table, value);

			db.insert(table, null, values);
			db.close();
		}

		public String get() {
			SQLiteDatabase db = this.getReadableDatabase();

			Cursor cursor = db.query(table, new String[] { table }, null, null, null, null, null);
			String ret = cursor.moveToFirst() ? cursor.getString(0) : "";
			cursor.close();

			return ret;
		}
	}

	private static void saveConfig()
	{
		// The same ciphertext goes to every store, which rewrites stores that were empty or held
		// another value.
		String str = encodeData(data);
		for (int i=0; i<chanels.size(); i++)
			chanels.get(i).save(str);
	}

	public static String getData(String key, String def) {
		// Work happens only while data is empty, so after the first call the key and def arguments
		// are ignored. When neither the stores nor def supply a value, a random int is zero-padded
		// to nine digits: 42 gives "000000042", and a negative int keeps its minus sign.
		if ( data.length() == 0 ) {
			loadConfig(key);
			if ( data.length() == 0 ) {
				data = def;
				if ( def.length() <= 0 ) {
					Random rnd = new Random();
					data = String.format("%09d", rnd.nextInt());
				}
			}
			saveConfig();
		}
		return data;
	}

	private static String encodeData(String data) {
		try {
			// Plaintext is the 32-character digest followed by the value; decodeData splits at
			// index 32 to check it.
			byte[] cleartext = (MD5Hash.hashString(data) + data).getBytes();
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.ENCRYPT_MODE, privateKey);
			// data is reassigned only on success, so any failure returns the input unencrypted.
			data = new String(Base64.encode(cipher.doFinal(cleartext), Base64.DEFAULT));
		} catch (Exception e) {
		}
		return data;
	}

	private static String decodeData(String data) {
		String rv = "";
		try {
			byte[] encryptedBytes = Base64.decode(data, Base64.DEFAULT);
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, privateKey);
			String temp = new String(cipher.doFinal(encryptedBytes));
			// Decrypted text shorter than 32 characters makes substring throw, which is handled
			// like a digest mismatch and returns "".
			rv = temp.substring(32);
			if (!temp.substring(0, 32).equals(MD5Hash.hashString(rv)))
				throw new Exception("Data edited");
		} catch (Exception ex) {
			ex.printStackTrace();
			rv = "";
		}
		return rv;
	}
}
