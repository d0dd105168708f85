package com.selnelix.selnelix2018.ringtoneswordcup2018;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selnelix.selnelix2018.ringtoneswordcup2018.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The app's start under Robolectric, its host: launches MainActivity as Android would, with what a
 * device gives it (the clips' length, a media provider), saves target/screen.png and prints the
 * visible texts. Run with: mvn test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    /**
     * Native graphics mode makes draw produce real pixels for the saved image.
     */
    @Test
    public void start() throws Exception {
        MainActivity activity = Device.start();

        View screen = activity.getWindow().getDecorView();
        // createBitmap throws when the decor view has zero width or height, so the window must be
        // laid out by now.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target directory must exist, as it does after a Maven build, or FileOutputStream
        // throws.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("\nVisible texts:");
        printTexts(screen);
    }

    private static void printTexts(View view) {
        // Hidden views are skipped together with their children, so only visible texts are
        // printed.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
