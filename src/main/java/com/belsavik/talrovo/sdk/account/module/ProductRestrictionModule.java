/*
 * Registers the product restriction services with the service map: a tickets fetcher, an
 * entitlements fetcher, the enrolment command factory, password change dependencies and an account
 * holder. Their handlers come from the ServiceLocator, so the locator passed in must already be
 * able to supply each requested type, LoginStateFetcher included.
 */
package com.belsavik.talrovo.sdk.account.module;

import com.belsavik.talrovo.sdk.handler.item.EntitlementsHandler;
import com.belsavik.talrovo.sdk.handler.item.ProductRestrictionsHandler;
import com.belsavik.talrovo.sdk.handler.create.CreateEntitlementHandler;
import com.belsavik.talrovo.sdk.request.account.management.UpdateEntitlementRequest;
import com.belsavik.talrovo.sdk.helper.ErrorConverter;
import com.belsavik.talrovo.sdk.injection.ServiceLocator;
import com.belsavik.talrovo.sdk.injection.key.DependencyKey;
import com.belsavik.talrovo.sdk.injection.key.ServiceModule;
import com.belsavik.talrovo.sdk.account.command.ProductRestrictionEnrolmentCommand;
import com.belsavik.talrovo.sdk.account.fetch.AccountHolder;
import com.belsavik.talrovo.sdk.account.fetch.AccountStore;
import com.belsavik.talrovo.sdk.account.fetch.EntitlementMapper;
import com.belsavik.talrovo.sdk.account.fetch.EntitlementsFetcher;
import com.belsavik.talrovo.sdk.account.fetch.LoginStateFetcher;
import com.belsavik.talrovo.sdk.account.fetch.TicketMapper;
import com.belsavik.talrovo.sdk.account.fetch.TicketsFetcher;
import com.belsavik.talrovo.sdk.passwordchange.PasswordChangeDependencies;
import com.belsavik.talrovo.sdk.j.l.page.PageContext;

import java.util.Map;

public class ProductRestrictionModule extends ServiceModule {

    @Override
    protected void configure(ServiceLocator serviceLocator, Map<DependencyKey, Object> serviceMap) {
        // One mapper instance is shared by every service bound below.
        TicketMapper converter = new TicketMapper();
        // TicketsFetcher, the enrolment factory and PasswordChangeDependencies all receive this
        // one converter, so fetched tickets and enrolment tickets are mapped by the same instance.
        bind(
                serviceMap,
                new TicketsFetcher(
                        serviceLocator.get(EntitlementsHandler.class),
                        converter)
        );

        // Unlike the ticket services, EntitlementsFetcher gets a new EntitlementMapper built for
        // this binding alone.
        bind(
                serviceMap,
                new EntitlementsFetcher(
                        serviceLocator.get(ProductRestrictionsHandler.class),
                        new EntitlementMapper()
                )
        );

        // The command factory takes the login fetcher from the locator instead of creating one, so
        // it uses whichever instance the locator holds.
        bind(
                serviceMap,
                new ProductRestrictionEnrolmentCommand.Factory(
                        serviceLocator.get(CreateEntitlementHandler.class),
                        serviceLocator.get(LoginStateFetcher.class),
                        converter
                )
        );

        bind(
                serviceMap,
                new PasswordChangeDependencies(
                        serviceLocator.get(UpdateEntitlementRequest.class),
                        serviceLocator.get(LoginStateFetcher.class),
                        converter,
                        serviceLocator.get(ErrorConverter.class)
                )
        );

        // AccountHolder gets a new AccountStore created here, so no other binding in this module
        // shares that store.
        bind(
                serviceMap,
                new AccountHolder(
                        serviceLocator.get(LoginStateFetcher.class),
                        serviceLocator.get(PageContext.class),
                        new AccountStore()
                )
        );
    }

}
