package com.belsavik.talrovo.sdk.job.topup;

import com.belsavik.talrovo.sdk.injection.ServiceLocator;
import com.belsavik.talrovo.sdk.injection.key.DependencyKey;
import com.belsavik.talrovo.sdk.injection.key.ServiceModule;
import com.belsavik.talrovo.sdk.job.purchase.checkout.CardValidator;
import com.belsavik.talrovo.sdk.job.purchase.common.IdentifierValidator;
import com.belsavik.talrovo.sdk.job.storage.purchase.TokenStore;
import com.belsavik.talrovo.sdk.storage2.AsyncBackedStore;

import java.util.Map;

/**
 * Binds what TopUpModule looks up and no other module binds: the payment instrument check and
 * store of the top-ups.
 */
public class TopUpSupportModule extends ServiceModule {

    @Override
    protected void configure(ServiceLocator locator, Map<DependencyKey, Object> bindings) {
        bind(bindings, new IdentifierValidator(locator.get(CardValidator.class)));
        bind(bindings, new TokenStore(locator.get(AsyncBackedStore.class)));
    }
}
