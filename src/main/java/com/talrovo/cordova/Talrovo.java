/*
 * Bridges a Cordova JavaScript layer to a ticketing SDK. execute matches each action string to one
 * private handler, which reads its arguments (mostly from the first JSONObject in args), calls a
 * facade on the shared sdk field, and then either answers ctx at once from a synchronous ApiResult
 * or hands ctx and the shared JSON converter to a callback object that replies later. The init
 * action has to run first, because it builds sdk and the cipher and applies brand colours, and
 * most handlers dereference sdk without checking it. Order and saved-card handlers pass state to
 * each other through static SessionState fields.
 */
package com.talrovo.cordova;

import android.app.Activity;
import android.app.Application;
import android.content.res.Resources;

import com.talrovo.crypto.LazyCipherEngine;
import com.talrovo.crypto.StringCipher;
import com.talrovo.keys.source.asset.AssetKeyFile;
import com.talrovo.device.identity.TokenGenerator;
import com.belsavik.talrovo.sdk.TalrovoSDKBuilder;
import com.belsavik.talrovo.sdk.ApiResult;
import com.belsavik.talrovo.sdk.TalrovoSDK;
import com.belsavik.talrovo.sdk.booking.model.Credential;
import com.belsavik.talrovo.sdk.events.ConfigEvent;
import com.belsavik.talrovo.sdk.events.ProfileEvent;
import com.belsavik.talrovo.sdk.events.ProfileResponseEvent;
import com.belsavik.talrovo.sdk.events.StorageEvent;
import com.belsavik.talrovo.sdk.events.Subscription;
import com.belsavik.talrovo.sdk.events.TicketResponseEvent;
import com.belsavik.talrovo.sdk.events.VerifierEvent;
import com.belsavik.talrovo.sdk.keys.ResourceKey;
import com.belsavik.talrovo.sdk.model.device.DeviceInfo;
import com.belsavik.talrovo.sdk.model.migration.MigrationData;
import com.belsavik.talrovo.sdk.model.order.PaymentCard;
import com.belsavik.talrovo.sdk.model.station.Charge;
import com.belsavik.talrovo.sdk.model.ticket.OptionalDetails;
import com.belsavik.talrovo.sdk.order.model.ExtraOption;
import com.belsavik.talrovo.sdk.order.model.Identifier;
import com.belsavik.talrovo.sdk.order.model.Order;
import com.belsavik.talrovo.sdk.order.model.Product;
import com.belsavik.talrovo.sdk.order.model.Schedule;
import com.belsavik.talrovo.sdk.order.model2.DatedLabel;
import com.belsavik.talrovo.sdk.resources.fetcher.FetchResult;
import com.belsavik.talrovo.sdk.resources.fetcher.ResultFetcher;
import com.belsavik.talrovo.sdk.ticket.model.Basket;
import com.belsavik.talrovo.sdk.ui.core.ScreenColors;
import com.belsavik.talrovo.sdk.ui.features.universalticket.UniversalTicketActivity;
import com.belsavik.talrovo.sdk.ui.features.universalticket.UniversalTicketScreenConfiguration;
import com.belsavik.talrovo.sdk.ui.style.text.TextStyles;
import com.remote.logging.RemoteLogger;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Cordova keeps one instance of this plugin, so sdk, cipher, ticketActions and the listener list
 * persist from one JavaScript call to the next.
 */
public class Talrovo extends CordovaPlugin {

	/**
	 * Assigned only in initSdk. A later init keeps an existing instance unless migration data or
	 * the headless preference causes it to be reopened.
	 */
	private TalrovoSDK sdk;
	/**
	 * Subscriptions from the latest onEvent call. subscribeEvents disposes each one before
	 * building a new list.
	 */
	private ArrayList<Subscription> listeners = new ArrayList<>();
    /**
     * One converter is shared by direct replies and by every callback object created here.
     */
    private CordovaJsonConverter json = new CordovaJsonConverter();

    /**
     * Read by generateAccountBarcode. It is public and is not assigned anywhere in this class, so
     * it has to be set from outside before that action runs.
     */
    public ResultFetcher fetcher;

    /**
     * Set by initUniversalTicket. showUniversalTicket dereferences it, so that action must come
     * first.
     */
    private UniversalTicketActions ticketActions;

    /**
     * Stays null when creation throws in initialize, and log then replies with an error instead of
     * logging.
     */
    private RemoteLogger logger;

    /**
     * Both are rebuilt on every init from the brand's key asset. The bootstrap receives the
     * engine, and the encrypt and decrypt actions use cipher.
     */
    private LazyCipherEngine lazyEngine;
    private StringCipher cipher;

    /**
     * Sets up the remote logger from the LOG_ENTRIES_API_KEY preference before handing on to
     * CordovaPlugin. A missing preference passes null as the key.
     */
    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        Activity activity = cordova.getActivity();

        String logentriesApiKey = preferences.getString("LOG_ENTRIES_API_KEY", null);

        try {
            // On IOException the trace is only printed, so the plugin keeps running without a
            // logger.
            logger = RemoteLogger.createInstance(activity.getApplicationContext(), false, false, false, null, 0, logentriesApiKey, false);
        } catch (IOException ioException) {
            ioException.printStackTrace();
        }

