package com.belsavik.talrovo.sdk.internal.booking.model;

/**
 * A 3-D Secure 1 challenge: the form (MD, PaReq, TermUrl) posted to the issuer's URL.
 */
public class ThreeDsForm {

    private final String md;
    private final String paReq;
    private final String termUrl;
    private final String url;
    private final String version;

    public ThreeDsForm(final String md, final String paReq, final String termUrl, final String url, final String version) {
        this.md = md;
        this.paReq = paReq;
        this.termUrl = termUrl;
        this.url = url;
        this.version = version;
    }

    public String getMd() {
        return md;
    }

    public String getPaReq() {
        return paReq;
    }

    public String getTermUrl() {
        return termUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getVersion() {
        return version;
    }
}
