/*
 * Pairs each registration value with the fixed file name it is stored under.
 */
package com.belsavik.talrovo.sdk.job.device;

public enum RegistrationFile {
    APP_ID("AppID.txt"),
    APP_PASSWORD("AppIDPassword.txt");

    public final String fileName;

    RegistrationFile(String fileName) {
        this.fileName = fileName;
    }
}
