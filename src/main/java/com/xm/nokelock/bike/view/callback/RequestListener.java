package com.xm.nokelock.bike.view.callback;

import com.xm.nokelock.bike.api.HttpMethod;

/**
 * 为请求添加回调函数，回调函数需每个自行实现，进行获取实体后的逻辑处理。
 */
public interface RequestListener {
    /**
     * 执行请求的回调函数，根据请求状态进行反馈设定
     *
     * @param method 请求方法
     * @param status 请求状态
     */
    void onRequestStatus(HttpMethod method, int status);
}
