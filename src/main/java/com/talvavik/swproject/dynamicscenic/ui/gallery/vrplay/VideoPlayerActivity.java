/*
 * A panorama video player built on MD360PlayerActivity. createVRLibrary sets up the renderer, and
 * when its surface is ready the surface is handed to MediaPlayerWrapper. onCreate initializes the
 * wrapper and opens the Uri from getUri, if there is one. It also wires the play/pause, gyroscope
 * and dual-screen buttons, a next button and a seek bar. After the player is prepared, a Handler
 * repeatedly posts timeRun once a second to refresh the time text and seek position. The lifecycle
 * methods pause, resume and destroy the player, and onDestroy stops the polling.
 */
package com.talvavik.swproject.dynamicscenic.ui.gallery.vrplay;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.asha.vrlib.MD360Director;
import com.asha.vrlib.MD360DirectorFactory;
import com.asha.vrlib.MDVRLibrary;
import com.asha.vrlib.model.BarrelDistortionConfig;
import com.asha.vrlib.model.MDPinchConfig;
import com.talvavik.swproject.dynamicscenic.R;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class VideoPlayerActivity extends MD360PlayerActivity implements View.OnClickListener {

    private static final String TAG = "VideoPlayerActivity";
    /**
     * The single player instance shared by the surface callback, the buttons, timeRun and the
     * lifecycle methods. control_next destroys it and re-initializes it in place.
     */
    private MediaPlayerWrapper mMediaPlayerWrapper = new MediaPlayerWrapper();
    private TextView play_tv;
    private TextView gyro_tv;
    private TextView two_screen_tv;
    /**
     * Play/pause button state. It starts true, so the first tap on play_tv pauses.
     */
    private boolean isPlay = true;
    private TextView time_tv;
    /**
     * Holds the position in milliseconds, as read from the player. timeRun divides it by 1000 for
     * display.
     */
    private long currentPosition;
    private long VideoDuration;
    /**
     * Created lazily by whichever of onPrepared or playAction runs first. timeRun then runs on
     * that thread's looper.
     */
    private Handler handler;
    private SeekBar progress;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //  设置交互模式
        mVRLibrary.switchInteractiveMode(this, MDVRLibrary.INTERACTIVE_MODE_MOTION_WITH_TOUCH);
        // init player
        mMediaPlayerWrapper.init();
        mMediaPlayerWrapper.setPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer iMediaPlayer) {
                // The duration is read here because it is only meaningful once the player is
                // prepared.
                VideoDuration = iMediaPlayer.getDuration();
                if (handler == null) {
                    handler = new Handler();
                }
                handler.postDelayed(timeRun, 1000);

                if (getVRLibrary() != null) {
                    getVRLibrary().notifyPlayerChanged();
                }
            }

        });
        mMediaPlayerWrapper.getPlayer().setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
                // Returning true marks the error as handled, which under the MediaPlayer-style
                // contract suppresses the completion callback.
                return true;
            }
        });
        mMediaPlayerWrapper.getPlayer().setOnVideoSizeChangedListener(new IMediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(IMediaPlayer iMediaPlayer, int width, int height, int sarNum, int sarDen) {

                // Passes the decoded frame size to the renderer so the texture is sized to match
                // the video.
                getVRLibrary().onTextureResize(width, height);
                Log.e("sar_num", sarNum + "----------------------------------------------------");
                Log.e("sar_den", sarDen + "----------------------------------------------------");
            }
        });
        mMediaPlayerWrapper.getPlayer().setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
                return false;
            }
        });

        // remote file
        Uri uri = getUri();
        // With no Uri nothing is opened, but the surface is still attached once the renderer is
        // ready.
        if (uri != null) {
            mMediaPlayerWrapper.openRemoteFile(uri.toString());
            mMediaPlayerWrapper.prepare();

        }

        findViewById(R.id.control_next).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The old player is paused and destroyed before init so that only one
                        // instance exists when the new file is prepared.
                        mMediaPlayerWrapper.pause();
                        mMediaPlayerWrapper.destroy();

                        mMediaPlayerWrapper.init();
                        mMediaPlayerWrapper.openRemoteFile("file:///mnt/sdcard/vr/video_31b451b7ca49710719b19d22e19d9e60.mp4");
                        mMediaPlayerWrapper.prepare();
                    }
                });

        play_tv = (TextView) findViewById(R.id.play_tv);
        gyro_tv = (TextView) findViewById(R.id.gyro_tv);
        two_screen_tv = (TextView) findViewById(R.id.two_screen_tv);
        two_screen_tv.setOnClickListener(this);
        gyro_tv.setOnClickListener(this);
        play_tv.setOnClickListener(this);
        progress = (SeekBar) findViewById(R.id.progress);
        progress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                // Reads progress as a percentage, the same 0–100 scale timeRun writes. For
                // example, progress 25 with a 200000 ms duration gives v = 0.25 and a seek to
                // 50000 ms.
                float v = (float) (progress / 100.0);
                long duration = mMediaPlayerWrapper.getPlayer().getDuration();
                float v1 = duration * v;
                if (mMediaPlayerWrapper.getPlayer().isPlaying()) {
                    mMediaPlayerWrapper.getPlayer().seekTo((long) (v1));

                } else {
                    // When playback is stopped, the player is started first so that dragging the
                    // bar also resumes playback.
                    mMediaPlayerWrapper.getPlayer().start();
                    mMediaPlayerWrapper.getPlayer().seekTo((long) (v1));

                }

            }
        });
        time_tv = (TextView) findViewById(R.id.time_tv);
        long currentPosition = mMediaPlayerWrapper.getPlayer().getCurrentPosition();
        long duration = mMediaPlayerWrapper.getPlayer().getDuration();
    }

    Runnable timeRun = new Runnable() {
        @Override
        public void run() {
            // This compares the position from the previous tick, before it is refreshed below.
            if (currentPosition > VideoDuration) {
                handler.removeCallbacks(timeRun);
            }
            currentPosition = mMediaPlayerWrapper.getPlayer().getCurrentPosition();

            runOnUiThread(new Runnable() {

                @Override
                public void run() {

                    // 更新时间UI
                    time_tv.setText(currentPosition / 1000 + ":" + VideoDuration / 1000);
                    // Float division avoids integer truncation: 65000 of 180000 ms gives 0.361,
                    // then progress 36, and the text reads "65:180" in whole seconds. A zero
                    // duration gives NaN or Infinity, which cast to 0 or Integer.MAX_VALUE.
                    float v = (float) currentPosition / (float) VideoDuration;
                    int i = (int) (v * 100);

                    progress.setProgress(i);
                }
            });
            // Re-posting keeps a one-second polling loop going until onDestroy removes the
            // callback.
            handler.postDelayed(timeRun, 1000);

        }
    };

    /**
     * 构建光波渲染库
     */
    @Override
    protected MDVRLibrary createVRLibrary() {
        // Starts in normal display mode with motion interaction. Pinch zoom ranges from 1 to 8.
        // Each director starts at pitch 90. The custom fisheye factory is registered, and barrel
        // distortion is off by default with scale 0.95.
        return MDVRLibrary.with(this)
                .displayMode(MDVRLibrary.DISPLAY_MODE_NORMAL)
                .interactiveMode(MDVRLibrary.INTERACTIVE_MODE_MOTION)
                .asVideo(new MDVRLibrary.IOnSurfaceReadyCallback() {
                    @Override
                    public void onSurfaceReady(Surface surface) {
                        // Playback renders into this surface only once the library supplies it.
                        mMediaPlayerWrapper.setSurface(surface);
                    }
                })
                .ifNotSupport(new MDVRLibrary.INotSupportCallback() {
                    @Override
                    public void onNotSupport(int mode) {
                        // The tip names the unsupported mode so it can be seen on the device.
                        String tip = mode == MDVRLibrary.INTERACTIVE_MODE_MOTION ? "onNotSupport:MOTION" : "onNotSupport:" + String.valueOf(mode);
                        Toast.makeText(VideoPlayerActivity.this, tip, Toast.LENGTH_SHORT).show();
                    }
                })
                .pinchConfig(new MDPinchConfig().setMin(1.0f).setMax(8.0f).setDefaultValue(0.1f))
                .pinchEnabled(true)
                .directorFactory(new MD360DirectorFactory() {
                    @Override
                    public MD360Director createDirector(int index) {
                        return MD360Director.builder().setPitch(90).build();
                    }
                })
                .projectionFactory(new CustomProjectionFactory())
                .barrelDistortionConfig(new BarrelDistortionConfig().setDefaultEnabled(false).setScale(0.95f))
                // 上面造作是全景设置
                .build(R.id.gl_view);
    }

    @Override
    protected void onDestroy() {
        // Polling stops before the player is destroyed so that timeRun cannot query a released
        // player.
        if (handler != null) {
            handler.removeCallbacks(timeRun);
        }
        super.onDestroy();
        mMediaPlayerWrapper.destroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing here leaves isPlay unchanged, so the button icon keeps its state across onPause
        // and onResume.
        mMediaPlayerWrapper.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMediaPlayerWrapper.resume();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.play_tv:
                //播放暂停
                playAction();
                break;
            case R.id.gyro_tv:
                //陀螺仪
                gyroAction();

                break;
            case R.id.two_screen_tv:
                //双屏显示
                screenAction();

                break;
        }
    }

    private void screenAction() {
        // isDouble starts true because the library is built in normal mode, so the first tap
        // switches to the two-eye glass mode.
        if (isDouble) {
            mVRLibrary.switchDisplayMode(this, MDVRLibrary.DISPLAY_MODE_GLASS);
        } else {
            mVRLibrary.switchDisplayMode(this, MDVRLibrary.DISPLAY_MODE_NORMAL);
        }
        isDouble = !isDouble;
    }

    private boolean isDouble = true;

    private void gyroAction() {
        // onCreate already selected motion with touch, and isGyro starts false. The first tap
        // therefore switches to touch only, and the second returns to motion with touch.
        if (isGyro) {
            // 陀螺仪
            mVRLibrary.switchInteractiveMode(this, MDVRLibrary.INTERACTIVE_MODE_MOTION_WITH_TOUCH);
        } else {
            // 手势
            mVRLibrary.switchInteractiveMode(this, MDVRLibrary.INTERACTIVE_MODE_TOUCH);
        }
        isGyro = !isGyro;


    }

    private boolean isGyro = false;

    /**
     * 播放暂停操作
     */
    private void playAction() {
        //点击条目-暂停
        if (isPlay) {
            // The play icon is shown while playback is paused.
            play_tv.setBackgroundResource(R.drawable.icon_vr_play);
            mMediaPlayerWrapper.pause();

        } else {
            //取消暂停，开始播放
            mMediaPlayerWrapper.resume();
            play_tv.setBackgroundResource(R.drawable.icon_vr_pause);
            if (handler == null) {
                handler = new Handler();
            }
            // Resuming restarts the once-a-second polling that updates the time and seek bar.
            handler.postDelayed(timeRun, 1000);
        }
        isPlay = !isPlay;
    }


}
