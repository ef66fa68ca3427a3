/*
 * Callback contract for Wi-Fi switch changes; its state constants use the app's own numbering, and
 * WifiSwitch_Presenter translates platform states into it.
 */
package com.priviren.guardpeople.net;

import com.priviren.guardpeople.entity.LanHost;

public interface WifiSwitch_Interface {
	
	public int WIFI_STATE_ENABLED = 1;
	public int WIFI_STATE_ENABLING = 0;
	public int WIFI_STATE_DISABLED = 3;
	public int WIFI_STATE_DISABLING = 2;
	public int WIFI_STATE_UNKNOWN = 4;
	
	public void wifiSwitchState(int state);
	
	public void updatehost(LanHost host);
	
	public void onDestroyView();

}
