package com.belsavik.talrovo.sdk.di.network;

import com.belsavik.talrovo.sdk.api.common.http.HttpMethod;
import com.belsavik.talrovo.sdk.api.common.http.HttpResponse;
import com.belsavik.talrovo.sdk.http.HttpResponseListener;
import com.belsavik.talrovo.sdk.network.HttpClientException;
import com.belsavik.talrovo.sdk.platform.network.HttpTransport;

import java.io.IOException;
import java.security.cert.CertificateException;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLPeerUnverifiedException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The HTTP transport on OkHttp. Every answer reaches the listener whatever its status; a request
 * that gets no answer ends in an error, a refused certificate or pin in
 * HttpClientException.certificateValidationFailure().
 */
public class DefaultServiceGateway implements HttpTransport {

    private final OkHttpClient client;
    private final Converters.JsonFactory bodyFactory;

    public DefaultServiceGateway(OkHttpClient client, Converters.JsonFactory bodyFactory) {
        this.client = client;
        this.bodyFactory = bodyFactory;
    }

    @Override
    public void send(String url,
                     HttpMethod method,
                     Map<String, String> queryParams,
                     Map<String, String> headers,
                     byte[] body,
                     final HttpResponseListener listener) {
        final Request request;
        try {
            request = buildRequest(url, method, queryParams, headers, body);
        } catch (IllegalArgumentException e) {
            listener.onError(new HttpClientException(HttpClientException.UNEXPECTED_ERROR, e.getMessage()));
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody responseBody = response.body()) {
                    final Map<String, String> responseHeaders = new HashMap<>();
                    for (String name : response.headers().names()) {
                        responseHeaders.put(name, response.header(name));
                    }
                    final byte[] bytes = responseBody == null ? new byte[0] : responseBody.bytes();
                    listener.onResponse(new HttpResponse(response.code(), bytes, responseHeaders));
                } catch (IOException e) {
                    onFailure(call, e);
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                if (isCertificateFailure(e)) {
                    listener.onError(HttpClientException.certificateValidationFailure());
                } else {
                    listener.onError(new HttpClientException(HttpClientException.NETWORK_ERROR, String.valueOf(e)));
                }
            }
        });
    }

    /**
     * GET sends no body (OkHttp refuses one); the other methods send the given bytes, or none.
     */
    private Request buildRequest(String url,
                                 HttpMethod method,
                                 Map<String, String> queryParams,
                                 Map<String, String> headers,
                                 byte[] body) {
        final HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        if (queryParams != null) {
            for (Map.Entry<String, String> param : queryParams.entrySet()) {
                urlBuilder.addQueryParameter(param.getKey(), param.getValue());
            }
        }
        final Request.Builder builder = new Request.Builder().url(urlBuilder.build());
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        final RequestBody requestBody = method == HttpMethod.GET
                ? null
                : bodyFactory.create(body == null ? new byte[0] : body);
        return builder.method(method.name(), requestBody).build();
    }

    private static boolean isCertificateFailure(Throwable error) {
        for (Throwable cause = error; cause != null; cause = cause.getCause()) {
            if (cause instanceof SSLPeerUnverifiedException || cause instanceof CertificateException) {
                return true;
            }
        }
        return false;
    }
}
