package com.belsavik.talrovo.sdk.handler;

import com.belsavik.talrovo.sdk.handler.create.AccountCreateHandler;
import com.belsavik.talrovo.sdk.injection.ServiceLocator;
import com.belsavik.talrovo.sdk.injection.key.DependencyKey;
import com.belsavik.talrovo.sdk.injection.key.ServiceModule;
import com.belsavik.talrovo.sdk.j.l.auth.CallFactory;
import com.belsavik.talrovo.sdk.platform.network.auth.RequestFactories;
import com.belsavik.talrovo.sdk.request.account.login.AccountLoginRequest;
import com.belsavik.talrovo.sdk.request.account.login.AccountLoginWithDeviceChangeRequest;
import com.belsavik.talrovo.sdk.request.account.logout.AccountLogoutRequest;
import com.belsavik.talrovo.sdk.request.account.management.AccountPasswordChangeRequest;
import com.belsavik.talrovo.sdk.request.account.management.AccountPasswordResetRequest;

import java.util.Map;

/**
 * Temporary: until HandlerRegistry compiles (it also registers the handlers of the ticket,
 * purchase, product and token areas), binds the account request handlers as HandlerRegistry does.
 * It goes when HandlerRegistry joins ExtendedServiceLocator.
 */
public class AccountHandlersModule extends ServiceModule {

    @Override
    protected void configure(final ServiceLocator locator, final Map<DependencyKey, Object> bindings) {
        final RequestFactories.RequestFactory requestFactory = locator.get(RequestFactories.RequestFactory.class);
        final CallFactory converter = locator.get(CallFactory.class);
        bind(bindings, new AccountLoginRequest(requestFactory, converter));
        bind(bindings, new AccountLoginWithDeviceChangeRequest(requestFactory, converter));
        bind(bindings, new AccountLogoutRequest(requestFactory, converter));
        bind(bindings, new AccountPasswordChangeRequest(requestFactory, converter));
        bind(bindings, new AccountPasswordResetRequest(requestFactory, converter));
        bind(bindings, new AccountCreateHandler(requestFactory, converter));
    }
}
