package it.ralrito.satelliteview.util;

import android.content.Context;

import java.util.Map;

import it.ralrito.satelliteview.db.DatabaseHelper;
import it.ralrito.satelliteview.image.ImageType;
import it.ralrito.satelliteview.model.ViewSettings;

/**
 * Keeps the running activity for dialogs and the database, and turns parsed pages into settings.
 */
public class AppHelper {

    private static Context context;

    public static void initialize(Context context) {
        AppHelper.context = context;
    }

    public static Context getContext() {
        return context;
    }

    /**
     * Settings of the image type named by imageName, from the form fields of a parsed page.
     */
    public static ViewSettings buildSettings(Map<String, String> map, String imageName) {
        ViewSettings settings = new ViewSettings();
        settings.type = ImageType.fromFileName(imageName);
        settings.fileName = imageName;
        settings.view = map.get("opt");
        settings.latitude = map.get("lat");
        settings.longitude = map.get("lon");
        settings.altitude = map.get("alt");
        settings.northSouth = map.get("ns");
        settings.eastWest = map.get("ew");
        settings.imgSize = map.get("imgsize");
        settings.rewindFlag = map.get("date");
        settings.dateTime = map.get("utc");
        settings.jd = map.get("jd");
        settings.title = map.get("title");
        return settings;
    }

    public static String getTitle(ImageType type) {
        return DatabaseHelper.getInstance().getSettings(type).title;
    }
}
