/*
 * Feeds a hand-made HTML page straight to parseDocument and checks the settings stored for the
 * type named by the file "nasa.evif". The latitude text "45° 30'" must become "45.30", the select
 * must give its first option 640, and the h2 text must become the title.
 */
package it.ralrito.satelliteview.api;

import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;
import java.util.Collections;

import org.junit.Test;

import it.ralrito.satelliteview.AppTestCase;
import it.ralrito.satelliteview.db.DatabaseHelper;
import it.ralrito.satelliteview.image.ImageType;
import it.ralrito.satelliteview.model.ViewSettings;
import retrofit.client.Header;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

public class ParseDocumentFuncTest extends AppTestCase {

    @Test
    public void formFieldsBecomeTheSettingsOfTheType() {
        String page = "<h2>Earth from Milan</h2><form><input name=\"lat\" value=\"45\u00b0 30'\">"
                + "<input name=\"ns\" value=\"North\"><input type=\"submit\" value=\"Update\">"
                + "<select name=\"imgsize\"><option value=\"640\">640</option><option value=\"320\">320</option></select>"
                + "</form><img src=\"/?di=7\">";
        // The Response is built by hand, with status 200 and the page as a text/html body.
        new ParseDocumentFunc(SatelliteClient.getInstance(), "nasa.evif").parseDocument(new Response("http://127.0.0.1/",
                200, "OK", Collections.<Header>emptyList(), new TypedByteArray("text/html", page.getBytes(StandardCharsets.UTF_8))));
        ViewSettings settings = DatabaseHelper.getInstance().getSettings(ImageType.NASA_IMG);
        assertEquals("45.30", settings.latitude);
        assertEquals("North", settings.northSouth);
        assertEquals("640", settings.imgSize);
        assertEquals("Earth from Milan", settings.title);
        assertEquals("nasa.evif", settings.fileName);
    }
}
