package com.belsavik.talrovo.sdk.job.purchase.checkout;

import com.belsavik.talrovo.sdk.account.fetch.LoginStateFetcher;
import com.belsavik.talrovo.sdk.booking.model.PriceAmount;
import com.belsavik.talrovo.sdk.booking.model.Purchase;
import com.belsavik.talrovo.sdk.config2.Entitlements;
import com.belsavik.talrovo.sdk.config2.SdkFeatures;
import com.belsavik.talrovo.sdk.error.ErrorCause;
import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.job.purchase.common.IdentifierValidator;
import com.belsavik.talrovo.sdk.model.ticket.OptionalDetails;
import com.belsavik.talrovo.sdk.order.model.Identifier;
import com.belsavik.talrovo.sdk.purchase.PurchaseException;
import com.belsavik.talrovo.sdk.registry.ItemRegistry;
import com.belsavik.talrovo.sdk.tasks.fetch.WalletIdTask;

/**
 * What a purchase needs before anything is sent: the SDK feature on, the finalised order, who
 * buys (the login state and the wallet id) and valid payment data.
 */
public class PurchaseSettings {

    private final SdkFeatures features;
    private final Entitlements entitlements;
    private final ItemRegistry finalisedOrders;
    private final WalletIdTask walletIdTask;
    private final LoginStateFetcher loginStateFetcher;
    private final IdentifierValidator paymentValidator;

    public PurchaseSettings(final SdkFeatures features,
                            final Entitlements entitlements,
                            final ItemRegistry finalisedOrders,
                            final WalletIdTask walletIdTask,
                            final LoginStateFetcher loginStateFetcher,
                            final CardValidator cardValidator) {
        this.features = features;
        this.entitlements = entitlements;
        this.finalisedOrders = finalisedOrders;
        this.walletIdTask = walletIdTask;
        this.loginStateFetcher = loginStateFetcher;
        this.paymentValidator = new IdentifierValidator(cardValidator);
    }

    /**
     * As a PriceAmount: the finalised order with this id (its fare), the login state (its amount)
     * and the wallet id (its currency). The feature check is the one finalising runs.
     */
    public JobResult<PriceAmount> prepare(final String finalisedOrderId) {
        if (!features.hasSdkFeature() && !features.hasExternalMpg()) {
            return failure(PurchaseException.FEATURE_DISABLED, "The purchase feature is not enabled", null);
        }
        final Purchase purchase = finalisedOrders.get(finalisedOrderId);
        if (purchase == null) {
            return failure(PurchaseException.CODE_118, "No finalised order found with given ID", null);
        }
        final JobResult<OptionalDetails> login = loginStateFetcher.execute();
        if (login.hasFailure()) {
            return failure(PurchaseException.UNEXPECTED_ERROR, "Unexpected error", login.getFailure());
        }
        final JobResult<String> walletId = walletIdTask.execute();
        if (walletId.hasFailure()) {
            return failure(PurchaseException.UNEXPECTED_ERROR, "Unexpected error", walletId.getFailure());
        }
        return new JobResult<>(new PriceAmount(purchase, login.getResult(), walletId.getResult()), null);
    }

    /**
     * A new card is checked; a saved card was checked when it was saved.
     */
    public JobResult<Void> validate(final Identifier payment) {
        return paymentValidator.validate(payment);
    }

    public boolean isStoredValueEntitled() {
        return entitlements.isStoredValue();
    }

    private static JobResult<PriceAmount> failure(final Integer code, final String message,
                                                  final ErrorCause cause) {
        return new JobResult<>(null, new PurchaseException(code, message, cause));
    }
}
