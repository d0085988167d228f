// Stand-in for the Cocos2d-x engine's JS bridge: there is no JS engine here, so the JS text that
// would be evaluated is written to android.util.Log under this class's name.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {

    public static void evalString(String value) {
        Log.i("Cocos2dxJavascriptJavaBridge", value);
    }
}
