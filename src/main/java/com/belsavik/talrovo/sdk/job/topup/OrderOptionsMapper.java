/*
 * Turns checkout entries into OrderOptions. The flags, passengers, product codes and fees come
 * from PaymentOptionsMapper. Each checkout whose reference is CASH also adds its reference to the
 * product list and one Segment per ticket, priced in the caller's currency.
 */
package com.belsavik.talrovo.sdk.job.topup;

import com.belsavik.talrovo.sdk.booking.model.Checkout;
import com.belsavik.talrovo.sdk.booking.model.Profile;
import com.belsavik.talrovo.sdk.booking.model.WebPaymentMethod;
import com.belsavik.talrovo.sdk.helper.StringUtils;
import com.belsavik.talrovo.sdk.purchase2.PaymentOptionsMapper;
import com.belsavik.talrovo.sdk.model.common.Location;
import com.belsavik.talrovo.sdk.order.model2.OrderOptions;
import com.belsavik.talrovo.sdk.order.model2.Segment;

import java.util.ArrayList;
import java.util.List;

public class OrderOptionsMapper {

    private final PaymentOptionsMapper mapper;

    public OrderOptionsMapper(
            PaymentOptionsMapper mapper
    ) {
        this.mapper = mapper;
    }

    public OrderOptions map(
            List<Checkout> checkouts,
            String currencyCode
    ) {
        Profile profile = mapper.toPaymentOptions(checkouts, false);

        // Copying into a new list lets CASH references be appended without touching the profile's
        // own list. A reference is appended once per matching checkout, so two CASH checkouts add
        // it twice.
        List<String> instrumentsPaymentOptionsList = new ArrayList<>(profile.getProductCodes());
        List<Segment> segments = new ArrayList<>();
        for (Checkout checkout : checkouts) {
            // Cash options add their own segments on top of the mapped payment options.
            if (checkout.getReference().equals("CASH")) {
                // Segments from all CASH checkouts are concatenated in checkout order, so two CASH
                // checkouts with 2 and 3 tickets give 5 segments.
                segments.addAll(buildSegments(
                        checkout.getTickets(),
                        currencyCode
                ));
                instrumentsPaymentOptionsList.add(checkout.getReference());
            }
        }

        return new OrderOptions(
                profile.isPrintable(),
                profile.isActive(),
                profile.getPassengers(),
                instrumentsPaymentOptionsList,
                profile.getFees(),
                segments
        );
    }

    private List<Segment> buildSegments(
            List<WebPaymentMethod> tickets,
            String currencyCode
    ) {
        List<Segment> segments = new ArrayList<>();
        for (WebPaymentMethod method : tickets) {
            // Each segment holds the ticket's name, passed through nullToEmpty, and two Locations
            // for its minimum and maximum amounts, both tagged with the same currencyCode.
            Segment segment = new Segment(
                    StringUtils.nullToEmpty(method.getName()),
                    new Location(
                            method.getMinimumAmount(),
                            currencyCode
                    ),
                    new Location(
                            method.getMaximumAmount(),
                            currencyCode
                    )
            );
            segments.add(segment);
        }
        return segments;
    }


}
