/*
 * Draws the playback controls over an anchor view and keeps them in step with a
 * MediaPlayerControl. Two Runnables posted on this view drive the timing: mShowProgress refreshes
 * the seek bar once per second while the controls are shown and the player is playing, and
 * mFadeOut hides them after a delay. show() and every button press restart both. mShowing and
 * mDragging decide whether the ticker keeps running. The seek bar works in thousandths of the
 * player's duration, and positions are converted in both directions through SEEK_MAX.
 */
package com.vallevan.mdq.ui.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.vallevan.mdq.R;

import java.util.Locale;

/**
 * The player controls laid over the video (anchored at the bottom of the anchor view): play/pause,
 * a seek bar with the current time and length, skip back/forward and previous/next file. show()
 * shows it for a few seconds (it stays while the video is not playing), hide() hides it; the
 * DimCallback is told each time. Skips go to the VODCallback in VOD mode (the camera skips),
 * else to the LocalFileCallback, else to skipLeft()/skipRight(). A control the player can't use
 * (canSeeSeekBar, canSeek*, canPause false, no ButtonCallback) is hidden or disabled.
 */
public class VideoControllerView extends FrameLayout {

    public interface MediaPlayerControl {
        void start();

        void pause();

        int getDuration();

        int getCurrentPosition();

        void seekTo(int pos);

        boolean isPlaying();

        boolean isOnEndReached();

        int getBufferPercentage();

        boolean canPause();

        boolean canSeeSeekBar();

        boolean canSeekBackward();

        boolean canSeekForward();

        boolean isFullScreen();

        void toggleFullScreen();
    }

    /** Previous (older, leftButton) and next (newer, rightButton) file. */
    public interface ButtonCallback {
        void leftButton();

        void rightButton();
    }

    /** Skips done by the camera while it streams a file. */
    public interface VODCallback {
        void leftSkip();

        void rightSkip();

        boolean isVod();
    }

    /** Skips within a file on the phone. */
    public interface LocalFileCallback {
        void leftSkip();

        void rightSkip();
    }

    /** isDim true when the controller shows, false when it hides. */
    public interface DimCallback {
        void isDimOn(boolean isDim);
    }

    /**
     * Hide delay in ms, used by show() and after each play, pause or skip press.
     */
    private static final int DEFAULT_TIMEOUT_MS = 3000;
    /**
     * 10 s step for skipLeft and skipRight.
     */
    private static final int SKIP_MS = 10000;
    /**
     * Seek-bar resolution: progress is position over duration in thousandths, so 30 000 ms of 120
     * 000 ms is 250.
     */
    private static final int SEEK_MAX = 1000;
    /**
     * Converted with the display density, so at 2.0 it is 96 px on each side.
     */
    private static final int LAND_SIDE_MARGIN_DP = 48;

    private MediaPlayerControl mPlayer;
    private ButtonCallback mButtonCallback;
    private VODCallback mVodCallback;
    private LocalFileCallback mLocalFileCallback;
    private DimCallback mDimCallback;
    private ViewGroup mAnchor;
    private boolean mShowing = false;
    /**
     * While true, setProgress returns early and the ticker stops, so the bar is not pulled back
     * from under the finger.
     */
    private boolean mDragging = false;
    private boolean mIsVod = false;
    private boolean mCanNext = false;
    private boolean mCanPrev = false;

    private final ImageButton mPauseButton;
    private final Button mPrevButton;
    private final Button mNextButton;
    private final Button mRewButton;
    private final Button mFfwdButton;
    private final SeekBar mProgress;
    private final TextView mCurrentTime;
    private final TextView mEndTime;

    /**
     * Posted by show() when the timeout is not 0; it is a one-shot, so a paused video keeps its
     * controls until the next show() or hide().
     */
    private final Runnable mFadeOut = new Runnable() {
        @Override
        public void run() {
            // A paused or stopped video keeps its controls up.
            if (mPlayer != null && mPlayer.isPlaying()) hide();
        }
    };

    private final Runnable mShowProgress = new Runnable() {
        @Override
        public void run() {
            int pos = setProgress();
            if (!mDragging && mShowing && mPlayer != null && mPlayer.isPlaying()) {
                // Waits until the next whole second of playback: at 12 340 ms the delay is 660 ms,
                // so the next tick lands at 13 000. The loop ends once the user drags, the
                // controls hide or playback stops, and show() restarts it.
                postDelayed(this, 1000 - (pos % 1000));
            }
        }
    };

