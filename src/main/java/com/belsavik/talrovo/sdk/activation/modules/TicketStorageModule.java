/*
 * Wires the activation record storage. A reader factory and a PreferenceWriterFactory are each
 * built from the AsyncNamedStore and JsonMapper found in the locator, then bound. The updater and
 * storage factories are built from those two local instances rather than new lookups, so every
 * binding here shares one reader factory and one writer factory. ActivationRecordStorage.Factory
 * also takes the AsyncNamedStore directly.
 */
package com.belsavik.talrovo.sdk.activation.modules;

import com.belsavik.talrovo.sdk.injection.ServiceLocator;
import com.belsavik.talrovo.sdk.injection.key.DependencyKey;
import com.belsavik.talrovo.sdk.injection.key.ServiceModule;
import com.belsavik.talrovo.sdk.job.activation.reading.ActivationRecordReader;
import com.belsavik.talrovo.sdk.job.activation.storage.ActivationRecordStorage;
import com.belsavik.talrovo.sdk.job.activation.update.ActivationRecordUpdater;
import com.belsavik.talrovo.sdk.job.activation.update.PreferenceWriter.PreferenceWriterFactory;
import com.belsavik.talrovo.sdk.json.JsonMapper;
import com.belsavik.talrovo.sdk.storage2.AsyncNamedStore;

import java.util.Map;

public class TicketStorageModule extends ServiceModule {

    @Override
    protected void configure(ServiceLocator locator, Map<DependencyKey, Object> instances) {
        ActivationRecordReader.Factory nonVolatileTicketStore = new ActivationRecordReader.Factory(
                locator.get(AsyncNamedStore.class),
                locator.get(JsonMapper.class));
        bind(instances, nonVolatileTicketStore);

        PreferenceWriterFactory ticketUsagePeriodStore = new PreferenceWriterFactory(
                locator.get(AsyncNamedStore.class),
                locator.get(JsonMapper.class));
        bind(instances, ticketUsagePeriodStore);

        // Depends on both factories built above, so it has to be created after them.
        bind(instances, new ActivationRecordUpdater.Factory(nonVolatileTicketStore, ticketUsagePeriodStore));

        // Receives the same reader and writer instances as the updater, plus its own
        // AsyncNamedStore lookup.
        ActivationRecordStorage.Factory volatileTicketStore = new ActivationRecordStorage.Factory(
                nonVolatileTicketStore,
                ticketUsagePeriodStore,
                locator.get(AsyncNamedStore.class));
        bind(instances, volatileTicketStore);
    }
}
