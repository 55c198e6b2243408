/*
 * Hosts the assistant's fragments in the activity's content frame and acts as their Dagger
 * fragment injector. Injection runs before super.onCreate, so fragmentInjector is already set when
 * restored fragments attach and call supportFragmentInjector. ChatFragment is added only on a
 * fresh start; after recreation the fragment manager restores the earlier fragments itself. Each
 * menu item opens its screen through show, which pushes a back-stack entry.
 */
package com.iflytek.aiui.demo.chat;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.iflytek.aiui.demo.chat.ui.about.AboutFragment;
import com.iflytek.aiui.demo.chat.ui.chat.ChatFragment;
import com.iflytek.aiui.demo.chat.ui.settings.SettingsFragment;
import com.iflytek.aiui.demo.chat.ui.test.HttpTestFragement;

import javax.inject.Inject;

import dagger.android.AndroidInjection;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.HasSupportFragmentInjector;

/**
 * The assistant screen: hosts ChatFragment and injects its fragments; its menu opens the settings,
 * HTTP test and about screens.
 */
public class ChatActivity extends AppCompatActivity implements HasSupportFragmentInjector {
    @Inject
    DispatchingAndroidInjector<Fragment> fragmentInjector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new ChatFragment()).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.chat_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_settings:
                show(new SettingsFragment());
                return true;
            case R.id.menu_http_test:
                show(new HttpTestFragement());
                return true;
            case R.id.menu_about:
                show(new AboutFragment());
                return true;
        }
        // Items not handled here go to the default handling.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows a screen in place of the current one; Back returns to it.
     */
    public void show(Fragment fragment) {
        // addToBackStack(null) lets Back undo the replace and bring back the previous fragment.
        // Choosing the same item twice stacks two entries.
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, fragment).addToBackStack(null).commit();
    }

    @Override
    public AndroidInjector<Fragment> supportFragmentInjector() {
        return fragmentInjector;
    }
}
