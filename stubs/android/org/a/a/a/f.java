// Stand-in for the photo-crop helper library: the crop settings and the output file.
package org.a.a.a;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public class f {

    /** The directory the output files go to; e.b() empties it. */
    static File cropDir;
    private static int counter;

    final Context context;
    /** Crop the picked image to a square. */
    public boolean j = true;
    /** Compress the result (smaller JPEG) and report it through onCompressed. */
    public boolean k;
    /** The output file (file:// uri); the camera writes the photo here. */
    public Uri uri;

    public f(Context context) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
        cropDir = new File(this.context.getCacheDir(), "crop");
        a();
    }

    /** Points uri at a new file in the cache directory. */
    public void a() {
        cropDir.mkdirs();
        synchronized (f.class) {
            counter++;
            uri = Uri.fromFile(new File(cropDir, "crop_" + System.currentTimeMillis() + "_" + counter + ".jpg"));
        }
    }
}
