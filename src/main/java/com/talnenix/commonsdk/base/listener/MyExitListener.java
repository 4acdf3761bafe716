/*
 * Declares the callback fired once the channel SDK finishes its exit flow.
 */
package com.talnenix.commonsdk.base.listener;

public interface MyExitListener {

    void onExit();
}
