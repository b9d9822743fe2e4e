/*
 * Wires the data-migration job into the service container. configure pulls the twelve
 * collaborators that DataMigrationTask needs from the ServiceLocator. It builds one
 * DataMigrationTask.Factory from them and passes it to bind together with the services map.
 */
package com.belsavik.talrovo.sdk.migration2;

import com.belsavik.talrovo.sdk.injection.ServiceLocator;
import com.belsavik.talrovo.sdk.injection.key.DependencyKey;
import com.belsavik.talrovo.sdk.injection.key.ServiceModule;
import com.belsavik.talrovo.sdk.account.fetch.AccountFileReader;
import com.belsavik.talrovo.sdk.account.logout.AccountLogout;
import com.belsavik.talrovo.sdk.writeaccount.AccountFileWriter.AccountFileWriterFactory;
import com.belsavik.talrovo.sdk.config2.Entitlements;
import com.belsavik.talrovo.sdk.job.device.create.AuthTokenCreator;
import com.belsavik.talrovo.sdk.job.device.create.DeviceAccountCreator.DeviceAccountCreatorFactory;
import com.belsavik.talrovo.sdk.job.device.load.AuthTokenLoader;
import com.belsavik.talrovo.sdk.job.device.load.DeviceAccountLoader;
import com.belsavik.talrovo.sdk.job.activation.update.PreferenceWriter.PreferenceWriterFactory;
import com.belsavik.talrovo.sdk.ticket.delete.DeleteLocalTicketsCommand;
import com.belsavik.talrovo.sdk.storage.SaveTicketsCommand.SaveTicketsFactory;
import com.belsavik.talrovo.sdk.json.JsonMapper;

import java.util.Map;

public class DataMigrationModule extends ServiceModule {

    /**
     * Only the factory is bound, not a task, because a task also needs a MigrationData that is
     * supplied on each call to Factory.create. Callers therefore fetch the factory and build one
     * task per migration.
     */
    @Override
    protected void configure(ServiceLocator locator, Map<DependencyKey, Object> services) {
        // Each dependency is looked up when configure runs, so the factory keeps the
        // instances resolved at that moment. Arguments follow the Factory constructor order, which
        // lists cacheClearer before entitlements.
        bind(services,
            new DataMigrationTask.Factory(
                locator.get(JsonMapper.class),
                locator.get(DeviceAccountLoader.class),
                locator.get(DeviceAccountCreatorFactory.class),
                locator.get(AccountFileReader.class),
                locator.get(AccountFileWriterFactory.class),
                locator.get(AuthTokenLoader.class),
                locator.get(AuthTokenCreator.class),
                locator.get(SaveTicketsFactory.class),
                locator.get(DeleteLocalTicketsCommand.class),
                locator.get(PreferenceWriterFactory.class),
                locator.get(AccountLogout.class),
                locator.get(Entitlements.class)));
    }
}
