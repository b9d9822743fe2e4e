package com.belsavik.talrovo.sdk.payment.requests;

import com.belsavik.talrovo.sdk.helper.LuhnChecker;

/**
 * The Payzone barcode number of an account: a card number made of the brand's issuer
 * identification number, the account token and a Luhn check digit.
 */
public class PayzonePayloadBuilder {

    private final LuhnChecker luhnChecker;

    public PayzonePayloadBuilder(final LuhnChecker luhnChecker) {
        this.luhnChecker = luhnChecker;
    }

    public String build(final String iin, final String accountToken) {
        final String number = iin + accountToken;
        return number + luhnChecker.checkDigit(number);
    }
}
