/*
 * A stand-in for libVLC's IVLCVout interface (org.videolan.android:libvlc-all), whose player is
 * native code a JVM cannot load. Only the members the app calls or implements.
 */
package org.videolan.libvlc.interfaces;

public interface IVLCVout {
    interface Callback {
        void onSurfacesCreated(IVLCVout vlcVout);

        void onSurfacesDestroyed(IVLCVout vlcVout);
    }

    interface OnNewVideoLayoutListener {
        void onNewVideoLayout(IVLCVout vlcVout, int width, int height, int visibleWidth,
                              int visibleHeight, int sarNum, int sarDen);
    }

    boolean areViewsAttached();

    void setWindowSize(int width, int height);
}
