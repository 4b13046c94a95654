/*
 * Forwards the launch to the game screen: onCreate starts XQActivity with a new Intent, so no
 * extras it was given are carried over, and then finishes so Back never returns here.
 */
package com.bratarel.yaoyouji;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The update screen between the launcher and the game: opens the game screen.
 */
public class XQUpdateActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent();
        intent.setClass(XQUpdateActivity.this, XQActivity.class);
        startActivity(intent);
        XQUpdateActivity.this.finish();
    }
}
