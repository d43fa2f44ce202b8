/*
 * Stand-in for OkGo's Progress (com.lzy.net:okgo 3.0.4, not served): the upload or download
 * progress handed to Callback.onUploadProgress. Only GET requests run here, which upload nothing,
 * so no progress is ever reported and the type carries no members.
 */
package com.lzy.okgo.model;

/**
 * Carries none of the fields of OkGo's Progress.
 */
public class Progress {
}
