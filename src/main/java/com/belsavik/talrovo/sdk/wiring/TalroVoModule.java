/*
 * Builds the basket, order, payment and purchase objects, wires them into one another, and
 * registers them through bind. Construction runs in dependency order: product and order factories
 * first, then the order and payment builders, then the purchase API client, settings and sessions,
 * and last the completion, status, recovery and retry handlers that use them. Several objects are
 * built once and handed to many consumers, among them one PurchaseLockRegistry, one
 * PurchaseSettings, one SplitPayment and one PurchaseApiClient. The ticket cache builder and the
 * order finalising use case are created lazily and kept in fields, so repeated requests for them
 * return the same instance.
 */
package com.belsavik.talrovo.sdk.wiring;

import com.belsavik.talrovo.sdk.booking.model.EntryList;
import com.belsavik.talrovo.sdk.booking.model.SelectionRequest;
import com.belsavik.talrovo.sdk.injection.ServiceLocator;
import com.belsavik.talrovo.sdk.injection.key.DependencyKey;
import com.belsavik.talrovo.sdk.injection.key.ServiceModule;
import com.belsavik.talrovo.sdk.account.fetch.LoginStateFetcher;
import com.belsavik.talrovo.sdk.job.session.TokenStore;
import com.belsavik.talrovo.sdk.job.cache.ProductStore;
import com.belsavik.talrovo.sdk.job.cache.loaders.ProductCacheLoader;
import com.belsavik.talrovo.sdk.device.info.DeviceInfoJob;
import com.belsavik.talrovo.sdk.config2.Entitlements;
import com.belsavik.talrovo.sdk.config2.SdkFeatures;
import com.belsavik.talrovo.sdk.http.HttpHeadersBuilder;
import com.belsavik.talrovo.sdk.topup.TopUpService;
import com.belsavik.talrovo.sdk.job.purchase.checkout.CardValidator;
import com.belsavik.talrovo.sdk.purchase2.PaymentOptionsMapper;
import com.belsavik.talrovo.sdk.purchase2.PurchaseApiClient;
import com.belsavik.talrovo.sdk.job.purchase.checkout.PurchaseCompleter;
import com.belsavik.talrovo.sdk.job.purchase.checkout.PurchaseGuard;
import com.belsavik.talrovo.sdk.purchase2.PurchaseLockRegistry;
import com.belsavik.talrovo.sdk.job.purchase.checkout.PurchaseOrchestrator;
import com.belsavik.talrovo.sdk.job.purchase.checkout.PurchaseRecovery;
import com.belsavik.talrovo.sdk.job.purchase.checkout.PurchaseRetryHandler;
import com.belsavik.talrovo.sdk.job.purchase.checkout.PurchaseRouter;
import com.belsavik.talrovo.sdk.purchase2.PurchaseSession;
import com.belsavik.talrovo.sdk.job.purchase.checkout.PurchaseSessionProvider;
import com.belsavik.talrovo.sdk.job.purchase.checkout.PurchaseSettings;
import com.belsavik.talrovo.sdk.job.purchase.checkout.PurchaseStatusChecker;
import com.belsavik.talrovo.sdk.job.purchase.checkout.PurchaseStore;
import com.belsavik.talrovo.sdk.job.purchase.checkout.SplitPayment;
import com.belsavik.talrovo.sdk.purchase2.SplitPurchaseSession;
import com.belsavik.talrovo.sdk.j.m.filter.NetworkFilter;
import com.belsavik.talrovo.sdk.googlepay.FinaliseOrderUseCase;
import com.belsavik.talrovo.sdk.googlepay.LineItemMapper;
import com.belsavik.talrovo.sdk.payment.requests.DeviceHeadersProvider;
import com.belsavik.talrovo.sdk.payment.requests.FinalisedOrderFinder;
import com.belsavik.talrovo.sdk.payment.requests.ItemConverter;
import com.belsavik.talrovo.sdk.payment.requests.OrderFetcher;
import com.belsavik.talrovo.sdk.job.purchase.payment.OrderRequestBuilder;
import com.belsavik.talrovo.sdk.job.purchase.payment.OrderSource;
import com.belsavik.talrovo.sdk.job.purchase.payment.PaymentDueRequest;
import com.belsavik.talrovo.sdk.payment.requests.PaymentDueResolver;
import com.belsavik.talrovo.sdk.payment.requests.PaymentExecutor;
import com.belsavik.talrovo.sdk.payment.requests.PaymentInstrumentsClient;
import com.belsavik.talrovo.sdk.payment.requests.SubmitOrderRequest;
import com.belsavik.talrovo.sdk.job.purchase.payment.TicketCaches;
import com.belsavik.talrovo.sdk.job.purchase.products.ProductSource;
import com.belsavik.talrovo.sdk.j.m.basket.AddItemRequest;
import com.belsavik.talrovo.sdk.j.m.basket.ItemQuantityUpdater;
import com.belsavik.talrovo.sdk.j.m.basket.RemoveItemRequest;
import com.belsavik.talrovo.sdk.j.m.basket.RemoveTokenizedCardRequest;
import com.belsavik.talrovo.sdk.j.p.ticketsync.SyncRequestHandler;
import com.belsavik.talrovo.sdk.tasks.fetch.WalletIdTask;
import com.belsavik.talrovo.sdk.json.JsonMapper;
import com.belsavik.talrovo.sdk.order.model.Order;
import com.belsavik.talrovo.sdk.order.model.Product;
import com.belsavik.talrovo.sdk.registry.ItemRegistry;
import com.belsavik.talrovo.sdk.registry.SectionRegistry;
import com.belsavik.talrovo.sdk.request.fee.CalculateFeeRequest;
import com.belsavik.talrovo.sdk.request.product.ProductLookupRequest;
import com.belsavik.talrovo.sdk.storage2.AsyncBackedStore;
import com.belsavik.talrovo.sdk.crypto.IdGenerator;
import com.belsavik.talrovo.sdk.helper.ErrorConverter;
import com.belsavik.talrovo.sdk.helper.LuhnChecker;
import com.belsavik.talrovo.sdk.helper.TimeProvider;

