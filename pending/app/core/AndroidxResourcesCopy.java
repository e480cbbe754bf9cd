package app.core;

import okhttp3.Protocol;
import okio.ByteString;
import okio.Buffer;
import kotlin.text.Charsets;
import okhttp3.Authenticator;
import okhttp3.OkHttpClient;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.util.Xml;
import java.util.Objects;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.regex.Pattern;
import kotlin.Unit;
import kotlin.ranges.IntRange;
import app.core.r60;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import kotlin.Pair;
import kotlin.collections.builders.ListBuilder;
import kotlin.jvm.internal.Intrinsics;
import com.google.common.base.Preconditions;
import kotlin.ExceptionsKt;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;
import kotlin.collections.ArraysKt;

/**
 * androidx core's TypedArrayUtils, ComplexColorCompat lookup and FontResourcesParserCompat, as the app carried them; the app uses the real androidx core, so this copy stays in pending/ and is not built.
 */
public final class AndroidxResourcesCopy {
    /**
     * Without a theme, attributes are read unstyled and theme attribute references stay
     * unresolved.
     */
    public static TypedArray obtainAttributesCompat(Resources resources, Resources.Theme theme, AttributeSet attributeSet, int[] iArr) {
        if (theme == null) {
            return resources.obtainAttributes(attributeSet, iArr);
        }
        return theme.obtainStyledAttributes(attributeSet, iArr, 0, 0);
    }

    public static boolean hasAndroidAttribute(XmlPullParser xmlPullParser, String str) {
        return xmlPullParser.getAttributeValue("http://schemas.android.com/apk/res/android", str) != null;
    }

    /**
     * Only reads the value when the element declares the attribute in the android namespace. A
     * value supplied only by a style or theme gives null.
     */
    public static String getNamedString(TypedArray typedArray, XmlPullParser xmlPullParser, String str, int i) {
        if (!hasAndroidAttribute(xmlPullParser, str)) {
            return null;
        }
        return typedArray.getString(i);
    }

    public static ComplexColorValue getNamedComplexColor(TypedArray typedArray, XmlPullParser xmlPullParser, Resources.Theme theme, String str, int i) {
        // A missing attribute or a failed inflation yields a ComplexColorValue with color 0.
        if (xmlPullParser.getAttributeValue("http://schemas.android.com/apk/res/android", str) != null) {
            TypedValue value = new TypedValue();
            typedArray.getValue(i, value);
            int type = value.type;
            // Plain color literal.
            if (type >= 28 && type <= 31) {
                int data = value.data;
                return new ComplexColorValue(null, null, data, 0);
            }
            Resources resources = typedArray.getResources();
            int resourceId = typedArray.getResourceId(i, 0);
            ComplexColorValue color;
            // Non-literal values are inflated from the referenced resource with the theme, and
            // failures are logged instead of thrown.
            try {
                color = ComplexColorValue.inflate(resources, resourceId, theme);
            } catch (Exception e) {
                Log.e("ComplexColorCompat", "Failed to inflate ComplexColor.", e);
                color = null;
            }
            if (color != null) {
                return color;
            }
        }
        return new ComplexColorValue(null, null, 0, 0);
    }

