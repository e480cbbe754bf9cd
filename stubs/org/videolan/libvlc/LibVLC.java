// Stand-in for LibVLC (org.videolan:libvlc-all), whose Android native libraries can not load here.
// It keeps the options it is given; Media and MediaPlayer below play nothing.
package org.videolan.libvlc;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class LibVLC {
    public final Context context;
    public final List<String> options;

    public LibVLC(Context context, List<String> options) {
        this.context = context;
        this.options = options == null ? new ArrayList<>() : new ArrayList<>(options);
    }
}
