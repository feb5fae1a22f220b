package app.sdk.base;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shared background executor and intent extra keys.
 */
public final class Endpoints {

    /**
     * Background tasks are submitted here.
     */
    public static final ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * Intent extra key of the camera's photo path.
     */
    public static final String EXTRA_PATH = "path";
}
