package com.belsavik.talrovo.sdk.ui.features.universalticket.details;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belsavik.talrovo.sdk.R;
import com.belsavik.talrovo.sdk.model.SdkContext;
import com.belsavik.talrovo.sdk.ticket.model.PaymentCard;
import com.belsavik.talrovo.sdk.ticket.model.Ticket;
import com.belsavik.talrovo.sdk.ui.features.universalticket.UniversalTicketSectionFragment;
import com.belsavik.talrovo.sdk.ui.features.universalticket.details.purchase.ParcelablePaymentCardInfo;
import com.belsavik.talrovo.sdk.ui.features.universalticket.details.purchase.PurchaseDetails;
import com.belsavik.talrovo.sdk.ui.features.universalticket.details.trip.Trip;
import com.belsavik.talrovo.sdk.ui.features.universalticket.details.trip.TripInfoFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * The ticket's details: the product, its strapline and price, the route where it has one, and
 * when and with which cards it was bought. Back returns to the ticket's main screen.
 */
public final class TicketDetailsFragment extends UniversalTicketSectionFragment {

    public static final Companion Companion = new Companion();

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        addBackButton();
        getViewModel().getState().observe(getViewLifecycleOwner(), this::showDetails);
    }

    private void showDetails(final SdkContext state) {
        final Ticket ticket = state.getConfig();
        final TripInfoFormatter trip = new TripInfoFormatter(Trip.factory.fromTicketDetails(ticket), getResources());
        final TextView product = getTextView(R.id.universalTicketTitle);
        product.setText(trip.buildProductLabel());
        product.setContentDescription(trip.getAccessibilityLabel());
        getTextView(R.id.universalTicketState).setText(
                trip.hasRoute() ? trip.getOriginLabel() + " - " + trip.getDestinationLabel() : "");

        final List<ParcelablePaymentCardInfo> cards = new ArrayList<>();
        for (final PaymentCard card : ticket.getPaymentDetails()) {
            cards.add(new ParcelablePaymentCardInfo(card.getPaymentCardType(), card.getMaskedPan()));
        }
        final PurchaseDetails purchase = new PurchaseDetails(cards, ticket.getPurchasedDate(), getResources());
        final StringBuilder body = new StringBuilder(trip.getFormattedPrice());
        if (ticket.getPurchasedDate() != null) {
            body.append('\n').append(purchase.getPurchasedDateLabel());
        }
        if (purchase.hasCompleteCardInfo()) {
            for (final ParcelablePaymentCardInfo card : purchase.getPaymentCards()) {
                body.append('\n').append(card.getCardType()).append(' ').append(card.getCardNumber());
            }
        }
        getTextView(R.id.universalTicketBody).setText(body);
    }

    public static final class Companion {

        private Companion() {
        }

        public TicketDetailsFragment create(final String ticketId) {
            final TicketDetailsFragment fragment = new TicketDetailsFragment();
            fragment.setArguments(withTicketId(new Bundle(), ticketId));
            return fragment;
        }
    }
}
