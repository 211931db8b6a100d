/*
 * Data holder for one feed entry from any source: identity, link, image, text, date and counts.
 * The parsers fill it through setters and the views read it. compareTo orders by newsDateTime
 * alone, so a list sorted with it runs oldest to newest and must be reversed for a newest-first
 * feed.
 */
package de.lorvara.app.news;

import org.joda.time.DateTime;

/**
 * One post or article; the natural order is by date, oldest first.
 */
public class NewsItem implements Comparable<NewsItem> {

    private String id;
    private String link;
    /**
     * May be empty: FacebookJSONParserTest expects an empty string when the post has no object_id.
     */
    private String imageUrl;
    private String excerpt;
    private DateTime newsDateTime;
    private int likes;
    private int comments;
    private String source;
    private String title;

    /**
     * newsDateTime must be set on both items, or the comparison throws; equal times give 0
     * whatever the other fields hold.
     */
    @Override
    public int compareTo(NewsItem another) {
        return newsDateTime.compareTo(another.newsDateTime);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getExcerpt() {
        return excerpt;
    }

    public void setExcerpt(String excerpt) {
        this.excerpt = excerpt;
    }

    public DateTime getNewsDateTime() {
        return newsDateTime;
    }

    public void setNewsDateTime(DateTime newsDateTime) {
        this.newsDateTime = newsDateTime;
    }

    public int getLikes() {
        return likes;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public int getComments() {
        return comments;
    }

    public void setComments(int comments) {
        this.comments = comments;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getTitle() {
        return title;
    }
}
