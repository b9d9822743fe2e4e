package com.belsavik.talrovo.sdk;

import com.belsavik.talrovo.sdk.events.EventBus;
import com.belsavik.talrovo.sdk.events.EventBusProvider;
import com.belsavik.talrovo.sdk.injection.ServiceLocator;

/**
 * The SDK's entry point: built once by TalrovoSDKBuilder, then asked for its facades. Each facade
 * runs its jobs through one CallbackDispatcher and delivers results on the main thread.
 */
public class TalrovoSDK {

    private final ServiceLocator serviceLocator;
    private final CallbackDispatcher dispatcher;
    private final EventBusProvider notificationCenter;

    // Facades join here as their areas compile, each built as new XFacade(serviceLocator,
    // dispatcher) with a getter below: the wallet facade (ConfigFacade) and the tickets facade
    // (PaymentFacade) with the ticket area, the stored-value facade (TicketFacade) with the stored
    // value area, and the storage, account, barcode, purchase, stations, messaging and UI facades
    // with theirs.

    TalrovoSDK(final ServiceLocator serviceLocator) {
        this.serviceLocator = serviceLocator;
        this.dispatcher = new CallbackDispatcher(serviceLocator);
        this.notificationCenter = new EventBusProvider(serviceLocator.get(EventBus.class));
    }

    public static TalrovoSDKBuilder builder() {
        return new TalrovoSDKBuilder();
    }

    public ServiceLocator getServiceLocator() {
        return serviceLocator;
    }

    /**
     * Subscriptions to the SDK's events (login, logout, blocked device, session expiry, wallet
     * sync, barcode change).
     */
    public EventBusProvider getNotificationCenter() {
        return notificationCenter;
    }

    public EventBusProvider getNotificationService() {
        return notificationCenter;
    }
}
