/*
 * Builds the ticketing SDK for a brand and build stage and reads a stored account for migration.
 * The constructor creates the main manager and, when the brand appears in a fixed legacy table, a
 * second manager on that table's build stage. loadAccount prefers the legacy manager's ticket and
 * falls back to the main one. It converts the ticket's device account, user account, session, id
 * and per-key activations into MigrationData. getActivations and release only touch the main
 * manager.
 */
package com.talrovo.cordova;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.cordova.CordovaInterface;

import com.talrovo.storage.files.FileHelper;
import com.talrovo.android.sdk.api.ApiClient;
import com.talrovo.android.sdk.api.ApiSession;
import com.talrovo.android.sdk.api.config.ClientConfig;
import com.talrovo.android.sdk.api.config.ClientConfigBuilder;
import com.talrovo.android.sdk.cache.MemoryStore;
import com.talrovo.device.identity.DeviceInfo;
import com.talrovo.device.identity.DeviceStorage;
import com.talrovo.crypto.CipherEngine;
import com.talrovo.c.h.activation.Activation;
import com.talrovo.c.reader.ResourceReader;
import com.talrovo.c.store.ActivationBundle;
import com.talrovo.ticket.Ticket;
import com.talrovo.ticket.TicketManager;
import com.belsavik.talrovo.sdk.model.account.AuthToken;
import com.belsavik.talrovo.sdk.model.account.DeviceAccount;
import com.belsavik.talrovo.sdk.keys.VersionKey;
import com.belsavik.talrovo.sdk.model.migration.MigrationData;

public class SdkBootstrap {

	/**
	 * Manager for the requested build stage; it serves every call except the legacy read in
	 * loadAccount.
	 */
	private TicketManager sdk;
	/**
	 * Stays null unless the brand has a legacy build stage, and is read only by loadAccount.
	 */
	private TicketManager legacySdk = null;

	/**
	 * Both ids must be non-null, or a TalrovoException is thrown before any manager is built. The
	 * legacy manager is created first, and both stages are upper-cased, so "live" is passed on as
	 * "LIVE".
	 */
	public SdkBootstrap(String brandId, String buildStage, CordovaInterface cordova, CipherEngine cipher) throws TalrovoException {
		if (brandId == null || buildStage == null) {
			throw new TalrovoException("brandId (" + brandId + ") or buildStage (" + buildStage + ") are null ");
		}
		// try to find a legacy SDK
		String legacyBuildStage = findLegacyBuild(brandId);
		if (legacyBuildStage != null) {
			legacySdk = createSdk(brandId, legacyBuildStage.toUpperCase(), cordova, cipher);
		}
		sdk = createSdk(brandId, buildStage.toUpperCase(), cordova, cipher);
	}

	/**
	 * Returns null when neither manager has a stored ticket. A legacy ticket wins, and the main
	 * manager is consulted only when the legacy read yields null. A TalrovoException from
	 * migrating the legacy ticket propagates without the main one being tried.
	 */
	public MigrationData loadAccount() throws TalrovoException {
		MigrationData migrationData = null;
		if (legacySdk != null) {
			migrationData = readAccount(legacySdk);
		}
		if (migrationData == null) {
			migrationData = readAccount(sdk);
		}
		return migrationData;
	}

	/**
	 * The parameter shadows the field, so this reads whichever manager is passed in.
	 */
	private MigrationData readAccount(TicketManager sdk) throws TalrovoException {
		Ticket ticket = sdk.loadTicket();
		MigrationData result = null;
		if (ticket != null) {
			result = migrateAccount(ticket);
		}
		return result;
	}

	public ActivationBundle getActivations(String key) {
		return sdk.getRecordList(key);
	}

	public void release() {
		sdk.clear();
	}

