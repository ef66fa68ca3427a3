/*
 * Stand-in for AMap's input tip (AMap's search needs AMap's servers, which are not here). The app
 * only names the type in Inputtips.InputtipsListener and reads none of its members.
 */
package com.amap.api.services.help;

public class Tip {
}
