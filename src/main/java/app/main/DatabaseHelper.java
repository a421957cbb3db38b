/*
 * Copies a database file bundled in the app's assets to the path Android gives for a database of
 * the same name. prepareDatabase copies only when that file is missing. copyDatabaseFromAssets
 * always copies and overwrites whatever is there.
 */
package app.main;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Puts the database bundled in the assets under the same name at the app's database path.
 */
public class DatabaseHelper {
	Context context;
	String databaseName;

	public DatabaseHelper(Context context, String databaseName) {
		this.context = context;
		this.databaseName = databaseName;
	}

	//copy the bundled database only when none is in place yet
	public void prepareDatabase() throws IOException {
		if (!context.getDatabasePath(databaseName).exists()) {
			copyDatabaseFromAssets();
		}
	}

	//copy the bundled database over the one in place
	public void copyDatabaseFromAssets() throws IOException {
		File databaseFile = context.getDatabasePath(databaseName);
		// On a first start the databases folder may not exist yet, and without mkdirs the
		// FileOutputStream would throw.
		databaseFile.getParentFile().mkdirs();
		InputStream input = context.getAssets().open(databaseName);
		OutputStream output = new FileOutputStream(databaseFile);
		byte[] buffer = new byte[1024];
		int length;
		// Copies up to 1 KB per pass; read returns -1 at the end of the asset, which ends the
		// loop.
		while ((length = input.read(buffer)) > 0) {
			output.write(buffer, 0, length);
		}
		output.close();
		input.close();
	}
}
