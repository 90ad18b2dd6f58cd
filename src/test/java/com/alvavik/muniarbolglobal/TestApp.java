package com.alvavik.muniarbolglobal;

import android.os.Looper;

import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The application every Robolectric test runs (robolectric.properties): the app itself, with the API
 * stand-in started on a free loopback port and the muniarbol.server setting pointing at it before
 * App.onCreate builds its clients. Each test starts from the stand-in's seeded state and a new WorkManager.
 */
public class TestApp extends App {
    private static StandInServer server;

    public static synchronized StandInServer server() {
        if (server == null) {
            try {
                server = StandInServer.start(0);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            System.setProperty("muniarbol.server", server.url());
        }
        return server;
    }

    @Override
    public void onCreate() {
        server().reset();
        // WorkManager keeps its first instance for the whole JVM; each test's application gets its own.
        Configuration config = getWorkManagerConfiguration();
        WorkManagerImpl.setDelegate(new WorkManagerImpl(this, config, new WorkManagerTaskExecutor(config.getTaskExecutor()), true));
        super.onCreate();
    }

    /** Runs the main looper until the condition holds, for work done on background threads; fails after 15 s. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met within 15 s");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
