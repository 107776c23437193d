// Stand-in for the iOSDialog library (not served here): called on the dialog's button.
package com.gdacciaro.iOSDialog;

public interface iOSDialogClickListener {
    void onClick(iOSDialog dialog);
}
