/*
 * Mutable record for one video download. The identifying fields are fixed at construction, while
 * state and the percent and total counters change as the download runs.
 */
package cyrenor.module.M0017_Polyv.implement.bean;

/**
 * 一个视频的下载记录（下载数据库的一行）。percent 与 total 是字节数，total 开始时为视频的文件大小。
 */
public class PolyvDownloadInfo {
    private final String vid;
    private final String duration;
    private final long filesize;
    private final int bitrate;
    private final String title;
    private String state;
    /**
     * Starts at 0, so progress reads 0 of total until set.
     */
    private long percent;
    private long total;

    public PolyvDownloadInfo(String vid, String duration, long filesize, int bitrate, String title, String state) {
        this.vid = vid;
        this.duration = duration;
        this.filesize = filesize;
        this.bitrate = bitrate;
        this.title = title;
        this.state = state;
        // total starts equal to filesize, and setTotal can later change it without affecting
        // filesize.
        this.total = filesize;
    }

    public String getVid() { return vid; }
    public String getDuration() { return duration; }
    public long getFilesize() { return filesize; }
    public int getBitrate() { return bitrate; }
    public String getTitle() { return title; }
    public String getState() { return state; }
    public void setState(String state) { this.state = state; }
    public long getPercent() { return percent; }
    public void setPercent(long percent) { this.percent = percent; }
    public long getTotal() { return total; }
    public void setTotal(long total) { this.total = total; }
}
