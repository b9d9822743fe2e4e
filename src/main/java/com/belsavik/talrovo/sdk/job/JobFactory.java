/*
 * Builds, from one SdkConfig, the list of service modules that make up the SDK. Each module gets
 * the parts of the config it takes: the whole config, the environment and platform, the ticketing
 * or ticket-service settings, or the merchant and brand ids. Several modules take no arguments.
 * The list type is the ServiceModule from injection.key, so every entry must implement that type.
 */
package com.belsavik.talrovo.sdk.job;

import com.belsavik.talrovo.sdk.injection.key.ServiceModule;
import com.belsavik.talrovo.sdk.data.model.config.SdkConfig;
import com.belsavik.talrovo.sdk.account.module.ProductRestrictionModule;
import com.belsavik.talrovo.sdk.account.module.RegistrationModule;
import com.belsavik.talrovo.sdk.activation.modules.ActivationModule;
import com.belsavik.talrovo.sdk.activation.modules.TicketStorageModule;
import com.belsavik.talrovo.sdk.brand.BrandDataModule;
import com.belsavik.talrovo.sdk.job.topup.TopUpSupportModule;
import com.belsavik.talrovo.sdk.cache.modules.CacheModule;
import com.belsavik.talrovo.sdk.job.core.CoreModule;
import com.belsavik.talrovo.sdk.enrolment.BarcodeModule;
import com.belsavik.talrovo.sdk.j.barcode.BarcodeFieldProvider;
import com.belsavik.talrovo.sdk.enrolment.TicketModule;
import com.belsavik.talrovo.sdk.messaging2.HomeMessageModule;
import com.belsavik.talrovo.sdk.migration2.DataMigrationModule;
import com.belsavik.talrovo.sdk.j.l.bearer.BearerRequestModule;
import com.belsavik.talrovo.sdk.j.l.page.PageContextModule;
import com.belsavik.talrovo.sdk.topup.TopUpModule;
import com.belsavik.talrovo.sdk.job.support.SupportModule;
import com.belsavik.talrovo.sdk.tasks.TaskModule;
import com.belsavik.talrovo.sdk.wiring2.TicketingModule;
import com.belsavik.talrovo.sdk.ticket.filter.comparator.TicketComparatorsModule;
import com.belsavik.talrovo.sdk.wiring.TalroVoModule;
import com.belsavik.talrovo.sdk.googlepay.OrderServiceModule;

import java.util.Arrays;
import java.util.List;

public class JobFactory {

    /**
     * Each call builds new module instances. Arrays.asList returns a fixed-size list, so callers
     * may replace elements, but adding or removing throws UnsupportedOperationException.
     */
    public static List<ServiceModule> createTasks(SdkConfig config) {

        // Argument order differs between modules: CoreModule takes environment then platform,
        // RegistrationModule takes platform then environment. Two entries share the simple name
        // TopUpModule, so the one from job.topup is written fully qualified. wiring2.ServiceModule
        // is also spelled out because the imported ServiceModule already names the element type.
        List<ServiceModule> tasks = Arrays.asList(

            new CoreModule(config.getEnvironment(), config.getPlatform()),
            new BrandDataModule(),
            new TicketComparatorsModule(),
            new TicketStorageModule(),
            new TicketingModule(config.getTicketingSettings()),
            new TaskModule(),
            new ActivationModule(),
            new RegistrationModule(config.getPlatform(), config.getEnvironment()),
            new SupportModule(),
            new PageContextModule(config),
            new ProductRestrictionModule(),
            new BearerRequestModule(config),
            new TicketModule(config),
            new CacheModule(),
            new TopUpModule(config),
            new TalroVoModule(
                config.getPlatform()
            ),
            // The finalising service, from TalroVoModule's use case; Google Pay's merchant name is the brand.
            new OrderServiceModule(config.getMerchantId(), config.getBrandId()),

            // The purchase module is job.topup.TopUpModule, the ticket service module wiring2.ServiceModule.
            new TopUpSupportModule(),
            new com.belsavik.talrovo.sdk.job.topup.TopUpModule(config),
            new DataMigrationModule(),
            new com.belsavik.talrovo.sdk.wiring2.ServiceModule(config.getPlatform(), config.getTicketServiceSettings()),
            new BarcodeFieldProvider(),
            new BarcodeModule(),
            new HomeMessageModule(config.getPlatform(), config.getEnvironment())
        );
        return tasks;
    }
}
