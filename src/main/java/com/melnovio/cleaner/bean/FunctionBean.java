/*
 * Holds one feature entry: a numeric id, a display name, an int icon value, a description and an
 * ifRed flag. The constructor sets all five together. Afterwards each value can be read or
 * replaced through its public field or through the matching accessor.
 */
package com.melnovio.cleaner.bean;

import com.melnovio.cleaner.base.BaseEntity;

public class FunctionBean extends BaseEntity {

    public int functionId;
    public String name;
    public int icon;
    public String desc;
    public boolean ifRed;

    /**
     * Each argument is stored as given with no checks, so name and desc may be null.
     */
    public FunctionBean(int functionId, String name, int icon, String desc, boolean ifRed) {
        this.functionId = functionId;
        this.name = name;
        this.icon = icon;
        this.desc = desc;
        this.ifRed = ifRed;
    }


    public String getDesc() {
        return desc;
    }

    public int getFunctionId() {
        return functionId;
    }

    public int getIcon() {
        return icon;
    }

    /**
     * Returns the ifRed flag through a get-prefixed getter instead of an is-prefixed one.
     */
    public boolean getIfRed() {
        return ifRed;
    }

    public String getName() {
        return name;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setFunctionId(int functionId) {
        this.functionId = functionId;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setIfRed(boolean ifRed) {
        this.ifRed = ifRed;
    }

    public void setName(String name) {
        this.name = name;
    }
}
