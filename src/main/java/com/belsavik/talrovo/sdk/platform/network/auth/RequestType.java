package com.belsavik.talrovo.sdk.platform.network.auth;

import com.belsavik.talrovo.sdk.api.common.http.HttpMethod;

/**
 * The typed broker requests. Each pairs a path relative to the brand's broker URL with the HTTP
 * method used to call it; every typed request carries a body (at least its header), so all are
 * sent as POST.
 */
public enum RequestType {

    DEVICE_INSTALL("device-install", HttpMethod.POST),
    DEVICE_LOGIN("device-login", HttpMethod.POST),
    ACCOUNT_LOGIN("account-login", HttpMethod.POST),
    ACCOUNT_LOGIN_WITH_DEVICE_CHANGE("account-login-with-device-change", HttpMethod.POST),
    ACCOUNT_LOGOUT("account-logout", HttpMethod.POST),
    ACCOUNT_CREATE("account-create", HttpMethod.POST),
    ACCOUNT_PASSWORD_CHANGE("account-password-change", HttpMethod.POST),
    ACCOUNT_PASSWORD_RESET("account-password-reset", HttpMethod.POST),
    ENTITLEMENTS("entitlements", HttpMethod.POST),
    PRODUCT_RESTRICTIONS("product-restrictions", HttpMethod.POST),
    CREATE_ENTITLEMENT("create-entitlement", HttpMethod.POST),
    UPDATE_ENTITLEMENT("update-entitlement", HttpMethod.POST),
    TICKET_SYNC("ticket-sync", HttpMethod.POST),
    TICKET_REFUND_PREVIEW("ticket-refund-preview", HttpMethod.POST),
    TICKET_REFUND("ticket-refund", HttpMethod.POST),
    TICKET_RESEND_RECEIPT("ticket-resend-receipt", HttpMethod.POST),
    PRODUCT_LOOKUP("product-lookup", HttpMethod.POST),
    CALCULATE_FEE("calculate-fee", HttpMethod.POST),
    TOKENS("tokens", HttpMethod.POST);

    private final String path;
    private final HttpMethod method;

    RequestType(String path, HttpMethod method) {
        this.path = path;
        this.method = method;
    }

    public String getPath() {
        return path;
    }

    public HttpMethod getMethod() {
        return method;
    }
}
