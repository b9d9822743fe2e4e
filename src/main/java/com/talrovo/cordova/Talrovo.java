package com.talrovo.cordova;

import android.app.Activity;
import android.app.Application;
import android.content.res.Resources;

import com.talrovo.crypto.mpg.LazyEngine;
import com.talrovo.crypto.mpg.MpgCipher;
import com.talrovo.keys.source.asset.AssetKeyFile;
import com.talrovo.keys.source.decoding.KeyDecoder;
import com.belsavik.talrovo.sdk.d_2;
import com.belsavik.talrovo.sdk.ui.features.universalticket.UniversalTicketActivity;
import com.belsavik.talrovo.sdk.ui.features.universalticket.UniversalTicketScreenConfiguration;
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
 * Cordova bridge that maps each JavaScript action name onto an SDK call. Most handlers pass ctx
 * into an asynchronous callback that settles it later; a few compute a result and reply directly.
 * Order and card state shared between actions is kept in SessionState's static fields.
 */
public class Talrovo extends CordovaPlugin {

	/**
	 * Null until init succeeds. Every action other than init and log assumes it is set.
	 */
	private com.belsavik.talrovo.sdk.c_2 sdk;
	/**
	 * Subscriptions registered by the latest onEvent call; they are released before new ones are
	 * added.
	 */
	private ArrayList<com.belsavik.talrovo.sdk.l.b.l> listeners = new ArrayList<>();
    private CordovaJsonConverter json = new CordovaJsonConverter();

    public com.belsavik.talrovo.sdk.g.a.a_2 fetcher;

    private UniversalTicketActions ticketActions;

    private RemoteLogger logger;

    private LazyEngine lazyEngine;
    private MpgCipher cipher;

    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        Activity activity = cordova.getActivity();

        // A missing preference passes null as the key to the logger.
        String logentriesApiKey = preferences.getString("LOG_ENTRIES_API_KEY", null);

        try {
            // If creation fails, logger stays null and the log action answers "Logger not
            // initialised".
            logger = RemoteLogger.createInstance(activity.getApplicationContext(), false, false, false, null, 0, logentriesApiKey, false);
        } catch (IOException ioException) {
            ioException.printStackTrace();
        }

