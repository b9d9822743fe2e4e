/*
 * Builds the ticket storage, loading, status, sync, refund, conversion, filtering and settings
 * objects for one account and binds them into the internal dependency map. Objects flow in
 * dependency order: rights query to status calculator to state resolver and loader, loader to
 * batch loader to list fetcher and sync loader, and converters chained from details to summary to
 * list. Five storage helpers are created lazily through private getters that cache in fields, so
 * each consumer in this module gets the same instance. External services come from the locator,
 * some looked up by name.
 */
package com.belsavik.talrovo.sdk.wiring2;

import com.belsavik.talrovo.usageperiod.UsagePeriodEvaluator;
import com.belsavik.talrovo.sdk.helper.CurrencyFormatter;
import com.belsavik.talrovo.sdk.helper.ErrorConverter;
import com.belsavik.talrovo.sdk.helper.TimeProvider;
import com.belsavik.talrovo.sdk.injection.ServiceLocator;
import com.belsavik.talrovo.sdk.injection.key.ServiceModule;
import com.belsavik.talrovo.sdk.injection.key.DependencyKey;
import com.belsavik.talrovo.sdk.account.fetch.AccountFileReader;
import com.belsavik.talrovo.sdk.activation.commands.ActivationLimitChecker;
import com.belsavik.talrovo.sdk.job.activation.commands.SettingsCommand;
import com.belsavik.talrovo.sdk.activation.commands.TicketRightsMapper;
import com.belsavik.talrovo.sdk.job.activation.reading.ActivationRecordReader;
import com.belsavik.talrovo.sdk.job.activation.storage.ActivationRecordStorage;
import com.belsavik.talrovo.sdk.job.cache.ProductStore;
import com.belsavik.talrovo.sdk.job.device.load.AppIdLoader;
import com.belsavik.talrovo.sdk.config2.Entitlements;
import com.belsavik.talrovo.sdk.j.p.ticketaccess.TicketStateResolver;
import com.belsavik.talrovo.sdk.j.p.ticketaccess.ValidityWindowChecker;
import com.belsavik.talrovo.sdk.j.p.ticketsync.TicketSyncLoader;
import com.belsavik.talrovo.sdk.j.p.ticketsync.TicketSyncOperation;
import com.belsavik.talrovo.sdk.ticketdata.BackupReadTask;
import com.belsavik.talrovo.sdk.ticketdata.EarliestTimeSetter;
import com.belsavik.talrovo.sdk.ticketdata.EntitledTicketListTask;
import com.belsavik.talrovo.sdk.ticketdata.LocalTicketListTask;
import com.belsavik.talrovo.sdk.ticketdata.LocalTicketLoader;
import com.belsavik.talrovo.sdk.ticketdata.MaxValueSetter;
import com.belsavik.talrovo.sdk.ticketdata.StatusUpdater;
import com.belsavik.talrovo.sdk.ticketdata.TicketBatchLoader;
import com.belsavik.talrovo.sdk.ticketdata.TicketConverter;
import com.belsavik.talrovo.sdk.ticketdata.TicketDetailsConverter;
import com.belsavik.talrovo.sdk.ticketdata.TicketDetailsListLoader;
import com.belsavik.talrovo.sdk.ticketdata.TicketListConverter;
import com.belsavik.talrovo.sdk.ticketdata.TicketListFetcher;
import com.belsavik.talrovo.sdk.ticketdata.TicketListUpdateTask;
import com.belsavik.talrovo.sdk.ticketdata.TicketLoader;
import com.belsavik.talrovo.sdk.ticketdata.TicketLookupTask;
import com.belsavik.talrovo.sdk.ticketdata.TicketMetadataReader;
import com.belsavik.talrovo.sdk.ticketdata.TicketNotifier;
import com.belsavik.talrovo.sdk.ticketdata.TicketPolicyApplier;
import com.belsavik.talrovo.sdk.ticketdata.TicketRepository;
import com.belsavik.talrovo.sdk.ticketdata.TicketSummaryConverter;
import com.belsavik.talrovo.sdk.ticketdata.TicketUsageReporter;
import com.belsavik.talrovo.sdk.ticketdata.ValidityResolver;
import com.belsavik.talrovo.sdk.ticketdata.ValueIncrementer;
import com.belsavik.talrovo.sdk.ticket.delete.DeleteTicketCommand;
import com.belsavik.talrovo.sdk.ticket.delete.DeleteTicketsCommand;
import com.belsavik.talrovo.sdk.ticket.filter.TicketSorter;
import com.belsavik.talrovo.sdk.ticket.filter.TicketTagFilter;
import com.belsavik.talrovo.sdk.ticket.filter.UsedTicketFilter;
import com.belsavik.talrovo.sdk.ticket.filter.comparator.ComparatorChain;
import com.belsavik.talrovo.sdk.ticket.filter.comparator.ComparatorPair;
import com.belsavik.talrovo.sdk.ticket.filter.comparator.CreatedTimeComparator;
import com.belsavik.talrovo.sdk.ticket.filter.comparator.OrderTimeComparator;
import com.belsavik.talrovo.sdk.receipt.ResendReceiptCommand;
import com.belsavik.talrovo.sdk.request.ticket.receipt.TicketResendReceiptRequest;
import com.belsavik.talrovo.sdk.request.ticket.refund.TicketRefundPreviewRequest;
import com.belsavik.talrovo.sdk.request.ticket.refund.TicketRefundRequest;
import com.belsavik.talrovo.sdk.tickets.TicketFetchCommand;
import com.belsavik.talrovo.sdk.tickets.RefundCommand;
import com.belsavik.talrovo.sdk.tickets.TicketMapper;
import com.belsavik.talrovo.sdk.tickets.TicketRetrievalCommand;
import com.belsavik.talrovo.sdk.tickets.TicketSyncCommand;
import com.belsavik.talrovo.sdk.storage.ProductSaveCommand;
import com.belsavik.talrovo.sdk.storage.SaveBackupCommand;
import com.belsavik.talrovo.sdk.storage.SaveTicketsCommand;
import com.belsavik.talrovo.sdk.storage.TicketsMetadataSaver;
import com.belsavik.talrovo.sdk.ticket.validity.TicketRightsQuery;
import com.belsavik.talrovo.sdk.ticket.validity.TicketStatusCalculator;
import com.belsavik.talrovo.sdk.util.TimeConverter;
import com.belsavik.talrovo.sdk.storage2.AsyncNamedStore;
import com.belsavik.talrovo.sdk.storage2.FileStore;
import com.belsavik.talrovo.sdk.json.JsonMapper;

