// Stand-in for the BLE lock library (not served by any registry): the lock connection manager.
package com.coolu.blelibrary.api;

public interface BleManager {
    void disconnect();
}
