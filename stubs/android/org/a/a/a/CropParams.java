// Stand-in for the photo-crop helper library: the crop settings and the output file.
package org.a.a.a;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public class CropParams {

    /** The directory the output files go to; CropHelper.clearCropDir() empties it. */
    static File cropDir;
    private static int counter;

    final Context context;
    /** Crop the picked image to a square. */
    public boolean crop = true;
    /** Compress the result (smaller JPEG) and report it through onCompressed. */
    public boolean compress;
    /** The output file (file:// uri); the camera writes the photo here. */
    public Uri uri;

    public CropParams(Context context) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
        cropDir = new File(this.context.getCacheDir(), "crop");
        refreshUri();
    }

    /** Points uri at a new file in the cache directory. */
    public void refreshUri() {
        cropDir.mkdirs();
        synchronized (CropParams.class) {
            counter++;
            uri = Uri.fromFile(new File(cropDir, "crop_" + System.currentTimeMillis() + "_" + counter + ".jpg"));
        }
    }
}
