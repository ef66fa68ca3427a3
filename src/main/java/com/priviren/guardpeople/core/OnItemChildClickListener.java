/*
 * Callback for a click on a child view inside a list item, given that item's position.
 */
package com.priviren.guardpeople.core;

import android.view.View;

public interface OnItemChildClickListener {

	void onItemChildClick(View view, int position);
}
