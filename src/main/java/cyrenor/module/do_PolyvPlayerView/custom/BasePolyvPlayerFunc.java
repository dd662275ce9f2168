/*
 * Declares the player-view contract: supply credentials, pick or start a video by id, seek, read
 * the position, pause and resume.
 */
package cyrenor.module.do_PolyvPlayerView.custom;

public interface BasePolyvPlayerFunc {

    void setEnv(String appId,String appKey,String appSecret);
    /**
     * NullPointerException is unchecked, so these throws clauses only document it and callers are
     * not forced to catch it.
     */
    void setVid(String vid) throws NullPointerException;
    void start(String vid,Long process) throws NullPointerException;
    void seekTo(int millisecond) throws NullPointerException;
    int  getCurrentPosition() throws NullPointerException;
    void pause() throws NullPointerException;
    void resume() throws NullPointerException;
}
