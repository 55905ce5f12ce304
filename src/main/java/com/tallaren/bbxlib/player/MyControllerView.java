/*
 * A LinearLayout that exposes playback controls as public fields for callers to reach directly: a
 * seek bar, previous, next, pause, play and full-screen buttons, and a time label.
 */
package com.tallaren.bbxlib.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

public class MyControllerView extends LinearLayout {

    public SeekBar seekBar;
    public ImageButton btn_pre;
    public ImageButton btn_next;
    public ImageButton btn_pause;
    public ImageButton btn_play;
    public TextView textView_time;

    public ImageButton btn_full;
    Context context;
    boolean isFullScreen = false;

    public MyControllerView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public MyControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    /**
     * Both constructors call this after storing context; its body is empty, so no control field is
     * assigned here.
     */
    private void init() {
    }
}
