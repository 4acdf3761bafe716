/*
 * Stand-in for the com.anythink ad SDK (ad service, plain replacement): information on a shown ad.
 */
package com.anythink.core.api;

public class ATAdInfo {
}
