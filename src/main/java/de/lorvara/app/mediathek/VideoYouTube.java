/*
 * Data holder for one YouTube video in a video list: ids, texts, counts and an upload time, filled
 * through setters and read by VideoAdapter. Sorting a list with Collections.sort puts it in upload
 * order, because compareTo looks only at the upload times.
 */
package de.lorvara.app.mediathek;

import org.joda.time.DateTime;

/**
 * One YouTube video; the natural order is by upload date, oldest first.
 */
public class VideoYouTube implements Comparable<VideoYouTube> {

    private String videoId;
    private String title;
    private String thumbnailUrl;
    private String source;
    /**
     * Kept as the raw text given, such as PT4M13S; VideoAdapter parses it only when it draws the
     * row.
     */
    private String duration;
    private DateTime uploaded;
    private int views;
    private int likes;

    /**
     * Only uploaded counts, so two videos with the same time compare as equal whatever their other
     * fields. Both videos need uploaded set, or the call throws a NullPointerException.
     */
    @Override
    public int compareTo(VideoYouTube another) {
        return uploaded.compareTo(another.uploaded);
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public DateTime getUploaded() {
        return uploaded;
    }

    public void setUploaded(DateTime uploaded) {
        this.uploaded = uploaded;
    }

    public int getViews() {
        return views;
    }

    public void setViews(int views) {
        this.views = views;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }
}
