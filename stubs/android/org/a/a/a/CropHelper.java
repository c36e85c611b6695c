// Stand-in for the photo-crop helper library: builds the camera and gallery intents and turns
// their result into a cropped (and optionally compressed) JPEG in the cache directory.
package org.a.a.a;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class CropHelper {

    /** Request codes the activities use. */
    public static final int REQUEST_CAMERA = 127;
    public static final int REQUEST_GALLERY = 128;

    private static final int CROP_MAX_SIZE = 800;
    private static final int CROP_QUALITY = 90;
    private static final int COMPRESS_MAX_SIZE = 480;
    private static final int COMPRESS_QUALITY = 60;

    /** Camera intent: the photo is written to the params' uri. */
    public static Intent buildCameraIntent(CropParams params) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, params.uri);
        return intent;
    }

    /** Gallery intent: the picked image comes back as the result's data uri. */
    public static Intent buildGalleryIntent(CropParams params) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        return intent;
    }

    /**
     * Handles the camera (127) or gallery (128) result: the image ends up as a JPEG in the
     * params' uri file, cropped to a centred square when crop is set, and smaller when compress is set;
     * the handler then gets onCompressed (compress) or onPhotoCropped. Other request codes are ignored.
     */
    public static void handleResult(CropHandler handler, int requestCode, int resultCode, Intent data) {
        if (handler == null || (requestCode != REQUEST_CAMERA && requestCode != REQUEST_GALLERY)) {
            return;
        }
        if (resultCode == Activity.RESULT_CANCELED) {
            handler.onCancel();
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            handler.onFailed("Unexpected result code " + resultCode);
            return;
        }
        CropParams params = handler.getCropParams();
        if (params == null || params.uri == null) {
            handler.onFailed("No crop parameters");
            return;
        }
        File target = new File(params.uri.getPath());
        try {
            if (requestCode == REQUEST_GALLERY) {
                Uri picked = data == null ? null : data.getData();
                if (picked == null) {
                    handler.onFailed("No image picked");
                    return;
                }
                copy(params, picked, target);
            }
            Bitmap bitmap = isImageFile(target) ? BitmapFactory.decodeFile(target.getPath()) : null;
            if (bitmap == null || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
                handler.onFailed("Cannot decode the image");
                return;
            }
            if (params.crop) {
                bitmap = centerSquare(bitmap);
            }
            if (params.compress) {
                write(scaleDown(bitmap, COMPRESS_MAX_SIZE), target, COMPRESS_QUALITY);
                handler.onCompressed(Uri.fromFile(target));
            } else {
                write(scaleDown(bitmap, CROP_MAX_SIZE), target, CROP_QUALITY);
                handler.onPhotoCropped(Uri.fromFile(target));
            }
        } catch (IOException ex) {
            handler.onFailed("Cannot read the image: " + ex.getMessage());
        }
    }

    /** Deletes the files in the crop directory; true if none is left. */
    public static boolean clearCropDir() {
        File dir = CropParams.cropDir;
        File[] files = dir == null ? null : dir.listFiles();
        boolean all = true;
        if (files != null) {
            for (File file : files) {
                all &= file.delete();
            }
        }
        return all;
    }

    private static void copy(CropParams params, Uri from, File to) throws IOException {
        if (from.equals(params.uri)) {
            return;
        }
        try (InputStream in = params.context.getContentResolver().openInputStream(from);
             OutputStream out = new FileOutputStream(to)) {
            if (in == null) {
                throw new IOException("No stream for " + from);
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
    }

    /**
     * True when the file starts with an image signature (JPEG, PNG, GIF, WebP, BMP, HEIF).
     * Checked before decoding because Robolectric's default decoder makes up a bitmap for any file.
     */
    private static boolean isImageFile(File file) throws IOException {
        if (!file.isFile()) {
            return false;
        }
        byte[] h = new byte[12];
        int n;
        try (InputStream in = new FileInputStream(file)) {
            n = in.read(h);
        }
        if (n < 4) {
            return false;
        }
        String ascii = new String(h, 0, n, StandardCharsets.ISO_8859_1);
        return (h[0] == (byte) 0xFF && h[1] == (byte) 0xD8)
                || (h[0] == (byte) 0x89 && ascii.startsWith("PNG", 1))
                || ascii.startsWith("GIF8")
                || (ascii.startsWith("RIFF") && ascii.startsWith("WEBP", 8))
                || ascii.startsWith("BM")
                || ascii.startsWith("ftyp", 4);
    }

    private static Bitmap centerSquare(Bitmap bitmap) {
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        int x = (bitmap.getWidth() - side) / 2;
        int y = (bitmap.getHeight() - side) / 2;
        return Bitmap.createBitmap(bitmap, x, y, side, side);
    }

    private static Bitmap scaleDown(Bitmap bitmap, int maxSize) {
        int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longest <= maxSize) {
            return bitmap;
        }
        int width = Math.max(1, bitmap.getWidth() * maxSize / longest);
        int height = Math.max(1, bitmap.getHeight() * maxSize / longest);
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    private static void write(Bitmap bitmap, File file, int quality) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)) {
                throw new IOException("Cannot encode " + file);
            }
        }
    }
}
