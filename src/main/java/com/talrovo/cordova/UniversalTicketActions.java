/*
 * Supplies the SDK's ticket screen with extra actions described by a JSON array of configs. For a
 * wallet item, getTicketActions fetches its ticket and keeps each config whose filters all pass:
 * validStates, the two ticket age limits and propertyFilters. For each kept config it builds a
 * TicketAction with a translated title and an ic_ drawable. Tapping an action sends its config
 * back through the kept Cordova callback and finishes the host activity. setCallbackContext must
 * be called before any error or action is sent, because both go through callbackContext.
 */
package com.talrovo.cordova;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;

import com.belsavik.talrovo.sdk.ApiResult;
import com.belsavik.talrovo.sdk.TalrovoSDK;
import com.belsavik.talrovo.sdk.ticket.model.Ticket;
import com.belsavik.talrovo.sdk.ui.core.TicketAction;
import com.belsavik.talrovo.sdk.ui.core.TicketActionsProvider;
import com.belsavik.talrovo.sdk.wallet.WalletItem;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UniversalTicketActions implements TicketActionsProvider {
    private TalrovoSDK talrovoSdk;
    /**
     * Each entry is one action config; it is read on every getTicketActions call and is not
     * changed by this class.
     */
    private JSONArray actionsJson;
    private CordovaJsonConverter plugin;
    /**
     * Set only by setCallbackContext. Errors and tapped actions are sent here with keepCallback,
     * so one JavaScript handler receives all of them.
     */
    private CallbackContext callbackContext;
    /**
     * resources and packageName are used to look up drawables and strings by name at runtime.
     */
    private Resources resources;
    private String packageName;

    public UniversalTicketActions(TalrovoSDK talrovoSdk, CordovaJsonConverter plugin,
                                  JSONArray actionsJson, Resources resources, String packageName) {
        this.talrovoSdk = talrovoSdk;
        this.plugin = plugin;
        this.actionsJson = actionsJson;
        this.resources = resources;
        this.packageName = packageName;
    }

    /**
     * The context can be replaced at any time: actions built earlier report through whichever
     * context is set when they are tapped, because finishWithResult reads the field at that
     * moment.
     */
    public void setCallbackContext(CallbackContext callbackContext) {
        this.callbackContext = callbackContext;
    }

    /**
     * A failed ticket lookup returns an empty list, so no extra actions are shown. A config that
     * fails filtering or building is reported and skipped, and the loop continues with the next
     * config.
     */
    @Override
	public List<TicketAction> getTicketActions(WalletItem walletItem) {
		List<TicketAction> actions = new ArrayList<>();

		// Attempt to fetch ticket (handles null ticket response)
		ApiResult<Ticket> apiResult = this.talrovoSdk.getPaymentFacade().getReceipt(walletItem.getTicketId());
		// An API error yields null, which skips every config and returns the empty list.
		Ticket ticket = apiResult.hasError() ? null : apiResult.getValue();

		if (ticket != null) {
			for (int i = 0; i < this.actionsJson.length(); i++) {
				try {
					JSONObject actionData = this.actionsJson.getJSONObject(i);
					if (this.matchesFilters(actionData, ticket)) {
						TicketAction action = this.buildAction(actionData);
						if (action != null) {
							actions.add(action);
						}
					}
				} catch (Exception e) {
					// Reached when an entry is not a JSON object, or when building throws
					// something other than JSONException; only that entry is dropped.
					this.sendError(e.getMessage());
				}
			}
		}

		return actions;
	}

    /**
     * Collects one boolean per filter key present and returns true only when none is false, so a
     * config with no filter keys matches every ticket. Example: validStates ["ACTIVE"] with
     * maxTicketAge 3600000 matches an ACTIVE ticket bought 30 minutes ago, but not one bought two
     * hours ago.
     */
    private boolean matchesFilters(JSONObject tile, Ticket ticket) {
        List<Boolean> isValid = new ArrayList<>();
        Date now = new Date();

        // If a check throws, the error is sent, and the tile does not match.
        try {
            // The ticket is converted once before any check, even when no propertyFilters key
            // exists, so a failed conversion rejects the tile.
            JSONObject currentTicket = this.plugin.ticketDetailToJson(ticket);
            String ticketType = "";

            // Check validStates
            if (tile.has("validStates")) {
                ticketType = (ticket ==  null) ? "" : ticket.getState();
                // ticketType must equal one of the validStates entries exactly.
                Object validStates = tile.get("validStates");
                boolean validStateMatch = false;
                // validStates may be an array, where any equal entry matches, or a single value
                // compared through its string form; "ACTIVE" and ["ACTIVE","PENDING"] both accept
                // an ACTIVE ticket.
                if (validStates instanceof JSONArray) {
                    JSONArray states = (JSONArray) validStates;
                    for (int j = 0; j < states.length(); j++) {
                        if (ticketType.equals(states.optString(j))) {
                            validStateMatch = true;
                        }
                    }
                } else {
                    validStateMatch = ticketType.equals(validStates.toString());
                }

                // On an ACTIVE ticket, the refund action also requires ticket.getStatus().isActive() to be true.
                if ("refund-ticket-action".equals(tile.get("id").toString())) {
                    if ("ACTIVE".equals(ticketType)) {
                        isValid.add(validStateMatch && ticket.getActivationSummary().isActive());
                    } else {
                        isValid.add(validStateMatch);
                    }
                } else {
                    isValid.add(validStateMatch);
                }
            }

            // Check maxTicketAge
            if (tile.has("maxTicketAge")) {
                // Ages are in milliseconds, parsed from the value's string form, so a number or a
                // numeric string works and anything else rejects the tile. The purchase must be
                // strictly after now minus maxTicketAge.
                long maxTicketAge = Long.parseLong(tile.get("maxTicketAge").toString());
                Date maxAgeDate = new Date(now.getTime() - maxTicketAge);
                isValid.add(ticket.getPurchasedDate().after(maxAgeDate));
            }

            // Check minTicketAge
            if (tile.has("minTicketAge")) {
                // Keeps tickets at least this old, including one exactly at the boundary, since
                // compareTo <= 0. Example: 600000 accepts a ticket bought 15 minutes ago and
                // rejects one bought 5 minutes ago.
                long minTicketAge = Long.parseLong(tile.get("minTicketAge").toString());
                Date minAgeDate = new Date(now.getTime() - minTicketAge);
                isValid.add(ticket.getPurchasedDate().compareTo(minAgeDate) <= 0);
            }

            // Check propertyFilters
            if (tile.has("propertyFilters")) {
                // The cast fails for a value that is not an array, and the catch then rejects the
                // tile.
                JSONArray filters = (JSONArray) tile.get("propertyFilters");
                boolean propertiesMatch = true;

                for (int i = 0; i < filters.length(); i++) {
                    JSONObject filter = filters.getJSONObject(i);
                    // A filter lacking either key is ignored and counts as a match.
                    if (filter.has("propertyName") && filter.has("propertyValue")) {
                        String propertyName = filter.get("propertyName").toString();
                        Object filterValue = filter.get("propertyValue");
                        // A property missing from the ticket JSON throws here and rejects the
                        // tile. Values compare with equals, so types matter: the string "1" does
                        // not equal the number 1.
                        Object actualValue = currentTicket.get(propertyName);
                        if (!actualValue.equals(filterValue)) {
                            propertiesMatch = false;
                            break;
                        }
                    }
                }
                isValid.add(propertiesMatch);
            }
        } catch (Exception e) {
            this.sendError(e.getMessage());
            // sendError keeps the callback open, so JavaScript hears of each failing tile without
            // losing the channel.
            isValid.add(false);
        }

        // Return true only if all conditions are valid
        return isValid.indexOf(false) == -1;
    }

    /**
     * Returns null after reporting through sendError when any required key is missing or has the
     * wrong type; the caller then leaves the action out.
     */
    private TicketAction buildAction(JSONObject actionData) {
        try {
            // Rejects configs without an id
            actionData.getString("id");
            String titleTranslationKey = actionData.getString("titleTranslationKey");
            String titleTranslationDefault = actionData.getString("titleTranslationDefault");
            String imageName = actionData.getString("imageName");
            // getBoolean also accepts the strings true or false in any case; other values throw
            // JSONException.
            Boolean isImportant = actionData.getBoolean("isImportant");
            String translatedTitle = this.getTranslatedString(titleTranslationKey, titleTranslationDefault);
            
            // Convention: Drawables begin with "ic_"
            String resourceName = "ic_" + imageName;
            // getIdentifier returns 0 when no such drawable exists, and that 0 is passed on as the
            // icon id. For example, imageName refund looks up drawable ic_refund.
            int resourceId = getDrawableId(resourceName);

            // The lambda captures actionData and runs only on tap, not while the list is built.
            return new TicketAction(resourceId, translatedTitle, isImportant, (context, walletItem) ->
            		handleAction(actionData, context, walletItem));
        } catch (JSONException e) {
            this.sendError("Invalid config for universal ticket action: " + e.getMessage());
            return null;
        }
    }

    private void handleAction(JSONObject actionData, Context context, WalletItem walletItemStatus) {
    	// Call the action, passing the data in the setup JSON
    	finishWithResult(context, actionData, walletItemStatus);
    }

    private int getDrawableId(String name) {
    	return this.resources.getIdentifier(name, "drawable", this.packageName);
    }

    private String getTranslatedString(String translationKey, String defaultTranslation) {
        // A key with no matching string resource gives id 0, so the config's
        // titleTranslationDefault is shown instead.
        int resourceId = this.resources.getIdentifier(translationKey, "string", this.packageName);
        return (resourceId == 0) ? defaultTranslation : this.resources.getString(resourceId);
    }

    /**
     * context must be an Activity: after the result is sent, it is cast and finished, closing the
     * screen that showed the action.
     */
    private void finishWithResult(Context context, JSONObject action, WalletItem walletItemStatus) {
        // The whole action config is the OK payload, and the callback is kept so that later taps
        // and errors still reach JavaScript.
        PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, action);
        pluginResult.setKeepCallback(true);
        this.callbackContext.sendPluginResult(pluginResult);
        ((Activity) context).finish();
    }

    /**
     * ERROR results are kept too, so reporting one bad config does not end the callback that later
     * actions use.
     */
    private void sendError(String message) {
        PluginResult pluginResult = new PluginResult(PluginResult.Status.ERROR, message);
        pluginResult.setKeepCallback(true);
        this.callbackContext.sendPluginResult(pluginResult);
    }
}
