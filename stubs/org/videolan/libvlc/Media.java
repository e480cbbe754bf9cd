// Stand-in for LibVLC's Media (see LibVLC): it keeps the uri, the options and the slaves it is
// given. Nothing is demuxed, so it knows no tracks.
package org.videolan.libvlc;

import android.net.Uri;

import org.videolan.libvlc.interfaces.IMedia;

import java.util.ArrayList;
import java.util.List;

public class Media implements IMedia {
    public final LibVLC libVLC;
    public final Uri uri;
    public final List<String> options = new ArrayList<>();
    public final List<IMedia.Slave> slaves = new ArrayList<>();
    public boolean hardwareDecoder;
    public boolean released;

    public Media(LibVLC libVLC, Uri uri) {
        this.libVLC = libVLC;
        this.uri = uri;
    }

    public void setHWDecoderEnabled(boolean enabled, boolean force) {
        hardwareDecoder = enabled;
    }

    public void addOption(String option) {
        options.add(option);
    }

    public void addSlave(IMedia.Slave slave) {
        slaves.add(slave);
    }

    /** The value of an option given as ":name=value", or null. */
    public String option(String name) {
        String prefix = ":" + name + "=";
        for (String option : options) {
            if (option.startsWith(prefix)) {
                return option.substring(prefix.length());
            }
        }
        return null;
    }

    @Override
    public int getTrackCount() {
        return 0;
    }

    @Override
    public IMedia.Track getTrack(int index) {
        return null;
    }

    @Override
    public void release() {
        released = true;
    }
}
