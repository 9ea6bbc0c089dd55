package app.pepper.events.menu;

import app.net.NonceHeaderMap;

import java.util.UUID;

/**
 * The idempotency nonce of one order write, sent as its x-pepper-req-nonce header. A retry of the
 * same write reuses it; refresh gives the next write a new one.
 */
public class Nonce extends NonceHeaderMap {

    public Nonce() {
        super(() -> UUID.randomUUID().toString());
    }

    public void refresh() {
        setNonce(UUID.randomUUID().toString());
    }
}
