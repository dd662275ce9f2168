/*
 * Full-screen player page. It reads the video id, start position, bitrate and local flag from
 * whichever of the two extra sets the opener used, and builds a PolyvPlayer as the whole content.
 * The player is the current one in PolyvUtil for as long as the page lives. Lifecycle calls go on
 * to the player, and onDestroy disposes it and gives PolyvUtil back the player it held before.
 */
package cyrenor.module.do_PolyvPlayerView.custom.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import cyrenor.module.M0017_Polyv.PolyvUtil;
import cyrenor.module.M0017_Polyv.implement.inters.IDojkVideo;
import cyrenor.module.do_PolyvPlayerView.custom.player.PolyvPlayer;

/**
 * 全屏播放页，M0017_Polyv 与 do_PolyvPlayerView 共用。
 * PolyvUtil 送来 vid、position、bitrate、isLocal；PolyvPlayer.newIntent 送来 value、playMode、bitrate、startNow、isMustFromLocal。
 */
public class PolyvPlayerActivity extends Activity {
    private PolyvPlayer player;
    // PolyvUtil 在本页打开前持有的播放器（如页面上的小窗），关闭时交还
    private IDojkVideo previous;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String vid = intent.hasExtra("vid") ? intent.getStringExtra("vid") : intent.getStringExtra("value");
        // isLocal wins when present; otherwise isMustFromLocal is used, and false when neither is
        // sent.
        boolean isLocal = intent.getBooleanExtra("isLocal", intent.getBooleanExtra("isMustFromLocal", false));
        player = new PolyvPlayer(this);
        setContentView(player);
        // The earlier player is read before it is replaced, so onDestroy can restore it.
        previous = PolyvUtil.getInstance().getmIjkVideo();
        PolyvUtil.getInstance().setmIjkVideo(player);
        // 播放器创建时切到竖屏，之后再按 playMode 设置方向
        if (PlayMode.getPlayMode(intent.getIntExtra("playMode", PlayMode.portrait.getCode())) == PlayMode.landScape) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        player.play(vid, intent.getIntExtra("bitrate", 0), intent.getIntExtra("position", 0), isLocal);
    }

    @Override
    protected void onResume() {
        super.onResume();
        player.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        player.onPause();
    }

    @Override
    protected void onDestroy() {
        player.dispose();
        // Restores only while this page's player is still current, so a player registered later
        // elsewhere is not overwritten.
        if (PolyvUtil.getInstance().getmIjkVideo() == player) {
            PolyvUtil.getInstance().setmIjkVideo(previous);
        }
        super.onDestroy();
    }

    /**
     * 播放方向：3 横屏，4 竖屏，其它编码为 null。
     */
    public enum PlayMode {
        landScape(3), portrait(4);
        private final int code;

        PlayMode(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        /**
         * Linear search over both constants: 3 gives landScape, and 5 gives null.
         */
        public static PlayMode getPlayMode(int code) {
            for (PlayMode mode : values()) {
                if (mode.code == code) return mode;
            }
            return null;
        }
    }
}
