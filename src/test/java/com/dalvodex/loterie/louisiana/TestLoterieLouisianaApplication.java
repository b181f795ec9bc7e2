package com.dalvodex.loterie.louisiana;

import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

/**
 * The application as Robolectric runs it (it takes the "Test" class of the manifest's application
 * on its own): WorkManager gets its test set-up before the application starts the SDK.
 */
public class TestLoterieLouisianaApplication extends LoterieLouisianaApplication {

    @Override
    public void onCreate() {
        Configuration configuration = new Configuration.Builder().setExecutor(r -> { }).setTaskExecutor(Runnable::run).build();
        WorkManagerImpl.setDelegate(new WorkManagerImpl(this, configuration, new WorkManagerTaskExecutor(configuration.getTaskExecutor()), true));
        super.onCreate();
    }
}
