package com.belsavik.talrovo.sdk.booking.model;

/**
 * A payment option taken outside the app (a hosted web payment page or a retail cash top-up):
 * its label, the session id and type of the hosted page and its URL; for a cash option its
 * provider, method and amount limits.
 */
public class WebPaymentMethod {

    private final String name;
    private final String amount;
    private final String description;
    private final String url;
    private final String provider;
    private final String methodId;
    private final String methodName;
    private final Long minimumAmount;
    private final Long maximumAmount;

    public WebPaymentMethod(final String name, final String amount, final String description, final String url, final String provider, final String methodId, final String methodName, final Long minimumAmount, final Long maximumAmount) {
        this.name = name;
        this.amount = amount;
        this.description = description;
        this.url = url;
        this.provider = provider;
        this.methodId = methodId;
        this.methodName = methodName;
        this.minimumAmount = minimumAmount;
        this.maximumAmount = maximumAmount;
    }

    public String getName() {
        return name;
    }

    public String getAmount() {
        return amount;
    }

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }

    public String getProvider() {
        return provider;
    }

    public String getMethodId() {
        return methodId;
    }

    public String getMethodName() {
        return methodName;
    }

    public Long getMinimumAmount() {
        return minimumAmount;
    }

    public Long getMaximumAmount() {
        return maximumAmount;
    }
}
