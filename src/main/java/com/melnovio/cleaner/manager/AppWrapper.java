package com.melnovio.cleaner.manager;

/**
 * Created by ManagerPresenter; it holds nothing yet.
 */
public class AppWrapper {
}
