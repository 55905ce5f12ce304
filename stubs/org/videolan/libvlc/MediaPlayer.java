/*
 * A stand-in for libVLC's MediaPlayer (org.videolan.android:libvlc-all), whose player is native
 * code a JVM cannot load, so nothing is decoded or drawn. It opens the media it is given off the
 * main thread (Media.open) and reports on the main looper what libVLC reports for it: Opening,
 * Buffering up to 100, ESAdded per video track, Playing, then TimeChanged/PositionChanged as the
 * clock advances, Paused, Stopped, EndReached at the end of media of known length, and
 * EncounteredError when the media can't be opened.
 */
package org.videolan.libvlc;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.videolan.libvlc.interfaces.IMedia;
import org.videolan.libvlc.interfaces.IVLCVout;
import org.videolan.libvlc.util.DisplayManager;
import org.videolan.libvlc.util.VLCVideoLayout;

public class MediaPlayer {

    public static class Event {
        public static final int Opening = 0x102;
        public static final int Buffering = 0x103;
        public static final int Playing = 0x104;
        public static final int Paused = 0x105;
        public static final int Stopped = 0x106;
        public static final int EndReached = 0x109;
        public static final int EncounteredError = 0x10a;
        public static final int TimeChanged = 0x10b;
        public static final int PositionChanged = 0x10c;
        public static final int ESAdded = 0x114;

        public final int type;
        private final long arg1;
        private final long arg2;
        private final float argf1;

        Event(int type, long arg1, long arg2, float argf1) {
            this.type = type;
            this.arg1 = arg1;
            this.arg2 = arg2;
            this.argf1 = argf1;
        }

        public long getTimeChanged() {
            return arg1;
        }

        public float getPositionChanged() {
            return argf1;
        }

        public float getBuffering() {
            return argf1;
        }

        /** 0 audio, 1 video, 2 text. */
        public int getEsChangedType() {
            return (int) arg1;
        }

        public int getEsChangedID() {
            return (int) arg2;
        }
    }

    public interface EventListener {
        void onEvent(Event event);
    }

    public static class TrackDescription {
        public final int id;
        public final String name;

        TrackDescription(int id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    private static final int ES_VIDEO = 1;
    private static final long TICK_MS = 250;

    private enum State { IDLE, OPENING, PLAYING, PAUSED, STOPPED, ENDED, ERROR }

    private final LibVLC mLibVLC;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private EventListener mListener;
    private Media mMedia;
    private State mState = State.IDLE;
    private boolean mReleased = false;
    /** Bumped by every stop/release/new media so a late open result is dropped. */
    private int mGeneration = 0;
    private boolean mOpened = false;

    private long mTime = 0;
    private long mClockStart = 0;

    private boolean mVideoTrackEnabled = true;
    private int mVideoTrack = -1;
    private VLCVideoLayout mVideoLayout;
    private boolean mViewsAttached = false;
    private int mWindowWidth = 0;
    private int mWindowHeight = 0;
    private String mAspectRatio = null;
    private float mScale = 0f;

    private final IVLCVout mVout = new IVLCVout() {
        @Override
        public boolean areViewsAttached() {
            return mViewsAttached;
        }

        @Override
        public void setWindowSize(int width, int height) {
            // Only stored in this stub, whereas libVLC hands the window size to its video output.
            mWindowWidth = width;
            mWindowHeight = height;
        }
    };

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (mState != State.PLAYING) return;
            long length = getLength();
            long time = getTime();
            // Media whose length is 0 (any HTTP source, or an RTSP answer without a range) never
            // gets EndReached here, whereas libVLC sends it when the stream itself runs out.
            if (length > 0 && time >= length) {
                mTime = length;
                mState = State.ENDED;
                post(Event.TimeChanged, length, 0, 0f);
                post(Event.PositionChanged, 0, 0, 1f);
                post(Event.EndReached, 0, 0, 0f);
                return;
            }
            post(Event.TimeChanged, time, 0, 0f);
            post(Event.PositionChanged, 0, 0, getPosition());
            mHandler.postDelayed(this, TICK_MS);
        }
    };

    public MediaPlayer(LibVLC libVLC) {
        mLibVLC = libVLC;
    }

    public void setEventListener(EventListener listener) {
        mListener = listener;
    }

    public IVLCVout getVLCVout() {
        return mVout;
    }

    public void attachViews(VLCVideoLayout surfaceFrame, DisplayManager dm, boolean subtitles, boolean textureView) {
        // The subtitles and dm arguments are ignored in this stub, so no subtitle surface is added
        // as libVLC does when subtitles is true.
        mVideoLayout = surfaceFrame;
        surfaceFrame.attachViews(textureView);
        mViewsAttached = true;
    }

    public void detachViews() {
        mVideoLayout = null;
        mViewsAttached = false;
    }

    public void updateVideoSurfaces() {
        if (mVideoLayout != null) mVideoLayout.requestLayout();
    }

    public IMedia getMedia() {
        return mMedia;
    }

    public void setMedia(IMedia media) {
        if (mState != State.IDLE && mState != State.STOPPED) stop();
        mGeneration++;
        mMedia = (Media) media;
        mOpened = false;
        mVideoTrack = -1;
        mTime = 0;
    }

