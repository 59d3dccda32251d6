/*
 * Immutable holder for one article, filled by Gson from the news reply. Fields match the JSON keys
 * by name, except publishedAt, which is read from "published_at".
 */
package news;

import com.google.gson.annotations.SerializedName;

/**
 * One article of the news service's reply.
 */
public class NewsArticle {
    private String title;
    private String description;
    private String url;
    /**
     * The image URL as text, handed to Glide unchanged.
     */
    private String image;
    private String source;
    /**
     * Without this name Gson would look for a "publishedAt" key and leave the field null.
     */
    @SerializedName("published_at")
    private String publishedAt;

    public NewsArticle(String title, String description, String url, String image, String source, String publishedAt) {
        this.title = title;
        this.description = description;
        this.url = url;
        this.image = image;
        this.source = source;
        this.publishedAt = publishedAt;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }

    public String getImage() {
        return image;
    }

    public String getSource() {
        return source;
    }

    public String getPublishedAt() {
        return publishedAt;
    }
}
