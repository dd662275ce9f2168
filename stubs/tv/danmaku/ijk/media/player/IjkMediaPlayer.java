// Stand-in for ijkplayer's IjkMediaPlayer (not served by any registry): the player that dkplayer's IjkPlayer makes
// and that the Polyv video view hands to its prepared listener. It decodes nothing; setOption keeps the options
// (VideoPlayerActivity sets one through IjkPlayer).
package tv.danmaku.ijk.media.player;

import java.util.HashMap;
import java.util.Map;

public class IjkMediaPlayer implements IMediaPlayer {
    public static final int OPT_CATEGORY_PLAYER = 4;
    private final Map<String, Object> mOptions = new HashMap<>();

    public void setOption(int category, String name, long value) {
        mOptions.put(category + ":" + name, value);
    }
}
