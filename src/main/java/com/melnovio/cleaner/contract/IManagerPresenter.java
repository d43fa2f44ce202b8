/*
 * Empty presenter contract for the manager screen; it declares no methods.
 */
package com.melnovio.cleaner.contract;

public interface IManagerPresenter {
}
