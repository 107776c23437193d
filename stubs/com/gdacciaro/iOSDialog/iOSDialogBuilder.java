// Stand-in for the iOSDialog library (not served here): builds an iOSDialog.
package com.gdacciaro.iOSDialog;

import android.app.AlertDialog;
import android.content.Context;

public class iOSDialogBuilder {
    private final AlertDialog.Builder builder;
    private final iOSDialog dialog = new iOSDialog();

    public iOSDialogBuilder(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    public iOSDialogBuilder setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public iOSDialogBuilder setSubtitle(String subtitle) {
        builder.setMessage(subtitle);
        return this;
    }

    /**
     * This stub ignores the flag, unlike the iOSDialog library, which makes the positive label
     * bold.
     */
    public iOSDialogBuilder setBoldPositiveLabel(boolean bold) {
        return this;
    }

    public iOSDialogBuilder setCancelable(boolean cancelable) {
        builder.setCancelable(cancelable);
        return this;
    }

    public iOSDialogBuilder setPositiveListener(String label, iOSDialogClickListener listener) {
        builder.setPositiveButton(label, (d, which) -> listener.onClick(dialog));
        return this;
    }

    public iOSDialog build() {
        dialog.dialog = builder.create();
        return dialog;
    }
}
