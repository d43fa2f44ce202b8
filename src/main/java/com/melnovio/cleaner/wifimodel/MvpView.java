package com.melnovio.cleaner.wifimodel;

/**
 * MVP View
 */

public interface MvpView {
}
