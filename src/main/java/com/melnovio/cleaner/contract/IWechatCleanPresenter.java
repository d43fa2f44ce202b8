/*
 * Presenter contract whose one call starts the chat-image scan.
 */
package com.melnovio.cleaner.contract;

public interface IWechatCleanPresenter {
    void scanWechatImages();
}
