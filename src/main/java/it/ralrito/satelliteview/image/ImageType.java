/*
 * Fixed list of remote image sources, each tied to the file name sent to the service. A type is
 * the key for stored settings, and fromFileName maps a file name string back to its type.
 */
package it.ralrito.satelliteview.image;

public enum ImageType {


    DEFAULT_IMG("learth.evif"),
    NASA_IMG("nasa.evif"),
    NASA500_IMG("NASA500m.evif"),
    NOAATOPO_IMG("NOAAtopo.evif"),


    CLOUDY_IMG("cloudy.bmp"),
    IRSAT_IMG("irsat.bmp"),
    CMAP_IMG("wx-cmap.bmp"),
    VAPOURBG_IMG("vapour_bg.bmp"),
    VAPOUR_IMG("vapour.bmp");




    private String fileName;

    ImageType(String fileName){
        this.fileName = fileName;
    }

    /**
     * Exact, case-sensitive linear match; an unknown name such as "LEARTH.EVIF" returns null.
     */
    public static ImageType fromFileName(String fileName){
        for(ImageType type: ImageType.values()){
            if(type.fileName.equals(fileName)){
                return type;
            }
        }
        return null;
    }

    public String getFileName(){
        return fileName;
    }
}
