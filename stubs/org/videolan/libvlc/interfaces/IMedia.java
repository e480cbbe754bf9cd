// Stand-in for LibVLC's media interface (see org.videolan.libvlc.LibVLC).
package org.videolan.libvlc.interfaces;

public interface IMedia {
    class Slave {
        public final int type;
        public final int priority;
        public final String uri;

        public Slave(int type, int priority, String uri) {
            this.type = type;
            this.priority = priority;
            this.uri = uri;
        }
    }

    class Track {
        public final int type;
        public final int id;
        public final String language;

        public Track(int type, int id, String language) {
            this.type = type;
            this.id = id;
            this.language = language;
        }
    }

    class VideoTrack extends Track {
        public final int width;
        public final int height;
        public final int sarNum;
        public final int sarDen;

        public VideoTrack(int id, String language, int width, int height, int sarNum, int sarDen) {
            super(1, id, language);
            this.width = width;
            this.height = height;
            this.sarNum = sarNum;
            this.sarDen = sarDen;
        }
    }

    int getTrackCount();

    Track getTrack(int index);

    void release();
}
