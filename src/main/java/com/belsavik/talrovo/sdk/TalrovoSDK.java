package com.belsavik.talrovo.sdk;

import com.belsavik.talrovo.sdk.device.info.DeviceInfoJob;
import com.belsavik.talrovo.sdk.events.EventBus;
import com.belsavik.talrovo.sdk.events.EventBusProvider;
import com.belsavik.talrovo.sdk.injection.ServiceLocator;
import com.belsavik.talrovo.sdk.j.l.auth.BrokerRequest;
import com.belsavik.talrovo.sdk.model.device.DeviceInfo;
import com.belsavik.talrovo.sdk.reset.DeviceResetOperation;
import com.belsavik.talrovo.sdk.ui.core.FeatureDependencies;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The SDK's entry point: built once by TalrovoSDKBuilder, then asked for its facades. Each facade
 * runs its jobs through one CallbackDispatcher and delivers results on the main thread.
 */
public class TalrovoSDK {

    /**
     * The instances that screens were opened for, by handle: an SDK can't be parcelled into a
     * screen's arguments, so the screen carries the handle and finds the instance here.
     */
    private static final Map<String, TalrovoSDK> INSTANCES = new ConcurrentHashMap<>();

    private final String handle = UUID.randomUUID().toString();
    private final ServiceLocator serviceLocator;
    private final CallbackDispatcher dispatcher;
    private final EventBusProvider notificationCenter;
    private final StorageFacade storageFacade;
    private final ConfigFacade configFacade;
    private final PaymentFacade paymentFacade;
    private final AccountFacade accountFacade;
    private final BarcodeFacade barcodeFacade;
    private final PurchaseFacade purchaseFacade;
    private final BrandDataFacade brandDataFacade;
    private final TicketFacade ticketFacade;
    private final InAppMessagingFacade inAppMessagingFacade;
    private final FeatureDependencies featureDependencies;

    // Each facade is built as new XFacade(serviceLocator, dispatcher) with a getter below; the
    // screens' customisation (FeatureDependencies) is bound by the UI's FeatureModule.

    TalrovoSDK(final ServiceLocator serviceLocator) {
        this.serviceLocator = serviceLocator;
        this.dispatcher = new CallbackDispatcher(serviceLocator);
        this.notificationCenter = new EventBusProvider(serviceLocator.get(EventBus.class));
        this.storageFacade = new StorageFacade(serviceLocator, dispatcher);
        this.configFacade = new ConfigFacade(serviceLocator, dispatcher);
        this.paymentFacade = new PaymentFacade(serviceLocator, dispatcher);
        this.accountFacade = new AccountFacade(serviceLocator, dispatcher);
        this.barcodeFacade = new BarcodeFacade(serviceLocator, dispatcher);
        this.purchaseFacade = new PurchaseFacade(serviceLocator, dispatcher);
        this.brandDataFacade = new BrandDataFacade(serviceLocator, dispatcher);
        this.ticketFacade = new TicketFacade(serviceLocator, dispatcher);
        this.inAppMessagingFacade = new InAppMessagingFacade(serviceLocator, dispatcher);
        this.featureDependencies = serviceLocator.get(FeatureDependencies.class);
    }

    public static TalrovoSDKBuilder builder() {
        return new TalrovoSDKBuilder();
    }

    /**
     * This instance's handle; the instance is registered under it on the first call.
     */
    public String getHandle() {
        INSTANCES.put(handle, this);
        return handle;
    }

    /**
     * The instance registered under a handle, or null for an unknown handle (e.g. one saved before
     * the process restarted).
     */
    public static TalrovoSDK forHandle(final String handle) {
        return handle == null ? null : INSTANCES.get(handle);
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

    /**
     * The app's own data by key: get, save (on a worker or on the calling thread) and delete.
     */
    public StorageFacade getStorageFacade() {
        return storageFacade;
    }

    /**
     * The wallet: its id (the device's id at the backend, registering the device on first use),
     * and its tickets.
     */
    public ConfigFacade getConfigFacade() {
        return configFacade;
    }

    /**
     * The tickets: details, activation, visual validation colours, receipts and refunds.
     */
    public PaymentFacade getPaymentFacade() {
        return paymentFacade;
    }

    /**
     * The customer account: login status, login, logout, creation and password change or reset.
     */
    public AccountFacade getAccountFacade() {
        return accountFacade;
    }

    /**
     * The account's barcode (enrolment, sync and payload generator) and its travel tokens.
     */
    public BarcodeFacade getBarcodeFacade() {
        return barcodeFacade;
    }

    /**
     * Purchases: orders, their payment, the saved cards and the Payzone barcode.
     */
    public PurchaseFacade getPurchaseFacade() {
        return purchaseFacade;
    }

    /**
     * The account's stored value: its balance, the add-funds options, top-ups by card and the
     * INCOMM cash top-up barcode.
     */
    public TicketFacade getTicketFacade() {
        return ticketFacade;
    }

    /**
     * The in-app messages of the home screen.
     */
    public InAppMessagingFacade getInAppMessagingFacade() {
        return inAppMessagingFacade;
    }

    /**
     * The brand's stations: set from the app's catalog, listed and looked up.
     */
    public BrandDataFacade getBrandDataFacade() {
        return brandDataFacade;
    }

    /**
     * What the app customises on the SDK's screens: their colours (getColors()), text styles
     * (getTextStyles()) and the actions a ticket screen offers (setTicketActionsProvider).
     */
    public FeatureDependencies getFeatureDependencies() {
        return featureDependencies;
    }

    /**
     * Sends a request to any broker path: the JSON object body, with the request header added,
     * goes encrypted by the given method ("DELETE", "GET", "POST" or "PUT"), after the device
     * registration check, and the reply's decrypted JSON text is the result, even when it lists
     * errors. It needs the "retail-access" entitlement; failures are HttpBrokerExceptions.
     */
    public void executeBrokerRequest(final String httpMethod, final String path, final String requestBody,
                                     final ResultCallback<String> callback) {
        dispatcher.dispatchCall(serviceLocator.get(BrokerRequest.BrokerRequestFactory.class)
                .create(httpMethod, path, requestBody), callback);
    }

    /**
     * The device and app as the SDK reports them (SDK version, user agent, locale, time zone and
     * ids), built on the calling thread.
     */
    public ApiResult<DeviceInfo> getDeviceInfo() {
        return new ApiResult<>(serviceLocator.get(DeviceInfoJob.class).execute());
    }

    /**
     * Signs the account out and removes the device account, on the calling thread. It needs the
     * "device-reset" entitlement.
     */
    public ApiResult<Void> resetDeviceData() {
        return new ApiResult<>(serviceLocator.get(DeviceResetOperation.class).execute());
    }
}
