/*
 * Empty class with no fields or methods, so instances carry no data.
 */
package com.xm.nokelock.bike.bean;

public class AboutBean {

}
