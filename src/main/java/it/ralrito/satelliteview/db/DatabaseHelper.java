/*
 * Singleton ORMLite helper for one table of ViewSettings keyed by ImageType. Saving uses
 * createOrUpdate, so a second save for the same type replaces the row. Reads and writes catch
 * every exception, log it and return 0 or null instead of throwing. Raising the schema version
 * drops and recreates the table, so saved settings are lost.
 */
package it.ralrito.satelliteview.db;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

import it.ralrito.satelliteview.model.ViewSettings;
import it.ralrito.satelliteview.util.AppHelper;
import it.ralrito.satelliteview.image.ImageType;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper{

    /**
     * Created when the class loads, using AppHelper.getContext(), so that context must already be
     * set the first time DatabaseHelper is touched.
     */
    private static DatabaseHelper INSTANCE = new DatabaseHelper();

    private DatabaseHelper(){
        // Schema version 5; raising it runs onUpgrade on existing installs.
        super(AppHelper.getContext(), "satelliteview.db", null, 5);
    }

    public static DatabaseHelper getInstance(){
        return INSTANCE;
    }

    private Dao<ViewSettings, ImageType> getSettingDao() throws SQLException {
        return getDao(ViewSettings.class);
    }

    public int saveSettings(ViewSettings settings){
        int numRowsAffected = 0;
        Log.d("SATELLITE_VIEW", "save");
        try{
            // createOrUpdate inserts the row, or updates the one whose id matches.
            numRowsAffected = getSettingDao().createOrUpdate(settings).getNumLinesChanged();
        } catch(Exception e){
            Log.e("SATELLITE_VIEW", "error on save", e);
        }
        return numRowsAffected;
    }

    public ViewSettings getSettings(ImageType type){
        ViewSettings settings = null;
        Log.d("SATELLITE_VIEW", "getEarth");
        try{
            // Returns null when no row has this id as well as on error, so callers must check for
            // null.
            settings = getSettingDao().queryForId(type);
        } catch(Exception e){
            Log.e("SATELLITE_VIEW", "error on getEarth", e);
        }
        return settings;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, ViewSettings.class);
        } catch (SQLException logE) {
            Log.e("SATELLITE_VIEW", "Errore su onCreate", logE);
        }
        Log.d("SATELLITE_VIEW", "onCreate");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {

        // A downgrade skips the drop and keeps the table as it is.
        if (newVersion > oldVersion) {
            try {
                // The true flag ignores errors, so a missing table does not stop the recreate.
                TableUtils.dropTable(connectionSource, ViewSettings.class, true);
		        onCreate(sqLiteDatabase, connectionSource);

            } catch (SQLException logE) {
                Log.e("SATELLITE_VIEW", "Errore su onUpgrade", logE);
            }
        }
        Log.d("SATELLITE_VIEW", "onUpdate");
    }
}
