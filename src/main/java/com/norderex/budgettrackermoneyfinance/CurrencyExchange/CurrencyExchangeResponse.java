/*
 * Gson reads the "result" field of a currency exchange JSON reply into a string that getResult
 * returns.
 */
package com.norderex.budgettrackermoneyfinance.CurrencyExchange;

import com.google.gson.annotations.SerializedName;

public class CurrencyExchangeResponse {

    @SerializedName("result")
    String result;

    public String getResult() {
        return this.result;
    }
}
