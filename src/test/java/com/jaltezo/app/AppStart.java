package com.jaltezo.app;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.jaltezo.app.module.ad.AdvertisementActivity;
import com.jaltezo.app.module.ad.LogoActivity;
import com.jaltezo.app.module.main.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertTrue;

/**
 * The start command (README): launches the app at its splash against the back-end stand-in,
 * follows it through the advert to the home tab, and saves a screenshot of each screen under
 * target/screens/. Run with: mvn -B test -Dtest=AppStart
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestBase {

    @Test
    public void start() throws IOException {
        LogoActivity logo = launch(LogoActivity.class, null);
        save(logo, "1-splash");
        AdvertisementActivity advert = follow(AdvertisementActivity.class);
        waitFor(() -> advert.findViewById(R.id.ad_activity_advertiscement_iv_pic).getWidth() > 0);
        save(advert, "2-advert");
        MainActivity main = follow(MainActivity.class);
        View list = main.findViewById(R.id.zoom_list_view);
        waitFor(() -> main.findViewById(R.id.loadingView).getVisibility() == View.GONE);
        settle();
        save(main, "3-home");
        assertTrue(list.isShown());
    }

    /** Lets images arriving in the background reach the screen. */
    private static void settle() {
        long end = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    private static void save(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File(System.getProperty("app.outDir", "target"), "screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + new File(dir, name + ".png"));
    }
}
