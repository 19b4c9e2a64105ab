/*
 * Starts video playback from an Activity while keeping process-wide static state: a playing flag,
 * the Activity that started playback, and a Handler made in the static initializer. startVideo
 * must run first, because it stores the Activity that startPlayActivity, showWifiDialog and
 * enableWifiAndPlay all use. It checks connectivity and either opens PlayVideoActivity directly on
 * Wi-Fi or shows a dialog whose buttons are handled by listeners from outside this class.
 */
package com.welnotra.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;

import com.welnotra.ui.util.UIUtil;
import com.welnotra.ui.video.PlayVideoActivity;

import unnamed.PlaybackHandler;
import unnamed.VideoDownloadClickListener;
import unnamed.WifiEnableClickListener;
import unnamed.WifiWaitThread;

/***
 * 视频播放共通方法
 */
public class VideoUtil {
    /**
     * Set to true only by setPlaying and enableWifiAndPlay; nothing here resets it, so callers
     * must clear it through setPlaying before another video can start.
     */
    private static boolean playing = false;
    private static Activity currentActivity = null;
    private static Handler handler = null;

    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    // 同一时间只允许一个视频播放
    public static void setPlaying(boolean play) {
        playing = play;
    }

    public static boolean isPlaying() {
        return playing;
    }

    public static Handler getHandler(){
        return handler;
    }

    /** 跳转到播放视频的Activity */
    private static void startPlayActivity(String videoUrl) {
        Intent intent = new Intent(currentActivity, PlayVideoActivity.class);
        // PlayVideoActivity reads the URL from this extra key, so both sides must use the same
        // name.
        intent.putExtra("video_content_url", videoUrl);
        currentActivity.startActivity(intent);
    }

    /** 直接播放视频 */
    public static void playVideo(final String videoUrl) {
        startPlayActivity(videoUrl);
    }

    private static void showWifiDialog(final String videoUrl) {
        AlertDialog.Builder builder = new AlertDialog.Builder(currentActivity);
        builder.setMessage("\u64ad\u653e\u89c6\u9891\u5c06\u8017\u8d39\u6d41\u91cf\uff0c\u8bf7\u5f00\u542fWIFI");
        builder.setPositiveButton("\u5f00\u542fWIFI", new WifiEnableClickListener(videoUrl));
        builder.setNegativeButton("\u4e0d,\u7ee7\u7eed\u64ad\u653e", new VideoDownloadClickListener(videoUrl));
        // A non-cancelable dialog forces the user to pick one of the two buttons.
        builder.setCancelable(false);
        builder.show();
    }

    /** 开启wifi 并等待开启后播放 */
    private static void enableWifiAndPlay(String videoUrl) {
        if (!playing) {
            // The flag is set before Wi-Fi is enabled, so repeated calls while waiting start only
            // one WifiWaitThread.
            playing = true;
            ((WifiManager) currentActivity.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
            // 开启一个线程来检查wifi是否已经开启
            long startTime = System.currentTimeMillis();
            // The start time is passed on with the URL so the waiting thread can measure elapsed
            // time from this point.
            new WifiWaitThread(startTime, videoUrl).start();
        }
    }

    // 同一时间只允许一个视频播放
    public static void playOnWifi(final String videoUrl) {
        enableWifiAndPlay(videoUrl);
    }
    
    // 同一时间只允许一个视频播放
    public static void startVideo(Activity context,String videoUrl) {
        // While playing is true the call does nothing, and currentActivity keeps pointing at the
        // earlier Activity.
        if (!playing) {
            currentActivity = context;
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // 是否有网络
            if (networkInfo != null && networkInfo.isAvailable()) {
                // 提示wifi
                if (networkInfo.getType() != ConnectivityManager.TYPE_WIFI) {
                    showWifiDialog(videoUrl);
                } else {
                    startPlayActivity(videoUrl);
                }
            } else {
                UIUtil.showShortToast(context,
                        "\u5f53\u524d\u7f51\u7edc\u4e0d\u53ef\u7528\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc");
            }
        }
    }

    static{
        // Created once when the class loads, so every caller of getHandler receives the same
        // Handler instance.
        handler = new PlaybackHandler();
    }
    
}
