package com.belsavik.talrovo.sdk.platform.storage;

import com.belsavik.talrovo.sdk.config2.KeyFormatter;
import com.belsavik.talrovo.sdk.crypto.NameObfuscator;
import com.belsavik.talrovo.sdk.crypto.ObfuscationException;
import com.belsavik.talrovo.sdk.storage2.StorageException;

import java.io.File;

/**
 * Moves the SDK's storage folders from the app's files directory, where earlier versions kept
 * them, into the SDK's own directory. A folder already present in the SDK directory is left where
 * it is, so the move happens once.
 */
public class MigrateToTalrovoFolderJob {

    private final File formerRoot;
    private final File root;
    private final NameObfuscator nameObfuscator;
    private final KeyFormatter keyFormatter;

    public MigrateToTalrovoFolderJob(File formerRoot, File root, NameObfuscator nameObfuscator,
                                     KeyFormatter keyFormatter) {
        this.formerRoot = formerRoot;
        this.root = root;
        this.nameObfuscator = nameObfuscator;
        this.keyFormatter = keyFormatter;
    }

    public void execute() throws StorageException, ObfuscationException {
        if (formerRoot.getAbsoluteFile().equals(root.getAbsoluteFile())) {
            return;
        }
        for (String folder : StorageFolders.getFolders()) {
            final String name = nameObfuscator.obfuscate(keyFormatter.qualify(folder));
            final File from = new File(formerRoot, name);
            final File to = new File(root, name);
            if (!from.isDirectory() || to.exists()) {
                continue;
            }
            root.mkdirs();
            if (!from.renameTo(to)) {
                throw new StorageException(String.format("Couldn't move %s to %s.", from, to));
            }
        }
    }
}
