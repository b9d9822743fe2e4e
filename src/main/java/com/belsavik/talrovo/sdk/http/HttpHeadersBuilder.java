/*
 * Produces the default request headers for SDK HTTP calls: an Accept-Language tag from the current
 * locale, a JSON content type, and two optional headers taken from SdkConfig when they are set.
 */
package com.belsavik.talrovo.sdk.http;

import com.belsavik.talrovo.sdk.data.model.config.SdkConfig;
import com.belsavik.talrovo.sdk.helper.LocaleProvider;
import com.belsavik.talrovo.sdk.helper.StringUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class HttpHeadersBuilder {

    private final LocaleProvider localeProvider;
    private final SdkConfig config;

    HttpHeadersBuilder(LocaleProvider localeProvider, SdkConfig config) {
        this.localeProvider = localeProvider;
        this.config = config;
    }

    public Map<String, String> headers() {
        // A new map is built on every call, so a caller can add entries without affecting later
        // requests.
        Map<String, String> headers = new HashMap<>();
        headers.put("Accept-Language", languageTag());
        headers.put("Content-Type", "application/json; charset=utf-8");

        // Only a null value omits these headers; an empty string is still sent.
        if (config.trafficSource() != null) {
            headers.put("X-JR-TrafficSource", config.trafficSource());
        }

        if (config.reportingChannel() != null) {
            headers.put("JR-ReportingChannel", config.reportingChannel());
        }

        return headers;
    }

    private String languageTag() {
        Locale locale = localeProvider.currentLocale();
        StringBuilder language = new StringBuilder(locale.getLanguage());
        // For language "en" and country "us" the tag is "en-US"; an empty country leaves just
        // "en".
        if (StringUtils.isNotEmpty(locale.getCountry())) {
            language.append("-");
            language.append(locale.getCountry().toUpperCase());
        }
        return language.toString();
    }
}