import java.util.List;
import java.util.Map;

public class TicketingModule extends ServiceModule {

    /**
     * Account whose rights TicketRightsQuery evaluates; set only by the constructor and read
     * nowhere else in this class.
     */
    private String accountId;

    public TicketingModule(String accountId) {
        this.accountId = accountId;
    }

    /**
     * Holds the SaveBackupFactory that getPageLoader creates on its first call; null until then.
     */
    private SaveBackupCommand.SaveBackupFactory pageLoader;
    /**
     * Cache for getPageCache; the factory it holds is built from the other cached objects.
     */
    private SaveTicketsCommand.SaveTicketsFactory pageCache;
    /**
     * This field and the next two are filled on first use by getPageRepository, getEventSource and
     * getTicketStore and are never reset.
     */
    private TicketsMetadataSaver pageRepository;
    private ProductSaveCommand.ProductSaveFactory eventSource;
    private TicketMetadataReader ticketStore;

    /**
     * Steps run in dependency order: each local passed to a constructor is declared above its use,
     * so moving a block below a consumer would not compile. Locator lookups happen as each object
     * is built.
     */
    @Override
    protected void configure(
            ServiceLocator locator,
            Map<DependencyKey, Object> internalDependencies) {

        // One evaluator is bound and also fed to TicketRightsQuery, so both paths use the same
        // instance.
        UsagePeriodEvaluator issuanceDataService = new UsagePeriodEvaluator();
        bind(internalDependencies, issuanceDataService);

        bind(internalDependencies, getTicketStore(locator));
        // Calling getPageCache also creates the event source, page repository and page loader, so
        // the page loader already exists long before its own bind further down; every later getter
        // call returns these cached objects.
        bind(internalDependencies, getPageCache(locator));
        bind(internalDependencies, getPageRepository(locator));
        bind(internalDependencies, getEventSource(locator));
        // DeleteTicketCommand
        DeleteTicketCommand.DeleteTicketCommandFactory deleteTicketCommandFactory =
                new DeleteTicketCommand.DeleteTicketCommandFactory(
                        getFileStore(locator)
                );

        // Takes the FileStore straight from the locator, since getFileStore does not cache.
        bind(internalDependencies, deleteTicketCommandFactory);

        // DeleteTicketsCommand
        DeleteTicketsCommand.DeleteTicketsCommandFactory deleteTicketsCommandFactory =
                new DeleteTicketsCommand.DeleteTicketsCommandFactory(
                        deleteTicketCommandFactory,
                        getTicketStore(locator),
                        getPageRepository(locator)
                );
        // Reused by the sync operation factory and TicketSyncFactory; its ticket store and page
        // repository are the cached ones bound above.
        bind(internalDependencies, deleteTicketsCommandFactory);

        // Rights are evaluated for accountId. This query feeds TicketStatusCalculator and
        // SettingsCommandFactory.
        TicketRightsQuery ticketRightsQuery = new TicketRightsQuery(
                issuanceDataService,
                locator.get(TimeProvider.class),
                accountId
        );
        bind(internalDependencies, ticketRightsQuery);

        TicketStatusCalculator ticketStatusCalculator = new TicketStatusCalculator(
                ticketRightsQuery,
                locator.get(TimeProvider.class)
        );

        // This one calculator instance is shared by TicketStateResolver, TicketLoader and
        // TicketDetailsConverter.
        bind(internalDependencies, ticketStatusCalculator);

        TicketStateResolver ticketStateResolver = new TicketStateResolver(
                locator.get(TimeProvider.class),
                ticketStatusCalculator
        );

        // Bound here and also passed into TicketLoader alongside the same calculator it was built
        // with.
        bind(internalDependencies, ticketStateResolver);

        // A separate object from the cached TicketMetadataReader, though built from the same
        // FileStore and JsonMapper; it is not bound and only TicketLoader receives it.
        TicketRepository ticketMetadataService = new TicketRepository(
                locator.get(FileStore.class),
                locator.get(JsonMapper.class)
        );

        // BackupReadFactory
        BackupReadTask.BackupReadTaskFactory backupReadFactory =
                new BackupReadTask.BackupReadTaskFactory(
                        locator.get(AsyncNamedStore.class),
                        locator.get(JsonMapper.class)
                );
        // Bound and also handed to TicketLoader; the TicketPolicyApplier built next is, like
        // TicketRepository, unbound and held only by TicketLoader.
        bind(internalDependencies, backupReadFactory);

        // TicketPolicyApplier
        TicketPolicyApplier productStoreService = new TicketPolicyApplier(
                locator.get(ProductStore.class)
        );

        // TicketLoader
        TicketLoader ticketLoader = new TicketLoader(
                ticketStatusCalculator,
                ticketMetadataService,
                ticketStateResolver,
                backupReadFactory,
                locator.get(ActivationRecordReader.Factory.class),
                new TicketUsageReporter(),
                new ValueIncrementer(),
                new MaxValueSetter(),
                new TicketNotifier(),
                new EarliestTimeSetter(),
                new StatusUpdater(),
                new ValidityResolver(),
                productStoreService,
                locator.get(AccountFileReader.class),
                locator.get(AppIdLoader.class)
        );

        // This one loader is shared by TicketBatchLoader, TicketRetrievalFactory, TicketLookupTask
        // and SettingsCommandFactory. The mapper and helper arguments above are new instances
        // that only this loader holds.
        bind(internalDependencies, ticketLoader);

        // Built with no arguments; bound and also passed to SettingsCommandFactory.
        ActivationLimitChecker activationLimitChecker = new ActivationLimitChecker();
        bind(internalDependencies, activationLimitChecker);

        // Wraps the shared ticketLoader; TicketListFetcher and TicketSyncLoader both receive this
        // instance.
        TicketBatchLoader ticketBatchLoader = new TicketBatchLoader(ticketLoader);
        bind(internalDependencies, ticketBatchLoader);

        // TicketListFetcher
        TicketListFetcher ticketListFetcher = new TicketListFetcher(
                getTicketStore(locator),
                ticketBatchLoader
        );

        // Bound and passed on to LocalTicketLoader, which feeds the list tasks below.
        bind(internalDependencies, ticketListFetcher);

        // TicketExporter
        // The export and import are the sync's two sides: TicketSyncLoader reads the stored tickets
        // and TicketSyncOperation.SyncOperationFactory saves what comes back.
        bind(internalDependencies, new TicketSyncLoader(
                ticketBatchLoader,
                locator.get(ActivationRecordReader.Factory.class),
                getTicketStore(locator),
                locator.get(Integer.class, "supportedTicketStorageVersion")
        ));

        // Returns the page loader already created when getPageCache ran above, so the sync
        // operation factory and SaveTicketsFactory share it.
        bind(internalDependencies, getPageLoader(locator));

        // This factory and TicketSyncLoader read the same named Integer,
        // supportedTicketStorageVersion, so a change to that binding affects export and import
        // together.
        bind(internalDependencies, new TicketSyncOperation.SyncOperationFactory(
                getPageLoader(locator),
                locator.get(ActivationRecordStorage.Factory.class),
                deleteTicketsCommandFactory,
                getPageCache(locator),
                locator.get(Integer.class, "supportedTicketStorageVersion")
        ));

        // ResendReceiptFactory

        bind(internalDependencies, new ResendReceiptCommand.ResendReceiptFactory(
                locator.get(TicketResendReceiptRequest.class)
        ));

        // TicketFetchFactory

        TicketFetchCommand.TicketFetchFactory ticketFetchFactory =
                new TicketFetchCommand.TicketFetchFactory(
                        locator.get(TicketRefundPreviewRequest.class)
                );

        // Bound and also reused by TicketRetrievalFactory, which pairs it with the shared
        // ticketLoader and a TicketMapper held only there.
        bind(internalDependencies, ticketFetchFactory);

        bind(internalDependencies, new TicketRetrievalCommand.TicketRetrievalFactory(
                ticketFetchFactory,
                ticketLoader,
                new TicketMapper()
        ));

        // Gets the refund request plus the cached SaveTicketsFactory and the shared
        // DeleteTicketsCommandFactory.
        TicketSyncCommand.TicketSyncFactory ticketSyncFactory = new TicketSyncCommand.TicketSyncFactory(
                locator.get(TicketRefundRequest.class),
                getPageCache(locator),
                deleteTicketsCommandFactory
        );

        bind(internalDependencies, ticketSyncFactory);
        // RefundCommandFactory wraps the same TicketSyncFactory bound on the previous line.
        bind(internalDependencies, new RefundCommand.RefundCommandFactory(ticketSyncFactory));

        // TicketConverter
        TimeConverter timeConverter = new TimeConverter();
        // timeConverter is not bound; this one instance goes to TicketConverter,
        // TicketDetailsConverter and TicketRightsMapper.
        TicketConverter ticketConverter = new TicketConverter(timeConverter);
        // Shared by TicketDetailsConverter and SettingsCommandFactory.
        bind(internalDependencies, ticketConverter);

        // TicketDetailsConverter
        TicketDetailsConverter ticketDetailsConverter = new TicketDetailsConverter(
                ticketConverter,
                locator.get(CurrencyFormatter.class),
                timeConverter,
                ticketStatusCalculator,
                locator.get(ErrorConverter.class)
        );

        // This details converter feeds TicketSummaryConverter, which feeds TicketListConverter,
        // and it is also used directly by TicketLookupTask and TicketDetailsListLoader.
        bind(internalDependencies, ticketDetailsConverter);

        // TicketSummaryConverter
        TicketSummaryConverter ticketSummaryConverter = new TicketSummaryConverter(ticketDetailsConverter);
        bind(internalDependencies, ticketSummaryConverter);

        // TicketListConverter
        TicketListConverter ticketListConverter = new TicketListConverter(ticketSummaryConverter);
        // The list converter is shared by TicketListUpdateTaskFactory and LocalTicketListTask.
        bind(internalDependencies, ticketListConverter);

        // Built from TimeProvider alone and bound; no other constructor in this method receives
        // it.
        bind(internalDependencies, new ValidityWindowChecker(
                locator.get(TimeProvider.class)
        ));

        // TicketSorterFactory
        TicketSorter.TicketSorterFactory ticketSorterFactory = new TicketSorter.TicketSorterFactory(
                locator.get(ComparatorChain.class, "AvailableTicketsCompositeStrategyFactory"),
                locator.get(OrderTimeComparator.class)
        );

        // The comparator chain is fetched by the name AvailableTicketsCompositeStrategyFactory
        // rather than by type alone, while OrderTimeComparator is fetched by type.
        bind(internalDependencies, ticketSorterFactory);

        // UsedTicketFilter
        UsedTicketFilter usedTicketFilter = new UsedTicketFilter(locator.get(CreatedTimeComparator.class));
        // Bound and also used by LocalTicketListTask together with the shared local loader.
        bind(internalDependencies, usedTicketFilter);

        // TicketTagFilter
        TicketTagFilter ticketTagFilter = new TicketTagFilter(
                locator.get(List.class, "supportedFeatureList")
        );
        // The feature list is fetched as a raw List under the name supportedFeatureList; the
        // filter reaches the list tasks through LocalTicketLoader.
        bind(internalDependencies, ticketTagFilter);

        // LocalTicketLoader
        LocalTicketLoader localTicketLoader = new LocalTicketLoader(
                ticketListFetcher,
                ticketTagFilter
        );

        // The one LocalTicketLoader feeds TicketListUpdateTaskFactory, LocalTicketListTask and
        // TicketDetailsListLoader.
        bind(internalDependencies, localTicketLoader);

        // TicketListUpdateTaskFactory

        bind(internalDependencies, new TicketListUpdateTask.TicketListUpdateTaskFactory(
                localTicketLoader,
                ticketSorterFactory,
                ticketListConverter,
                locator.get(ComparatorPair.class)
        ));

        // LocalTicketListTask
        bind(internalDependencies, new LocalTicketListTask(
                localTicketLoader,
                usedTicketFilter,
                ticketListConverter
        ));

        // TicketLookupTask
        bind(internalDependencies, new TicketLookupTask(
                ticketLoader,
                locator.get(Entitlements.class),
                ticketDetailsConverter
        ));

        // TicketMapResultFactory is not in the tree and nothing looks it up.
        // bind(internalDependencies, new TicketMapResultFactory());

        // TicketDetailsListLoader
        TicketDetailsListLoader ticketDetailsListLoader = new TicketDetailsListLoader(
                localTicketLoader,
                ticketDetailsConverter
        );

        // Bound and also wrapped by EntitledTicketListTask together with Entitlements.
        bind(internalDependencies, ticketDetailsListLoader);

        // EntitledTicketListTask
        bind(internalDependencies, new EntitledTicketListTask(
                locator.get(Entitlements.class),
                ticketDetailsListLoader
        ));

        // Uses the same timeConverter instance as the ticket converters above.
        TicketRightsMapper ticketRightsMapper =
                new TicketRightsMapper(
                        timeConverter
                );

        // Bound, and also passed to SettingsCommandFactory.
        bind(internalDependencies, ticketRightsMapper);

        // SettingsCommandFactory
        bind(internalDependencies, new SettingsCommand.SettingsCommandFactory(
                ticketLoader,
                ticketConverter,
                ticketRightsQuery,
                ticketRightsMapper,
                locator.get(Entitlements.class),
                activationLimitChecker
        ));

        // Wraps the locator's JsonMapper; bound last, and nothing else in this method takes it.
        bind(internalDependencies, new DependencyHolder(
                locator.get(JsonMapper.class)
        ));

    }

