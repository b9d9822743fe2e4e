/*
 * Pushes each StorageEvent to JavaScript as an object with type walletsync and data converted from
 * the event's StorageBackend by storageBackendToJson, the converter AccountJsonCallback also uses.
 */
package com.talrovo.cordova;

import com.belsavik.talrovo.sdk.events.EventSubscriber;
import com.belsavik.talrovo.sdk.events.StorageEvent;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginResult;
import org.json.JSONException;
import org.json.JSONObject;

public class WalletSyncCallback implements EventSubscriber<StorageEvent> {
	private CallbackContext callbackContext;
	private CordovaJsonConverter plugin;
	

	public WalletSyncCallback(CallbackContext callbackContext, CordovaJsonConverter plugin) {
		this.callbackContext = callbackContext;
		this.plugin = plugin;
	}

	@Override
	public void onEvent(StorageEvent event) {
		try {
			JSONObject json = this.plugin.storageBackendToJson(event.getStorageBackend());
			JSONObject jsonResult = new JSONObject();
			jsonResult.put("type", "walletsync");
			jsonResult.put("data", json);
			PluginResult progressResult = new PluginResult(PluginResult.Status.OK, jsonResult);
			// Keeping the callback open lets every later sync event reach the same JavaScript
			// handler.
			progressResult.setKeepCallback(true);
			this.callbackContext.sendPluginResult(progressResult);
		} catch (JSONException e) {
			// error() ends the kept callback, so after one failed conversion later sync events are
			// no longer delivered.
			this.callbackContext.error("WalletSyncCallback: Error creating JSON:" + e.getMessage());
		}
	}

}
