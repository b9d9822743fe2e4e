package com.belsavik.talrovo.sdk.payment.requests;

import com.belsavik.talrovo.sdk.helper.LuhnChecker;
import com.belsavik.talrovo.sdk.platform.device.DeviceDetails;

/**
 * The Payzone barcode number of an account: a card number made of the brand's issuer
 * identification number, the account token and a Luhn check digit. The device it is made on
 * (TicketModule hands it in) does not enter the number.
 */
public class PayzonePayloadBuilder {

    private final LuhnChecker luhnChecker;

    public PayzonePayloadBuilder(final DeviceDetails device, final LuhnChecker luhnChecker) {
        this.luhnChecker = luhnChecker;
    }

    public String build(final String iin, final String accountToken) {
        final String number = iin + accountToken;
        return number + luhnChecker.checkDigit(number);
    }
}
