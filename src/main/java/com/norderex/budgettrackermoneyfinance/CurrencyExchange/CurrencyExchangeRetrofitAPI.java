package com.norderex.budgettrackermoneyfinance.CurrencyExchange;

import retrofit2.Call;

import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * Each call carries its url as the request URL, so callers pass a complete address.
 */
public interface CurrencyExchangeRetrofitAPI {

    @GET
    Call<CurrencyExchangeResponse> getExchangeRate(@Url String url);

}
