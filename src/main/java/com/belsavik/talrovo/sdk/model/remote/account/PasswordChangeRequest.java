package com.belsavik.talrovo.sdk.model.remote.account;

import com.belsavik.talrovo.sdk.data.api.base.AbstractCacheItem;

/**
 * The body of a password change: the current password and the new one.
 */
public class PasswordChangeRequest extends AbstractCacheItem {

    private final String existingPassword;
    private final String newPassword;

    public PasswordChangeRequest(String existingPassword, String newPassword) {
        this.existingPassword = existingPassword;
        this.newPassword = newPassword;
    }

    public String getExistingPassword() {
        return existingPassword;
    }

    public String getNewPassword() {
        return newPassword;
    }
}
