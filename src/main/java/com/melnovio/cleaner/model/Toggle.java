/*
 * Wraps one public boolean, read through isFlag or set directly.
 */
package com.melnovio.cleaner.model;

public class Toggle {
    public boolean flag;

    public Toggle(boolean flag){
        this.flag = flag;
    }
    public boolean isFlag(){
        return flag;
    }
}
