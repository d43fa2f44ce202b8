/*
 * Describes one payment record with ids, merchant fields, a nonce, trade and payment numbers, an
 * amount, a type, a status and three time values. Each field is public, and its getter and setter
 * only read or assign it. No field is derived, parsed or validated here.
 */
package com.melnovio.cleaner.bean.response;

import com.melnovio.cleaner.base.BaseEntity;

public class GetMoneyRecordBean extends BaseEntity {
    public int id;
    public String userUuid;
    public String appname;
    public String mchAppid;
    public String mchid;
    public String nonceStr;
    /**
     * type and status are plain ints, with no range check and no named constants in this class.
     */
    public int type;
    /**
     * amount is an int with no unit conversion here, so any scaling to a display value has to
     * happen where it is read.
     */
    public int amount;
    public String partnerTradeNo;
    public String paymentNo;
    /**
     * The three time fields are kept as Strings exactly as set, with no date parsing or format
     * check. Sorting by them therefore compares text, not instants.
     */
    public String paymentTime;
    public int status;
    public String createTime;
    public String updateTime;

    public int getAmount() {
        return amount;
    }

    public String getAppname() {
        return appname;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getId() {
        return id;
    }

    public String getMchAppid() {
        return mchAppid;
    }

    public String getMchid() {
        return mchid;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getPartnerTradeNo() {
        return partnerTradeNo;
    }

    public String getPaymentNo() {
        return paymentNo;
    }

    public String getPaymentTime() {
        return paymentTime;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUserUuid() {
        return userUuid;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMchAppid(String mchAppid) {
        this.mchAppid = mchAppid;
    }

    public void setMchid(String mchid) {
        this.mchid = mchid;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public void setPartnerTradeNo(String partnerTradeNo) {
        this.partnerTradeNo = partnerTradeNo;
    }

    public void setPaymentNo(String paymentNo) {
        this.paymentNo = paymentNo;
    }

    public void setPaymentTime(String paymentTime) {
        this.paymentTime = paymentTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserUuid(String userUuid) {
        this.userUuid = userUuid;
    }
}
