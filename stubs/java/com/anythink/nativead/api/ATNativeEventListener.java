/*
 * Stand-in for the com.anythink ad SDK (ad service, plain replacement): native ad show callbacks.
 */
package com.anythink.nativead.api;

import android.view.View;

import com.anythink.core.api.ATAdInfo;

public interface ATNativeEventListener {

    void onAdImpressed(View view, ATAdInfo info);

    void onAdClicked(View view, ATAdInfo info);
}
