/*
 * One no-argument callback that signals finished initialization; it can be given as a lambda.
 */
package com.talnenix.coresdk.listener;

public interface SDKInitListener {

    void initSuccess();
}