    public void play() {
        if (mReleased || mMedia == null) return;
        switch (mState) {
            case OPENING:
            case PLAYING:
                return;
            case PAUSED:
                mState = State.PLAYING;
                mClockStart = SystemClock.uptimeMillis();
                post(Event.Playing, 0, 0, 0f);
                mHandler.postDelayed(mTick, TICK_MS);
                return;
            default:
                open();
        }
    }

    private void open() {
        mState = State.OPENING;
        mTime = 0;
        final int generation = ++mGeneration;
        final Media media = mMedia;
        post(Event.Opening, 0, 0, 0f);
        Thread opener = new Thread(() -> {
            final boolean ok = media.open();
            mHandler.post(() -> onOpened(generation, ok));
        }, "libvlc-standin-open");
        opener.setDaemon(true);
        opener.start();
    }

    private void onOpened(int generation, boolean ok) {
        if (mReleased || generation != mGeneration || mState != State.OPENING) return;
        if (!ok) {
            mState = State.ERROR;
            dispatch(new Event(Event.EncounteredError, 0, 0, 0f));
            return;
        }
        mOpened = true;
        if (mVideoTrackEnabled && mMedia.getVideoTrackCount() > 0 && mVideoTrack < 0) mVideoTrack = 0;
        mState = State.PLAYING;
        mClockStart = SystemClock.uptimeMillis();
        // Buffering goes from 0 straight to 100 here, whereas libVLC reports the fill level as
        // data arrives.
        post(Event.Buffering, 0, 0, 0f);
        post(Event.Buffering, 0, 0, 100f);
        for (int id = 0; id < mMedia.getVideoTrackCount(); id++) post(Event.ESAdded, ES_VIDEO, id, 0f);
        post(Event.Playing, 0, 0, 0f);
        mHandler.postDelayed(mTick, TICK_MS);
    }

    public void pause() {
        if (mState != State.PLAYING) return;
        mTime = getTime();
        mState = State.PAUSED;
        mHandler.removeCallbacks(mTick);
        post(Event.Paused, 0, 0, 0f);
    }

    public void stop() {
        if (mState == State.IDLE || mState == State.STOPPED) return;
        mGeneration++;
        mHandler.removeCallbacks(mTick);
        mState = State.STOPPED;
        mTime = 0;
        post(Event.Stopped, 0, 0, 0f);
    }

    public void release() {
        mHandler.removeCallbacks(mTick);
        mGeneration++;
        mState = State.STOPPED;
        mReleased = true;
        mListener = null;
    }

    public boolean isPlaying() {
        return mState == State.PLAYING;
    }

    public long getTime() {
        // Time comes from the uptime clock, so it advances while playing although nothing is
        // decoded; libVLC reads it from the playing stream. For example, a player paused at 4000
        // ms and then played for 1500 ms gives 5500.
        if (mState == State.PLAYING) return mTime + (SystemClock.uptimeMillis() - mClockStart);
        return mTime;
    }

    /** Seeks within media of known length while playing or paused; returns the new time or -1. */
    public long setTime(long time) {
        long length = getLength();
        if ((mState != State.PLAYING && mState != State.PAUSED) || length <= 0) return -1;
        mTime = Math.max(0, Math.min(time, length));
        mClockStart = SystemClock.uptimeMillis();
        post(Event.TimeChanged, mTime, 0, 0f);
        post(Event.PositionChanged, 0, 0, getPosition());
        return mTime;
    }

    public long getLength() {
        return mMedia == null || !mOpened ? -1 : mMedia.getDuration();
    }

    public float getPosition() {
        long length = getLength();
        return length > 0 ? Math.min(1f, (float) getTime() / length) : 0f;
    }

    public void setVideoTrackEnabled(boolean enabled) {
        mVideoTrackEnabled = enabled;
        if (!enabled) mVideoTrack = -1;
    }

    /** The "Disable" entry (-1) and one entry per video stream, once the media is open. */
    public TrackDescription[] getVideoTracks() {
        if (!mOpened || mMedia.getVideoTrackCount() == 0) return new TrackDescription[0];
        TrackDescription[] tracks = new TrackDescription[mMedia.getVideoTrackCount() + 1];
        tracks[0] = new TrackDescription(-1, "Disable");
        for (int id = 0; id < mMedia.getVideoTrackCount(); id++) {
            tracks[id + 1] = new TrackDescription(id, "Track " + (id + 1));
        }
        return tracks;
    }

    public boolean setVideoTrack(int index) {
        if (!mViewsAttached || !mOpened || index < -1 || index >= mMedia.getVideoTrackCount()) return false;
        mVideoTrack = index;
        return true;
    }

    public IMedia.VideoTrack getCurrentVideoTrack() {
        if (!mOpened || mVideoTrack < 0) return null;
        return new IMedia.VideoTrack(mMedia.getWidth(), mMedia.getHeight(), 1, 1, 0);
    }

    public String getAspectRatio() {
        return mAspectRatio;
    }

    public void setAspectRatio(String aspect) {
        // Only stored in this stub, whereas libVLC applies the aspect ratio to its video output.
        mAspectRatio = aspect;
    }

    public float getScale() {
        return mScale;
    }

    public void setScale(float scale) {
        // Only stored in this stub, whereas libVLC applies the scale to its video output.
        mScale = scale;
    }

    private void post(int type, long arg1, long arg2, float argf1) {
        final Event event = new Event(type, arg1, arg2, argf1);
        mHandler.post(() -> dispatch(event));
    }

    private void dispatch(Event event) {
        if (!mReleased && mListener != null) mListener.onEvent(event);
    }
}
