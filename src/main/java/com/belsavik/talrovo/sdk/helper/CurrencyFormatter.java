/*
 * Formats a Price as currency text: the integer amount is scaled by the currency's default
 * fraction digits and passed to a currency NumberFormat for the default or given locale.
 */
package com.belsavik.talrovo.sdk.helper;

import com.belsavik.talrovo.sdk.ticket.model.Price;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;

public class CurrencyFormatter {

    /**
     * format the input price to a formatted price
     *
     * @param price The price to be formatted.
     * @return A locale specific formatted price.
     */
    public String format(final Price price) {
        return formatWithLocale(price, Locale.getDefault());
    }

    String formatWithLocale(final Price price, final Locale locale) {

        final BigInteger priceAmountBig = BigInteger.valueOf(price.getAmount());
        final Currency currency = Currency.getInstance(price.getCurrency());
        final int numberOfDecimals = currency.getDefaultFractionDigits();

        // The amount is in minor units: 1234 with EUR, which has 2 fraction digits, becomes 12.34,
        // while with JPY (0 digits) it stays 1234.
        final BigDecimal priceAmountDecimal = new BigDecimal(priceAmountBig, numberOfDecimals);
        final double priceAmount = priceAmountDecimal.doubleValue();

        final NumberFormat formatter = NumberFormat.getCurrencyInstance(locale);
        formatter.setCurrency(currency);
        // Fixing both minimum and maximum digits makes the output show exactly the currency's
        // digits, e.g. 12.30 rather than 12.3.
        formatter.setMinimumFractionDigits(numberOfDecimals);
        formatter.setMaximumFractionDigits(numberOfDecimals);

        return formatter.format(priceAmount);
    }
}
