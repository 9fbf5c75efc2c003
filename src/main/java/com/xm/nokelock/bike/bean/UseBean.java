/*
 * Keeps the user's account, deposit and ride values as a greenDAO entity with plain getters and
 * setters. Every value is a string, so numbers such as balance and deposit are stored as given,
 * and any arithmetic must parse them first. It matches UserInfo.ResultEntity field for field,
 * except barcode and shebeiid, which have no column here.
 */
package com.xm.nokelock.bike.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * The signed-in user as last read from getInfo; kept in the local table and in App.getCurrentUse().
 */
@Entity
public class UseBean {

    /**
     * A Long key that may stay null until the row is stored; unlike every other setter, setId
     * takes a Long.
     */
    @Id
    private Long id;
    private String balance;
    /**
     * RefundsActivity joins this string into its label unchanged, so whatever format is stored
     * here is exactly what the user sees.
     */
    private String deposit;
    private String depositDefault;
    private String endtime;
    private String lockid;
    private String money;
    private String picurl;
    private String starttime;
    private String state;
    private String userstate;
    private String data;
    /**
     * BikeOrderBean names its lock fields mac and lockType, and its order field orderNumber. Code
     * that copies values between the two classes must map these names by hand.
     */
    private String lockmac;
    private String locktype;
    private String nickname;
    private String ordernum;
    private String idealmoney;
    private String xinyong;
    private String yaoqing;
    private String idcard;
    private String username;

    /**
     * Unlike UserInfo, every field here has a setter, so values can be updated one at a time
     * without rebuilding the object.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getDeposit() {
        return deposit;
    }

    /**
     * Accepts any string; nothing here checks that the value is a number.
     */
    public void setDeposit(String deposit) {
        this.deposit = deposit;
    }

    public String getDepositDefault() {
        return depositDefault;
    }

    public void setDepositDefault(String depositDefault) {
        this.depositDefault = depositDefault;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getLockid() {
        return lockid;
    }

    public void setLockid(String lockid) {
        this.lockid = lockid;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getUserstate() {
        return userstate;
    }

    public void setUserstate(String userstate) {
        this.userstate = userstate;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getLockmac() {
        return lockmac;
    }

    public void setLockmac(String lockmac) {
        this.lockmac = lockmac;
    }

    public String getLocktype() {
        return locktype;
    }

    public void setLocktype(String locktype) {
        this.locktype = locktype;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getOrdernum() {
        return ordernum;
    }

    public void setOrdernum(String ordernum) {
        this.ordernum = ordernum;
    }

    public String getIdealmoney() {
        return idealmoney;
    }

    public void setIdealmoney(String idealmoney) {
        this.idealmoney = idealmoney;
    }

    public String getXinyong() {
        return xinyong;
    }

    public void setXinyong(String xinyong) {
        this.xinyong = xinyong;
    }

    public String getYaoqing() {
        return yaoqing;
    }

    public void setYaoqing(String yaoqing) {
        this.yaoqing = yaoqing;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