	/**
	 * deviceAccount is required, otherwise a TalrovoException is thrown. userAccount and session
	 * are optional and become a null DeviceInfo and a null AuthToken when absent. The user
	 * account's name is passed as both the first and the third DeviceInfo argument.
	 */
	private MigrationData migrateAccount(Ticket ticket) throws TalrovoException {
		if (ticket.deviceAccount == null) {
			throw new TalrovoException("Cannot migrate with null deviceAccount");
		}

		DeviceAccount deviceAccount = new DeviceAccount(ticket.deviceAccount.getAppId(), ticket.deviceAccount.getPassword());
		com.belsavik.talrovo.sdk.model.ticket.DeviceInfo deviceInfo = ticket.userAccount != null ?
				new com.belsavik.talrovo.sdk.model.ticket.DeviceInfo(ticket.userAccount.getName(), ticket.userAccount.getLabel(), ticket.userAccount.getName()) : null;
		AuthToken authToken = ticket.session != null ?
				new AuthToken(ticket.session.getToken(), ticket.session.getExpiry()) : null;
		String purchaseId = ticket.ticketId;

		// One entry per ticketsById key, each holding that key's Activation array converted in
		// order into VersionKey objects; an absent map gives an empty records map.
		Map<String, List<VersionKey>> records = new HashMap<String, List<VersionKey>>();
		if (ticket.ticketsById != null) {
			ArrayList<String> ids = new ArrayList<String>(ticket.ticketsById.keySet());

			for (String id : ids) {
				// Each map value must be an Activation array; anything else fails the cast with a
				// ClassCastException.
				final Activation[] oldActivations = (Activation[]) ticket.ticketsById.get(id);

				final ArrayList<Activation> oldArr = new ArrayList<Activation>(Arrays.asList(oldActivations));

				final ArrayList<VersionKey> newArray = new ArrayList<VersionKey>();

				for (Activation oldActivation : oldArr) {
					// Counts are narrowed to int, so a long above Integer.MAX_VALUE wraps; for
					// example, 2^32 + 5 becomes 5.
					newArray.add(new VersionKey(oldActivation.getName(), oldActivation.getTimestamp(), (int) oldActivation.getCount()));
				}

				records.put(id, newArray);
			}
		}

		MigrationData result = new MigrationData(deviceAccount, deviceInfo, authToken, purchaseId, records);
		return result;
	}

	/**
	 * Returns the legacy build stage for an exact, case-sensitive brand match, or null.
	 */
	private String findLegacyBuild(String brand) {
		HashMap<String, String> legacyMapping = getLegacyBuilds();
		String result = null;
		if (legacyMapping.containsKey(brand)) {
			result = legacyMapping.get(brand);
		}
		return result;
	}

	/**
	 * Fixed table of sixteen brand ids, each mapped to a build stage of LIVE, EULIVE or STORE; the
	 * constructor builds it once via findLegacyBuild.
	 */
	private HashMap<String, String> getLegacyBuilds() {
		HashMap<String, String> legacyMapping = new HashMap<String, String>();
		legacyMapping.put("ACE", "LIVE");
		legacyMapping.put("BUSTANG", "LIVE");
		legacyMapping.put("DPTI", "LIVE");
		legacyMapping.put("FIF", "LIVE");
		legacyMapping.put("HTM", "EULIVE");
		legacyMapping.put("MBTA", "LIVE");
		legacyMapping.put("ML", "LIVE");
		legacyMapping.put("MTA", "LIVE");
		legacyMapping.put("NEWM", "EULIVE");
		legacyMapping.put("NICE", "LIVE");
		legacyMapping.put("Preston", "EULIVE");
		legacyMapping.put("RTC", "LIVE");
		legacyMapping.put("RTD", "LIVE");
		legacyMapping.put("SMART", "LIVE");
		legacyMapping.put("TC", "STORE");
		legacyMapping.put("TFA", "EULIVE");
		return legacyMapping;
	}

	/**
	 * Wires one manager. Device storage supplies the app id for the client config and serves as
	 * the ResourceReader's platform host, while DeviceInfo serves as its restriction checker. Each
	 * call builds fresh storage, cache, client and session objects, so the legacy and main
	 * managers share only the CipherEngine.
	 */
	private TicketManager createSdk(String brandId, String buildStage, CordovaInterface cordova, CipherEngine cipher) {
		DeviceStorage deviceStorage = new DeviceStorage(cordova.getContext());
		FileHelper fileHelper = new FileHelper();
		ClientConfig clientConfig = new ClientConfigBuilder(cordova.getActivity(), fileHelper, brandId, buildStage, deviceStorage.getAppId()).build();
		MemoryStore memoryStore = new MemoryStore();
		ApiClient apiClient = new ApiClient(clientConfig);
		DeviceInfo deviceInfo = new DeviceInfo(deviceStorage);
		ResourceReader resourceReader = new ResourceReader(deviceStorage, deviceInfo, cipher);
		ApiSession apiSession = new ApiSession(resourceReader, deviceStorage);
		return new TicketManager(deviceStorage, apiClient, apiSession, memoryStore);
	}
}
