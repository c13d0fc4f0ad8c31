package net.sylania.sdk.lib;

import com.squareup.otto.Bus;

/**
 * Holds the one process-wide Otto bus, so registrations and posts made from different classes
 * meet. The bus enforces the main thread (Otto's default).
 */
public final class BusProvider {
    private static final Bus BUS = new Bus();

    private BusProvider() {
    }

    public static Bus getInstance() {
        return BUS;
    }
}