    /**
     * Builds on the first call and returns the cached instance afterwards; the locator passed on
     * later calls is ignored, so the instance stays tied to the first locator used.
     */
    private SaveBackupCommand.SaveBackupFactory getPageLoader(
            ServiceLocator locator) {

        if (pageLoader == null) {
            pageLoader = new SaveBackupCommand.SaveBackupFactory(
                    locator.get(AsyncNamedStore.class),
                    locator.get(JsonMapper.class)
            );
        }
        return pageLoader;
    }

    /**
     * Its four inputs come from the other cached getters, so the factory shares the exact
     * instances bound elsewhere in configure; the first call creates any of them that do not exist
     * yet.
     */
    private SaveTicketsCommand.SaveTicketsFactory getPageCache(
            ServiceLocator locator) {

        if (pageCache == null) {
            pageCache = new SaveTicketsCommand.SaveTicketsFactory(
                    getEventSource(locator),
                    getTicketStore(locator),
                    getPageRepository(locator),
                    getPageLoader(locator)
            );
        }
        return pageCache;
    }

    /**
     * Cached like the other getters; this reader is bound and passed to
     * DeleteTicketsCommandFactory, TicketListFetcher, TicketSyncLoader and SaveTicketsFactory.
     */
    private TicketMetadataReader getTicketStore(ServiceLocator locator) {
        if (ticketStore == null) {
            ticketStore = new TicketMetadataReader(
                    locator.get(FileStore.class),
                    locator.get(JsonMapper.class)
            );
        }
        return ticketStore;
    }

    /**
     * Cached; shared by DeleteTicketsCommandFactory and SaveTicketsFactory as well as bound
     * directly.
     */
    private TicketsMetadataSaver getPageRepository(ServiceLocator locator) {
        if (pageRepository == null) {
            JsonMapper jsonMapper = locator.get(JsonMapper.class);
            pageRepository = new TicketsMetadataSaver(
                    locator.get(FileStore.class),
                    jsonMapper
            );
        }
        return pageRepository;
    }

    /**
     * Cached; besides its own bind, its only consumer here is SaveTicketsFactory.
     */
    private ProductSaveCommand.ProductSaveFactory getEventSource(ServiceLocator locator) {
        if (eventSource == null) {
            eventSource = new ProductSaveCommand.ProductSaveFactory(
                    locator.get(FileStore.class)
            );
        }
        return eventSource;
    }

    /**
     * Unlike the getters above, this one does not cache and asks the locator on every call.
     */
    private FileStore getFileStore(ServiceLocator locator) {
        return locator.get(FileStore.class);
    }

}
