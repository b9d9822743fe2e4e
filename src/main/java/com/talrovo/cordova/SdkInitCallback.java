package com.talrovo.cordova;

import org.apache.cordova.CallbackContext;

public class SdkInitCallback extends BaseCallback<com.belsavik.talrovo.sdk.g.a.a_2> {

	private Talrovo talrovo;
	
	public SdkInitCallback(CallbackContext callbackContext, CordovaJsonConverter plugin, Talrovo talrovo) {
		super(callbackContext, plugin);
		this.talrovo = talrovo;
	}

	@Override
	public void a(com.belsavik.talrovo.sdk.g.a.a_2 result) {
		// The result is stored before success() fires, so sdkInitResult is already set when
		// JavaScript resumes.
		this.talrovo.sdkInitResult = result;
		this.callbackContext.success();
	}
}
