/*
 * Looks up the platform default charset and the SJIS charset when the class loads; GB2312 and
 * EUC_JP are also looked up, each unsupported charset being caught so class loading goes on.
 */
package app.core;

import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;

public abstract class CharsetDefaults {
    public static final Charset DEFAULT_CHARSET = Charset.defaultCharset();
    public static final Charset SJIS_CHARSET;
    
    static {
        Charset eucJpCharset = null;
        Charset sjisCharset = null;
        try {
            sjisCharset = Charset.forName("SJIS");
        }
        catch (UnsupportedCharsetException ex) {
            // charset not available on this device
        }
        // Null when the platform lacks SJIS, so readers must check before use.
        SJIS_CHARSET = sjisCharset;
        try {
            Charset.forName("GB2312");
        }
        catch (UnsupportedCharsetException ex2) {
            // charset not available on this device
        }
        try {
            eucJpCharset = Charset.forName("EUC_JP");
        }
        catch (UnsupportedCharsetException ex3) {
            // charset not available on this device
        }
        final Charset sjis = CharsetDefaults.SJIS_CHARSET;
        if ((sjis == null || !sjis.equals((Object)CharsetDefaults.DEFAULT_CHARSET)) && eucJpCharset != null) {
            eucJpCharset.equals((Object)CharsetDefaults.DEFAULT_CHARSET);
        }
    }
}
