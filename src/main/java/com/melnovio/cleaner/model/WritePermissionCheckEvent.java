package com.melnovio.cleaner.model;

/**
 * Posted just before the storage permission result (IsAcceptWritePermission) is sent; nothing
 * subscribes to it. It carries nothing.
 */
public class WritePermissionCheckEvent {
}
