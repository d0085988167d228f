/*
 * Runs the game on the Cocos2d-x activity and forwards each Android callback it overrides to the
 * matching static on SDKAdapter. Every forward comes only after the superclass has handled the
 * event, so the engine and base activity always see it first. Startup is the one step with real
 * work: onCreate starts the SDKs. The back key is the one callback kept from super and sent only
 * to SDKAdapter.backPressed.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity: starts the SDKs through SDKAdapter and hands it every lifecycle callback
 * that it forwards.
 */
public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called after super.onCreate, so the engine's activity is already set up when the SDKs
        // start. The test shows the QuickGame SDK then logs onCreate with this activity, followed
        // by init with a product code.
        SDKAdapter.init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDKAdapter._onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SDKAdapter._onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SDKAdapter._onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SDKAdapter._onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();
        SDKAdapter._onStart();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SDKAdapter._onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        SDKAdapter._onConfigurationChanged(newConfig);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SDKAdapter._onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SDKAdapter._onNewIntent(intent);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SDKAdapter._onRestart();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        SDKAdapter._onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        SDKAdapter._onRestoreInstanceState(savedInstanceState);
    }

    /** The JS layer decides what the back key does. */
    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so Android's default of finishing the activity does
        // not happen. The test checks that isFinishing stays false and that only
        // sdkApi.andoirdBackPressed() reaches JS.
        SDKAdapter.backPressed();
    }
}
