/*
 * Retrofit interface with two GET calls, each taking a full request URL and decoding the reply
 * into a NewsResponse.
 */
package com.norderex.budgettrackermoneyfinance.NewsTab;

import news.NewsResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface NewsRetrofitAPI {

    @GET
    Call<NewsResponse> getNewsByCategory(@Url String url);

    @GET
    Call<NewsResponse> getAllNews(@Url String url);
}
