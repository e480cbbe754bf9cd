package bg.orbit.tv;

import android.view.View;

import java.util.List;

/** The texts on screen, as the start runner collects them, for the tests of other packages. */
public final class StartAppTexts {
    private StartAppTexts() {
    }

    public static List<String> texts(android.app.Activity a) {
        return StartApp.shownTexts(a.getWindow().getDecorView());
    }

    public static List<String> shown(View root) {
        return StartApp.shownTexts(root);
    }
}
