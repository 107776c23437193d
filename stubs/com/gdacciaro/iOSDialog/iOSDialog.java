// Stand-in for the iOSDialog library (not served here): an alert with a title, a subtitle and one button.
package com.gdacciaro.iOSDialog;

import android.app.AlertDialog;

public class iOSDialog {
    AlertDialog dialog;

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
