package bg.orbit.tv;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as Android would (the application, then the launcher activity through create,
 * start and resume), saves a picture of its window to target/start/screen.png and the texts on
 * screen to target/start/screen.txt. Run it with the command in the README.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public final class StartApp {

    @Test
    public void start() throws IOException {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.resume();
        View window = controller.get().getWindow().getDecorView();
        File dir = new File("target/start");
        dir.mkdirs();
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));
        try (OutputStream out = new FileOutputStream(new File(dir, "screen.png"))) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String texts = String.join("\n", shownTexts(window)) + "\n";
        Files.write(new File(dir, "screen.txt").toPath(), texts.getBytes(StandardCharsets.UTF_8));
        System.out.print(texts);
    }

    /** The app started with the native library folder a device gives it (the update check reads its ABI there). */
    static MainActivity startWithLibraries() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.getApplicationContext().getApplicationInfo().nativeLibraryDir = "/data/app/bg.orbit.tv/lib/x86_64";
        return activity;
    }

    /** The texts of the text views that are shown, in drawing order. */
    static List<String> shownTexts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
