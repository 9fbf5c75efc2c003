// Stand-in for the BLE lock library (not served by any registry): the lock's key and password.
package com.coolu.blelibrary.config;

public class BleConfig {
    public static byte[] key;
    public static byte[] password;
}