    public static FontFamilyResult parseFontFamily(XmlResourceParser xrp, Resources resources) throws IOException, XmlPullParserException {
        int type;

        // Advances to the first start tag, and a document without one is rejected.
        do {
            type = xrp.next();
        } while (type != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT);

        if (type != XmlPullParser.START_TAG) throw new XmlPullParserException("No start tag found");

        // require throws unless the root element is font-family.
        xrp.require(XmlPullParser.START_TAG, null, "font-family");

        if (xrp.getName().equals("font-family")) {
            TypedArray typedArray = resources.obtainAttributes(Xml.asAttributeSet((XmlPullParser) xrp), AttrIds.cardAttrs);
            String string = typedArray.getString(0);
            String string2 = typedArray.getString(5);
            String string3 = typedArray.getString(6);
            String string4 = typedArray.getString(2);
            int resourceId = typedArray.getResourceId(1, 0);
            int integer = typedArray.getInteger(3, 1);
            int integer2 = typedArray.getInteger(4, 500);
            String string5 = typedArray.getString(7);
            // Values are copied out before recycle, since the array must not be read afterwards.
            typedArray.recycle();

            // A provider family needs all three strings at indexes 0, 5 and 6. If any is missing,
            // the children are read as individual font entries.
            if (string == null || string2 == null || string3 == null) {
                ArrayList arrayList = new ArrayList();

                while (xrp.next() != XmlPullParser.END_TAG) {
                    if (xrp.getEventType() == XmlPullParser.START_TAG) {
                        if (xrp.getName().equals("font")) {
                            TypedArray typedArray2 = resources.obtainAttributes(Xml.asAttributeSet((XmlPullParser) xrp), AttrIds.rangeAttrs);
                            // Each attribute is read from a preferred index when present,
                            // otherwise from an alternative one. Weight defaults to 400, and
                            // italic holds only when the value equals 1.
                            int title = typedArray2.hasValue(8) ? 8 : 1;
                            int i = typedArray2.getInt(title, 400); // weight

                            int title2 = typedArray2.hasValue(6) ? 6 : 2;
                            boolean z = 1 == typedArray2.getInt(title2, 0); // italic
                            int title3 = typedArray2.hasValue(9) ? 9 : 3;
                            int title4 = typedArray2.hasValue(7) ? 7 : 4;
                            String string6 = typedArray2.getString(title4);
                            int i2 = typedArray2.getInt(title3, 0);
                            int title5 = typedArray2.hasValue(5) ? 5 : 0;
                            int resourceId2 = typedArray2.getResourceId(title5, 0);
                            String string7 = typedArray2.getString(title5);
                            typedArray2.recycle();
                            while (xrp.next() != XmlPullParser.END_TAG) skipElement(xrp);
                            arrayList.add(new FontFileEntry(i, i2, resourceId2, string7, string6, z));
                        } else {
                            skipElement(xrp);
                        }
                    }
                }

                // A family with no font entries yields null.
                if (arrayList.isEmpty()) return null;
                return new FontFileFamily((FontFileEntry[]) arrayList.toArray(new FontFileEntry[0]));
            } else {
                while (xrp.next() != XmlPullParser.END_TAG) skipElement(xrp);
                // Each certificate set is stored as base64 strings in an array resource.
                List loadBase64Arrays = loadBase64Arrays(resources, resourceId);
                // The string at index 2 adds a second query with the same first two strings and
                // certificates.
                FontInfo kc = string4 != null ? new FontInfo(string, string2, string4, loadBase64Arrays) : null;
                FontInfo kc2 = new FontInfo(string, string2, string3, loadBase64Arrays);

                return new ProviderFontFamily(kc2, kc, integer, integer2, string5);
            }
        } else {
            skipElement(xrp);
            return null;
        }
    }

    /**
     * Resource id 0 or an empty array gives an empty list.
     */
    public static List loadBase64Arrays(Resources resources, int i) {
        if (i == 0) return Collections.EMPTY_LIST;

        TypedArray obtainTypedArray = resources.obtainTypedArray(i);
        try {
            if (obtainTypedArray.length() == 0) return Collections.EMPTY_LIST;

            List arrayList = new ArrayList();
            // The first item decides the layout. With references, each item names a string array
            // holding one set and references of 0 are skipped; otherwise the array itself is one
            // set.
            if (obtainTypedArray.getType(0) == TypedValue.TYPE_REFERENCE) {
                for (int i2 = 0; i2 < obtainTypedArray.length(); i2++) {
                    int resourceId = obtainTypedArray.getResourceId(i2, 0);
                    if (resourceId != 0) {
                        String[] stringArray = resources.getStringArray(resourceId);
                        ArrayList arrayList2 = new ArrayList();

                        for (String str : stringArray) {
                            // Flag 0 is Base64.DEFAULT.
                            arrayList2.add(Base64.decode(str, 0));
                        }

                        arrayList.add(arrayList2);
                    }
                }
            } else {
                String[] stringArray2 = resources.getStringArray(i);
                ArrayList arrayList3 = new ArrayList();

                for (String str2 : stringArray2) {
                    arrayList3.add(Base64.decode(str2, 0));
                }

                arrayList.add(arrayList3);
            }

            return arrayList;
        } finally {
            obtainTypedArray.recycle();
        }
    }

    /**
     * Call right after reading a start tag. Depth starts at 1, and the method returns once the
     * matching end tag is read.
     */
    public static void skipElement(XmlPullParser xmlPullParser) throws IOException, XmlPullParserException {
        int i = 1;
        while (i > 0) {
            switch (xmlPullParser.next()) {
                case XmlPullParser.START_TAG: {
                    i++;
                    break;
                }
                case XmlPullParser.END_TAG: {
                    i--;
                    break;
                }
            }
        }
    }
}
