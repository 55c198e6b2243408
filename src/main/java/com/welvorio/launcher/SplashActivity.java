/*
 * Has no screen of its own: on creation it passes itself to a new Launcher and calls launch,
 * leaving what happens next to Launcher.
 */
package com.welvorio.launcher;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * The app's entry: hands straight on to Launcher, which opens the guide or WebPageModule.
 */
public class SplashActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new Launcher(this).launch();
    }
}
