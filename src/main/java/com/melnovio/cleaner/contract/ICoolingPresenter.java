/*
 * Empty presenter contract for the cooling screen; it declares no methods.
 */
package com.melnovio.cleaner.contract;

public interface ICoolingPresenter {
}
