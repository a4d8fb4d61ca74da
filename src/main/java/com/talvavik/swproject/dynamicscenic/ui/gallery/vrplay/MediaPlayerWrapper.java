/*
 * Wraps an IjkMediaPlayer in a four-state machine so that pause and resume reach the player only
 * when they make sense. The expected order is init, then openRemoteFile, then prepare; playback
 * then starts on its own in the prepared callback. The last surface is remembered, so destroy
 * followed by init reattaches it without another setSurface call.
 */
package com.talvavik.swproject.dynamicscenic.ui.gallery.vrplay;

import android.view.Surface;

import com.talvavik.swproject.dynamicscenic.utils.LogUtils;

import java.io.IOException;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * 视频播放器的封装：init 新建播放器，openRemoteFile + prepare 准备好后自动播放；
 * 按状态处理暂停/继续，渲染库给出的 Surface 在播放器重建后仍会设置上
 */
public class MediaPlayerWrapper {

    private static final int STATUS_IDLE = 0;
    private static final int STATUS_PREPARING = 1;
    private static final int STATUS_STARTED = 2;
    private static final int STATUS_PAUSED = 3;

    private IMediaPlayer mPlayer;
    private IMediaPlayer.OnPreparedListener mPreparedListener;
    private Surface mSurface;
    private int mStatus = STATUS_IDLE;

    public void init() {
        mStatus = STATUS_IDLE;
        mPlayer = new IjkMediaPlayer();
        // Starting here rather than in prepare is what makes playback automatic. The status moves
        // to STARTED before the caller's listener runs, so that listener can already call pause.
        mPlayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                mp.start();
                mStatus = STATUS_STARTED;
                if (mPreparedListener != null) {
                    mPreparedListener.onPrepared(mp);
                }
            }
        });
        if (mSurface != null) {
            mPlayer.setSurface(mSurface);
        }
    }

    public IMediaPlayer getPlayer() {
        return mPlayer;
    }

    public void setPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        mPreparedListener = listener;
    }

    /**
     * The surface is stored even when no player exists, so a surface delivered before init is
     * applied when init runs.
     */
    public void setSurface(Surface surface) {
        mSurface = surface;
        if (mPlayer != null) {
            mPlayer.setSurface(surface);
        }
    }

    public void openRemoteFile(String url) {
        try {
            mPlayer.setDataSource(url);
        } catch (IOException e) {
            LogUtils.i("open video failed: " + e);
        }
    }

    public void prepare() {
        if (mStatus == STATUS_IDLE) {
            mPlayer.prepareAsync();
            mStatus = STATUS_PREPARING;
        }
    }

    /**
     * A pause during PREPARING is ignored, so the video still starts once preparation finishes.
     */
    public void pause() {
        if (mStatus == STATUS_STARTED) {
            mPlayer.pause();
            mStatus = STATUS_PAUSED;
        }
    }

    public void resume() {
        if (mStatus == STATUS_PAUSED) {
            mPlayer.start();
            mStatus = STATUS_STARTED;
        }
    }

    public void destroy() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        mStatus = STATUS_IDLE;
    }
}
