/*
 * Builds ChatViewModel objects for Dagger. It holds one provider for each of the eight constructor
 * arguments. Every get() asks all eight for a value, in the constructor's order, even though
 * ChatViewModel keeps only ChatRepo. Nothing is cached, so each call yields a new view model built
 * from whatever the providers return at that moment. create is the static entry point the
 * component uses, and it simply wraps the same providers in a new factory.
 */
package com.iflytek.aiui.demo.chat.ui.chat;

import android.content.Context;

import com.iflytek.aiui.demo.chat.repository.Contacts;
import com.iflytek.aiui.demo.chat.repository.Location;
import com.iflytek.aiui.demo.chat.repository.Storage;
import com.iflytek.aiui.demo.chat.repository.chat.ChatRepo;
import com.iflytek.aiui.demo.chat.repository.config.AIUIConfigCenter;
import com.iflytek.aiui.demo.chat.repository.personality.Personnality;

import dagger.internal.Factory;

import java.util.concurrent.ScheduledExecutorService;

import javax.inject.Provider;

public final class ChatViewModel_Factory implements Factory<ChatViewModel> {
    private final Provider<Context> contextProvider;
    private final Provider<ScheduledExecutorService> executorProvider;
    private final Provider<ChatRepo> chatRepoProvider;
    private final Provider<AIUIConfigCenter> configCenterProvider;
    private final Provider<Storage> storageProvider;
    private final Provider<Contacts> contactsProvider;
    private final Provider<Location> locationProvider;
    private final Provider<Personnality> personnalityProvider;

    public ChatViewModel_Factory(Provider<Context> contextProvider,
            Provider<ScheduledExecutorService> executorProvider,
            Provider<ChatRepo> chatRepoProvider,
            Provider<AIUIConfigCenter> configCenterProvider,
            Provider<Storage> storageProvider,
            Provider<Contacts> contactsProvider,
            Provider<Location> locationProvider,
            Provider<Personnality> personnalityProvider) {
        this.contextProvider = contextProvider;
        this.executorProvider = executorProvider;
        this.chatRepoProvider = chatRepoProvider;
        this.configCenterProvider = configCenterProvider;
        this.storageProvider = storageProvider;
        this.contactsProvider = contactsProvider;
        this.locationProvider = locationProvider;
        this.personnalityProvider = personnalityProvider;
    }

    @Override
    public ChatViewModel get() {
        // The arguments follow the constructor's parameter order exactly, and every provider is
        // asked for a value on each call. Any dependency that is expensive to obtain is therefore
        // paid for on each new ChatViewModel.
        return new ChatViewModel(contextProvider.get(), executorProvider.get(), chatRepoProvider.get(),
                configCenterProvider.get(), storageProvider.get(), contactsProvider.get(),
                locationProvider.get(), personnalityProvider.get());
    }

    /**
     * Same as the constructor; it returns the Factory interface so callers do not depend on this
     * class.
     */
    public static Factory<ChatViewModel> create(Provider<Context> contextProvider,
            Provider<ScheduledExecutorService> executorProvider,
            Provider<ChatRepo> chatRepoProvider,
            Provider<AIUIConfigCenter> configCenterProvider,
            Provider<Storage> storageProvider,
            Provider<Contacts> contactsProvider,
            Provider<Location> locationProvider,
            Provider<Personnality> personnalityProvider) {
        return new ChatViewModel_Factory(contextProvider, executorProvider, chatRepoProvider,
            configCenterProvider, storageProvider, contactsProvider, locationProvider,
            personnalityProvider);
    }
}
