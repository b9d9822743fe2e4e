/*
 * Returns a new list, in input order, of the offers whose required features are empty or are all
 * contained in the allowed networks.
 */
package com.belsavik.talrovo.sdk.j.m.filter;

import com.belsavik.talrovo.sdk.booking.model.OfferDetails;
import com.belsavik.talrovo.sdk.helper.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class NetworkFilter {

    private final List<String> allowedNetworks;

    public NetworkFilter(List<String> allowedNetworks) {
        this.allowedNetworks = allowedNetworks;
    }

    public List<OfferDetails> filterByNetworks(List<OfferDetails> unfilteredOffers) {
        List<OfferDetails> filteredOffers = new ArrayList<>();
        for (OfferDetails offerDetails : unfilteredOffers) {
            // An offer with no required features passes whatever the allowed list holds; otherwise
            // every required feature must appear in allowedNetworks.
            if (CollectionUtils.isEmpty(offerDetails.getRequiredFeatures())
                    || allowedNetworks.containsAll(offerDetails.getRequiredFeatures())) {
                filteredOffers.add(offerDetails);
            }
        }

        return filteredOffers;
    }
}
