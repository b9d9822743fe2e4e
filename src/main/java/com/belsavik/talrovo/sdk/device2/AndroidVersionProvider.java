package com.belsavik.talrovo.sdk.device2;

import android.os.Build;

public class AndroidVersionProvider {

    public int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }
}
