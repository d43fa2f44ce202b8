/*
 * Holds a user's profile record: an identifier, name, role, body measures, step target, grade,
 * coin count, invitation codes, creation time and a new-user marker. Each field is public and
 * mirrored by a getter and setter that pass the value through unchanged, with no validation of
 * ranges or formats. Numeric fields default to 0 and String fields to null until set.
 */
package com.melnovio.cleaner.bean.response;

import com.melnovio.cleaner.base.BaseEntity;

public class UserInfo extends BaseEntity {

    /**
     * The one field with no comment; a field of the same name exists in UserSignResponse, but
     * nothing here links the two objects.
     */
    public String userUuid;
    /**
     * 姓名
     */
    public String name;
    /**
     * 角色
     */
    public int roleId;
    /**
     * 年龄
     */
    public int age;
    /**
     * 电话号码
     */
    public String phone;
    /**
     * 性别
     */
    public int gender;
    /**
     * 体重
     */
    public int weight;
    /**
     * 身高
     */
    public int height;
    /**
     * 运动目标
     */
    public int targetStepNumber;
    /**
     * 微信openid
     */
    public String weixinOpenid;
    /**
     * 等级
     */
    public int gradeId;
    /**
     * 金币数量
     */
    public int goldcoinNumber;
    /**
     * 邀请码
     */
    public int invatitionCode;
    /**
     * 父类邀请码
     */
    public int factherInvatitionCode;
    /**
     * 创建时间
     */
    public String createTime;
    /**
     * 是否新用户
     */
    public int isNew;

    public int getAge() {
        return age;
    }

    public String getCreateTime() {
        return createTime;
    }

    /**
     * The getter and setter keep the field's spelling, so callers must use these exact names.
     */
    public int getFactherInvatitionCode() {
        return factherInvatitionCode;
    }

    public int getGender() {
        return gender;
    }

    public int getGoldcoinNumber() {
        return goldcoinNumber;
    }

    public int getGradeId() {
        return gradeId;
    }

    public int getHeight() {
        return height;
    }

    public int getInvatitionCode() {
        return invatitionCode;
    }

    public int getIsNew() {
        return isNew;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public int getRoleId() {
        return roleId;
    }

    public int getTargetStepNumber() {
        return targetStepNumber;
    }

    public String getUserUuid() {
        return userUuid;
    }

    public int getWeight() {
        return weight;
    }

    public String getWeixinOpenid() {
        return weixinOpenid;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setFactherInvatitionCode(int factherInvatitionCode) {
        this.factherInvatitionCode = factherInvatitionCode;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setGoldcoinNumber(int goldcoinNumber) {
        this.goldcoinNumber = goldcoinNumber;
    }

    public void setGradeId(int gradeId) {
        this.gradeId = gradeId;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setInvatitionCode(int invatitionCode) {
        this.invatitionCode = invatitionCode;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRoleId(int roleId) {
        this.roleId = roleId;
    }

    public void setTargetStepNumber(int targetStepNumber) {
        this.targetStepNumber = targetStepNumber;
    }

    public void setUserUuid(String userUuid) {
        this.userUuid = userUuid;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public void setWeixinOpenid(String weixinOpenid) {
        this.weixinOpenid = weixinOpenid;
    }
}
