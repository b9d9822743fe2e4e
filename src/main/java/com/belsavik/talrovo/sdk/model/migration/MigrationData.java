package com.belsavik.talrovo.sdk.model.migration;

import com.belsavik.talrovo.sdk.keys.VersionKey;
import com.belsavik.talrovo.sdk.model.account.AuthToken;
import com.belsavik.talrovo.sdk.model.account.DeviceAccount;
import com.belsavik.talrovo.sdk.model.ticket.DeviceInfo;

import java.util.List;
import java.util.Map;

/**
 * A legacy install's data for the SDK to take over: the device account, the signed-in user and
 * session (both optional), the entitlements as a JSON array, and the activation records by ticket
 * id.
 */
public class MigrationData {

    private final DeviceAccount deviceAccount;
    private final DeviceInfo userAccount;
    private final AuthToken authToken;
    private final String entitlements;
    private final Map<String, List<VersionKey>> preferences;

    public MigrationData(DeviceAccount deviceAccount, DeviceInfo userAccount, AuthToken authToken,
                         String entitlements, Map<String, List<VersionKey>> preferences) {
        this.deviceAccount = deviceAccount;
        this.userAccount = userAccount;
        this.authToken = authToken;
        this.entitlements = entitlements;
        this.preferences = preferences;
    }

    public DeviceAccount getDeviceAccount() {
        return deviceAccount;
    }

    public DeviceInfo getUserAccount() {
        return userAccount;
    }

    public AuthToken getAuthToken() {
        return authToken;
    }

    public String getEntitlements() {
        return entitlements;
    }

    public Map<String, List<VersionKey>> getPreferences() {
        return preferences;
    }
}
