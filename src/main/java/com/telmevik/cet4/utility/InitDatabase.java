/*
 * Copies a database file bundled in the app assets into the app's database directory, and records
 * the app version code it was copied for in shared preferences named after the package. init
 * decides whether to copy by asking isNeedUpdate, which also stores the current version as a side
 * effect.
 */
package com.telmevik.cet4.utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class InitDatabase {
	private String DATABASE_FILENAME = null;
	/**
	 * Prefix of the preferences key; the file name is appended, so each database file keeps its
	 * own version entry.
	 */
	private String DATA_VERSION_CODE = "DATA_VERSION_CODE/";
	private Context context = null;

	public InitDatabase(Context context, String database_filename) {
		DATABASE_FILENAME = database_filename;
		this.context = context;
	}

	/**
	 * Copies the database from assets on first run or after an app version change. The copy
	 * replaces the whole file, so rows written to it since are lost. A failed copy forgets the
	 * stored version, so the next call copies again.
	 */
	public void init() {
		try {

			File databaseFile = context.getDatabasePath(DATABASE_FILENAME);

			// mkdir creates only the last directory level of the path.
			if (!databaseFile.getParentFile().exists()) {
				databaseFile.getParentFile().mkdir();
			}
			// isNeedUpdate runs first and records the new version before any copy starts, which is
			// why the catch below has to remove the key.
			if (isNeedUpdate() || !databaseFile.exists()) {
				InputStream is = context.getAssets().open(DATABASE_FILENAME);
				FileOutputStream fos = null;
				try {
					fos = new FileOutputStream(databaseFile);
					byte[] buffer = new byte[1024];
					int count = 0;
					// read returns -1 at end of stream; each pass copies at most 1024 bytes.
					while ((count = is.read(buffer)) > 0) {
						fos.write(buffer, 0, count);
					}
					fos.flush();
				} finally {
					is.close();
					if (fos != null) {
						fos.close();
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit()
					.remove(DATA_VERSION_CODE + DATABASE_FILENAME).commit();
		}
	}

	/**
	 * Not a pure check: a mismatch stores the current version, so a second call under the same
	 * version returns false.
	 */
	public boolean isNeedUpdate() {
		boolean ret = true;
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo pinfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);

			int versionCode = pinfo.versionCode;
			SharedPreferences spf = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
			// A missing key reads as 0, so on a first run any nonzero version code differs and a
			// copy follows. If the package lookup fails, ret stays true and every init copies.
			if (spf.getInt(DATA_VERSION_CODE + DATABASE_FILENAME, 0) == versionCode) {
				ret = false;
			} else {
				spf.edit().putInt(DATA_VERSION_CODE + DATABASE_FILENAME, versionCode).commit();
				ret = true;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return ret;
	}

}
