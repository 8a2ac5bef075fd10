/*
 * Holds one row of the view_settings table for each image type: the form values of its last parsed
 * page, kept as text, plus the downloaded image as raw bytes.
 */
package it.ralrito.satelliteview.model;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

import it.ralrito.satelliteview.image.ImageType;

/**
 * Form fields of the last page returned for one image type, with the image downloaded for it.
 */
@DatabaseTable(tableName = "view_settings")
public class ViewSettings implements Serializable {

    /**
     * The image type is the row id, so stored settings are looked up by type.
     */
    @DatabaseField(id = true)
    public ImageType type;
    @DatabaseField
    public String view;
    @DatabaseField
    public String option;
    @DatabaseField
    public String latitude;
    @DatabaseField
    public String longitude;
    @DatabaseField
    public String altitude;
    @DatabaseField
    public String northSouth;
    @DatabaseField
    public String eastWest;
    @DatabaseField
    public String fileName;
    @DatabaseField
    public String imgSize;
    @DatabaseField
    public String rewindFlag;
    @DatabaseField
    public String dateTime;
    @DatabaseField
    public String jd;
    @DatabaseField
    public String title;
    @DatabaseField(dataType = DataType.BYTE_ARRAY)
    public byte[] imageBytes;

    @Override
    public String toString() {
        // Puts the title on the first line and the place on the second, e.g. "45.5 North, 9.2
        // East". A null field prints as "null".
        return title + "\n" + latitude + " " + northSouth + ", " + longitude + " " + eastWest;
    }
}
