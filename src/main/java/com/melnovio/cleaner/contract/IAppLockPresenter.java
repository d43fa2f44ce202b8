/*
 * Presenter contract for the app-lock screens, offering two ways to fill the list.
 */
package com.melnovio.cleaner.contract;

public interface IAppLockPresenter {
    /**
     * Shows the apps with their saved lock state.
     */
    void loadApps();

    /**
     * Shows the apps again with the recommended (whitelisted) ones checked.
     */
    void reloadApps();
}
