/*
 * Shows a list of news articles in a RecyclerView, filled by one network request made when the
 * view is created. onViewCreated builds the empty list and adapter and then calls fetchNews.
 * fetchNews clears the list, builds the request URL from a stored base address and sends it
 * asynchronously through Retrofit. The response callback adds the articles to the list, skipping
 * titles already added, and then redraws the adapter. The progress bar is shown while the request
 * runs and hidden when it ends, whether it succeeds or fails.
 */
package com.norderex.budgettrackermoneyfinance.NewsTab;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.norderex.budgettrackermoneyfinance.R;

import util.NetworkUtils;

import java.util.ArrayList;

import news.ArticleAdapter;
import news.NewsArticle;
import news.NewsResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class NewsMain extends Fragment {
    private ProgressBar progressBar;
    private ArrayList<NewsArticle> articles;
    private ArticleAdapter adapter;
    private NewsResponse newsResponse;
    private final String TAG = "NewsMain";
    /**
     * Scratch flag for the title check in onResponse; it is reset to false after each incoming
     * article, so one match does not suppress later articles.
     */
    private boolean duplicateFound;

    private String getLanguageCode() {
        SharedPreferences preferences = requireContext().getSharedPreferences(requireContext().getString(R.string.shared_preferences_settings_name), Context.MODE_PRIVATE);
        preferences.getString("pref_language", "English");
        // News are always requested in English, whatever the selected app language
        return "en";
    }

    private void fetchNews() {
        progressBar.setVisibility(View.VISIBLE);
        // The toast is only a warning; the request below is still sent, and without a network it
        // ends in onFailure.
        if (!NetworkUtils.isNetworkAvailable(requireContext())) {
            Toast.makeText(requireContext(), R.string.offline, Toast.LENGTH_LONG).show();
        }

        // Emptied before each request, so the duplicate check only compares articles within this
        // one response.
        articles.clear();
        // Retrofit.Builder.baseUrl rejects an address that does not end with a slash, so a stored
        // value must keep the trailing slash that the default has.
        String base = requireContext().getSharedPreferences(getString(R.string.shared_preferences_settings_name), Context.MODE_PRIVATE).getString("news_service_url", "https://api.mediastack.com/v1/");
        // This is a complete absolute URL passed through the @Url parameter, so Retrofit uses it
        // as given instead of joining it to the base.
        String url = base + "news?access_key=YOUR_ACCESS_KEY&keywords=investment revenue income expenses salaries business earnings rent cost of living&limit=100&languages=" + getLanguageCode() + "&countries=us&sort=published_desc";

        Retrofit retrofit = new Retrofit.Builder().baseUrl(base).addConverterFactory(GsonConverterFactory.create()).build();
        NewsRetrofitAPI newsRetrofitAPI = retrofit.create(NewsRetrofitAPI.class);
        newsRetrofitAPI.getNewsByCategory(url).enqueue(new Callback<NewsResponse>() {
            @Override
            public void onResponse(Call<NewsResponse> call, Response<NewsResponse> response) {
                // The bar is hidden on any HTTP response, including one with an empty body, and on
                // failure.
                progressBar.setVisibility(View.GONE);
                // Retrofit gives a null body for non-2xx responses, so the list then stays empty.
                newsResponse = response.body();
                if (newsResponse == null) return;

                // Each incoming article is checked against everything added so far; for titles A,
                // B, A only A and B are kept, because titles are compared exactly.
                for (NewsArticle article : newsResponse.getArticles()) {
                    for (NewsArticle newsArticle : articles) {
                        if (article.getTitle().equals(newsArticle.getTitle())) {
                            duplicateFound = true;
                            break;
                        }
                    }

                    if (!duplicateFound)
                        articles.add(new NewsArticle(article.getTitle(), article.getDescription(), article.getUrl(), article.getImage(), article.getSource(), article.getPublishedAt().replace("T", " ").substring(0, 16)));
                    duplicateFound = false;
                }
                // A single full refresh after all articles are added.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<NewsResponse> call, Throwable t) {
                Log.i(TAG, "Issue:" + t.getMessage());
                FirebaseCrashlytics.getInstance().recordException(t);
                progressBar.setVisibility(View.GONE);
                // The tab may have been left while the request ran; then there is no screen to tell.
                if (isAdded())
                    Toast.makeText(requireContext(), R.string.toast_failed_to_get_news, Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.news_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RecyclerView rv = view.findViewById(R.id.rv_articles);
        progressBar = view.findViewById(R.id.progress_bar);
        // Created before fetchNews runs, because fetchNews clears this list and the callback adds
        // to it.
        articles = new ArrayList<>();
        adapter = new ArticleAdapter(requireContext(), articles);

        rv.setLayoutManager(new LinearLayoutManager(requireContext()));
        rv.setAdapter(adapter);

        fetchNews();
    }
}
