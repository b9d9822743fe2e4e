/*
 * Wires storage and barcode services into the dependency bindings. configure takes the FileStore
 * from the service locator and gives it to the write, read and delete job factories. It then
 * builds one BarcodeMapper, which is bound on its own and also passed to the BarcodeRepository
 * together with the locator's JsonMapper and EventPublisher. Every object goes through the
 * inherited bind call into the same bindings map, so the locator must already be able to supply
 * those three services.
 */
package com.belsavik.talrovo.sdk.j.cache;

import com.belsavik.talrovo.sdk.events.EventPublisher;
import com.belsavik.talrovo.sdk.injection.ServiceLocator;
import com.belsavik.talrovo.sdk.injection.key.DependencyKey;
import com.belsavik.talrovo.sdk.injection.key.ServiceModule;
import com.belsavik.talrovo.sdk.enrolment.BarcodeMapper;
import com.belsavik.talrovo.sdk.enrolment.BarcodeRepository;
import com.belsavik.talrovo.sdk.localstorage.DeleteLocalFilesTask;
import com.belsavik.talrovo.sdk.storage.read.ReadDataJob;
import com.belsavik.talrovo.sdk.storage.write.WriteDataJob;
import com.belsavik.talrovo.sdk.json.JsonMapper;
import com.belsavik.talrovo.sdk.storage2.FileStore;

import java.util.Map;

/**
 * Registers interfaces and factories with the provided service locator.
 */
public class AdapterRegistrar extends ServiceModule {
    @Override
    protected void configure(ServiceLocator services, Map<DependencyKey, Object> bindings) {
        // local storage
        FileStore store = services.get(FileStore.class);

        // data writing
        bind(bindings, new WriteDataJob.Factory(store));

        // data reading
        bind(bindings, new ReadDataJob.Factory(store));

        // data deletion
        bind(bindings, new DeleteLocalFilesTask.Factory(store));

        // barcode mapping
        BarcodeMapper mapper = new BarcodeMapper();
        // The bindings and the repository get this same mapper instance, so it has to exist before
        // the repository is built.
        bind(bindings, mapper);

        // barcode management
        bind(bindings, new BarcodeRepository(
                services.get(FileStore.class),
                services.get(JsonMapper.class),
                services.get(EventPublisher.class),
                mapper
        ));
    }
}
