package com.norderex.budgettrackermoneyfinance.CurrencyExchange;

import pb.b_2;

import rb.f_2;
import rb.y_2;

/**
 * Each call carries the target string as the request URL, so callers pass a complete address.
 */
public interface CurrencyExchangeRetrofitAPI {

    @f_2
    b_2<CurrencyExchangeResponse> getExchangeRate(@y_2 String target);

}
