/*
 * Presenter for the manager view; its constructor creates an AppWrapper without keeping the
 * reference, so only the construction's side effects remain.
 */
package com.melnovio.cleaner.presenter;

import android.content.Context;

public class ManagerPresenter extends com.melnovio.cleaner.wifimodel.Presenter<com.melnovio.cleaner.contract.IManagerView> implements com.melnovio.cleaner.contract.IManagerPresenter {

	public ManagerPresenter(Context context) {
		super(context);

		new com.melnovio.cleaner.manager.AppWrapper();
	}
}
