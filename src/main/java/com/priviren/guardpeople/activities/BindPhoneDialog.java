/*
 * Confirmation dialog that asks the user to bind a phone. Cancel only dismisses it; OK dismisses
 * it and starts BindPhoneActivity from the dialog's context.
 */
package com.priviren.guardpeople.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.priviren.guardpeople.R;

/**
 * Tells a user without a bound phone to bind one first; OK opens BindPhoneActivity.
 */
public class BindPhoneDialog extends Dialog {

    public BindPhoneDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the dialog_cache layout and replaces its tips text with the binding prompt.
        setContentView(R.layout.dialog_cache);
        ((TextView) findViewById(R.id.tips)).setText("绑定手机后才能发评论和使用深度检测，现在去绑定手机吗？");
        findViewById(R.id.cancelBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.okBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before starting the next screen, so the dialog is already gone when
                // the user comes back.
                dismiss();
                getContext().startActivity(new Intent(getContext(), BindPhoneActivity.class));
            }
        });
    }
}
