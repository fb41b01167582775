/*
 * Opens an SQLite database file whose name the caller chooses, at schema version 1; creating it
 * only logs the new file's path.
 */
package app.render;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DatabaseHelper extends SQLiteOpenHelper {
    public DatabaseHelper(Context context, String databaseName) {
        // A null cursor factory gives the default cursors, and version 1 is the number that
        // decides whether onCreate or onUpgrade runs.
        super(context, databaseName, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        Log.v("DBManager", "On create Called:" + database.getPath());
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {

    }
}