        // Called after the logger is set up.
        super.initialize(cordova, webView);
    }

    /**
     * Opens the brand's config asset and hands it to the SDK builder. For brandId "abc" the asset
     * is "abc.config.justrideconfig". A missing asset throws IOException to the caller.
     */
    private d_2 readConfig(String brandId) throws IOException {
        String configFileName = brandId + ".config.justrideconfig";

        Application context = cordova.getActivity().getApplication();
        InputStream in = context.getAssets().open(configFileName);

        return com.belsavik.talrovo.sdk.c_2.a()
                .a(context)
                .a(in);
    }

    private com.belsavik.talrovo.sdk.c_2 openSdk(String brandId) throws IOException {
        return readConfig(brandId).a();
    }

    /**
     * Same as openSdk, but the migration data is added to the builder before the instance is
     * built.
     */
    private com.belsavik.talrovo.sdk.c_2 openSdkWithMigration(com.belsavik.talrovo.sdk.k.f.a_2 migrationData, String brandId) throws IOException {
        return readConfig(brandId).a(migrationData).a();
    }

	@Override
	public boolean execute(String action, final JSONArray args, final CallbackContext ctx) throws JSONException {

        try {
            // Only init and initUniversalTicket are serialised on the class lock, so two
            // concurrent inits cannot interleave their SDK and bootstrap updates. The other
            // actions run unlocked.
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
                // Refused on this platform, but true is still returned so the call counts as
                // handled rather than as an unknown action.
                ctx.error("Requesting Apple Pay on Android. Something is wrong.");
                return true;
            }
        } catch (JSONException e) {
            ctx.error("ERROR_READING_JSON");
        }

		// Returning false tells Cordova the action name is unknown.
		return false;
	}

	/**
	 * Sets up the SDK for a brand and replies once. Legacy data is migrated only on the first run
	 * for this install; after that, an SDK opened by an earlier call is reused. Migration failures
	 * do not fail the call: they go back through success as a failure payload. A missing config
	 * asset is reported through error.
	 */
	private void initSdk(CallbackContext ctx, JSONArray args) throws JSONException {
		try {
			JSONObject obj = args.getJSONObject(0);
            String brandId = obj.getString("brandId");

            // Headless is chosen by the TALROVO_BRAND_ID preference matched case-insensitively,
            // while the brand itself comes from the call arguments. A missing preference defaults
            // to "" and so is not headless.
            boolean isHeadless = preferences.getString("TALROVO_BRAND_ID", "").toLowerCase().equals("headless");
            String configuredBuildStage = preferences.getString("TALROVO_BUILD_STAGE", null);

            SdkBootstrap bootstrap = new SdkBootstrap(cordova.getActivity());

            // For brandId "abc" the key asset is "abc.p.dat". Each init replaces the engine and
            // the cipher used by encryptMpgRequest and decryptMpgResponse.
            String keyFileName = brandId + ".p.dat";
            lazyEngine = new LazyEngine(
                    new AssetKeyFile(keyFileName, cordova.getActivity().getAssets()),
                    new KeyDecoder());

            cipher = new MpgCipher(lazyEngine);

            Exception error = null;
            // Read before migration so that markInitialised below runs only on the call that
            // actually did the first-run work.
            boolean wasAlreadyInitialised = bootstrap.isInitialised();
            com.belsavik.talrovo.sdk.k.f.a_2 migrationData = null;

            if (!wasAlreadyInitialised) {
                try {
                    LegacyDataReader nbs = new LegacyDataReader(brandId, configuredBuildStage, cordova, lazyEngine.getEngine());

                    // the reader is released even when migration fails; a release failure replaces the earlier error
                    try {
                        migrationData = nbs.loadAccount();

                        if (migrationData != null) {
                            sdk = openSdkWithMigration(migrationData, brandId);
                        }

                        // These writes go through sdk. When no migration data was found and no
                        // earlier instance exists, sdk is still null here, so each call fails
                        // inside cacheActivation's own catch and stores nothing.
                        cacheActivation("onboardingsSeen", nbs);
                        cacheActivation("recentTrips", nbs);
                        cacheActivation("favouriteTrips", nbs);
                    } catch (Exception e) {
                        error = e;
                    }

                    try {
                        nbs.release();
                    } catch (Exception e) {
                        error = e;
                    }
                } catch (Exception e) {
                    // Catches failures from constructing the reader itself, before any load or
                    // release happened.
                    error = e;
                }
            }

            // Reached with a null sdk on a first run with no migration data, or when migration
            // failed before opening. An instance from an earlier init call is kept.
            if (sdk == null) {
                sdk = openSdk(brandId);
            }

            // In headless mode the instance from migration or from an earlier call is always
            // replaced by a fresh one. Because sdk is cleared first, a failing openSdk leaves it
            // null instead of leaving the old instance in place.
            if (isHeadless && sdk != null) {
                sdk = null;

                sdk = openSdk(brandId);
            }

            // This is reached only after an SDK instance was opened. If openSdk throws, the
            // install stays unmarked and the next init attempts migration again.
            if (!wasAlreadyInitialised) {
                bootstrap.markInitialised();
            }

            // The colour keys are read only after the SDK is opened and the install is marked. A
            // missing key therefore throws into execute, which reports a JSON error even though
            // setup already took effect.
            String primary = obj.getString("colorPrimary");
			String secondary = obj.getString("colorSecondary");
			String text = obj.getString("colorText");
			
			// Primary fills three colour slots and text fills two; secondary is used only for the
			// styles below.
			com.belsavik.talrovo.sdk.ui.a.a.b.g colors = sdk.k().a();
			colors.a(primary);
			colors.b(text);
			colors.c(primary);
			colors.d(text);
			colors.e(primary);

			com.belsavik.talrovo.sdk.ui.a.a.c.a_2 styles = sdk.k().b();
			styles.b(secondary);
			styles.a(secondary);
			styles.c(text);
			styles.d(primary);
			styles.e(text);

            // An empty object means nothing was migrated and nothing failed. When both an error
            // and migration data exist, the error payload wins.
            if (migrationData == null && error == null) {
                ctx.success(json.newEmptyJson());
            } else {
                ctx.success(error != null
                        ? json.migrationFailureToJson(error)
                        : json.migrationToJson(migrationData));
            }
		} catch (IOException e) {
			ctx.error(e.getMessage());
		}
	}

    /**
     * Must run after init and before showUniversalTicket, which uses the ticketActions created
     * here.
     */
    private void initUniversalTicket(CallbackContext ctx, JSONArray args) throws JSONException {
        JSONObject obj = args.getJSONObject(0);
        JSONArray actions = obj.getJSONArray("actions");
        Resources resources = cordova.getContext().getResources();
        String packageName = cordova.getContext().getPackageName();
        ticketActions = new UniversalTicketActions(sdk, json, actions, resources, packageName);
        sdk.k().a(ticketActions);
        ctx.success();
    }

	private void enrolMobileBarcode(CallbackContext ctx) {
		sdk.i().a(new ActionCallback(ctx, json));
	}
	
	/**
	 * This plugin is passed to the callback; the public fetcher field used by
	 * generateAccountBarcode is not assigned anywhere in this class.
	 */
	private void createBarcodeGenerator(CallbackContext ctx) {
		sdk.i().d(new SdkInitCallback(ctx, json, this));
	}

    /**
     * Answers synchronously from fetcher, so createAccountBarcodeGenerator has to have completed
     * first.
     */
    private void generateAccountBarcode(CallbackContext ctx) {
        com.belsavik.talrovo.sdk.g.a.b_2 result = fetcher.a();

        if (result.a()) {
            try {
                ctx.error(json.errorToJson(result.c()));
            } catch (JSONException e) {
                ctx.error(BaseCallback.errorMessage);
            }
        } else {
            ctx.success(result.b());
        }
    }

	private void syncBarcodeToken(CallbackContext ctx) {
		sdk.i().c(new SignOutCallback(ctx, json));
	}
	
	private void getTravelTokens(CallbackContext ctx) {
		sdk.i().b(new ListJsonCallback(ctx, json));
	}
	
	private void walletId(CallbackContext ctx) {
		sdk.f().a(new AccountCallback(ctx, json));
	}
	
	private void walletStatus(CallbackContext ctx) {
		sdk.f().c(new AccountJsonCallback(ctx, json));
		
	}
	
	private void walletSync(CallbackContext ctx) {
		sdk.f().b(new AccountJsonCallback(ctx, json));
		
	}
	
	private void walletContents(CallbackContext ctx) {
		sdk.f().d(new ProductJsonCallback(ctx, json));
		
	}
	
	private void walletAllTickets(CallbackContext ctx) {
		sdk.f().e(new ProductListCallback(ctx, json));
		
	}
	
	private void accountLoginStatus(CallbackContext ctx) {
		sdk.d().b(new OrderJsonCallback(ctx, json));
		
	}
	
	private void accountLogin(CallbackContext ctx, JSONArray args) throws JSONException {
		JSONObject arguments = args.getJSONObject(0);
		
		String username = arguments.getString("username");
		String password = arguments.getString("password");
		boolean deviceChange = arguments.getBoolean("deviceChange");
			
		sdk.d().a(username, password, deviceChange, new ReceiptJsonCallback(ctx, json));	
	}

    private void accountLoginWithExternalToken(CallbackContext ctx, JSONArray args) throws JSONException {
        JSONObject arguments = args.getJSONObject(0);

        String externalToken = arguments.getString("externalToken");
        boolean deviceChange = arguments.getBoolean("deviceChange");

        sdk.d().a(externalToken, deviceChange, new ReceiptJsonCallback(ctx, json));
    }
	
	private void accountLogout(CallbackContext ctx) {
		sdk.d().a(new LogoutCallback(ctx, json));
		
	}
	
	private void accountCreate(CallbackContext ctx, JSONArray args) throws JSONException {
		JSONObject arguments = args.getJSONObject(0);
		
		String username = arguments.getString("username");
		String password = arguments.getString("password");

		sdk.d().a(username, password, new PaymentJsonCallback(ctx, json));	
	}
	
	private void accountChangePassword(CallbackContext ctx, JSONArray args) throws JSONException {
		JSONObject arguments = args.getJSONObject(0);
		
		String oldPassword = arguments.getString("oldPassword");
		String newPassword = arguments.getString("newPassword");

		sdk.d().b(oldPassword, newPassword, new CloseCallback(ctx, json));	
	}
	
	private void accountResetPassword(CallbackContext ctx, JSONArray args) throws JSONException {
		JSONObject arguments = args.getJSONObject(0);
		
		String username = arguments.getString("username");

		sdk.d().a(username, new EmptyCallback(ctx, json));
	}

    private void showUniversalTicket(CallbackContext ctx, JSONArray args) throws JSONException {
        JSONObject obj = args.getJSONObject(0);
        String ticketId = obj.getString("ticketId");
        UniversalTicketScreenConfiguration config = new UniversalTicketScreenConfiguration();
        config.a(obj.toString());
        // Set before the screen opens, so actions triggered from the ticket screen report back to
        // this call.
        ticketActions.setCallbackContext(ctx);

        UniversalTicketActivity.k.a(
                sdk,
                cordova.getActivity(),
                ticketId,
                config
        );
    }

	private void requestTicketReceipt(CallbackContext ctx, JSONArray args) throws JSONException {
		JSONObject arguments = args.getJSONObject(0);
		
		String ticketId = arguments.getString("ticketId");

		sdk.g().a(ticketId, new ReceiptCallback(ctx, json));
	}
	
	private void viewRefundPreview(CallbackContext ctx, JSONArray args) throws JSONException {
		JSONObject arguments = args.getJSONObject(0);
		
		String ticketId = arguments.getString("ticketId");

		sdk.g().b(ticketId, new RefundCallback(ctx, json));
	}
	
	private void confirmTicketRefund(CallbackContext ctx, JSONArray args) {
		com.belsavik.talrovo.sdk.k.j.h basket = SessionState.sessionTicket;
		
		sdk.g().a(basket, new PurchaseResultCallback(ctx, json));
	}

	private void ticketDetails(CallbackContext ctx, JSONArray args) throws JSONException {
		JSONObject arguments = args.getJSONObject(0);
		
		String ticketId = arguments.getString("ticketId");

		sdk.g().c(ticketId, new TicketCallback(ctx, json));
	}

    /**
     * Accepts "error" as a JSON object, as a string, or absent. For example, {"error":"boom"} is
     * logged as {"message":"boom","sdk":true,...}. Without "error", the whole argument object
     * becomes the message text.
     */
    private void log(CallbackContext ctx, JSONArray args) throws JSONException {
        if (logger != null) {
            JSONObject obj = args.getJSONObject(0);

            JSONObject data = obj.optJSONObject("error");

            if (data == null) {
                String message = obj.optString("error", null);

                if (message == null) {
                    message = obj.toString();
                }

                data = new JSONObject();
                data.put("message", message);
            }

            addSdkDetails(data);

            logger.log(data.toString());

            ctx.success();
        } else {
            ctx.error("Logger not initialised");
        }
    }

    /**
     * Always adds "sdk": true. Device fields and the account id are added only when their lookups
     * succeed. A JSONException in either block is swallowed so the log line is still sent.
     */
    private void addSdkDetails(JSONObject data) throws JSONException {
        data.put("sdk", true);

        try {
            com.belsavik.talrovo.sdk.p<com.belsavik.talrovo.sdk.k.g.a_2> deviceResult = sdk.n();

            if (!deviceResult.c()) {
                com.belsavik.talrovo.sdk.k.g.a_2 deviceInfo = deviceResult.a();
                data.put("appId", deviceInfo.b());
                data.put("brandId", deviceInfo.d());
                data.put("version", deviceInfo.c());
                data.put("model", deviceInfo.h());
                data.put("platform", deviceInfo.j());
            }
        } catch (JSONException e) {
            // cannot get device details
        }

        try {
            com.belsavik.talrovo.sdk.p<com.belsavik.talrovo.sdk.k.b.f> accountResult = sdk.d().a();

            if (!accountResult.c()) {
                com.belsavik.talrovo.sdk.k.b.f details = accountResult.a();

                if (details.b()) {
                    data.put("accountId", details.a().b());
                }
            }
        } catch (JSONException e) {
            // cannot get details
        }
    }
	
	private void storageGetData(CallbackContext ctx, JSONArray args) throws JSONException {
		JSONObject arguments = args.getJSONObject(0);
		
		String storageKey = arguments.getString("storageKey");
		sdk.h().a(storageKey, new ByteArrayCallback(ctx, json));
	}
	
	private void storageSaveData(CallbackContext ctx, JSONArray args) throws JSONException {
		JSONObject arguments = args.getJSONObject(0);
		
		String storageKey = arguments.getString("storageKey");
		// Android's default charset is UTF-8, so the stored bytes are the UTF-8 encoding of the
		// string.
		byte[] storageValue = arguments.getString("storageValue").getBytes();
		
		sdk.h().a(storageKey, storageValue, new ClearCallback(ctx, json));
	}
	
	private void storageDeleteData(CallbackContext ctx, JSONArray args) throws JSONException {
		JSONObject arguments = args.getJSONObject(0);
		
		String storageKey = arguments.getString("storageKey");

		sdk.h().b(storageKey, new UnlinkCallback(ctx, json));
		
	}
	
	/**
	 * Releases the previous subscriptions before adding six new ones, so repeated calls do not
	 * duplicate events. Only the latest ctx receives them.
	 */
	private void subscribeEvents(CallbackContext ctx) {
		for (com.belsavik.talrovo.sdk.l.b.l s : listeners) {
			s.a();
		}
		
		listeners = new ArrayList<>();
		listeners.add(sdk.m().a(com.belsavik.talrovo.sdk.l.b.g.class, new LoginEventCallback(ctx, json)));
		listeners.add(sdk.m().a(com.belsavik.talrovo.sdk.l.b.h.class, new LogoutEventCallback(ctx, json)));
		listeners.add(sdk.m().a(com.belsavik.talrovo.sdk.l.b.b_2.class, new BlockedEventCallback(ctx, json)));
		listeners.add(sdk.m().a(com.belsavik.talrovo.sdk.l.b.k.class, new SessionExpiredListener(ctx, json)));
		listeners.add(sdk.m().a(com.belsavik.talrovo.sdk.l.b.n.class, new WalletSyncCallback(ctx, json)));
		listeners.add(sdk.m().a(com.belsavik.talrovo.sdk.l.b.a_2.class, new BarcodeTokenCallback(ctx, json)));
	}

	private void brandDataSetInitialStations(CallbackContext ctx, JSONArray args) throws JSONException {
		JSONObject arguments = args.getJSONObject(0);
		
		String stationsJsonString = arguments.getString("stationsJsonString");
		
		// Answered synchronously, unlike most SDK calls here.
		com.belsavik.talrovo.sdk.p<Void> result = sdk.c().a(stationsJsonString);
		
		if (result.c()) {
			ctx.error(json.errorToJson(result.b()));
		} else {
			ctx.success();
		}
	}

	private void brandDataGetOriginStations(CallbackContext ctx) {
		sdk.c().a(new StationListCallback(ctx, json));
	}
	
	private void brandDataGetDestinationStations(CallbackContext ctx, JSONArray args) throws JSONException {
		JSONObject arguments = args.getJSONObject(0);
		// getInt also accepts numeric strings and truncates fractional numbers, e.g. 3.7 becomes
		// 3.
		Integer originStationId = arguments.getInt("originStationId");

		sdk.c().a(originStationId, new DestinationStationCallback(ctx, json));
    }

    private void brandDataGetStationWithExternalId(CallbackContext ctx, JSONArray args) throws JSONException {
        JSONObject arguments = args.getJSONObject(0);
        String externalId = arguments.getString("externalId");
        String externalIdType = arguments.getString("externalIdType");

        sdk.c().a(externalId, externalIdType, new StationCallback(ctx, json));
    }

    private void brandDataGetStationWithInternalId(CallbackContext ctx, JSONArray args) throws JSONException {
        JSONObject arguments = args.getJSONObject(0);
        Integer internalId = arguments.getInt("internalId");

        com.belsavik.talrovo.sdk.p<com.belsavik.talrovo.sdk.k.d.a_2> result = sdk.c().a(internalId.intValue());

        try {
            if (!result.c()) {
                com.belsavik.talrovo.sdk.k.d.a_2 station = result.a();

                ctx.success(json.chargeToJson(station));
            } else {
                ctx.error(json.errorToJson(result.b()));
            }
        } catch (JSONException e) {
            ctx.error(BaseCallback.errorMessage);
        }
    }

    private void getLocalEnvironment(CallbackContext ctx) {
        com.belsavik.talrovo.sdk.p<com.belsavik.talrovo.sdk.k.g.a_2> result = sdk.n();

        try {
            if (!result.c()) {
                com.belsavik.talrovo.sdk.k.g.a_2 info = result.a();
                ctx.success(json.deviceInfoToJson(info));
            } else {
                ctx.error(json.errorToJson(result.b()));
            }
        } catch (JSONException e) {
            ctx.error(BaseCallback.errorMessage);
        }
    }

	private void purchaseCreateOrder(CallbackContext ctx) {

		sdk.b().a(new OrderCallback(ctx, json));

	}
	
	private void purchaseCreateOrderWithSelectionKeys(CallbackContext ctx, JSONArray args) throws JSONException {
        // Every element of args is taken as a selection key, not just the first.
        List<String> selectionKeys = json.jsonArrayToStrings(args);

		sdk.b().a(selectionKeys, new OrderCallback(ctx, json));

	}

	private void purchaseCreateOrderWithStations(CallbackContext ctx, JSONArray args) throws JSONException {
		JSONObject arguments = args.getJSONObject(0);

		JSONObject originObject = arguments.getJSONObject("origin");
		JSONObject destinationObject = arguments.getJSONObject("destination");
		sdk.b().a(
				JsonParsers.parseStation(originObject),
				JsonParsers.parseStation(destinationObject),
                new OrderCallback(ctx, json));


	}
	
	private void purchaseAddProduct(CallbackContext ctx, JSONArray args) throws JSONException {
		JSONObject arguments = args.getJSONObject(0);
		
		Integer productId = arguments.getInt("productId");
		Integer quantity = arguments.getInt("quantity");
		// The order comes from SessionState rather than from the call, so an order must already
		// have been created. If no product matches, findProduct returns null and that null is
		// passed on.
		com.belsavik.talrovo.sdk.k.h.j order = SessionState.sessionUser;
		com.belsavik.talrovo.sdk.k.h.o product = findProduct(productId, order.b());
		
		sdk.b().a(order, product, quantity, new ProductCallbackAdapter(ctx, json));
	}
	
	private void purchaseRemoveProduct(CallbackContext ctx, JSONArray args) throws JSONException {
		JSONObject arguments = args.getJSONObject(0);
		
		Integer productId = arguments.getInt("productId");
		Integer quantity = arguments.getInt("quantity");
		com.belsavik.talrovo.sdk.k.h.j order = SessionState.sessionUser;
		com.belsavik.talrovo.sdk.k.h.o product = findProduct(productId, order.b());
		
		sdk.b().b(order, product, quantity, new ProductCallbackAdapter(ctx, json));
	}

	/**
	 * Returns the first product whose id matches, or null when none does.
	 */
	private com.belsavik.talrovo.sdk.k.h.o findProduct(Integer productId, List<com.belsavik.talrovo.sdk.k.h.o> products) {
		for (com.belsavik.talrovo.sdk.k.h.o product : products) {
			if (product.d().equals(productId)) {
				return product;
			}
		}
		
		return null;
	}
	
	private void purchaseFinaliseOrder(CallbackContext ctx) {
		com.belsavik.talrovo.sdk.k.h.j order = SessionState.sessionUser;
		sdk.b().a(order, new FinaliseCallback(ctx, json));
	}
	
	/**
	 * Arguments are positional: [payment1, amount1, payment2, amount2]. Each payment object with a
	 * missing or empty "token" is read as a new card, otherwise as a saved card token.
	 */
	private void purchaseCompletePurchaseWithSplitPayment(CallbackContext ctx, JSONArray args) throws JSONException {

		com.belsavik.talrovo.sdk.k.h.p schedule =  new com.belsavik.talrovo.sdk.k.h.p();
		JSONObject token = args.getJSONObject(0);
		int amount1 = args.getInt(1);
		
		JSONObject token2 = args.getJSONObject(2);
		int amount2 = args.getInt(3);

		// optString returns "" for a missing key, so a card object without "token" takes the
		// new-card branch.
		com.belsavik.talrovo.sdk.k.h.k extraOption1 = token.optString("token").isEmpty() ? JsonParsers.parseCard(token) : JsonParsers.parseToken(token);
		com.belsavik.talrovo.sdk.k.h.k extraOption2 = token2.optString("token").isEmpty() ? JsonParsers.parseCard(token2) : JsonParsers.parseToken(token2);

        sdk.b().a(
				SessionState.sessionAccount,
                extraOption1, amount1,
                extraOption2, amount2,
                schedule,
                new SplitPaymentCallback(ctx, json));
	}

	private void purchaseCompletePurchaseWithNewCard(CallbackContext ctx, JSONArray args) throws JSONException {
		JSONObject arguments = args.getJSONObject(0);
		com.belsavik.talrovo.sdk.k.h.p schedule = new com.belsavik.talrovo.sdk.k.h.p();
		sdk.b().a(
				SessionState.sessionAccount,
				JsonParsers.parseCard(arguments),
				schedule,
				new SessionStateCallback(ctx, json));
	}

	private void purchaseCompletePurchaseWithSavedCard(CallbackContext ctx, JSONArray args) throws JSONException {
		JSONObject arguments = args.getJSONObject(0);
		com.belsavik.talrovo.sdk.k.h.p schedule = new com.belsavik.talrovo.sdk.k.h.p();
		sdk.b().a(
				SessionState.sessionAccount,
				JsonParsers.parseToken(arguments),
				schedule,
                new ResetCallback(ctx, json));
	}

    /**
     * The 3DS versions supplied by the caller are placed on the schedule object before the payment
     * is sent.
     */
    private void purchaseComplete3DsPaymentWithNewCard(CallbackContext ctx, JSONArray args) throws JSONException {
        JSONObject arguments = args.getJSONObject(0);
        JSONObject newCardPayment = arguments.getJSONObject("newCardPaymentData");
        List<String> supported3dsVersions = toStringList(arguments.getJSONArray("supported3DSVersions"));
        com.belsavik.talrovo.sdk.k.h.p schedule = new com.belsavik.talrovo.sdk.k.h.p();
        schedule.a(supported3dsVersions);
        sdk.b().b(
                SessionState.sessionAccount,
                JsonParsers.parseCard(newCardPayment),
                schedule,
                new PaymentCallback(ctx, json));
    }

    private void purchaseComplete3DsPaymentWithSavedCard(CallbackContext ctx, JSONArray args) throws JSONException {
        JSONObject arguments = args.getJSONObject(0);
        JSONObject savedCardPayment = arguments.getJSONObject("savedCardPaymentData");
        List<String> supported3dsVersions = toStringList(arguments.getJSONArray("supported3DSVersions"));
        com.belsavik.talrovo.sdk.k.h.p schedule = new com.belsavik.talrovo.sdk.k.h.p();
        schedule.a(supported3dsVersions);
        sdk.b().b(
                SessionState.sessionAccount,
                JsonParsers.parseToken(savedCardPayment),
                schedule,
                new SavedCard3dsPaymentCallback(ctx, json));
    }

    private List<String> toStringList(JSONArray args) throws JSONException {
        List<String> list = new ArrayList<>();

        for (int i = 0; i < args.length(); i++) {
            list.add(args.getString(i));
        }

        return list;
    }

    private void purchaseGetPayzoneBarcode(CallbackContext ctx) throws JSONException {
        com.belsavik.talrovo.sdk.p<String> result = sdk.b().b();

        if (result.c()) {
            ctx.error(json.errorToJson(result.b()));
        } else {
            ctx.success(result.a());
        }
    }
	
	private void purchaseCompletePurchaseWithStoredValue(CallbackContext ctx) {
		com.belsavik.talrovo.sdk.k.h.p schedule = new com.belsavik.talrovo.sdk.k.h.p();
		
		sdk.b().a(
				SessionState.sessionAccount,
				schedule,
                new StoredValuePurchaseCallback(ctx, json));
	}
	
	private void purchaseGetSavedCards(CallbackContext ctx) throws JSONException {
        com.belsavik.talrovo.sdk.p<List<com.belsavik.talrovo.sdk.k.h.a_2>> result = sdk.b().a();

        if (result.c()) {
            ctx.error(json.errorToJson(result.b()));
        } else {
            // Cached so that purchaseDeleteCard can map a token back to a saved-card object.
            // Deleting a card relies on this list having been fetched first.
            SessionState.sessionAccounts = result.a();
            ctx.success(json.cardsToJson(SessionState.sessionAccounts));
        }
	}

	
	/**
	 * The token is looked up in the last fetched saved-card list. A token that is not found passes
	 * null to the SDK.
	 */
	private void purchaseDeleteCard(CallbackContext ctx, JSONArray args) throws JSONException {
		JSONObject arguments = args.getJSONObject(0);
		
		String tokenToRemove = arguments.getString("savedToken");
		
		com.belsavik.talrovo.sdk.k.h.a_2 accountToRemove = findSavedCard(tokenToRemove, SessionState.sessionAccounts);

        com.belsavik.talrovo.sdk.p<Void> result = sdk.b().a(accountToRemove);

        if (result.c()) {
            ctx.error(json.errorToJson(result.b()));
        } else {
            ctx.success();
        }
    }
	
	/**
	 * Returns the first saved card with a matching token, or null.
	 */
	private com.belsavik.talrovo.sdk.k.h.a_2 findSavedCard(String tokenToRemove, List<com.belsavik.talrovo.sdk.k.h.a_2> savedAccounts) {
		for (com.belsavik.talrovo.sdk.k.h.a_2 s : savedAccounts) {
			if (s.e().equals(tokenToRemove)) {
				return s;
			}
		}
		
		return null;
	}

    private void resetDeviceData(CallbackContext ctx) {
        com.belsavik.talrovo.sdk.p<Void> result = sdk.o();

        if (result.c()) {
            try {
                ctx.error(json.errorToJson(result.b()));
            } catch (JSONException e) {
                ctx.error(BaseCallback.errorMessage);
            }
        } else {
            ctx.success();
        }
    }

    /**
     * Two steps: a synchronous lookup by ticket id, then an asynchronous activation that settles
     * ctx. A failed lookup replies with the error directly.
     */
    private void ticketActivate(CallbackContext ctx, JSONArray args) throws JSONException {
        JSONObject arguments = args.getJSONObject(0);
        String ticketId = arguments.getString("ticketId");

        com.belsavik.talrovo.sdk.p<com.belsavik.talrovo.sdk.k.k.a_2> result = sdk.g().b(ticketId);

        try {
            if (!result.c()) {
                final com.belsavik.talrovo.sdk.k.k.a_2 resourceKey = result.a();
                sdk.g().a(resourceKey, new ActivationCallback(ctx, json));
            } else {
                ctx.error(json.errorToJson(result.b()));
            }
        } catch (JSONException e) {
            ctx.error(BaseCallback.errorMessage);
        }
    }

	private void ticketVisualValidationColours(CallbackContext ctx, JSONArray args) throws JSONException {
		JSONObject arguments = args.getJSONObject(0);
		String ticketId = arguments.getString("ticketId");
		sdk.g().a(ticketId, false, new ColorListCallback(ctx, json));
	}

    private void ticketBarcode(CallbackContext ctx, JSONArray args) throws JSONException {
        JSONObject arguments = args.getJSONObject(0);
        String ticketId = arguments.getString("ticketId");
        sdk.g().d(ticketId, new BarcodeCallback(ctx, json));
    }

    /**
     * Method, endpoint and body are passed through unchanged; the reply comes from BrokerCallback.
     */
    private void executeBrokerRequest(CallbackContext ctx, JSONArray args) throws JSONException {
        JSONObject arguments = args.getJSONObject(0);
        String httpMethod = arguments.getString("httpMethod");
        String url = arguments.getString("endpoint");
        String jsonBody = arguments.getString("requestBody");

        sdk.a(httpMethod, url, jsonBody, new BrokerCallback(ctx, json));
    }

    /**
     * Uses the cipher built during init. Only IOException is turned into an error reply here.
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
     * Unlike encrypt, any exception from decryption is reported as an error reply.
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

	private void svaGetAddFundsInfo(CallbackContext ctx) {
		sdk.e().b(new AddFundsInfoCallback(ctx, json));
	}
	
	private void svaCompleteAddFundsWithNewCard(CallbackContext ctx, JSONArray args) throws JSONException {
        JSONObject arguments = args.getJSONObject(0);
        com.belsavik.talrovo.sdk.k.h.h newCard = JsonParsers.parseCard(arguments.getJSONObject("newCardPaymentData"));
        // Read as a long, so amounts beyond int range are kept.
        Long amount = arguments.getLong("amount");
        String requestId = arguments.getString("addFundsRequestId");
        com.belsavik.talrovo.sdk.k.h.p schedule = new com.belsavik.talrovo.sdk.k.h.p();

        sdk.e().a(newCard, amount.longValue(), requestId, schedule, new AddFundsCallback(ctx, json));
	}

	private void svaCompleteAddFundsWithSavedCard(CallbackContext ctx, JSONArray args) throws JSONException {
        JSONObject arguments = args.getJSONObject(0);
        com.belsavik.talrovo.sdk.i.b.g.an card = JsonParsers.parseToken(arguments.getJSONObject("savedCardPaymentData"));
        Long amount = arguments.getLong("amount");
        String requestId = arguments.getString("addFundsRequestId");
        com.belsavik.talrovo.sdk.k.h.p schedule = new com.belsavik.talrovo.sdk.k.h.p();

        sdk.e().a(card, amount.longValue(), requestId, schedule, new AddFundsCallback(ctx, json));
	}
	
	private void svaGetStoredValueInfo(CallbackContext ctx) {
		sdk.e().a(new StoredValueCallback(ctx, json));
	}

	/**
	 * Copies one legacy entry into SDK storage under the same key name. It relies on sdk already
	 * being set when called.
	 */
	private void cacheActivation(String key, LegacyDataReader nbs) {
		try {
			byte[] activation = nbs.getActivations(key).c();
			sdk.h().a(key, activation);
		} catch (Exception e) {
            // entries that cannot be read are skipped
		}
	}

    /**
     * Answered synchronously; the success value is passed to JavaScript as the returned string.
     */
    private void inAppMessagingGetMainMessages(CallbackContext ctx) throws JSONException {
        com.belsavik.talrovo.sdk.p<String> result = sdk.j().a();

        if (result.c()) {
            ctx.error(json.errorToJson(result.b()));
        } else {
            ctx.success(result.a());
        }
    }

    private void getIncommBarcode(CallbackContext ctx, JSONArray args) throws JSONException {
        JSONObject arguments = args.getJSONObject(0);
        String topUpRequestId = arguments.getString("topUpRequestId");
        com.belsavik.talrovo.sdk.p<com.belsavik.talrovo.sdk.k.i.b_2> result = sdk.e().a(topUpRequestId);

        if (result.c()) {
            ctx.error(json.errorToJson(result.b()));
        } else {
            ctx.success(json.datedLabelToJson(result.a()));
        }
    }
}
