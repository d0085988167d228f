// Stand-in for the QuickGame SDK's sign-in result: only its state code (1 is signed in).
package com.quickgame.android.sdk.model;

public class QGUserHolder {

    private final int stateCode;

    public QGUserHolder(int stateCode) {
        this.stateCode = stateCode;
    }

    public int getStateCode() {
        return stateCode;
    }
}
