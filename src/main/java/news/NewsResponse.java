package news;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The news service's reply; its "data" list holds the articles.
 */
public class NewsResponse {
    /**
     * Null when the reply has no "data" key.
     */
    @SerializedName("data")
    private ArrayList<NewsArticle> articles;

    public ArrayList<NewsArticle> getArticles() {
        return articles;
    }
}
