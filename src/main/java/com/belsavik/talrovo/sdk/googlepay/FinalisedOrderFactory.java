/*
 * Converts an internal Purchase into the public FinalisedOrder by copying its fields and replacing
 * the Profile with a Summary from GooglePayOptionsMapper. The Summary is built from the profile
 * and the Purchase's fare. A JSONException from the mapper is not caught here and goes to the
 * caller.
 */
package com.belsavik.talrovo.sdk.googlepay;

import com.belsavik.talrovo.sdk.booking.model.Profile;
import com.belsavik.talrovo.sdk.booking.model.Purchase;
import com.belsavik.talrovo.sdk.order.model.FinalisedOrder;
import com.belsavik.talrovo.sdk.order.model.Summary;
import com.belsavik.talrovo.sdk.ticket.model.Price;

import org.json.JSONException;

public final class FinalisedOrderFactory {

    private final GooglePayOptionsMapper paymentOptionsFactory;

    public FinalisedOrderFactory(GooglePayOptionsMapper paymentOptionsFactory) {
        this.paymentOptionsFactory = paymentOptionsFactory;
    }

    public final FinalisedOrder create(Purchase finalisedOrderInternal) throws JSONException {
        GooglePayOptionsMapper optionsMapper = this.paymentOptionsFactory;

        Profile paymentOptions = finalisedOrderInternal.getProfile();

        Price paymentDue = finalisedOrderInternal.getFare();

        // This is the only step that can throw JSONException.
        Summary summary = optionsMapper.toPaymentOptions(paymentOptions, paymentDue);
        return new FinalisedOrder(
                finalisedOrderInternal.getTitle(),
                finalisedOrderInternal.getLegs(),
                finalisedOrderInternal.getFare(),
                summary,
                finalisedOrderInternal.getDeposit(),
                finalisedOrderInternal.getSurcharge(),
                finalisedOrderInternal.getStart(),
                finalisedOrderInternal.getEnd());
    }
}
