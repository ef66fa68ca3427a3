/*
 * Callback for a long click on a child view inside a list item, given its position.
 */
package com.priviren.guardpeople.core;

import android.view.View;

public interface OnItemChildLongClickListener {

	void onItemChildLongClick(View view, int position);
}
