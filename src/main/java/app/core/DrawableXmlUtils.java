/*
 * Static pass-throughs to platform calls: creating or inflating a Drawable from XML with a theme,
 * and reading a TypedArray's changing configurations.
 */
package app.core;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public abstract class DrawableXmlUtils {
    public static Drawable createFromXml(Resources resources, XmlPullParser parser, AttributeSet set, Resources.Theme theme)
            throws IOException, XmlPullParserException {
        return Drawable.createFromXmlInner(resources, parser, set, theme);
    }

    /**
     * Returns the bit mask of configuration changes that the array's values depend on.
     */
    public static int configChanges(TypedArray array) {
        return array.getChangingConfigurations();
    }

    public static void inflateDrawable(Drawable drawable, Resources resources, XmlPullParser parser, AttributeSet set, Resources.Theme theme)
            throws IOException, XmlPullParserException {
        drawable.inflate(resources, parser, set, theme);
    }
}
