package com.priviren.guardpeople.core;

import android.view.View;

/**
 * 
  * 项目名称：GuardPeople  
  * 类名称：OnMagBtnClickListener  
 */
public interface OnMagBtnClickListener {
	/**
	 * @param position 操作的position
	 */
	public void OnClick(View v, int position);
}
