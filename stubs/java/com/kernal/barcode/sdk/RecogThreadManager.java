// Stand-in for the Kernal barcode SDK (com.kernal.barcode), which no registry serves: runs scan
// jobs one at a time on a background thread; only the members this app calls.
package com.kernal.barcode.sdk;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class RecogThreadManager {
    private static RecogThreadManager instance;

    private final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "barcode-recog");
            t.setDaemon(true);
            return t;
        }
    });

    private RecogThreadManager() {
    }

    public static synchronized RecogThreadManager getInstance() {
        if (instance == null) {
            instance = new RecogThreadManager();
        }
        return instance;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
