/*
 * Stand-in for the QQ sign-in service's Tencent class (com.tencent.tauth), not served on Maven
 * Central. A plain type: the app only stores and hands out an instance.
 */
package com.tencent.tauth;

public class Tencent {
}
