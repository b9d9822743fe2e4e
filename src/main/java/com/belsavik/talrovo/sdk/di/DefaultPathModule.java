/*
 * Supplies PathModule with the absolute path of a folder, named by StorageFolders, inside the
 * application's internal files directory; the path is worked out on each call and nothing is
 * created on disk here.
 */
package com.belsavik.talrovo.sdk.di;

import android.app.Application;

import com.belsavik.talrovo.sdk.platform.storage.StorageFolders;

import java.io.File;

public class DefaultPathModule extends PathModule {

    private final Application application;

    public DefaultPathModule(Application application) {
        this.application = application;
    }

    @Override
    protected String getDirectoryPath() {
        return new File(application.getApplicationContext().getFilesDir(), StorageFolders.getTalrovoDirectoryName())
                .getAbsolutePath();
    }

}
