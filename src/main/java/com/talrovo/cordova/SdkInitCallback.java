package com.talrovo.cordova;

import com.belsavik.talrovo.sdk.resources.fetcher.ResultFetcher;

import org.apache.cordova.CallbackContext;

public class SdkInitCallback extends BaseCallback<ResultFetcher> {

	private Talrovo talrovo;
	
	public SdkInitCallback(CallbackContext callbackContext, CordovaJsonConverter plugin, Talrovo talrovo) {
		super(callbackContext, plugin);
		this.talrovo = talrovo;
	}

	@Override
	public void onResult(ResultFetcher result) {
		// The result is stored before success() fires, so fetcher is already set when
		// JavaScript resumes.
		this.talrovo.fetcher = result;
		this.callback.success();
	}
}
