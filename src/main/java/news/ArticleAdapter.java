/*
 * Shows NewsArticle items in a RecyclerView. Each bind sets the title, description, source and
 * publish date as plain text, then hands the image URL to Glide. It also sets a click listener
 * that starts an ACTION_VIEW intent for the article URL. The list is held by reference, so after
 * it changes the adapter must be notified before rows update.
 */
package news;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.norderex.budgettrackermoneyfinance.R;

import java.util.ArrayList;

/**
 * A row per news article; a tap opens the article in the browser.
 */
public class ArticleAdapter extends RecyclerView.Adapter<ArticleAdapter.ArticleViewHolder> {
    private final Context context;
    /**
     * Shared with the caller, not copied; getItemCount reads its current size.
     */
    private final ArrayList<NewsArticle> articles;

    public ArticleAdapter(Context context, ArrayList<NewsArticle> articles) {
        this.context = context;
        this.articles = articles;
    }

    public static class ArticleViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView title;
        final TextView description;
        final TextView source;
        final TextView date;

        ArticleViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.iv_news_image);
            title = view.findViewById(R.id.tv_news_title);
            description = view.findViewById(R.id.tv_news_description);
            source = view.findViewById(R.id.tv_news_source);
            date = view.findViewById(R.id.tv_news_date);
        }
    }

    @Override
    public ArticleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ArticleViewHolder(LayoutInflater.from(context).inflate(R.layout.news_one_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ArticleViewHolder holder, int position) {
        NewsArticle article = articles.get(position);
        holder.title.setText(article.getTitle());
        holder.description.setText(article.getDescription());
        holder.source.setText(article.getSource());
        // The date text is shown as received and does not go through the settings' date format.
        holder.date.setText(article.getPublishedAt());
        // Glide loads in the background and, on a reused row, replaces any earlier request for
        // that ImageView, so an old image does not land on the new article.
        Glide.with(context).load(article.getImage()).into(holder.image);
        // The listener is set again on every bind, so a reused row opens the article it now shows;
        // Uri.parse takes the URL text as it is.
        holder.itemView.setOnClickListener(v -> context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(article.getUrl()))));
    }

    @Override
    public int getItemCount() {
        return articles.size();
    }
}
