/*
 * Gathers what a top-up needs: the wallet id, the logged-in account's serial and display name, and
 * a ConfigModel stored earlier under a config id. fetch validates an identifier before delegating
 * to fetchDetails. fetchDetails checks the SDK feature, the stored-value entitlement, the registry
 * entry, the wallet id and the login state in that order, stopping at the first problem. Failures
 * from collaborators pass through mapFailure, while broken rules become PurchaseException codes.
 */
package com.belsavik.talrovo.sdk.job.topup;

import com.belsavik.talrovo.sdk.data.model.topup.ConfigModel;
import com.belsavik.talrovo.sdk.data.model.topup.PurchaseDetails;
import com.belsavik.talrovo.sdk.error.ErrorCause;
import com.belsavik.talrovo.sdk.purchase.PurchaseException;
import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.account.fetch.LoginStateFetcher;
import com.belsavik.talrovo.sdk.config2.Entitlements;
import com.belsavik.talrovo.sdk.config2.SdkFeatures;
import com.belsavik.talrovo.sdk.job.purchase.common.IdentifierValidator;
import com.belsavik.talrovo.sdk.tasks.fetch.WalletIdTask;
import com.belsavik.talrovo.sdk.order.model.Identifier;
import com.belsavik.talrovo.sdk.model.ticket.OptionalDetails;
import com.belsavik.talrovo.sdk.registry.ConfigRegistry;

public class PurchaseDetailsFetcher {

    private final SdkFeatures features;
    private final WalletIdTask walletIdTask;
    private final LoginStateFetcher loginStateFetcher;
    private final IdentifierValidator identifierValidator;
    private final ConfigRegistry configRegistry;
    private final Entitlements entitlements;

    PurchaseDetailsFetcher(
            SdkFeatures features,
            WalletIdTask walletIdTask,
            LoginStateFetcher loginStateFetcher,
            IdentifierValidator identifierValidator,
            ConfigRegistry configRegistry,
            Entitlements entitlements
    ) {
        this.features = features;
        this.walletIdTask = walletIdTask;
        this.loginStateFetcher = loginStateFetcher;
        this.identifierValidator = identifierValidator;
        this.configRegistry = configRegistry;
        this.entitlements = entitlements;
    }

    public JobResult<PurchaseDetails> fetch(Identifier identifier, String configId) {
        // Identifier validation runs before any feature or registry check, so an invalid
        // identifier is reported even when the feature is off.
        JobResult<Void> identifierResult = identifierValidator.validate(identifier);
        if (identifierResult.hasFailure()) {
            return mapFailure(identifierResult.getFailure());
        }

        return fetchDetails(configId);
    }

    /**
     * Public, so it can also be called without identifier validation. configId must name a
     * ConfigModel already stored in the ConfigRegistry, otherwise CONFIG_NOT_FOUND is returned.
     */
    public JobResult<PurchaseDetails> fetchDetails(String configId) {
        if (!features.hasSdkFeature()) {
            return errorResult(
                    PurchaseException.FEATURE_UNAVAILABLE,
                    "See the 'Handling Errors from the SDK' page"
                            + " (https://docs.example/wiki/spaces/SDK/pages/57455398)"
                            + " for information about this error."
            );
        }

        if (!entitlements.isStoredValue()) {
            return errorResult(
                    PurchaseException.STORED_VALUE_UNAVAILABLE,
                    "See the 'Handling Errors from the SDK' page"
                            + " (https://docs.example/wiki/spaces/SDK/pages/57455398)"
                            + " for information about this error."
            );
        }

        ConfigModel config = configRegistry.get(configId);
        // Checked before the wallet and login calls, so an unknown id triggers neither call.
        if (config == null) {
            return errorResult(
                    PurchaseException.CONFIG_NOT_FOUND,
                    "See the 'Handling Errors from the SDK' page"
                            + " (https://docs.example/wiki/spaces/SDK/pages/57455398)"
                            + " for information about this error."
            );
        }

        // The wallet id is fetched before the login state, so a wallet failure is reported even
        // for a logged-out user.
        JobResult<String> walletIdResult = walletIdTask.execute();
        if (walletIdResult.hasFailure()) {
            return mapFailure(walletIdResult.getFailure());
        }
        String walletId = walletIdResult.getResult();

        JobResult<OptionalDetails> accountDetailsResult = loginStateFetcher.execute();
        if (accountDetailsResult.hasFailure()) {
            return mapFailure(accountDetailsResult.getFailure());
        }
        OptionalDetails optionalAccountDetails = accountDetailsResult.getResult();
        // A successful lookup with no account is reported as NOT_LOGGED_IN instead of going
        // through mapFailure.
        if (!optionalAccountDetails.isPresent()) {
            return errorResult(
                    PurchaseException.NOT_LOGGED_IN,
                    "See the 'Handling Errors from the SDK' page"
                            + " (https://docs.example/wiki/spaces/SDK/pages/57455398)"
                            + " for information about this error."
            );
        }

        // The account serial becomes the instruments id and its display name the instruments
        // reference.
        String instrumentsId = optionalAccountDetails.getDetails().getSerial();
        String instrumentsReference = optionalAccountDetails.getDetails().getDisplayName();
        PurchaseDetails purchaseDetails = new PurchaseDetails(
                walletId,
                instrumentsId,
                instrumentsReference,
                config
        );
        return new JobResult<>(purchaseDetails, null);
    }

    /**
     * Creates a failure without a cause; callers pass the error code and a message pointing to the
     * error documentation.
     */
    private JobResult<PurchaseDetails> errorResult(
            Integer code,
            String message
    ) {
        PurchaseException result = new PurchaseException(
                code,
                message
        );
        return new JobResult<>(null, result);
    }

    /**
     * The domain check is an exact, case-sensitive string match. It is applied the same way to
     * failures from the identifier validator, the wallet task and the login fetcher.
     */
    private JobResult<PurchaseDetails> mapFailure(ErrorCause errorCause) {
        // Purchase errors are passed on unchanged; anything else is wrapped.
        if (errorCause.getDomain().equals("purchase")) {
            return new JobResult<>(null, errorCause);
        }
        return new JobResult<>(
                null,
                new PurchaseException(
                        PurchaseException.UNEXPECTED_ERROR,
                        "Unexpected error",
                        errorCause
                )
        );
    }
}
