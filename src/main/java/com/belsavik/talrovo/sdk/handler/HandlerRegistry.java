/*
 * Registers request handlers and request objects into the locator's warehouse when the module is
 * configured. One RequestFactory and one CallFactory are looked up first, and every object built
 * here gets those same two instances. Both must therefore already be resolvable from the locator
 * when configure runs. Each object is built once and registered through bind.
 */
package com.belsavik.talrovo.sdk.handler;

import com.belsavik.talrovo.sdk.injection.ServiceLocator;
import com.belsavik.talrovo.sdk.injection.key.DependencyKey;
import com.belsavik.talrovo.sdk.injection.key.ServiceModule;
import com.belsavik.talrovo.sdk.j.l.auth.CallFactory;
import com.belsavik.talrovo.sdk.platform.network.auth.RequestFactories;
import com.belsavik.talrovo.sdk.handler.item.EntitlementsHandler;
import com.belsavik.talrovo.sdk.handler.item.ProductRestrictionsHandler;
import com.belsavik.talrovo.sdk.handler.create.AccountCreateHandler;
import com.belsavik.talrovo.sdk.handler.create.CreateEntitlementHandler;
import com.belsavik.talrovo.sdk.request.account.login.AccountLoginRequest;
import com.belsavik.talrovo.sdk.request.account.login.AccountLoginWithDeviceChangeRequest;
import com.belsavik.talrovo.sdk.request.account.logout.AccountLogoutRequest;
import com.belsavik.talrovo.sdk.request.account.management.AccountPasswordChangeRequest;
import com.belsavik.talrovo.sdk.request.account.management.AccountPasswordResetRequest;
import com.belsavik.talrovo.sdk.request.account.management.UpdateEntitlementRequest;
import com.belsavik.talrovo.sdk.request.fee.CalculateFeeRequest;
import com.belsavik.talrovo.sdk.request.product.ProductLookupRequest;
import com.belsavik.talrovo.sdk.request.ticket.receipt.TicketResendReceiptRequest;
import com.belsavik.talrovo.sdk.request.ticket.refund.TicketRefundPreviewRequest;
import com.belsavik.talrovo.sdk.request.ticket.refund.TicketRefundRequest;
import com.belsavik.talrovo.sdk.request.ticket.sync.TicketSyncRequest;
import com.belsavik.talrovo.sdk.request.token.TokensRequest;

import java.util.Map;

/**
 * Handler registry.
 */
public class HandlerRegistry extends ServiceModule {

    @Override
    protected void configure(
            final ServiceLocator locator,
            final Map<DependencyKey, Object> warehouse) {
        // Resolved once, before any binding below, and shared by all seventeen objects.
        final RequestFactories.RequestFactory requestFactory =
                locator.get(RequestFactories.RequestFactory.class);
        // If the locator returns null here, handlers built on BaseRequestHandler still work:
        // handle then skips createCall and returns the factory's callback.
        final CallFactory converter = locator.get(CallFactory.class);

        // These are the account login, logout and password objects, and each takes the same two
        // dependencies as every other object in this method.
        bind(warehouse, new AccountLoginRequest(requestFactory, converter));
        bind(warehouse, new AccountLoginWithDeviceChangeRequest(requestFactory, converter));
        bind(warehouse, new AccountLogoutRequest(requestFactory, converter));
        bind(warehouse, new AccountPasswordChangeRequest(requestFactory, converter));
        bind(warehouse, new AccountPasswordResetRequest(requestFactory, converter));

        // These are the fee, entitlement, product, refund, receipt, sync, token and update
        // objects. The four handlers among them each fix their own RequestType and response class
        // in their constructors.
        bind(warehouse, new CalculateFeeRequest(requestFactory, converter));
        bind(warehouse, new CreateEntitlementHandler(requestFactory, converter));
        bind(warehouse, new AccountCreateHandler(requestFactory, converter));
        // EntitlementsHandler and ProductRestrictionsHandler both accept ItemRequest, so they
        // differ only in the RequestType and the response class they expect.
        bind(warehouse, new EntitlementsHandler(requestFactory, converter));
        bind(warehouse, new ProductLookupRequest(requestFactory, converter));
        bind(warehouse, new ProductRestrictionsHandler(requestFactory, converter));
        bind(warehouse, new TicketRefundRequest(requestFactory, converter));
        bind(warehouse, new TicketRefundPreviewRequest(requestFactory, converter));
        bind(warehouse, new TicketResendReceiptRequest(requestFactory, converter));
        bind(warehouse, new TicketSyncRequest(requestFactory, converter));
        bind(warehouse, new TokensRequest(requestFactory, converter));
        bind(warehouse, new UpdateEntitlementRequest(requestFactory, converter));
    }
}
