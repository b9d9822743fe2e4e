/*
 * Builds the list of JSON converters for the booking models and gives every one of them the
 * JsonMapper held by this registry. A caller creates the registry with that mapper and then calls
 * getAdapters. Nothing is cached, so each call builds new adapter instances.
 */
package com.belsavik.talrovo.sdk.b.serializers;

import com.belsavik.talrovo.sdk.json.JsonConverter;
import com.belsavik.talrovo.sdk.json.JsonMapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Registry of all adapters used to parse booking models.
 */
public class AdapterRegistry {

    /**
     * Set once in the constructor and never replaced; getAdapters passes this same instance to
     * every adapter constructor.
     */
    private final JsonMapper context;

    /**
     * The mapper is stored without a check, so a null here is passed on to every adapter that
     * getAdapters creates.
     */
    public AdapterRegistry(final JsonMapper context) {
        this.context = context;
    }

    /**
     * Returns the list of all adapters.
     */
    public List<JsonConverter<?>> getAdapters() {
        // A new ArrayList is filled on each call, so the caller gets its own list and may change
        // it without affecting later calls. The list keeps the order of the add calls below.
        List<JsonConverter<?>> adapters = new ArrayList<>();
        adapters.add(new DataAdapter(context));
        adapters.add(new StepAdapter(context));
        adapters.add(new TypeAdapter(context));
        adapters.add(new ProductQuantityAdapter(context));
        adapters.add(new ProductsAdapter(context));
        adapters.add(new TransactionFeeAdapter(context));
        adapters.add(new PostCodeAdapter(context));
        adapters.add(new TypeAdapter(context));
        adapters.add(new TariffAdapter(context));
        adapters.add(new PaymentTransactionAdapter(context));
        adapters.add(new PaymentAdapter(context));
        adapters.add(new PaymentOutcomeAdapter(context));
        adapters.add(new CardDetailsAdapter(context));
        adapters.add(new TokenAdapter(context));
        adapters.add(new UserIdentityAdapter(context));
        adapters.add(new SavedCardAdapter(context));
        adapters.add(new Auth3dsRequestAdapter(context));
        adapters.add(new Auth3dsProductsAdapter(context));
        adapters.add(new TransactionsOutcomeAdapter(context));
        adapters.add(new ThreeDsFormAdapter(context));
        adapters.add(new Supported3dsVersionsAdapter(context));
        adapters.add(new LedgerPositionAdapter(context));
        adapters.add(new SvaPurchaseAdapter(context));
        adapters.add(new AuthenticationAdapter(context));
        adapters.add(new CardPaymentAdapter(context));
        adapters.add(new PaymentCardAdapter(context));
        adapters.add(new SelectionRequestAdapter(context));
        adapters.add(new OfferListAdapter(context));
        adapters.add(new OfferDetailsAdapter(context));
        adapters.add(new PaymentInstrumentsAdapter(context));
        adapters.add(new CheckoutAdapter(context));
        adapters.add(new WebPaymentMethodAdapter(context));
        adapters.add(new FulfilmentAdapter(context));
        adapters.add(new ProductDetailsAdapter(context));
        adapters.add(new ContactAdapter(context));
        adapters.add(new TransactionAdapter(context));
        return adapters;
    }
}
