package bg.orbit.tv;

import java.util.List;

public final class StartAppTexts {
    public static List<String> texts(android.app.Activity a) {
        return StartApp.shownTexts(a.getWindow().getDecorView());
    }
}