        super.initialize(cordova, webView);
    }

    /**
     * Opens the asset named after the brand (brand "abc" reads "abc.config.justrideconfig") and
     * returns a builder that already holds the application and that stream, so callers can add
     * migration data before build. A missing asset throws IOException.
     */
    private TalrovoSDKBuilder readConfig(String brandId) throws IOException {
        String configFileName = brandId + ".config.justrideconfig";

        Application context = cordova.getActivity().getApplication();
        InputStream in = context.getAssets().open(configFileName);

        return TalrovoSDK.builder()
                .application(context)
                .configuration(in);
    }

    private TalrovoSDK openSdk(String brandId) throws IOException {
        return readConfig(brandId).build();
    }

    /**
     * Same as openSdk, except the builder also receives migrationData before build.
     */
    private TalrovoSDK openSdkWithMigration(MigrationData migrationData, String brandId) throws IOException {
        return readConfig(brandId).migrationData(migrationData).build();
    }

	/**
	 * Matches action by exact, case-sensitive string comparison. An unknown action returns false,
	 * which Cordova reports to JavaScript as an invalid action. A JSONException from a handler is
	 * answered with ERROR_READING_JSON and control then falls through to return false.
	 */
	@Override
	public boolean execute(String action, final JSONArray args, final CallbackContext ctx) throws JSONException {

        try {
            // init and initUniversalTicket run under a lock on the class object, so concurrent
            // calls to either are serialised across instances. The other actions take no lock.
            if (action.equals("init")) { synchronized (Talrovo.class) {
                initSdk(ctx, args);
                return true;
            }} if (action.equals("onEvent")) {
                subscribeEvents(ctx);
                return true;
            } if (action.equals("enrolMobileBarcode")) {
                enrolMobileBarcode(ctx);
                return true;
            } if (action.equals("createAccountBarcodeGenerator")) {
                createBarcodeGenerator(ctx);
                return true;
            } if (action.equals("generateAccountBarcode")) {
                generateAccountBarcode(ctx);
                return true;
            } if (action.equals("syncBarcodeToken")) {
                syncBarcodeToken(ctx);
                return true;
            } if (action.equals("getTravelTokens")) {
                getTravelTokens(ctx);
                return true;
            } if (action.equals("walletId")) {
                walletId(ctx);
                return true;
            } if (action.equals("walletStatus")) {
                walletStatus(ctx);
                return true;
            } if (action.equals("walletSync")) {
                walletSync(ctx);
                return true;
            } if (action.equals("walletContents")) {
                walletContents(ctx);
                return true;
            } if (action.equals("walletAllTickets")) {
                walletAllTickets(ctx);
                return true;
            } if (action.equals("accountLoginStatus")) {
                accountLoginStatus(ctx);
                return true;
            } if (action.equals("accountLogin")) {
                accountLogin(ctx, args);
                return true;
            } if (action.equals("accountLogout")) {
                accountLogout(ctx);
                return true;
            } if (action.equals("accountCreate")) {
                accountCreate(ctx, args);
                return true;
            } if (action.equals("accountChangePassword")) {
                accountChangePassword(ctx, args);
                return true;
            } if (action.equals("accountResetPassword")) {
                accountResetPassword(ctx, args);
                return true;
            } if (action.equals("initUniversalTicket")) { synchronized (Talrovo.class) {
                initUniversalTicket(ctx, args);
                return true;
            }} if (action.equals("showUniversalTicket")) {
                showUniversalTicket(ctx, args);
                return true;
            } if (action.equals("requestTicketReceipt")) {
                requestTicketReceipt(ctx, args);
                return true;
            } if (action.equals("viewRefundPreview")) {
                viewRefundPreview(ctx, args);
                return true;
            } if (action.equals("confirmTicketRefund")) {
                confirmTicketRefund(ctx, args);
                return true;
            } if (action.equals("log")) {
                log(ctx, args);
                return true;
            } if (action.equals("storageGetData")) {
                storageGetData(ctx, args);
                return true;
            } if (action.equals("storageSaveData")) {
                storageSaveData(ctx, args);
                return true;
            } if (action.equals("storageDeleteData")) {
                storageDeleteData(ctx, args);
                return true;
            } if (action.equals("brandDataSetInitialStations")) {
                brandDataSetInitialStations(ctx, args);
                return true;
            } if (action.equals("brandDataGetOriginStations")) {
                brandDataGetOriginStations(ctx);
                return true;
            } if (action.equals("brandDataGetDestinationStations")) {
                brandDataGetDestinationStations(ctx, args);
                return true;
            } if (action.equals("getLocalEnvironment")) {
                getLocalEnvironment(ctx);
                return true;
            } if (action.equals("purchaseCreateOrder")) {
                purchaseCreateOrder(ctx);
                return true;
            } if (action.equals("purchaseCreateOrderWithSelectionKeys")) {
                purchaseCreateOrderWithSelectionKeys(ctx, args);
                return true;
            } if (action.equals("purchaseAddProduct")) {
                purchaseAddProduct(ctx, args);
                return true;
            } if (action.equals("purchaseRemoveProduct")) {
                purchaseRemoveProduct(ctx, args);
                return true;
            } if (action.equals("purchaseCreateOrderWithStations")) {
                purchaseCreateOrderWithStations(ctx, args);
                return true;
            } if (action.equals("purchaseFinaliseOrder")) {
                purchaseFinaliseOrder(ctx);
                return true;
            } if (action.equals("purchaseCompletePurchaseWithNewCard")) {
                purchaseCompletePurchaseWithNewCard(ctx, args);
                return true;
            } if (action.equals("purchaseCompletePurchaseWithSplitPayment")) {
                purchaseCompletePurchaseWithSplitPayment(ctx, args);
                return true;
            } if (action.equals("purchaseCompletePurchaseWithSavedCard")) {
                purchaseCompletePurchaseWithSavedCard(ctx, args);
                return true;
            } if (action.equals("purchaseComplete3DsPaymentWithNewCard")) {
                purchaseComplete3DsPaymentWithNewCard(ctx, args);
                return true;
            } if (action.equals("purchaseComplete3DsPaymentWithSavedCard")) {
                purchaseComplete3DsPaymentWithSavedCard(ctx, args);
                return true;
            } if (action.equals("purchaseGetSavedCards")) {
                purchaseGetSavedCards(ctx);
                return true;
            } if (action.equals("purchaseDeleteCard")) {
                purchaseDeleteCard(ctx, args);
                return true;
            } if (action.equals("resetDeviceData")) {
                resetDeviceData(ctx);
                return true;
            } if (action.equals("ticketDetails")) {
                ticketDetails(ctx, args);
                return true;
            } if (action.equals("ticketActivate")) {
                ticketActivate(ctx, args);
                return true;
            } if (action.equals("ticketVisualValidationColours")) {
                ticketVisualValidationColours(ctx, args);
                return true;
            } if (action.equals("ticketBarcode")) {
                ticketBarcode(ctx, args);
                return true;
            } if (action.equals("executeBrokerRequest")) {
                executeBrokerRequest(ctx, args);
                return true;
            } if (action.equals("encryptMpgRequest")) {
                encryptMpgRequest(ctx, args);
                return true;
            } if (action.equals("decryptMpgResponse")) {
                decryptMpgResponse(ctx, args);
                return true;
            } if (action.equals("svaGetAddFundsInfo")) {
                svaGetAddFundsInfo(ctx);
                return true;
            } if (action.equals("svaCompleteAddFundsWithNewCard")) {
                svaCompleteAddFundsWithNewCard(ctx, args);
                return true;
            } if (action.equals("svaCompleteAddFundsWithSavedCard")) {
                svaCompleteAddFundsWithSavedCard(ctx, args);
                return true;
            } if (action.equals("accountLoginWithExternalToken")) {
                accountLoginWithExternalToken(ctx, args);
                return true;
            } if (action.equals("purchaseGetPayzoneBarcode")) {
                purchaseGetPayzoneBarcode(ctx);
                return true;
            } if (action.equals("brandDataGetStationWithExternalId")) {
                brandDataGetStationWithExternalId(ctx, args);
                return true;
            } if (action.equals("brandDataGetStationWithInternalId")) {
                brandDataGetStationWithInternalId(ctx, args);
                return true;
            } if (action.equals("inAppMessagingGetMainMessages")) {
                inAppMessagingGetMainMessages(ctx);
                return true;
            } if (action.equals("getIncommBarcode")) {
                getIncommBarcode(ctx, args);
                return true;
            } if (action.equals("purchaseCompletePurchaseWithStoredValue")) {
                purchaseCompletePurchaseWithStoredValue(ctx);
                return true;
            } if (action.equals("svaGetStoredValueInfo")) {
                svaGetStoredValueInfo(ctx);
                return true;
            } if (action.equals("purchaseRequestApplePay")) {
                // This payment request is rejected with an explicit error reply rather than being
                // treated as an unknown action.
                ctx.error("Requesting Apple Pay on Android. Something is wrong.");
                return true;
            }
        } catch (JSONException e) {
            ctx.error("ERROR_READING_JSON");
        }

		return false;
	}

	/**
	 * Reads brandId and three colour strings from the first argument object, builds the cipher,
	 * and runs a one-time migration when PreferencesStore says it has not happened yet. It then
	 * makes sure an sdk exists, applies the colours and replies. Only IOException reaches
	 * ctx.error here; a JSONException from a missing key propagates to execute.
	 */
	private void initSdk(CallbackContext ctx, JSONArray args) throws JSONException {
		try {
			JSONObject obj = args.getJSONObject(0);
            String brandId = obj.getString("brandId");

            // Headless is chosen by the TALROVO_BRAND_ID preference matched case-insensitively,
            // while the brand itself comes from the call arguments. A missing preference defaults
            // to "" and so is not headless.
            boolean isHeadless = preferences.getString("TALROVO_BRAND_ID", "").toLowerCase().equals("headless");
            // Null when the preference is unset. It is passed to SdkBootstrap as is.
            String configuredBuildStage = preferences.getString("TALROVO_BUILD_STAGE", null);

            // Records whether the one-time migration step has already run on this device.
            PreferencesStore bootstrap = new PreferencesStore(cordova.getActivity());

            // For brand "abc" the key asset is "abc.p.dat". A new engine and cipher replace the
            // previous ones on every init call.
            String keyFileName = brandId + ".p.dat";
            lazyEngine = new LazyCipherEngine(
                    new AssetKeyFile(keyFileName, cordova.getActivity().getAssets()),
                    new TokenGenerator());

            cipher = new StringCipher(lazyEngine);

            // Only the last failure is kept. A failure in release overwrites one from migration.
            Exception error = null;
            boolean wasAlreadyInitialised = bootstrap.isInitialised();
            MigrationData migrationData = null;

            if (!wasAlreadyInitialised) {
                try {
                    // If construction throws, the outer catch records it and release is never
                    // reached, since no bootstrap exists to release.
                    SdkBootstrap nbs = new SdkBootstrap(brandId, configuredBuildStage, cordova, lazyEngine.getEngine());

                    // the reader is released even when migration fails; a release failure replaces the earlier error
                    try {
                        // Null means there is no older account data to carry over. In that case a
                        // plain sdk is opened only if none exists yet.
                        migrationData = nbs.loadAccount();

                        if (migrationData != null) {
                            // Migration data goes into the builder. This replaces any instance
                            // left by an earlier init.
                            sdk = openSdkWithMigration(migrationData, brandId);
                        } else if (sdk == null) {
                            sdk = openSdk(brandId);
                        }

                        // These writes go through sdk. When no migration data was found and no
                        // earlier instance exists, a plain instance is opened above first.
                        cacheActivation("onboardingsSeen", nbs);
                        cacheActivation("recentTrips", nbs);
                        cacheActivation("favouriteTrips", nbs);
                    } catch (Exception e) {
                        // Any failure here, including an IOException while opening the sdk, is
                        // recorded rather than rethrown. release still runs, and init still
                        // replies through ctx.success with a failure object.
                        error = e;
                    }

                    try {
                        nbs.release();
                    } catch (Exception e) {
                        error = e;
                    }
                } catch (Exception e) {
                    error = e;
                }
            }

            // Reached with a null sdk when migration failed before opening. An instance from an
            // earlier init call is kept.
            if (sdk == null) {
                sdk = openSdk(brandId);
            }

            // With the headless preference set, whatever instance exists, including one built with
            // migration data, is replaced by a fresh one opened without it. The reply still
            // reports migrationData.
            if (isHeadless && sdk != null) {
                sdk = null;

                sdk = openSdk(brandId);
            }

            // Marked even when migration recorded an error, so a failed migration is not attempted
            // again on later launches. It is skipped only if an IOException above jumped straight
            // to the catch.
            if (!wasAlreadyInitialised) {
                bootstrap.markInitialised();
            }

            // A missing colour key throws here, after the migration flag has already been stored.
            String primary = obj.getString("colorPrimary");
			String secondary = obj.getString("colorSecondary");
			String text = obj.getString("colorText");
			
			// The primary colour goes to backgrounds and button fill, the text colour to titles,
			// button text and navigation tint, and the secondary colour to the accent and title
			// text style. All are set on the sdk's feature dependencies.
			ScreenColors colors = sdk.getFeatureDependencies().getColors();
			colors.setBackgroundColor(primary);
			colors.setTitleColor(text);
			colors.setActivateButtonColor(primary);
			colors.setNavigationButtonsTintColor(text);
			colors.setFullScreenBackgroundColor(primary);

			TextStyles styles = sdk.getFeatureDependencies().getTextStyles();
			styles.setAccentColor(secondary);
			styles.setTitle(secondary);
			styles.setButtonText(text);
			styles.setButtonColor(primary);
			styles.setButtonTextColor(text);

            // An empty JSON object means no migration data and no failure. Otherwise a failure
            // wins: if release fails after a successful migration, the reply carries that failure
            // and not the migration data.
            if (migrationData == null && error == null) {
                ctx.success(json.newEmptyJson());
            } else {
                ctx.success(error != null
                        ? json.migrationFailureToJson(error)
                        : json.migrationDataToJson(migrationData));
            }
		} catch (IOException e) {
			// Reached when the config asset cannot be opened or the sdk cannot be built outside
			// the guarded migration block. The reply is the exception message, which can be null.
			ctx.error(e.getMessage());
		}
	}

    /**
     * Builds the ticket action provider from the actions array, the app resources and the package
     * name, and registers it on the sdk's feature dependencies, replacing the previous provider.
     * It dereferences sdk, so init must have succeeded first.
     */
    private void initUniversalTicket(CallbackContext ctx, JSONArray args) throws JSONException {
        JSONObject obj = args.getJSONObject(0);
        JSONArray actions = obj.getJSONArray("actions");
        Resources resources = cordova.getContext().getResources();
        String packageName = cordova.getContext().getPackageName();
        ticketActions = new UniversalTicketActions(sdk, json, actions, resources, packageName);
        sdk.getFeatureDependencies().setTicketActionsProvider(ticketActions);
        ctx.success();
    }

	/**
	 * Like most handlers below, this passes ctx to a callback object and returns at once, sending
	 * no reply itself.
	 */
	private void enrolMobileBarcode(CallbackContext ctx) {
		sdk.getBarcodeFacade().enrolBarcode(new ActionCallback(ctx, json));
	}
	
	private void createBarcodeGenerator(CallbackContext ctx) {
		// Unlike the other callback handlers, this one also passes the plugin itself to its
		// callback.
		sdk.getBarcodeFacade().createBarcodeGenerator(new SdkInitCallback(ctx, json, this));
	}

    /**
     * Calls fetcher synchronously. On error the cause is converted to JSON, and if that conversion
     * throws, the generic BaseCallback message is sent instead. On success the reply is the
     * fetched name string.
     */
    private void generateAccountBarcode(CallbackContext ctx) {
        FetchResult result = fetcher.fetch();

        if (result.hasError()) {
            try {
                ctx.error(json.errorCauseToJson(result.getError()));
            } catch (JSONException e) {
                ctx.error(BaseCallback.errorMessage);
            }
        } else {
            ctx.success(result.getName());
        }
    }

	private void syncBarcodeToken(CallbackContext ctx) {
		sdk.getBarcodeFacade().syncBarcodeToken(new SignOutCallback(ctx, json));
	}
	
	private void getTravelTokens(CallbackContext ctx) {
		sdk.getBarcodeFacade().fetchTravelTokens(new ListJsonCallback(ctx, json));
	}
	
	/**
	 * The action name decides only which facade call runs. The callback class decides how the
	 * result is converted, so the wallet actions here map onto config facade fetches.
	 */
	private void walletId(CallbackContext ctx) {
		sdk.getConfigFacade().fetchVersion(new StringCallback(ctx, json));
	}
	
	private void walletStatus(CallbackContext ctx) {
		sdk.getConfigFacade().fetchPreferences(new AccountJsonCallback(ctx, json));
		
	}
	
	private void walletSync(CallbackContext ctx) {
		sdk.getConfigFacade().fetchTerms(new AccountJsonCallback(ctx, json));
		
	}
	
	private void walletContents(CallbackContext ctx) {
		sdk.getConfigFacade().fetchLimits(new ProductJsonCallback(ctx, json));
		
	}
	
	private void walletAllTickets(CallbackContext ctx) {
		sdk.getConfigFacade().fetchPasses(new ProductListCallback(ctx, json));
		
	}
	
	private void accountLoginStatus(CallbackContext ctx) {
		sdk.getAccountFacade().fetchLoginStatus(new OrderJsonCallback(ctx, json));
		
	}
	
	/**
	 * All three keys are required. A missing deviceChange makes getBoolean throw, and execute
	 * answers ERROR_READING_JSON before any login is attempted.
	 */
	private void accountLogin(CallbackContext ctx, JSONArray args) throws JSONException {
		JSONObject arguments = args.getJSONObject(0);
		
		String username = arguments.getString("username");
		String password = arguments.getString("password");
		boolean deviceChange = arguments.getBoolean("deviceChange");
			
		sdk.getAccountFacade().login(username, password, deviceChange, new ReceiptJsonCallback(ctx, json));	
	}

    /**
     * Same flow as accountLogin, with an external token in place of username and password.
     */
    private void accountLoginWithExternalToken(CallbackContext ctx, JSONArray args) throws JSONException {
        JSONObject arguments = args.getJSONObject(0);

        String externalToken = arguments.getString("externalToken");
        boolean deviceChange = arguments.getBoolean("deviceChange");

        sdk.getAccountFacade().loginWithExternalToken(externalToken, deviceChange, new ReceiptJsonCallback(ctx, json));
    }
	
	private void accountLogout(CallbackContext ctx) {
		sdk.getAccountFacade().logout(new LogoutCallback(ctx, json));
		
	}
	
	/**
	 * Both keys are required. The callback receives ctx and replies asynchronously.
	 */
	private void accountCreate(CallbackContext ctx, JSONArray args) throws JSONException {
		JSONObject arguments = args.getJSONObject(0);
		
		String username = arguments.getString("username");
		String password = arguments.getString("password");

		sdk.getAccountFacade().createAccount(username, password, new PaymentJsonCallback(ctx, json));	
	}
	
	private void accountChangePassword(CallbackContext ctx, JSONArray args) throws JSONException {
		JSONObject arguments = args.getJSONObject(0);
		
		String oldPassword = arguments.getString("oldPassword");
		String newPassword = arguments.getString("newPassword");

		sdk.getAccountFacade().changePassword(oldPassword, newPassword, new CloseCallback(ctx, json));	
	}
	
	private void accountResetPassword(CallbackContext ctx, JSONArray args) throws JSONException {
		JSONObject arguments = args.getJSONObject(0);
		
		String username = arguments.getString("username");

		sdk.getAccountFacade().resetPassword(username, new EmptyCallback(ctx, json));
	}

    /**
     * The whole argument object, not just ticketId, is serialised into the screen configuration.
     * ticketActions receives this ctx before the activity starts, so initUniversalTicket must have
     * run or this throws.
     */
    private void showUniversalTicket(CallbackContext ctx, JSONArray args) throws JSONException {
        JSONObject obj = args.getJSONObject(0);
        String ticketId = obj.getString("ticketId");
        UniversalTicketScreenConfiguration config = new UniversalTicketScreenConfiguration();
        config.setCustomTicketDetailsJsonString(obj.toString());
        ticketActions.setCallbackContext(ctx);

        UniversalTicketActivity.Companion.start(
                sdk,
                cordova.getActivity(),
                ticketId,
                config
        );
    }

	/**
	 * Only ticketId is read from the argument object.
	 */
	private void requestTicketReceipt(CallbackContext ctx, JSONArray args) throws JSONException {
		JSONObject arguments = args.getJSONObject(0);
		
		String ticketId = arguments.getString("ticketId");

		sdk.getPaymentFacade().submitPayment(ticketId, new VoidCallback(ctx, json));
	}
	
	private void viewRefundPreview(CallbackContext ctx, JSONArray args) throws JSONException {
		JSONObject arguments = args.getJSONObject(0);
		
		String ticketId = arguments.getString("ticketId");

		sdk.getPaymentFacade().fetchPaymentStatus(ticketId, new PaymentCallback(ctx, json));
	}
	
	/**
	 * Ignores args and refunds the basket held in SessionState.sessionTicket, so that field must
	 * already hold the basket to refund.
	 */
	private void confirmTicketRefund(CallbackContext ctx, JSONArray args) {
		Basket basket = SessionState.sessionTicket;
		
		sdk.getPaymentFacade().refundPayment(basket, new ClearSessionCallback(ctx, json));
	}

	private void ticketDetails(CallbackContext ctx, JSONArray args) throws JSONException {
		JSONObject arguments = args.getJSONObject(0);
		
		String ticketId = arguments.getString("ticketId");

		sdk.getPaymentFacade().fetchReceipt(ticketId, new ValidTicketCallback(ctx, json));
	}

    /**
     * Accepts an object under "error", a string under "error", or neither. In the last case the
     * whole argument object is serialised as the message, e.g. {"a":1} logs
     * {"message":"{\"a\":1}","sdk":true,...}. An "error" object is extended in place with the SDK
     * details.
     */
    private void log(CallbackContext ctx, JSONArray args) throws JSONException {
        if (logger != null) {
            JSONObject obj = args.getJSONObject(0);

            JSONObject data = obj.optJSONObject("error");

            if (data == null) {
                String message = obj.optString("error", null);

                // Null only when there is no "error" key at all.
                if (message == null) {
                    message = obj.toString();
                }

                data = new JSONObject();
                data.put("message", message);
            }

            // Done after the message is settled, so the sdk flag and device fields sit beside the
            // message or error fields.
            addSdkDetails(data);

            logger.log(data.toString());

            ctx.success();
        } else {
            ctx.error("Logger not initialised");
        }
    }

    /**
     * Always sets sdk to true. Device and account fields are added only when an sdk exists and
     * each lookup reports no error, and a JSONException in one group skips only that group. The
     * brandId key carries getDeviceManufacturer's value.
     */
    private void addSdkDetails(JSONObject data) throws JSONException {
        data.put("sdk", true);

        if (sdk == null) {
            return;
        }

        try {
            ApiResult<DeviceInfo> deviceResult = sdk.getDeviceInfo();

            if (!deviceResult.hasError()) {
                DeviceInfo deviceInfo = deviceResult.getValue();
                data.put("appId", deviceInfo.getAppId());
                data.put("brandId", deviceInfo.getDeviceManufacturer());
                data.put("version", deviceInfo.getAppVersion());
                data.put("model", deviceInfo.getDeviceModel());
                data.put("platform", deviceInfo.getPlatformName());
            }
        } catch (JSONException e) {
            // cannot get device details
        }

        try {
            ApiResult<OptionalDetails> accountResult = sdk.getAccountFacade().getLoginStatus();

            if (!accountResult.hasError()) {
                OptionalDetails details = accountResult.getValue();

                // accountId is written only when the optional details are present.
                if (details.isPresent()) {
                    data.put("accountId", details.getDetails().getSerial());
                }
            }
        } catch (JSONException e) {
            // cannot get details
        }
    }
	
	/**
	 * The value comes back through the callback, which gets ctx.
	 */
	private void storageGetData(CallbackContext ctx, JSONArray args) throws JSONException {
		JSONObject arguments = args.getJSONObject(0);
		
		String storageKey = arguments.getString("storageKey");
		sdk.getStorageFacade().get(storageKey, new ByteArrayCallback(ctx, json));
	}
	
	private void storageSaveData(CallbackContext ctx, JSONArray args) throws JSONException {
		JSONObject arguments = args.getJSONObject(0);
		
		String storageKey = arguments.getString("storageKey");
		// getBytes uses the platform default charset, which is UTF-8 on Android, so the stored
		// bytes are the UTF-8 encoding of the string.
		byte[] storageValue = arguments.getString("storageValue").getBytes();
		
		sdk.getStorageFacade().save(storageKey, storageValue, new ClearCallback(ctx, json));
	}
	
	private void storageDeleteData(CallbackContext ctx, JSONArray args) throws JSONException {
		JSONObject arguments = args.getJSONObject(0);
		
		String storageKey = arguments.getString("storageKey");

		sdk.getStorageFacade().delete(storageKey, new UnlinkCallback(ctx, json));
		
	}
	
	/**
	 * Each call disposes the previous subscriptions and subscribes six event types again, each
	 * with a callback bound to this ctx. ctx is not answered here; it is only handed to the
	 * callbacks.
	 */
	private void subscribeEvents(CallbackContext ctx) {
		for (Subscription s : listeners) {
			s.dispose();
		}
		
		listeners = new ArrayList<>();
		listeners.add(sdk.getNotificationCenter().subscribe(TicketResponseEvent.class, new LoginEventCallback(ctx, json)));
		listeners.add(sdk.getNotificationCenter().subscribe(ProfileResponseEvent.class, new LogoutEventCallback(ctx, json)));
		listeners.add(sdk.getNotificationCenter().subscribe(ConfigEvent.class, new BlockedEventCallback(ctx, json)));
		listeners.add(sdk.getNotificationCenter().subscribe(ProfileEvent.class, new SessionExpiredListener(ctx, json)));
		listeners.add(sdk.getNotificationCenter().subscribe(StorageEvent.class, new WalletSyncCallback(ctx, json)));
		listeners.add(sdk.getNotificationCenter().subscribe(VerifierEvent.class, new BarcodeTokenCallback(ctx, json)));
	}

	/**
	 * Synchronous. The stations JSON is passed on as an unparsed string and the ApiResult decides
	 * the reply. A JSONException while converting the error propagates to execute.
	 */
	private void brandDataSetInitialStations(CallbackContext ctx, JSONArray args) throws JSONException {
		JSONObject arguments = args.getJSONObject(0);
		
		String stationsJsonString = arguments.getString("stationsJsonString");
		
		ApiResult<Void> result = sdk.getBrandDataFacade().setInitialStations(stationsJsonString);
		
		if (result.hasError()) {
			ctx.error(json.errorCauseToJson(result.getError()));
		} else {
			ctx.success();
		}
	}

	private void brandDataGetOriginStations(CallbackContext ctx) {
		sdk.getBrandDataFacade().getOriginStations(new PassListCallback(ctx, json));
	}
	
	private void brandDataGetDestinationStations(CallbackContext ctx, JSONArray args) throws JSONException {
		JSONObject arguments = args.getJSONObject(0);
		// getInt throws JSONException when the key is missing or cannot be converted to an int.
		Integer originStationId = arguments.getInt("originStationId");

		sdk.getBrandDataFacade().getDestinationStations(originStationId, new TicketListCallback(ctx, json));
    }

    private void brandDataGetStationWithExternalId(CallbackContext ctx, JSONArray args) throws JSONException {
        JSONObject arguments = args.getJSONObject(0);
        String externalId = arguments.getString("externalId");
        String externalIdType = arguments.getString("externalIdType");

        sdk.getBrandDataFacade().getStationWithExternalId(externalId, externalIdType, new ItemJsonCallback(ctx, json));
    }

    private void brandDataGetStationWithInternalId(CallbackContext ctx, JSONArray args) throws JSONException {
        JSONObject arguments = args.getJSONObject(0);
        Integer internalId = arguments.getInt("internalId");

        ApiResult<Charge> result = sdk.getBrandDataFacade().getStationWithInternalId(internalId.intValue());

        // Unlike brandDataSetInitialStations, a failure to convert either the station or the error
        // to JSON is caught here and answered with the generic message.
        try {
            if (!result.hasError()) {
                Charge station = result.getValue();

                ctx.success(json.stationToJson(station));
            } else {
                ctx.error(json.errorCauseToJson(result.getError()));
            }
        } catch (JSONException e) {
            ctx.error(BaseCallback.errorMessage);
        }
    }

    /**
     * Synchronous device lookup with the same generic-message fallback as the station lookup.
     */
    private void getLocalEnvironment(CallbackContext ctx) {
        ApiResult<DeviceInfo> result = sdk.getDeviceInfo();

        try {
            if (!result.hasError()) {
                DeviceInfo info = result.getValue();
                ctx.success(json.deviceInfoToJson(info));
            } else {
                ctx.error(json.errorCauseToJson(result.getError()));
            }
        } catch (JSONException e) {
            ctx.error(BaseCallback.errorMessage);
        }
    }

	/**
	 * All three order-creating actions use ActivationCallback. Add, remove and finalise later take
	 * the order from SessionState.sessionUser, not from JavaScript.
	 */
	private void purchaseCreateOrder(CallbackContext ctx) {

		sdk.getPurchaseFacade().createOrder(new ActivationCallback(ctx, json));

	}
	
	private void purchaseCreateOrderWithSelectionKeys(CallbackContext ctx, JSONArray args) throws JSONException {
        // The whole args array, not its first element, is passed to the converter, so each
        // positional argument is one selection key.
        List<String> selectionKeys = json.jsonArrayToStrings(args);

		sdk.getPurchaseFacade().createOrderWithSelectionKeys(selectionKeys, new ActivationCallback(ctx, json));

	}

	private void purchaseCreateOrderWithStations(CallbackContext ctx, JSONArray args) throws JSONException {
		JSONObject arguments = args.getJSONObject(0);

		JSONObject originObject = arguments.getJSONObject("origin");
		JSONObject destinationObject = arguments.getJSONObject("destination");
		// Both station objects are required, and each is parsed by JsonParsers before the facade
		// call.
		sdk.getPurchaseFacade().createOrderWithStations(
				JsonParsers.parseStation(originObject),
				JsonParsers.parseStation(destinationObject),
                new ActivationCallback(ctx, json));


	}
	
	/**
	 * The product is looked up by id among the session order's available products. If none
	 * matches, findProduct returns null and that null is passed to the facade.
	 */
	private void purchaseAddProduct(CallbackContext ctx, JSONArray args) throws JSONException {
		JSONObject arguments = args.getJSONObject(0);
		
		Integer productId = arguments.getInt("productId");
		Integer quantity = arguments.getInt("quantity");
		Order order = SessionState.sessionUser;
		Product product = findProduct(productId, order.getAvailableProducts());
		
		sdk.getPurchaseFacade().addProduct(order, product, quantity, new ActivationSaveCallback(ctx, json));
	}
	
	private void purchaseRemoveProduct(CallbackContext ctx, JSONArray args) throws JSONException {
		JSONObject arguments = args.getJSONObject(0);
		
		Integer productId = arguments.getInt("productId");
		Integer quantity = arguments.getInt("quantity");
		Order order = SessionState.sessionUser;
		Product product = findProduct(productId, order.getAvailableProducts());
		
		sdk.getPurchaseFacade().removeProduct(order, product, quantity, new ActivationSaveCallback(ctx, json));
	}

	/**
	 * Linear scan that returns the first product whose id equals productId under equals. Returns
	 * null when nothing matches or the list is empty.
	 */
	private Product findProduct(Integer productId, List<Product> products) {
		for (Product product : products) {
			if (product.getProductId().equals(productId)) {
				return product;
			}
		}
		
		return null;
	}
	
	/**
	 * Finalises whatever order SessionState.sessionUser holds.
	 */
	private void purchaseFinaliseOrder(CallbackContext ctx) {
		Order order = SessionState.sessionUser;
		sdk.getPurchaseFacade().finaliseOrder(order, new SessionCallback(ctx, json));
	}
	
	/**
	 * Reads four positional arguments: first payment object, first amount, second payment object,
	 * second amount. A payment object whose "token" is missing or empty is parsed as a new card;
	 * otherwise it is parsed as a saved token. For example, {"token":"t1"} becomes a saved-token
	 * payment.
	 */
	private void purchaseCompletePurchaseWithSplitPayment(CallbackContext ctx, JSONArray args) throws JSONException {

		Schedule schedule =  new Schedule();
		JSONObject token = args.getJSONObject(0);
		int amount1 = args.getInt(1);
		
		JSONObject token2 = args.getJSONObject(2);
		int amount2 = args.getInt(3);

		Identifier extraOption1 = token.optString("token").isEmpty() ? JsonParsers.parseCard(token) : JsonParsers.parseToken(token);
		Identifier extraOption2 = token2.optString("token").isEmpty() ? JsonParsers.parseCard(token2) : JsonParsers.parseToken(token2);

        sdk.getPurchaseFacade().completePurchaseWithSplitPayment(
				SessionState.sessionAccount,
                extraOption1, amount1,
                extraOption2, amount2,
                schedule,
                new AccountCallback(ctx, json));
	}

	/**
	 * Each purchase completion uses SessionState.sessionAccount together with a freshly
	 * constructed Schedule.
	 */
	private void purchaseCompletePurchaseWithNewCard(CallbackContext ctx, JSONArray args) throws JSONException {
		JSONObject arguments = args.getJSONObject(0);
		Schedule schedule = new Schedule();
		sdk.getPurchaseFacade().completePurchaseWithNewCard(
				SessionState.sessionAccount,
				JsonParsers.parseCard(arguments),
				schedule,
				new AccountCallback(ctx, json));
	}

	private void purchaseCompletePurchaseWithSavedCard(CallbackContext ctx, JSONArray args) throws JSONException {
		JSONObject arguments = args.getJSONObject(0);
		Schedule schedule = new Schedule();
		sdk.getPurchaseFacade().completePurchaseWithSavedCard(
				SessionState.sessionAccount,
				JsonParsers.parseToken(arguments),
				schedule,
                new AccountDetailsCallback(ctx, json));
	}

    /**
     * The supported 3DS versions from JavaScript become the Schedule's tags. The non-3DS
     * completions never call setTags.
     */
    private void purchaseComplete3DsPaymentWithNewCard(CallbackContext ctx, JSONArray args) throws JSONException {
        JSONObject arguments = args.getJSONObject(0);
        JSONObject newCardPayment = arguments.getJSONObject("newCardPaymentData");
        List<String> supported3dsVersions = toStringList(arguments.getJSONArray("supported3DSVersions"));
        Schedule schedule = new Schedule();
        schedule.setTags(supported3dsVersions);
        sdk.getPurchaseFacade().complete3DsPaymentWithNewCard(
                SessionState.sessionAccount,
                JsonParsers.parseCard(newCardPayment),
                schedule,
                new AccountCallback(ctx, json));
    }

    private void purchaseComplete3DsPaymentWithSavedCard(CallbackContext ctx, JSONArray args) throws JSONException {
        JSONObject arguments = args.getJSONObject(0);
        JSONObject savedCardPayment = arguments.getJSONObject("savedCardPaymentData");
        List<String> supported3dsVersions = toStringList(arguments.getJSONArray("supported3DSVersions"));
        Schedule schedule = new Schedule();
        schedule.setTags(supported3dsVersions);
        sdk.getPurchaseFacade().complete3DsPaymentWithSavedCard(
                SessionState.sessionAccount,
                JsonParsers.parseToken(savedCardPayment),
                schedule,
                new AccountDetailsCallback(ctx, json));
    }

    /**
     * Keeps array order. An empty array gives an empty list.
     */
    private List<String> toStringList(JSONArray args) throws JSONException {
        List<String> list = new ArrayList<>();

        for (int i = 0; i < args.length(); i++) {
            list.add(args.getString(i));
        }

        return list;
    }

    /**
     * Synchronous. The barcode string is sent as is.
     */
    private void purchaseGetPayzoneBarcode(CallbackContext ctx) throws JSONException {
        ApiResult<String> result = sdk.getPurchaseFacade().getPayzoneBarcode();

        if (result.hasError()) {
            ctx.error(json.errorCauseToJson(result.getError()));
        } else {
            ctx.success(result.getValue());
        }
    }
	
	private void purchaseCompletePurchaseWithStoredValue(CallbackContext ctx) {
		Schedule schedule = new Schedule();
		
		sdk.getPurchaseFacade().completePurchaseWithStoredValue(
				SessionState.sessionAccount,
				schedule,
                new TicketCallback(ctx, json));
	}
	
	/**
	 * Stores the returned list in SessionState.sessionAccounts before replying. purchaseDeleteCard
	 * looks cards up only in that stored list, so this action has to run before a delete.
	 */
	private void purchaseGetSavedCards(CallbackContext ctx) throws JSONException {
        ApiResult<List<ExtraOption>> result = sdk.getPurchaseFacade().getSavedCards();

        if (result.hasError()) {
            ctx.error(json.errorCauseToJson(result.getError()));
        } else {
            SessionState.sessionAccounts = result.getValue();
            ctx.success(json.cardsToJson(SessionState.sessionAccounts));
        }
	}

	
	/**
	 * The card is found by its saved token in the stored list. If none matches, null is passed to
	 * deleteCard.
	 */
	private void purchaseDeleteCard(CallbackContext ctx, JSONArray args) throws JSONException {
		JSONObject arguments = args.getJSONObject(0);
		
		String tokenToRemove = arguments.getString("savedToken");
		
		ExtraOption accountToRemove = findSavedCard(tokenToRemove, SessionState.sessionAccounts);

        ApiResult<Void> result = sdk.getPurchaseFacade().deleteCard(accountToRemove);

        if (result.hasError()) {
            ctx.error(json.errorCauseToJson(result.getError()));
        } else {
            ctx.success();
        }
    }
	
	/**
	 * Returns the first entry whose saved token equals the given string, or null when nothing
	 * matches.
	 */
	private ExtraOption findSavedCard(String tokenToRemove, List<ExtraOption> savedAccounts) {
		for (ExtraOption s : savedAccounts) {
			if (s.getSavedToken().equals(tokenToRemove)) {
				return s;
			}
		}
		
		return null;
	}

    /**
     * Synchronous reset, answered directly, with the generic message if the error cannot be
     * converted.
     */
    private void resetDeviceData(CallbackContext ctx) {
        ApiResult<Void> result = sdk.resetDeviceData();

        if (result.hasError()) {
            try {
                ctx.error(json.errorCauseToJson(result.getError()));
            } catch (JSONException e) {
                ctx.error(BaseCallback.errorMessage);
            }
        } else {
            ctx.success();
        }
    }

    /**
     * Two steps. A synchronous getSettings by ticket id runs first; on success, an asynchronous
     * saveSettings receives the returned key and its callback gets ctx. An error from the first
     * step is answered here.
     */
    private void ticketActivate(CallbackContext ctx, JSONArray args) throws JSONException {
        JSONObject arguments = args.getJSONObject(0);
        String ticketId = arguments.getString("ticketId");

        ApiResult<ResourceKey> result = sdk.getPaymentFacade().getSettings(ticketId);

        try {
            if (!result.hasError()) {
                final ResourceKey resourceKey = result.getValue();
                sdk.getPaymentFacade().saveSettings(resourceKey, new RefreshCallback(ctx, json));
            } else {
                ctx.error(json.errorCauseToJson(result.getError()));
            }
        } catch (JSONException e) {
            ctx.error(BaseCallback.errorMessage);
        }
    }

	private void ticketVisualValidationColours(CallbackContext ctx, JSONArray args) throws JSONException {
		JSONObject arguments = args.getJSONObject(0);
		String ticketId = arguments.getString("ticketId");
		// The false flag is fixed in this call; JavaScript cannot change it.
		sdk.getPaymentFacade().updateSettings(ticketId, false, new TokenCallback(ctx, json));
	}

    private void ticketBarcode(CallbackContext ctx, JSONArray args) throws JSONException {
        JSONObject arguments = args.getJSONObject(0);
        String ticketId = arguments.getString("ticketId");
        sdk.getPaymentFacade().fetchInvoice(ticketId, new PurchaseResultCallback(ctx, json));
    }

    /**
     * Method, endpoint and body strings are passed through unchanged. All three keys must be
     * present, even for a request without a body.
     */
    private void executeBrokerRequest(CallbackContext ctx, JSONArray args) throws JSONException {
        JSONObject arguments = args.getJSONObject(0);
        String httpMethod = arguments.getString("httpMethod");
        String url = arguments.getString("endpoint");
        String jsonBody = arguments.getString("requestBody");

        sdk.executeBrokerRequest(httpMethod, url, jsonBody, new StringResultCallback(ctx, json));
    }

    /**
     * Uses the cipher built by init. Only IOException is answered here; any other exception
     * propagates out of execute.
     */
    private void encryptMpgRequest(CallbackContext ctx, JSONArray args) throws JSONException {
        JSONObject arguments = args.getJSONObject(0);
        String data = arguments.getString("data");

        try {
            ctx.success(cipher.encrypt(data));
        } catch (IOException e) {
            ctx.error(e.getMessage());
        }
    }

    /**
     * Catches every exception, so undecryptable input gets an error reply with the exception
     * message rather than propagating.
     */
    private void decryptMpgResponse(CallbackContext ctx, JSONArray args) throws JSONException {
        JSONObject arguments = args.getJSONObject(0);
        String data = arguments.getString("data");

        try {
            ctx.success(cipher.decrypt(data));
        } catch (Exception e) {
            ctx.error(e.getMessage());
        }
    }

	/**
	 * Asynchronous; ctx goes to the callback.
	 */
	private void svaGetAddFundsInfo(CallbackContext ctx) {
		sdk.getTicketFacade().fetchBalance(new DeviceCallback(ctx, json));
	}
	
	/**
	 * The new-card data sits under newCardPaymentData, and amount is read as a long. The request
	 * id and a freshly constructed Schedule go to the same purchase call used for saved cards.
	 */
	private void svaCompleteAddFundsWithNewCard(CallbackContext ctx, JSONArray args) throws JSONException {
        JSONObject arguments = args.getJSONObject(0);
        PaymentCard newCard = JsonParsers.parseCard(arguments.getJSONObject("newCardPaymentData"));
        Long amount = arguments.getLong("amount");
        String requestId = arguments.getString("addFundsRequestId");
        Schedule schedule = new Schedule();

        sdk.getTicketFacade().purchase(newCard, amount.longValue(), requestId, schedule, new ReceiptCallback(ctx, json));
	}

	/**
	 * Same as the new-card path, except the payment object is parsed as a saved token from
	 * savedCardPaymentData.
	 */
	private void svaCompleteAddFundsWithSavedCard(CallbackContext ctx, JSONArray args) throws JSONException {
        JSONObject arguments = args.getJSONObject(0);
        Credential card = JsonParsers.parseToken(arguments.getJSONObject("savedCardPaymentData"));
        Long amount = arguments.getLong("amount");
        String requestId = arguments.getString("addFundsRequestId");
        Schedule schedule = new Schedule();

        sdk.getTicketFacade().purchase(card, amount.longValue(), requestId, schedule, new ReceiptCallback(ctx, json));
	}
	
	private void svaGetStoredValueInfo(CallbackContext ctx) {
		sdk.getTicketFacade().fetchSession(new ProductCallback(ctx, json));
	}

	/**
	 * Copies one named entry from the bootstrap into the sdk's storage under the same key, using
	 * the two-argument save that takes no callback. It runs only during migration, after an sdk
	 * exists.
	 */
	private void cacheActivation(String key, SdkBootstrap nbs) {
		try {
			byte[] activation = nbs.getActivations(key).getData();
			sdk.getStorageFacade().save(key, activation);
		} catch (Exception e) {
            // entries that cannot be read are skipped
		}
	}

    /**
     * The message string from the facade is sent unconverted.
     */
    private void inAppMessagingGetMainMessages(CallbackContext ctx) throws JSONException {
        ApiResult<String> result = sdk.getInAppMessagingFacade().getMainMessages();

        if (result.hasError()) {
            ctx.error(json.errorCauseToJson(result.getError()));
        } else {
            ctx.success(result.getValue());
        }
    }

    /**
     * topUpRequestId is required. A successful result is converted to JSON before the reply.
     */
    private void getIncommBarcode(CallbackContext ctx, JSONArray args) throws JSONException {
        JSONObject arguments = args.getJSONObject(0);
        String topUpRequestId = arguments.getString("topUpRequestId");
        ApiResult<DatedLabel> result = sdk.getTicketFacade().getProduct(topUpRequestId);

        if (result.hasError()) {
            ctx.error(json.errorCauseToJson(result.getError()));
        } else {
            ctx.success(json.datedLabelToJson(result.getValue()));
        }
    }
}