    public VideoControllerView(Context context) {
        super(context);
        // attachToRoot is true, so the layout's views become children of this FrameLayout and
        // findViewById finds them.
        LayoutInflater.from(context).inflate(R.layout.video_controller, this, true);
        mPauseButton = findViewById(R.id.pause);
        mPrevButton = findViewById(R.id.controller_prev);
        mNextButton = findViewById(R.id.controller_next);
        mRewButton = findViewById(R.id.controller_rew);
        mFfwdButton = findViewById(R.id.controller_ffwd);
        mProgress = findViewById(R.id.controller_progress);
        mCurrentTime = findViewById(R.id.controller_time_current);
        mEndTime = findViewById(R.id.controller_time_total);

        mProgress.setMax(SEEK_MAX);
        mPauseButton.setOnClickListener(v -> {
            doPauseResume();
            show(DEFAULT_TIMEOUT_MS);
        });
        mRewButton.setOnClickListener(v -> {
            // The camera handles the skip only when setIsVod(true) was called and the callback's
            // own isVod() also returns true.
            if (mIsVod && mVodCallback != null && mVodCallback.isVod()) mVodCallback.leftSkip();
            else if (mLocalFileCallback != null) mLocalFileCallback.leftSkip();
            else skipLeft();
            // Restarts the fade timer so the controls stay up after a press.
            show(DEFAULT_TIMEOUT_MS);
        });
        mFfwdButton.setOnClickListener(v -> {
            if (mIsVod && mVodCallback != null && mVodCallback.isVod()) mVodCallback.rightSkip();
            else if (mLocalFileCallback != null) mLocalFileCallback.rightSkip();
            else skipRight();
            show(DEFAULT_TIMEOUT_MS);
        });
        // Previous and next do not call show(), so the fade timer keeps running.
        mPrevButton.setOnClickListener(v -> {
            if (mButtonCallback != null) mButtonCallback.leftButton();
        });
        mNextButton.setOnClickListener(v -> {
            if (mButtonCallback != null) mButtonCallback.rightButton();
        });
        mProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                // Timeout 0 cancels the fade while the user drags; onStopTrackingTouch re-arms it.
                show(0);
                mDragging = true;
                removeCallbacks(mShowProgress);
            }

            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Skips the changes made by setProgress itself, so only user moves seek.
                if (!fromUser || mPlayer == null) return;
                // Long math avoids int overflow: a one-hour file times 1000 is 3.6e9. For 120 000
                // ms at progress 250, the seek goes to 30 000 ms, and this happens on every move
                // during the drag.
                int newPosition = (int) ((long) mPlayer.getDuration() * progress / SEEK_MAX);
                mPlayer.seekTo(newPosition);
                mCurrentTime.setText(stringForTime(newPosition));
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                mDragging = false;
                // Runs after mDragging is cleared, since setProgress does nothing while it is set.
                setProgress();
                updatePausePlay();
                // Posts mShowProgress again, restarting the ticker that onStartTrackingTouch
                // removed.
                show(DEFAULT_TIMEOUT_MS);
            }
        });
        // Starts hidden, which matches mShowing being false.
        setVisibility(View.GONE);
    }

    public void setMediaPlayer(MediaPlayerControl player) {
        mPlayer = player;
        // The seek controls are not updated here; setAnchorView and show() call updateControls.
        updatePausePlay();
    }

    /**
     * Puts this controller at the bottom of the anchor, in place of a controller put there
     * before. In landscape (full screen) the controls keep a wider side margin.
     */
    public void setAnchorView(ViewGroup anchor, boolean landscape) {
        // Walks backwards because removeView shifts the indexes of later children.
        for (int i = anchor.getChildCount() - 1; i >= 0; i--) {
            View child = anchor.getChildAt(i);
            if (child instanceof VideoControllerView && child != this) {
                ((VideoControllerView) child).removeCallbacks(((VideoControllerView) child).mFadeOut);
                ((VideoControllerView) child).removeCallbacks(((VideoControllerView) child).mShowProgress);
                anchor.removeView(child);
            }
        }
        // addView throws if the view already has a parent, so this view is detached first.
        if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
        mAnchor = anchor;
        int side = landscape ? (int) (LAND_SIDE_MARGIN_DP * getResources().getDisplayMetrics().density) : 0;
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        params.leftMargin = side;
        params.rightMargin = side;
        anchor.addView(this, params);
        updateControls();
    }

    public void setButtonCallback(ButtonCallback callback) {
        mButtonCallback = callback;
        updateControls();
    }

    public void setVodCallback(VODCallback callback) {
        // Unlike the button callback, this does not refresh the controls; it is only read when a
        // skip button is pressed.
        mVodCallback = callback;
    }

    public void setLocalFileCallback(LocalFileCallback callback) {
        mLocalFileCallback = callback;
    }

    public void setDimCallback(DimCallback callback) {
        mDimCallback = callback;
    }

    public void setIsVod(boolean isVod) {
        mIsVod = isVod;
    }

    /** A newer file exists (the next button). */
    public void setCanNext(boolean canNext) {
        mCanNext = canNext;
        updateControls();
    }

    /** An older file exists (the previous button). */
    public void setCanPrev(boolean canPrev) {
        mCanPrev = canPrev;
        updateControls();
    }

    public boolean isShowing() {
        return mShowing;
    }

    public void show() {
        show(DEFAULT_TIMEOUT_MS);
    }

    /** Shows the controls; timeout 0 keeps them until hide(). */
    public void show(int timeout) {
        // The dim callback fires only on the hidden-to-shown change, so repeated show() calls just
        // refresh the controls and the timers.
        if (!mShowing) {
            mShowing = true;
            setVisibility(View.VISIBLE);
            if (mDimCallback != null) mDimCallback.isDimOn(true);
        }
        updateControls();
        setProgress();
        updatePausePlay();
        // Removes before posting so there is never more than one ticker chain.
        removeCallbacks(mShowProgress);
        post(mShowProgress);
        removeCallbacks(mFadeOut);
        if (timeout != 0) postDelayed(mFadeOut, timeout);
    }

    public void hide() {
        // Does nothing when already hidden, so the dim callback gets false only once.
        if (!mShowing) return;
        mShowing = false;
        removeCallbacks(mShowProgress);
        removeCallbacks(mFadeOut);
        setVisibility(View.GONE);
        if (mDimCallback != null) mDimCallback.isDimOn(false);
    }

    /** Back SKIP_MS within the file. */
    public void skipLeft() {
        if (mPlayer == null || !mPlayer.canSeekBackward()) return;
        // Clamps at the start of the file: from 4 000 ms it goes to 0 rather than -6 000.
        mPlayer.seekTo(Math.max(0, mPlayer.getCurrentPosition() - SKIP_MS));
        setProgress();
    }

    /** Forward SKIP_MS within the file, at most to its end. */
    public void skipRight() {
        if (mPlayer == null || !mPlayer.canSeekForward()) return;
        // Clamps at the end: from 115 000 ms in a 120 000 ms file it goes to 120 000 ms.
        mPlayer.seekTo(Math.min(mPlayer.getDuration(), mPlayer.getCurrentPosition() + SKIP_MS));
        setProgress();
    }

    private void doPauseResume() {
        if (mPlayer == null) return;
        if (mPlayer.isPlaying()) {
            mPlayer.pause();
        } else {
            // After the end of the file, playing starts again from the beginning.
            if (mPlayer.isOnEndReached()) mProgress.setProgress(0);
            mPlayer.start();
        }
        updatePausePlay();
    }

    private void updatePausePlay() {
        if (mPlayer == null) return;
        boolean playing = mPlayer.isPlaying();
        // The button is selected while playing, and its description names the action a tap will
        // take.
        mPauseButton.setSelected(playing);
        mPauseButton.setContentDescription(getResources().getString(playing ? R.string.controller_pause : R.string.controller_play));
    }

    private void updateControls() {
        // Previous and next are shown only with a ButtonCallback; their enabled state follows
        // mCanPrev and mCanNext even while hidden.
        boolean hasFiles = mButtonCallback != null;
        mPrevButton.setVisibility(hasFiles ? View.VISIBLE : View.GONE);
        mNextButton.setVisibility(hasFiles ? View.VISIBLE : View.GONE);
        mPrevButton.setEnabled(mCanPrev);
        mNextButton.setEnabled(mCanNext);
        // Without a player, the seek, skip and pause controls keep whatever state they had.
        if (mPlayer == null) return;
        int seekBar = mPlayer.canSeeSeekBar() ? View.VISIBLE : View.GONE;
        mProgress.setVisibility(seekBar);
        mCurrentTime.setVisibility(seekBar);
        mEndTime.setVisibility(seekBar);
        // Dragging is allowed if the player can seek in either direction.
        mProgress.setEnabled(mPlayer.canSeekBackward() || mPlayer.canSeekForward());
        mRewButton.setVisibility(mPlayer.canSeekBackward() ? View.VISIBLE : View.GONE);
        mFfwdButton.setVisibility(mPlayer.canSeekForward() ? View.VISIBLE : View.GONE);
        mPauseButton.setEnabled(mPlayer.canPause());
    }

    /** Moves the seek bar and times to the player's position; returns the position in ms. */
    private int setProgress() {
        // Returns 0 without a player or during a drag, which also ends the ticker loop.
        if (mPlayer == null || mDragging) return 0;
        // Negative values from the player are treated as 0.
        int position = Math.max(0, mPlayer.getCurrentPosition());
        int duration = Math.max(0, mPlayer.getDuration());
        // 45 000 ms of 180 000 ms gives 250; with a duration of 0 the bar stays at 0 and there is
        // no division.
        mProgress.setProgress(duration > 0 ? (int) ((long) SEEK_MAX * position / duration) : 0);
        mCurrentTime.setText(stringForTime(position));
        mEndTime.setText(stringForTime(duration));
        return position;
    }

    /**
     * Drops partial seconds: 3 725 000 ms is "1:02:05" and 65 000 ms is "01:05"; Locale.US keeps
     * the digits ASCII.
     */
    private static String stringForTime(int timeMs) {
        int totalSeconds = timeMs / 1000;
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds / 60) % 60;
        int seconds = totalSeconds % 60;
        if (hours > 0) return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
