package com.belsavik.talrovo.sdk.platform.storage;

import com.belsavik.talrovo.sdk.storage2.ConstantStringsA;
import com.belsavik.talrovo.sdk.storage2.ConstantStringsB;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.ArrayList;

/**
 * The names of the SDK's storage folders and of its directory under the app's files. The names
 * are hidden strings; the tickets folder is the one DeleteLocalTicketsCommand removes.
 */
public final class StorageFolders {

    private StorageFolders() {
    }

    public static String getDefaultFolder() {
        return ConstantStringsB.getConstant1();
    }

    public static String getAccountFolder() {
        return ConstantStringsB.getConstant2();
    }

    public static String getDataFolder() {
        return ConstantStringsB.getConstant3();
    }

    public static String getBarcodeFolder() {
        return ConstantStringsB.getConstant4();
    }

    /**
     * The folder of the named text store (device credentials, ticket backups, activation records).
     */
    public static String getRecordsFolder() {
        return ConstantStringsB.getConstant5();
    }

    public static String getTicketsFolder() {
        return ConstantStringsB.getConstant7();
    }

    public static String getTalrovoDirectoryName() {
        return ConstantStringsA.getConstant();
    }

    /**
     * Every folder above once, in that order.
     */
    public static List<String> getFolders() {
        return new ArrayList<>(new LinkedHashSet<>(Arrays.asList(getDefaultFolder(), getAccountFolder(),
                getDataFolder(), getBarcodeFolder(), getRecordsFolder(), getTicketsFolder())));
    }
}