import java.util.List;
import java.util.Map;

public class TalroVoModule extends ServiceModule {

    private final String baseUrl;
    /**
     * Filled by getTicketSource on its first call and reused afterwards. A second configure call
     * on the same module therefore keeps the first instance and the collaborators it was built
     * with.
     */
    private FinaliseOrderUseCase ticketSource;
    /**
     * Filled by getTicketCache on its first call. Every later call returns this same builder.
     */
    private TicketCaches.Builder ticketCache;

    public TalroVoModule(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /**
     * Each serviceLocator.get call here asks for a type this module does not bind itself, so those
     * dependencies must be resolvable when configure runs. The TopUpService lookups ask for the
     * class that TopUpModule constructs and binds.
     */
    @Override
    protected void configure(final ServiceLocator serviceLocator, final Map<DependencyKey, Object> deps) {
        // One ProductFactory feeds the line item mapper, the order factory and the product source,
        // so all three build products over the same ProductStore.
        final Product.ProductFactory productFactory = new Product.ProductFactory(serviceLocator.get(ProductStore.class));
        final LineItemMapper lineItemMapper = new LineItemMapper(productFactory);
        final Order.OrderFactory orderFactory = new Order.OrderFactory(lineItemMapper, productFactory);
        final ItemConverter itemConverter = new ItemConverter();
        // A single registry instance is handed to both sessions, the router builder, the
        // completer, the status checker, recovery and the retry handler, and is also bound, so all
        // of them share it.
        final PurchaseLockRegistry purchaseLockRegistry = new PurchaseLockRegistry();
        // This is the only lookup in this module made by name as well as type: the list is
        // resolved under the key supportedFeatureList.
        final NetworkFilter networkFilter = new NetworkFilter(serviceLocator.get(List.class, "supportedFeatureList"));
        // getTicketCache is called here and again at binding time. The cached field makes both
        // calls return one builder.
        final ProductSource productSource = new ProductSource(
                serviceLocator.get(TimeProvider.class),
                serviceLocator.get(SectionRegistry.class),
                getTicketCache(serviceLocator),
                productFactory,
                networkFilter,
                serviceLocator.get(ProductCacheLoader.Factory.class),
                serviceLocator.get(IdGenerator.class));

        // One updater factory is shared by the add and remove request factories, which also share
        // the order factory and the SectionRegistry lookup.
        final ItemQuantityUpdater.ItemQuantityUpdaterFactory itemQuantityUpdaterFactory = new ItemQuantityUpdater.ItemQuantityUpdaterFactory();
        final AddItemRequest.AddItemRequestFactory addItemRequestFactory = new AddItemRequest.AddItemRequestFactory(
                orderFactory,
                itemQuantityUpdaterFactory,
                serviceLocator.get(SectionRegistry.class));

        final RemoveItemRequest.RemoveItemRequestFactory removeItemRequestFactory = new RemoveItemRequest.RemoveItemRequestFactory(
                serviceLocator.get(SectionRegistry.class),
                itemQuantityUpdaterFactory,
                orderFactory);

        final FinalisedOrderFinder finalisedOrderFinder = new FinalisedOrderFinder(
                serviceLocator.get(ItemRegistry.class));

        final OrderFetcher.OrderFetcherBuilder orderFetcherBuilder = new OrderFetcher.OrderFetcherBuilder(
                serviceLocator.get(SectionRegistry.class),
                orderFactory);

        // The same provider is passed to the order source builder and is also bound.
        final DeviceHeadersProvider deviceHeadersProvider = new DeviceHeadersProvider(
                serviceLocator.get(HttpHeadersBuilder.class),
                serviceLocator.get(DeviceInfoJob.class));

        // baseUrl is passed as given to this builder, the purchase API client, the payment due
        // request, the card removal request and the payment instruments client.
        final OrderSource.Builder orderSourceBuilder = new OrderSource.Builder(finalisedOrderFinder,
                serviceLocator.get(TokenStore.class),
                serviceLocator.get(SdkFeatures.class),
                baseUrl,
                serviceLocator.get(LoginStateFetcher.class),
                serviceLocator.get(WalletIdTask.class),
                deviceHeadersProvider);
        final PaymentExecutor.PaymentExecutorBuilder paymentExecutorBuilder =
                new PaymentExecutor.PaymentExecutorBuilder(
                serviceLocator.get(SectionRegistry.class),
                serviceLocator.get(LoginStateFetcher.class),
                itemConverter,
                serviceLocator.get(SdkFeatures.class),
                serviceLocator.get(WalletIdTask.class));

        // One API client backs both sessions, the completer, the status checker, recovery and the
        // retry handler, so all of them hold the same instance.
        final PurchaseApiClient purchaseApiClient = new PurchaseApiClient(serviceLocator.get(JsonMapper.class),
                serviceLocator.get(SyncRequestHandler.class),
                serviceLocator.get(TopUpService.class),
                baseUrl);

        // The validator is built around the LuhnChecker from the locator and reaches the purchase
        // components through the settings below.
        final CardValidator cardValidator = new CardValidator(serviceLocator.get(LuhnChecker.class));

        // Built before any session because each purchase component below takes these settings.
        final PurchaseSettings purchaseSettings = new PurchaseSettings(
                serviceLocator.get(SdkFeatures.class),
                serviceLocator.get(Entitlements.class),
                serviceLocator.get(ItemRegistry.class),
                serviceLocator.get(WalletIdTask.class),
                serviceLocator.get(LoginStateFetcher.class),
                cardValidator);

        final PurchaseSession purchaseSession = new PurchaseSession(purchaseApiClient,
                purchaseLockRegistry,
                serviceLocator.get(IdGenerator.class),
                purchaseSettings);

        // One SplitPayment is shared by the split session, the completer and the retry handler. It
        // is not passed to bind, so other modules reach it only through those objects.
        final SplitPayment splitPayment = new SplitPayment();
        final SplitPurchaseSession splitPurchaseSession = new SplitPurchaseSession(purchaseApiClient,
                purchaseLockRegistry,
                serviceLocator.get(IdGenerator.class),
                splitPayment,
                purchaseSettings);

        // The provider receives the split session, while the orchestrator below receives the plain
        // PurchaseSession. Both also get the AsyncBackedStore from the locator.
        final PurchaseSessionProvider purchaseSessionProvider = new PurchaseSessionProvider(
                serviceLocator.get(AsyncBackedStore.class),
                splitPurchaseSession
        );

        final PurchaseRouter.Builder purchaseRouterBuilder = new PurchaseRouter.Builder(
                serviceLocator.get(ItemRegistry.class),
                purchaseLockRegistry,
                serviceLocator.get(SdkFeatures.class),
                serviceLocator.get(SyncRequestHandler.class));

        final PurchaseGuard.Builder purchaseGuardBuilder = new PurchaseGuard.Builder(
                serviceLocator.get(SdkFeatures.class),
                serviceLocator.get(SyncRequestHandler.class));

        // One resolver serves the payment due request, the card removal request and the ticket
        // source, and is bound as well.
        final PaymentDueResolver paymentDueResolver = new PaymentDueResolver(
                serviceLocator.get(LoginStateFetcher.class),
                serviceLocator.get(WalletIdTask.class));
        final PaymentDueRequest paymentDueRequest = new PaymentDueRequest(
                serviceLocator.get(SdkFeatures.class),
                paymentDueResolver,
                serviceLocator.get(JsonMapper.class),
                serviceLocator.get(TopUpService.class),
                baseUrl);
        final RemoveTokenizedCardRequest removeTokenizedPaymentCardRequest = new RemoveTokenizedCardRequest(
                serviceLocator.get(SdkFeatures.class),
                paymentDueResolver,
                serviceLocator.get(TopUpService.class),
                baseUrl);

        final PurchaseCompleter purchaseCompleter = new PurchaseCompleter(
                purchaseLockRegistry,
                serviceLocator.get(IdGenerator.class),
                purchaseApiClient,
                splitPayment,
                purchaseSettings);

        final PurchaseOrchestrator purchaseOrchestrator = new PurchaseOrchestrator(
                serviceLocator.get(AsyncBackedStore.class),
                purchaseCompleter,
                purchaseSession);

        final PaymentOptionsMapper paymentOptionsMapper = new PaymentOptionsMapper();

        final PurchaseStatusChecker purchaseStatusChecker = new PurchaseStatusChecker(
                purchaseSettings,
                purchaseApiClient,
                purchaseLockRegistry);

        // Recovery and the retry handler share this PurchaseStore, and each also receives the
        // AsyncBackedStore directly.
        final PurchaseStore purchaseStore = new PurchaseStore(serviceLocator.get(AsyncBackedStore.class));
        final PurchaseRecovery purchaseRecovery = new PurchaseRecovery(
                purchaseApiClient,
                purchaseLockRegistry,
                serviceLocator.get(IdGenerator.class),
                purchaseSettings,
                purchaseStore,
                serviceLocator.get(ErrorConverter.class),
                serviceLocator.get(AsyncBackedStore.class));

        // Takes the same arguments as recovery plus the shared SplitPayment.
        final PurchaseRetryHandler purchaseRetryHandler = new PurchaseRetryHandler(
                purchaseApiClient,
                purchaseLockRegistry,
                serviceLocator.get(IdGenerator.class),
                purchaseSettings,
                purchaseStore,
                serviceLocator.get(ErrorConverter.class),
                serviceLocator.get(AsyncBackedStore.class),
                splitPayment);

        // Every object is fully built and wired before the first bind call. productFactory,
        // lineItemMapper, orderFactory, itemConverter, itemQuantityUpdaterFactory and splitPayment
        // are never passed to bind.
        bind(deps, addItemRequestFactory);
        bind(deps, purchaseGuardBuilder);
        bind(deps, purchaseRouterBuilder);
        bind(deps, splitPurchaseSession);
        bind(deps, purchaseSessionProvider);
        bind(deps, purchaseSession);
        bind(deps, productSource);
        bind(deps, paymentExecutorBuilder);
        bind(deps, orderSourceBuilder);
        bind(deps, finalisedOrderFinder);
        bind(deps, orderFetcherBuilder);
        bind(deps, removeItemRequestFactory);
        // If no use case is cached yet, it is built now with this call's resolver, line item
        // mapper and options mapper, the same instances bound alongside it.
        bind(deps, getTicketSource(serviceLocator, paymentDueResolver, lineItemMapper, paymentOptionsMapper));
        // Returns the builder already created while constructing the ProductSource above.
        bind(deps, getTicketCache(serviceLocator));
        bind(deps, networkFilter);
        bind(deps, paymentDueRequest);
        bind(deps, removeTokenizedPaymentCardRequest);
        bind(deps, purchaseCompleter);
        bind(deps, purchaseOrchestrator);
        bind(deps, cardValidator);
        bind(deps, purchaseSettings);
        bind(deps, purchaseApiClient);
        bind(deps, purchaseLockRegistry);
        bind(deps, paymentDueResolver);
        bind(deps, paymentOptionsMapper);
        bind(deps, purchaseStatusChecker);
        bind(deps, purchaseRecovery);
        bind(deps, purchaseRetryHandler);
        bind(deps, deviceHeadersProvider);
        bind(deps, purchaseStore);
    }

    // Created once and shared between the product source and the bound instance.
    private TicketCaches.Builder getTicketCache(final ServiceLocator serviceLocator) {
        // Creation happens only on the first call; after that the serviceLocator argument is
        // ignored.
        if (ticketCache == null) {
            ticketCache = new TicketCaches.Builder(
                    new SelectionRequest.SelectionFactory(),
                    serviceLocator.get(ProductLookupRequest.class));
        }
        return ticketCache;
    }

    private FinaliseOrderUseCase getTicketSource(final ServiceLocator serviceLocator,
            final PaymentDueResolver paymentDueResolver,
            final LineItemMapper lineItemMapper,
            final PaymentOptionsMapper paymentOptionsMapper) {
        // Built only when nothing is cached. On later calls every argument is ignored and the
        // first instance is returned.
        if (ticketSource == null) {

            // The order request builder, the submit order factory and the payment instruments
            // client are reachable only through the use case, since none of them is passed to
            // bind.
            final OrderRequestBuilder orderRequestBuilder = new OrderRequestBuilder();

            final SubmitOrderRequest.SubmitOrderRequestFactory submitOrderRequestFactory = new SubmitOrderRequest.SubmitOrderRequestFactory(
                    serviceLocator.get(CalculateFeeRequest.class),
                    new EntryList.EntryListFactory(),
                    orderRequestBuilder);

            final PaymentInstrumentsClient paymentInstrumentsClient = new PaymentInstrumentsClient(
                    serviceLocator.get(JsonMapper.class),
                    serviceLocator.get(TopUpService.class),
                    baseUrl);

            // Receives the same resolver, line item mapper and options mapper that configure built
            // and binds, plus collaborators looked up from the locator.
            ticketSource = new FinaliseOrderUseCase(
                    submitOrderRequestFactory,
                    serviceLocator.get(LoginStateFetcher.class),
                    paymentDueResolver,
                    paymentInstrumentsClient,
                    serviceLocator.get(ItemRegistry.class),
                    lineItemMapper,
                    serviceLocator.get(SectionRegistry.class),
                    serviceLocator.get(SdkFeatures.class),
                    serviceLocator.get(IdGenerator.class),
                    paymentOptionsMapper);
        }

        return ticketSource;
    }
}
