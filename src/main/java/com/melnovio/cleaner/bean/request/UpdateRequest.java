/*
 * Request holding a user uuid, a name string and seven boxed Integer fields: height, weight,
 * gradeId, gender, fatherInvatitionCode, targetStepNumber and age. Each has a public field and a
 * plain getter and setter, with no constructor or validation. Because the numeric fields are
 * boxed, any of them can be left null independently of the others.
 */
package com.melnovio.cleaner.bean.request;

import com.melnovio.cleaner.base.BaseEntity;

public class UpdateRequest extends BaseEntity {

    /**
     * Boxed Integer fields default to null rather than 0. Unboxing a result such as getAge() into
     * an int throws NullPointerException when that field was never set.
     */
    public Integer height;
    public Integer weight;
    public Integer gradeId;
    public Integer gender;
    public Integer fatherInvatitionCode;
    public String name;
    public Integer targetStepNumber;
    public String userUuid;
    public Integer age;

    /**
     * Accessors appear alphabetically, not in field order.
     */
    public Integer getAge() {
        return age;
    }

    public Integer getFatherInvatitionCode() {
        return fatherInvatitionCode;
    }

    public Integer getGender() {
        return gender;
    }

    public Integer getGradeId() {
        return gradeId;
    }

    public Integer getHeight() {
        return height;
    }

    public String getName() {
        return name;
    }

    public Integer getTargetStepNumber() {
        return targetStepNumber;
    }

    public String getUserUuid() {
        return userUuid;
    }

    public Integer getWeight() {
        return weight;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public void setFatherInvatitionCode(Integer fatherInvatitionCode) {
        this.fatherInvatitionCode = fatherInvatitionCode;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public void setGradeId(Integer gradeId) {
        this.gradeId = gradeId;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTargetStepNumber(Integer targetStepNumber) {
        this.targetStepNumber = targetStepNumber;
    }

    public void setUserUuid(String userUuid) {
        this.userUuid = userUuid;
    }

    public void setWeight(Integer weight) {
        this.weight = weight;
    }
}
