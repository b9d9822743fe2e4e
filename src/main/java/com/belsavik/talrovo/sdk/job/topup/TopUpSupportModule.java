package com.belsavik.talrovo.sdk.job.topup;

import com.belsavik.talrovo.sdk.device.info.DeviceInfoJob;
import com.belsavik.talrovo.sdk.helper.LuhnChecker;
import com.belsavik.talrovo.sdk.http.HttpHeadersBuilder;
import com.belsavik.talrovo.sdk.injection.ServiceLocator;
import com.belsavik.talrovo.sdk.injection.key.DependencyKey;
import com.belsavik.talrovo.sdk.injection.key.ServiceModule;
import com.belsavik.talrovo.sdk.job.purchase.common.IdentifierValidator;
import com.belsavik.talrovo.sdk.job.storage.purchase.TokenStore;
import com.belsavik.talrovo.sdk.payment.requests.DeviceHeadersProvider;
import com.belsavik.talrovo.sdk.purchase2.PaymentOptionsMapper;
import com.belsavik.talrovo.sdk.purchase2.PurchaseLockRegistry;
import com.belsavik.talrovo.sdk.registry.ConfigRegistry;
import com.belsavik.talrovo.sdk.storage2.AsyncBackedStore;

import java.util.Map;

/**
 * Binds what TopUpModule looks up and no other module binds: the payment instrument check and
 * store of the top-ups.
 */
public class TopUpSupportModule extends ServiceModule {

    @Override
    protected void configure(ServiceLocator locator, Map<DependencyKey, Object> bindings) {
        bind(bindings, new IdentifierValidator(locator.get(LuhnChecker.class)));
        bind(bindings, new TokenStore(locator.get(AsyncBackedStore.class)));

        // TEMPORARY, to go when RegistryModule (ExtendedServiceLocator) and TalroVoModule
        // (JobFactory) are installed: they bind these, the same way.
        bind(bindings, new ConfigRegistry());
        bind(bindings, new PaymentOptionsMapper());
        bind(bindings, new PurchaseLockRegistry());
        bind(bindings, new DeviceHeadersProvider(
                locator.get(HttpHeadersBuilder.class),
                locator.get(DeviceInfoJob.class)));
    }
}
