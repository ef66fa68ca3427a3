/*
 * Stand-in for AMap's input tips (AMap's search needs AMap's servers, which are not here). The
 * app only implements the listener and never makes a request, so only the listener is here.
 */
package com.amap.api.services.help;

import java.util.List;

public class Inputtips {

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int rCode);
    }
}
