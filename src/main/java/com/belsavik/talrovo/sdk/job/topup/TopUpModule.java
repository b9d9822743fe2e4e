/*
 * Builds the top-up object graph for dependency injection. configure pulls shared services from
 * the ServiceLocator, creates the top-up fetchers, validators, mappers and processors, and binds
 * ten of them into the bindings map. Several objects are built once and handed to more than one
 * consumer, so the processors and contexts share the same PurchaseDetailsFetcher, PaymentSubmitter
 * and AmountValidator. The merchant id from SdkConfig is passed to four components.
 */
package com.belsavik.talrovo.sdk.job.topup;

import com.belsavik.talrovo.sdk.data.model.config.SdkConfig;
import com.belsavik.talrovo.sdk.helper.ErrorConverter;
import com.belsavik.talrovo.sdk.injection.ServiceLocator;
import com.belsavik.talrovo.sdk.injection.key.DependencyKey;
import com.belsavik.talrovo.sdk.injection.key.ServiceModule;
import com.belsavik.talrovo.sdk.account.fetch.LoginStateFetcher;
import com.belsavik.talrovo.sdk.config2.Entitlements;
import com.belsavik.talrovo.sdk.config2.SdkFeatures;
import com.belsavik.talrovo.sdk.enrolment.SyncBarcodeCommand;
import com.belsavik.talrovo.sdk.http.HttpHeadersBuilder;
import com.belsavik.talrovo.sdk.http.HttpRequestJob;
import com.belsavik.talrovo.sdk.j.l.bearer.BearerRequest;
import com.belsavik.talrovo.sdk.topup.TopUpService;
import com.belsavik.talrovo.sdk.job.purchase.common.IdentifierValidator;
import com.belsavik.talrovo.sdk.purchase2.PaymentOptionsMapper;
import com.belsavik.talrovo.sdk.job.storage.purchase.TokenStore;
import com.belsavik.talrovo.sdk.purchase2.PurchaseLockRegistry;
import com.belsavik.talrovo.sdk.payment.requests.DeviceHeadersProvider;
import com.belsavik.talrovo.sdk.tasks.fetch.WalletIdTask;
import com.belsavik.talrovo.sdk.json.JsonMapper;
import com.belsavik.talrovo.sdk.crypto.IdGenerator;
import com.belsavik.talrovo.sdk.storage2.AsyncBackedStore;
import com.belsavik.talrovo.sdk.threading.Scheduler;
import com.belsavik.talrovo.sdk.registry.ConfigRegistry;
import com.belsavik.talrovo.sdk.purchase3.BalanceFetcher;
import com.belsavik.talrovo.sdk.purchase3.PurchaseProcessor;
import com.belsavik.talrovo.sdk.purchase3.TopUpContext;
import com.belsavik.talrovo.sdk.purchase3.TopUpHttpClient;
import com.belsavik.talrovo.sdk.purchase3.TopUpProcessor;
import com.belsavik.talrovo.sdk.purchase3.TopUpRequestContext;

import java.util.Map;

public class TopUpModule extends ServiceModule {

    /**
     * Only its merchant id is read here.
     */
    private final SdkConfig config;

    public TopUpModule(SdkConfig config) {
        this.config = config;
    }

