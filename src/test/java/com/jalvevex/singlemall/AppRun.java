package com.jalvevex.singlemall;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.jalvevex.singlemall.activity.base.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Starts the app the way its host does: the mall server replacement, then MainActivity under
 * Robolectric; prints what each of the four tabs shows and saves a PNG of each under
 * target/screens. Run with: mvn -B test -Dtest=AppRun
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppRun {

    private static final int[] TABS = {R.id.rl_index, R.id.rl_business, R.id.rl_group, R.id.rl_my};

    @Test
    public void run() throws IOException {
        System.out.println("mall server: " + Mall.server().getBaseUrl());
        MainActivity activity = Mall.start(MainActivity.class);
        File dir = new File(System.getProperty("user.dir"), "target/screens");
        dir.mkdirs();
        for (int i = 0; i < TABS.length; i++) {
            Mall.click(activity, TABS[i]);
            View decor = activity.getWindow().getDecorView();
            System.out.println("== tab " + i + "\n" + Mall.texts(activity.mFragments.get(i).getView()));
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            File png = new File(dir, "main-tab" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screen: " + png);
        }
    }
}
