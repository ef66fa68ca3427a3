/*
 * Listens for Wi-Fi enable and disable broadcasts and forwards each state to a
 * WifiSwitch_Interface. The constructor registers the receiver, so it is live as soon as the
 * presenter exists. onDestroy must be called to unregister it and release the context.
 */
package com.priviren.guardpeople.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;

public class WifiSwitch_Presenter {
	
	private Context mContext;
	private WifiSwitch_Interface mInterface;
	private Receiver receiver;
	
	public WifiSwitch_Presenter(Context context, WifiSwitch_Interface mInterface) {
		this.mContext = context;
		this.mInterface = mInterface;
		observeWifiSwitch();
		
	}

	
	private void observeWifiSwitch(){
		IntentFilter filter = new IntentFilter();
		filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
		receiver = new Receiver();
		// Registered on the context given to the constructor; onDestroy unregisters from that same
		// context before clearing it.
		mContext.registerReceiver(receiver, filter);
	}
	
	public void onDestroy(){
		if(receiver != null){
			mContext.unregisterReceiver(receiver);
		}
			
		if(mContext != null){
			mContext = null;
		}
	}
	
	class Receiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			// A broadcast without the state extra is treated as disabling. Each platform state is
			// passed on as the interface constant of the same name, because the numbers differ:
			// platform disabling is 0 but becomes 2. A value not listed triggers no callback.
			switch(intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE,WifiManager.WIFI_STATE_DISABLING)){
				case WifiManager.WIFI_STATE_DISABLING:
					// The listener is checked on each event, so a null listener just drops the
					// event.
					if(mInterface != null)
						mInterface.wifiSwitchState(WifiSwitch_Interface.WIFI_STATE_DISABLING);
					break;
				case WifiManager.WIFI_STATE_DISABLED:
					if(mInterface != null)
						mInterface.wifiSwitchState(WifiSwitch_Interface.WIFI_STATE_DISABLED);
					break;
				case WifiManager.WIFI_STATE_ENABLING:
					if(mInterface != null)
						mInterface.wifiSwitchState(WifiSwitch_Interface.WIFI_STATE_ENABLING);
					break;
				case WifiManager.WIFI_STATE_ENABLED:
					if(mInterface != null)
						mInterface.wifiSwitchState(WifiSwitch_Interface.WIFI_STATE_ENABLED);
					break;
				case WifiManager.WIFI_STATE_UNKNOWN:
					if(mInterface != null)
						mInterface.wifiSwitchState(WifiSwitch_Interface.WIFI_STATE_UNKNOWN);
					break;
			}
		}
		
	}

}
