/*
 * Host services: opening, closing and probing named assets, plus locale, app id, build stage and
 * feature flags.
 */
package com.talrovo.c.rules;

import java.io.InputStream;

public interface PlatformHost {
	public InputStream openAsset(String name);
	public void closeStream(InputStream stream);
	public boolean hasAsset(String name);

	public String getLocale();
	public String getAppId();
	public String getBuildStage();
	public boolean isEnabled(String feature);
}
