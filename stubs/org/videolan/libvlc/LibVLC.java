/*
 * A stand-in for libVLC's LibVLC (org.videolan.android:libvlc-all), whose player is native code
 * a JVM cannot load. It keeps the instance options; the work is done by the stand-in MediaPlayer.
 */
package org.videolan.libvlc;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class LibVLC {
    // Kept as libVLC keeps them; nothing in the stand-in needs them to open media.
    private final Context mContext;
    private final List<String> mOptions;
    private boolean mReleased = false;

    public LibVLC(Context context, List<String> options) {
        mContext = context;
        mOptions = new ArrayList<>(options);
    }

    public void release() {
        // Only sets a flag in this stub, whereas libVLC's release frees its native instance.
        mReleased = true;
    }
}
