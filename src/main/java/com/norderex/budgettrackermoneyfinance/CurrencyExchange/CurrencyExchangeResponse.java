package com.norderex.budgettrackermoneyfinance.CurrencyExchange;

import j8.c_2;

/**
 * Holds the exchange call's reply; only the "result" field is read.
 */
public class CurrencyExchangeResponse {

    @c_2("result")
    String result;

    public String getResult() {
        return this.result;
    }
}
