/*
 * A stand-in for libVLC's IMedia interface (org.videolan.android:libvlc-all), whose player is
 * native code a JVM cannot load. Only the members the app reads.
 */
package org.videolan.libvlc.interfaces;

public interface IMedia {
    /** Length in ms; -1 until the media has been opened, 0 for a stream of unknown length. */
    long getDuration();

    /** A video elementary stream as the player reports it. */
    class VideoTrack {
        public final int width;
        public final int height;
        public final int sarNum;
        public final int sarDen;
        public final int orientation;

        public VideoTrack(int width, int height, int sarNum, int sarDen, int orientation) {
            this.width = width;
            this.height = height;
            this.sarNum = sarNum;
            this.sarDen = sarDen;
            this.orientation = orientation;
        }
    }
}
