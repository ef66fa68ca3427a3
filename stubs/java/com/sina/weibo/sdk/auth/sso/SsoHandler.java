/*
 * Stand-in for the Weibo sign-in service's SsoHandler (com.sina.weibo.sdk.auth.sso), which the
 * served Weibo SDK no longer has. A plain type: the app only stores and hands out an instance.
 */
package com.sina.weibo.sdk.auth.sso;

public class SsoHandler {
}