    @Override
    protected void configure(
            final ServiceLocator locator,
            final Map<DependencyKey, Object> bindings
    ) {
        // Gets its own dependencies from the locator and shares none of the objects created in
        // this method.
        BalanceFetcher balanceFetcher = new BalanceFetcher(
                locator.get(LoginStateFetcher.class),
                locator.get(BearerRequest.class),
                locator.get(JsonMapper.class),
                locator.get(Entitlements.class)
        );

        // Its constructor is package-private, so it can only be created from this package. The
        // single instance is passed to TopUpProcessor, TopUpContext and PurchaseProcessor but is
        // not bound itself.
        PurchaseDetailsFetcher purchaseDetailsFetcher = new PurchaseDetailsFetcher(
                locator.get(SdkFeatures.class),
                locator.get(WalletIdTask.class),
                locator.get(LoginStateFetcher.class),
                locator.get(IdentifierValidator.class),
                locator.get(ConfigRegistry.class),
                locator.get(Entitlements.class)
        );

        // The same instance is given to TopUpProcessor and TopUpContext and is also bound below.
        PaymentSubmitter paymentSubmitter = new PaymentSubmitter(
                locator.get(JsonMapper.class),
                locator.get(TopUpService.class),
                config.getMerchantId()
        );

        // One validator with no state, shared by TopUpProcessor, TopUpContext and
        // TopUpRequestContext and not bound.
        AmountValidator amountValidator = new AmountValidator();

        // TopUpProcessor and TopUpContext take the same first eight collaborators in the same
        // order; TopUpProcessor also takes a TokenStore and an ErrorConverter.
        TopUpProcessor topUpProcessor = new TopUpProcessor(
                purchaseDetailsFetcher,
                paymentSubmitter,
                locator.get(PurchaseLockRegistry.class),
                locator.get(AsyncBackedStore.class),
                locator.get(IdGenerator.class),
                locator.get(SyncBarcodeCommand.class),
                locator.get(Scheduler.class),
                amountValidator,
                locator.get(TokenStore.class),
                locator.get(ErrorConverter.class)
        );

        TopUpContext topUpContext = new TopUpContext(
                purchaseDetailsFetcher,
                paymentSubmitter,
                locator.get(PurchaseLockRegistry.class),
                locator.get(AsyncBackedStore.class),
                locator.get(IdGenerator.class),
                locator.get(SyncBarcodeCommand.class),
                locator.get(Scheduler.class),
                amountValidator
        );

        // The mappers must be built in this order, since OrderSummaryMapper wraps this
        // OrderOptionsMapper and OrderSummaryFetcher wraps that OrderSummaryMapper. Both mappers
        // are also bound.
        final OrderOptionsMapper orderOptionsMapper = new OrderOptionsMapper(
                locator.get(PaymentOptionsMapper.class)
        );

        final OrderSummaryMapper orderSummaryMapper = new OrderSummaryMapper(orderOptionsMapper);

        // Also package-private. Its ConfigRegistry comes from the same locator key as
        // PurchaseDetailsFetcher's registry.
        OrderSummaryFetcher orderSummaryFetcher = new OrderSummaryFetcher(
                locator.get(SdkFeatures.class),
                locator.get(LoginStateFetcher.class),
                locator.get(JsonMapper.class),
                locator.get(IdGenerator.class),
                locator.get(ConfigRegistry.class),
                locator.get(TopUpService.class),
                locator.get(Entitlements.class),
                orderSummaryMapper,
                config.getMerchantId()
        );

        // Passed to PurchaseProcessor and also bound.
        TopUpHttpClient topUpHttpClient = new TopUpHttpClient(
                locator.get(HttpRequestJob.Factory.class),
                locator.get(JsonMapper.class),
                locator.get(HttpHeadersBuilder.class)
        );

        // Pairs the top-up HTTP client with the shared PurchaseDetailsFetcher and the merchant id.
        PurchaseProcessor purchaseProcessor = new PurchaseProcessor(
                topUpHttpClient,
                purchaseDetailsFetcher,
                locator.get(PurchaseLockRegistry.class),
                locator.get(IdGenerator.class),
                config.getMerchantId()
        );

        // Gets the merchant id and the shared AmountValidator but none of the fetchers built here.
        // It takes login, wallet and registry access straight from the locator.
        final TopUpRequestContext topUpRequestContext = new TopUpRequestContext(
                locator.get(Entitlements.class),
                locator.get(SdkFeatures.class),
                locator.get(LoginStateFetcher.class),
                locator.get(AsyncBackedStore.class),
                locator.get(WalletIdTask.class),
                locator.get(ConfigRegistry.class),
                config.getMerchantId(),
                amountValidator,
                locator.get(DeviceHeadersProvider.class)
        );

        // Of the twelve objects created in this method, purchaseDetailsFetcher and amountValidator
        // are the only ones not passed to bind.
        bind(bindings, balanceFetcher);
        bind(bindings, topUpProcessor);
        bind(bindings, topUpContext);
        bind(bindings, orderSummaryFetcher);
        bind(bindings, paymentSubmitter);
        bind(bindings, topUpRequestContext);
        bind(bindings, topUpHttpClient);
        bind(bindings, purchaseProcessor);
        bind(bindings, orderSummaryMapper);
        bind(bindings, orderOptionsMapper);
    }
}
