/*
 * Stores one ride's order and lock details as a greenDAO entity. Every field except id is set once
 * through the constructor and read through getters.
 */
package com.xm.nokelock.bike.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * The ride in progress: its order, the lock it opens and the lock's key and password (hex).
 */
@Entity
public class BikeOrderBean {

    /**
     * A Long key, so it can stay null until the row is stored; setId is the only setter.
     */
    @Id
    private Long id;
    private String orderNumber;
    private String mac;
    private String lockType;
    private String starttime;
    private String endtime;
    private String barcode;
    /**
     * getKey returns the value exactly as stored; this class does no hex conversion.
     */
    private String key;
    private String password;
    private String shebeiid;

    /**
     * Takes the fields in declaration order. Swapping two string arguments, such as key and
     * password, still compiles but stores each value in the wrong column.
     */
    public BikeOrderBean(Long id, String orderNumber, String mac, String lockType, String starttime, String endtime,
                         String barcode, String key, String password, String shebeiid) {
        this.id = id;
        this.orderNumber = orderNumber;
        this.mac = mac;
        this.lockType = lockType;
        this.starttime = starttime;
        this.endtime = endtime;
        this.barcode = barcode;
        this.key = key;
        this.password = password;
        this.shebeiid = shebeiid;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getMac() {
        return mac;
    }

    public String getLockType() {
        return lockType;
    }

    public String getStarttime() {
        return starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public String getBarcode() {
        return barcode;
    }

    public String getKey() {
        return key;
    }

    public String getPassword() {
        return password;
    }

    public String getShebeiid() {
        return shebeiid;
    }
}
