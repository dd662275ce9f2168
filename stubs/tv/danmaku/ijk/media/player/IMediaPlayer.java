// Stand-in for ijkplayer's player interface (not served by any registry): the prepared callback that the Polyv
// video view stand-in calls with its player.
package tv.danmaku.ijk.media.player;

/**
 * Only the prepared listener is declared; ijkplayer's interface declares the whole player.
 */
public interface IMediaPlayer {
    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }
}
