/*
 * Builds and wires the app's object graph with Dagger: a root component created from an
 * Application, plus nested per-activity and per-fragment subcomponents. The root holds providers
 * for repositories, managers and view models. Most repository and manager providers are wrapped so
 * each hands out one shared instance, while the view-model providers create a new object on every
 * request. Injecting ChatApp installs a dispatching injector that can build a ChatActivity
 * subcomponent. Injecting ChatActivity installs another that maps five fragment classes to their
 * own subcomponent builders. Those fragment subcomponents reach back into the root for the single
 * shared ViewModelFactory.
 */
package com.iflytek.aiui.demo.chat.di;

import android.app.Application;
import android.arch.lifecycle.ViewModel;
import android.content.Context;

import com.iflytek.aiui.demo.chat.ChatActivity;
import com.iflytek.aiui.demo.chat.ChatActivity_MembersInjector;
import com.iflytek.aiui.demo.chat.ChatApp;
import com.iflytek.aiui.demo.chat.ChatApp_MembersInjector;
import com.iflytek.aiui.demo.chat.repository.AIUIWrapper;
import com.iflytek.aiui.demo.chat.repository.AIUIWrapper_Factory;
import com.iflytek.aiui.demo.chat.repository.Contacts;
import com.iflytek.aiui.demo.chat.repository.Contacts_Factory;
import com.iflytek.aiui.demo.chat.repository.Location;
import com.iflytek.aiui.demo.chat.repository.Location_Factory;
import com.iflytek.aiui.demo.chat.repository.Storage;
import com.iflytek.aiui.demo.chat.repository.Storage_Factory;
import com.iflytek.aiui.demo.chat.repository.TTSManager;
import com.iflytek.aiui.demo.chat.repository.TTSManager_Factory;
import com.iflytek.aiui.demo.chat.repository.UserPreference;
import com.iflytek.aiui.demo.chat.repository.UserPreference_Factory;
import com.iflytek.aiui.demo.chat.repository.VoiceManager;
import com.iflytek.aiui.demo.chat.repository.VoiceManager_Factory;
import com.iflytek.aiui.demo.chat.repository.chat.ChatRepo;
import com.iflytek.aiui.demo.chat.repository.chat.ChatRepo_Factory;
import com.iflytek.aiui.demo.chat.repository.config.AIUIConfigCenter;
import com.iflytek.aiui.demo.chat.repository.config.AIUIConfigCenter_Factory;
import com.iflytek.aiui.demo.chat.repository.personality.Personnality;
import com.iflytek.aiui.demo.chat.repository.personality.Personnality_Factory;
import com.iflytek.aiui.demo.chat.repository.ping.HttpTestRepo;
import com.iflytek.aiui.demo.chat.repository.ping.HttpTestRepo_Factory;
import com.iflytek.aiui.demo.chat.repository.player.AIUIPlayerWrapper;
import com.iflytek.aiui.demo.chat.repository.player.AIUIPlayerWrapper_Factory;
import com.iflytek.aiui.demo.chat.repository.translation.Translation;
import com.iflytek.aiui.demo.chat.repository.translation.Translation_Factory;
import com.iflytek.aiui.demo.chat.ui.about.AboutFragment;
import com.iflytek.aiui.demo.chat.ui.about.AboutFragment_MembersInjector;
import com.iflytek.aiui.demo.chat.ui.about.AboutViewModel;
import com.iflytek.aiui.demo.chat.ui.about.AboutViewModel_Factory;
import com.iflytek.aiui.demo.chat.ui.chat.ChatFragment;
import com.iflytek.aiui.demo.chat.ui.chat.ChatFragment_MembersInjector;
import com.iflytek.aiui.demo.chat.ui.chat.ChatViewModel;
import com.iflytek.aiui.demo.chat.ui.chat.ChatViewModel_Factory;
import com.iflytek.aiui.demo.chat.ui.chat.PlayerViewModel;
import com.iflytek.aiui.demo.chat.ui.chat.PlayerViewModel_Factory;
import com.iflytek.aiui.demo.chat.ui.chat.TranslationViewModel;
import com.iflytek.aiui.demo.chat.ui.chat.TranslationViewModel_Factory;
import com.iflytek.aiui.demo.chat.ui.chat.VoiceViewModel;
import com.iflytek.aiui.demo.chat.ui.chat.VoiceViewModel_Factory;
import com.iflytek.aiui.demo.chat.ui.common.ViewModelFactory;
import com.iflytek.aiui.demo.chat.ui.common.ViewModelFactory_Factory;
import com.iflytek.aiui.demo.chat.ui.detail.DetailFragment;
import com.iflytek.aiui.demo.chat.ui.settings.SettingViewModel;
import com.iflytek.aiui.demo.chat.ui.settings.SettingViewModel_Factory;
import com.iflytek.aiui.demo.chat.ui.settings.SettingsFragment;
import com.iflytek.aiui.demo.chat.ui.settings.SettingsFragment_MembersInjector;
import com.iflytek.aiui.demo.chat.ui.test.HttpTestFragement;
import com.iflytek.aiui.demo.chat.ui.test.HttpTestFragement_MembersInjector;
import com.iflytek.aiui.demo.chat.ui.test.HttpTestViewModel;
import com.iflytek.aiui.demo.chat.ui.test.HttpTestViewModel_Factory;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;

import javax.inject.Provider;

/**
 * Root component; every Provider field is assigned once in initialize, and the inner subcomponent
 * classes read these fields through DaggerAppComponent.this, so they share the root's cached
 * instances.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Each get() returns a brand-new ChatActivity subcomponent builder, so every ChatActivity
   * injection gets its own subcomponent.
   */
  private Provider<ChatActivityModule_ContributesChatActivity.ChatActivitySubcomponent.Builder>
      chatActivitySubcomponentBuilderProvider;

  /**
   * Wraps the exact Application passed to Builder.application; get() always returns that same
   * object.
   */
  private Provider<Application> applicationProvider;

  /**
   * Cached through DoubleCheck, so the Context is computed from AppModule once and then reused by
   * every repository that takes a Context.
   */
  private Provider<Context> providesContextProvider;

  /**
   * Cached executor, shared by AIUIWrapper and every ChatViewModel created, so they schedule on
   * the same service.
   */
  private Provider<ScheduledExecutorService> provideExecutorProvider;

  /**
   * Single ChatRepo shared by Location, Personnality, ChatViewModel, VoiceManager and Translation,
   * so they all see the same chat state.
   */
  private Provider<ChatRepo> chatRepoProvider;

  private Provider<Storage> storageProvider;

  private Provider<UserPreference> userPreferenceProvider;

  private Provider<AIUIConfigCenter> aIUIConfigCenterProvider;

  private Provider<Contacts> contactsProvider;

  private Provider<AIUIWrapper> aIUIWrapperProvider;

  private Provider<Location> locationProvider;

  private Provider<Personnality> personnalityProvider;

  /**
   * Not wrapped in DoubleCheck: each get() builds a new ChatViewModel, though its dependencies are
   * the shared cached instances.
   */
  private Provider<ChatViewModel> chatViewModelProvider;

  private Provider<TTSManager> tTSManagerProvider;

  private Provider<AIUIPlayerWrapper> aIUIPlayerWrapperProvider;

  private Provider<VoiceManager> voiceManagerProvider;

  private Provider<VoiceViewModel> voiceViewModelProvider;

  private Provider<PlayerViewModel> playerViewModelProvider;

  private Provider<SettingViewModel> settingViewModelProvider;

  private Provider<AboutViewModel> aboutViewModelProvider;

  private Provider<Translation> translationProvider;

  private Provider<TranslationViewModel> translationViewModelProvider;

  /**
   * Unscoped, so every HttpTestViewModel built gets its own HttpTestRepo instead of a shared one.
   */
  private Provider<HttpTestRepo> httpTestRepoProvider;

  private Provider<HttpTestViewModel> httpTestViewModelProvider;

  /**
   * Maps each of the seven ViewModel classes to the provider that builds it; this map is the only
   * input to ViewModelFactory.
   */
  private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>>
      mapOfClassOfAndProviderOfViewModelProvider;

  /**
   * Cached, so every fragment injected below receives the same ViewModelFactory instance.
   */
  private Provider<ViewModelFactory> viewModelFactoryProvider;

  /**
   * Private; callers must go through builder(), which checks that an Application was supplied
   * before this runs.
   */
  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Entry point for creating the component; call application(...) and then build() on the result.
   */
  public static AppComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Assignment order matters: each factory captures the provider fields it receives at creation
   * time, so a dependency must be assigned before any line that passes it on, or the factory would
   * hold null. The unchecked warning covers the raw Provider casts used when filling the
   * view-model map.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Anonymous provider rather than a cached one, so two ChatActivity instances never share a
    // subcomponent builder.
    this.chatActivitySubcomponentBuilderProvider =
        new Provider<ChatActivityModule_ContributesChatActivity.ChatActivitySubcomponent.Builder>() {
          @Override
          public ChatActivityModule_ContributesChatActivity.ChatActivitySubcomponent.Builder get() {
            return new ChatActivitySubcomponentBuilder();
          }
        };
    // builder.application has already been checked non-null by Builder.build, so this provider
    // never yields null.
    this.applicationProvider = InstanceFactory.create(builder.application);
    // The Context comes from AppModule, given the Application provider; DoubleCheck means the
    // module method runs on the first get() only.
    this.providesContextProvider =
        DoubleCheck.provider(AppModule_ProvidesContextFactory.create(builder.appModule, applicationProvider));
    this.provideExecutorProvider = DoubleCheck.provider(AppModule_ProvideExecutorFactory.create(builder.appModule));
    // ChatRepo takes no dependencies, so it can be created first and passed to the later
    // factories.
    this.chatRepoProvider = DoubleCheck.provider(ChatRepo_Factory.create());
    this.storageProvider = DoubleCheck.provider(Storage_Factory.create(providesContextProvider));
    this.userPreferenceProvider = DoubleCheck.provider(UserPreference_Factory.create(providesContextProvider));
    // Needs storageProvider and userPreferenceProvider, which is why those two are assigned on the
    // preceding lines.
    this.aIUIConfigCenterProvider =
        DoubleCheck.provider(AIUIConfigCenter_Factory.create(storageProvider, userPreferenceProvider));
    this.contactsProvider = DoubleCheck.provider(Contacts_Factory.create(providesContextProvider));
    // AIUIWrapper depends on the context, the config center and the executor, all assigned above;
    // Location, Personnality, TTSManager, VoiceManager, AboutViewModel and Translation all depend
    // on it in turn.
    this.aIUIWrapperProvider =
        DoubleCheck.provider(
            AIUIWrapper_Factory.create(
                providesContextProvider, aIUIConfigCenterProvider, provideExecutorProvider));
    this.locationProvider =
        DoubleCheck.provider(
            Location_Factory.create(providesContextProvider, aIUIWrapperProvider, chatRepoProvider));
    this.personnalityProvider =
        DoubleCheck.provider(Personnality_Factory.create(aIUIWrapperProvider, chatRepoProvider));
    // Eight cached dependencies feed an uncached factory: two get() calls give two distinct
    // ChatViewModel objects that share the same ChatRepo, Storage, Contacts and the other cached
    // instances.
    this.chatViewModelProvider =
        ChatViewModel_Factory.create(
            providesContextProvider,
            provideExecutorProvider,
            chatRepoProvider,
            aIUIConfigCenterProvider,
            storageProvider,
            contactsProvider,
            locationProvider,
            personnalityProvider);
    this.tTSManagerProvider =
        DoubleCheck.provider(TTSManager_Factory.create(aIUIWrapperProvider, aIUIConfigCenterProvider));
    this.aIUIPlayerWrapperProvider =
        DoubleCheck.provider(AIUIPlayerWrapper_Factory.create(providesContextProvider));
    // VoiceManager pulls in TTSManager and AIUIPlayerWrapper, so both must be assigned before this
    // line; the player wrapper is also shared with PlayerViewModel.
    this.voiceManagerProvider =
        DoubleCheck.provider(
            VoiceManager_Factory.create(
                aIUIWrapperProvider,
                chatRepoProvider,
                aIUIConfigCenterProvider,
                tTSManagerProvider,
                aIUIPlayerWrapperProvider));
    this.voiceViewModelProvider = VoiceViewModel_Factory.create(voiceManagerProvider);
    this.playerViewModelProvider =
        PlayerViewModel_Factory.create(
            providesContextProvider, aIUIPlayerWrapperProvider, tTSManagerProvider);
    this.settingViewModelProvider = SettingViewModel_Factory.create(aIUIConfigCenterProvider);
    this.aboutViewModelProvider = AboutViewModel_Factory.create(aIUIWrapperProvider);
    this.translationProvider =
        DoubleCheck.provider(
            Translation_Factory.create(aIUIWrapperProvider, chatRepoProvider, aIUIConfigCenterProvider));
    this.translationViewModelProvider = TranslationViewModel_Factory.create(translationProvider);
    // Not wrapped in DoubleCheck, unlike the other repositories above, so it is rebuilt for each
    // HttpTestViewModel.
    this.httpTestRepoProvider = HttpTestRepo_Factory.create(providesContextProvider);
    this.httpTestViewModelProvider = HttpTestViewModel_Factory.create(httpTestRepoProvider);
    // The map is sized for its seven entries; the raw Provider casts let typed providers such as
    // Provider<ChatViewModel> go in as Provider<ViewModel>. A class missing from this map has no
    // provider here for ViewModelFactory to use.
    this.mapOfClassOfAndProviderOfViewModelProvider =
        MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(7)
            .put(ChatViewModel.class, ((Provider) chatViewModelProvider))
            .put(VoiceViewModel.class, ((Provider) voiceViewModelProvider))
            .put(PlayerViewModel.class, ((Provider) playerViewModelProvider))
            .put(SettingViewModel.class, ((Provider) settingViewModelProvider))
            .put(AboutViewModel.class, ((Provider) aboutViewModelProvider))
            .put(TranslationViewModel.class, ((Provider) translationViewModelProvider))
            .put(HttpTestViewModel.class, ((Provider) httpTestViewModelProvider))
            .build();
    // Must come last in initialize, because it captures the map provider built just above.
    this.viewModelFactoryProvider =
        DoubleCheck.provider(
            ViewModelFactory_Factory.create(mapOfClassOfAndProviderOfViewModelProvider));
  }

  /**
   * Called with the application object; sets its dispatching injector so ChatActivity can later be
   * injected through it.
   */
  @Override
  public void inject(ChatApp chatApp) {
    injectChatApp(chatApp);
  }

  private ChatApp injectChatApp(ChatApp instance) {
    // A one-entry map: ChatActivity is the only class this dispatching injector has a subcomponent
    // builder for. A new DispatchingAndroidInjector is built on every call to inject.
    ChatApp_MembersInjector.injectDispatchingAndroidInjector(
        instance,
        DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
            Collections.<Class<?>, Provider<AndroidInjector.Factory<?>>>singletonMap(
                ChatActivity.class, (Provider) chatActivitySubcomponentBuilderProvider)));
    return instance;
  }

  /**
   * Collects the ChatActivity being injected; seedInstance must be called with a non-null activity
   * before build.
   */
  private final class ChatActivitySubcomponentBuilder
      extends ChatActivityModule_ContributesChatActivity.ChatActivitySubcomponent.Builder {
    private ChatActivity seedInstance;

    @Override
    public ChatActivityModule_ContributesChatActivity.ChatActivitySubcomponent build() {
      // Guards against build() being called before seedInstance; the message names the missing
      // class.
      if (seedInstance == null) {
        throw new IllegalStateException(ChatActivity.class.getCanonicalName() + " must be set");
      }
      return new ChatActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ChatActivity instance) {
      // checkNotNull throws NullPointerException on a null activity, so seedInstance can only ever
      // hold a real object.
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Inner, non-static class, so it and the fragment subcomponents nested in it can reach the
   * root's providers.
   */
  private final class ChatActivitySubcomponentImpl
      implements ChatActivityModule_ContributesChatActivity.ChatActivitySubcomponent {
    private Provider<FragmentBuildersModule_ContributesChatFragment.ChatFragmentSubcomponent.Builder>
        chatFragmentSubcomponentBuilderProvider;

    private Provider<FragmentBuildersModule_ContributeDetailFragment.DetailFragmentSubcomponent.Builder>
        detailFragmentSubcomponentBuilderProvider;

    private Provider<FragmentBuildersModule_ContributeAboutFragment.AboutFragmentSubcomponent.Builder>
        aboutFragmentSubcomponentBuilderProvider;

    private Provider<FragmentBuildersModule_ContributeSettingFragment.SettingsFragmentSubcomponent.Builder>
        settingsFragmentSubcomponentBuilderProvider;

    private Provider<FragmentBuildersModule_ContributeHttpTestFragment.HttpTestFragementSubcomponent.Builder>
        httpTestFragementSubcomponentBuilderProvider;

    private ChatActivitySubcomponentImpl(ChatActivitySubcomponentBuilder builder) {
      initialize(builder);
    }

    /**
     * Each fragment builder provider creates a new builder on every get(), so every fragment
     * instance gets its own subcomponent.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final ChatActivitySubcomponentBuilder builder) {
      this.chatFragmentSubcomponentBuilderProvider =
          new Provider<FragmentBuildersModule_ContributesChatFragment.ChatFragmentSubcomponent.Builder>() {
            @Override
            public FragmentBuildersModule_ContributesChatFragment.ChatFragmentSubcomponent.Builder
                get() {
              return new ChatFragmentSubcomponentBuilder();
            }
          };
      this.detailFragmentSubcomponentBuilderProvider =
          new Provider<FragmentBuildersModule_ContributeDetailFragment.DetailFragmentSubcomponent.Builder>() {
            @Override
            public FragmentBuildersModule_ContributeDetailFragment.DetailFragmentSubcomponent.Builder
                get() {
              return new DetailFragmentSubcomponentBuilder();
            }
          };
      this.aboutFragmentSubcomponentBuilderProvider =
          new Provider<FragmentBuildersModule_ContributeAboutFragment.AboutFragmentSubcomponent.Builder>() {
            @Override
            public FragmentBuildersModule_ContributeAboutFragment.AboutFragmentSubcomponent.Builder
                get() {
              return new AboutFragmentSubcomponentBuilder();
            }
          };
      this.settingsFragmentSubcomponentBuilderProvider =
          new Provider<FragmentBuildersModule_ContributeSettingFragment.SettingsFragmentSubcomponent.Builder>() {
            @Override
            public FragmentBuildersModule_ContributeSettingFragment.SettingsFragmentSubcomponent.Builder
                get() {
              return new SettingsFragmentSubcomponentBuilder();
            }
          };
      this.httpTestFragementSubcomponentBuilderProvider =
          new Provider<FragmentBuildersModule_ContributeHttpTestFragment.HttpTestFragementSubcomponent.Builder>() {
            @Override
            public FragmentBuildersModule_ContributeHttpTestFragment.HttpTestFragementSubcomponent
                    .Builder
                get() {
              return new HttpTestFragementSubcomponentBuilder();
            }
          };
    }

    @Override
    public void inject(ChatActivity chatActivity) {
      injectChatActivity(chatActivity);
    }

    /**
     * Builds a five-entry map from fragment class to subcomponent builder and installs a fresh
     * DispatchingAndroidInjector on the activity, so the activity can inject its fragments through
     * it.
     */
    private ChatActivity injectChatActivity(ChatActivity instance) {
      ChatActivity_MembersInjector.injectFragmentInjector(
          instance,
          DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
              MapBuilder
                  .<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(5)
                  .put(
                      ChatFragment.class, (Provider) chatFragmentSubcomponentBuilderProvider)
                  .put(
                      DetailFragment.class,
                      (Provider) detailFragmentSubcomponentBuilderProvider)
                  .put(
                      AboutFragment.class,
                      (Provider) aboutFragmentSubcomponentBuilderProvider)
                  .put(
                      SettingsFragment.class,
                      (Provider) settingsFragmentSubcomponentBuilderProvider)
                  .put(
                      HttpTestFragement.class,
                      (Provider) httpTestFragementSubcomponentBuilderProvider)
                  .build()));
      return instance;
    }

    /**
     * Same seed-then-build contract as the activity builder: seedInstance rejects null, and build
     * fails with IllegalStateException if no fragment was seeded.
     */
    private final class ChatFragmentSubcomponentBuilder
        extends FragmentBuildersModule_ContributesChatFragment.ChatFragmentSubcomponent.Builder {
      private ChatFragment seedInstance;

      @Override
      public FragmentBuildersModule_ContributesChatFragment.ChatFragmentSubcomponent build() {
        if (seedInstance == null) {
          throw new IllegalStateException(ChatFragment.class.getCanonicalName() + " must be set");
        }
        return new ChatFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(ChatFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }
    }

    /**
     * Holds no state of its own; the builder is taken only to construct it.
     */
    private final class ChatFragmentSubcomponentImpl
        implements FragmentBuildersModule_ContributesChatFragment.ChatFragmentSubcomponent {
      private ChatFragmentSubcomponentImpl(ChatFragmentSubcomponentBuilder builder) {}

      @Override
      public void inject(ChatFragment chatFragment) {
        injectChatFragment(chatFragment);
      }

      private ChatFragment injectChatFragment(ChatFragment instance) {
        // Reads the root's cached provider, so ChatFragment, AboutFragment, SettingsFragment and
        // HttpTestFragement all get the one shared ViewModelFactory.
        ChatFragment_MembersInjector.injectMViewModelFactory(
            instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Needs a seeded DetailFragment before build, like the other fragment builders.
     */
    private final class DetailFragmentSubcomponentBuilder
        extends FragmentBuildersModule_ContributeDetailFragment.DetailFragmentSubcomponent.Builder {
      private DetailFragment seedInstance;

      @Override
      public FragmentBuildersModule_ContributeDetailFragment.DetailFragmentSubcomponent build() {
        if (seedInstance == null) {
          throw new IllegalStateException(DetailFragment.class.getCanonicalName() + " must be set");
        }
        return new DetailFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(DetailFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }
    }

    /**
     * Built the same way as the other fragment subcomponents, but takes no providers from the
     * root.
     */
    private final class DetailFragmentSubcomponentImpl
        implements FragmentBuildersModule_ContributeDetailFragment.DetailFragmentSubcomponent {
      private DetailFragmentSubcomponentImpl(DetailFragmentSubcomponentBuilder builder) {}

      /**
       * Sets no members on the DetailFragment, so it receives no ViewModelFactory from this
       * component.
       */
      @Override
      public void inject(DetailFragment detailFragment) {}
    }

    /**
     * Requires a non-null AboutFragment through seedInstance before build succeeds.
     */
    private final class AboutFragmentSubcomponentBuilder
        extends FragmentBuildersModule_ContributeAboutFragment.AboutFragmentSubcomponent.Builder {
      private AboutFragment seedInstance;

      @Override
      public FragmentBuildersModule_ContributeAboutFragment.AboutFragmentSubcomponent build() {
        if (seedInstance == null) {
          throw new IllegalStateException(AboutFragment.class.getCanonicalName() + " must be set");
        }
        return new AboutFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(AboutFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }
    }

    /**
     * Gives AboutFragment the shared ViewModelFactory, the same way ChatFragment gets it.
     */
    private final class AboutFragmentSubcomponentImpl
        implements FragmentBuildersModule_ContributeAboutFragment.AboutFragmentSubcomponent {
      private AboutFragmentSubcomponentImpl(AboutFragmentSubcomponentBuilder builder) {}

      @Override
      public void inject(AboutFragment aboutFragment) {
        injectAboutFragment(aboutFragment);
      }

      private AboutFragment injectAboutFragment(AboutFragment instance) {
        // The factory comes from DaggerAppComponent.this, so it is the instance cached in the
        // root, not a per-activity one.
        AboutFragment_MembersInjector.injectMViewModelFactory(
            instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Same seed-then-build contract, for SettingsFragment.
     */
    private final class SettingsFragmentSubcomponentBuilder
        extends FragmentBuildersModule_ContributeSettingFragment
              .SettingsFragmentSubcomponent.Builder {
      private SettingsFragment seedInstance;

      @Override
      public FragmentBuildersModule_ContributeSettingFragment.SettingsFragmentSubcomponent build() {
        if (seedInstance == null) {
          throw new IllegalStateException(SettingsFragment.class.getCanonicalName() + " must be set");
        }
        return new SettingsFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(SettingsFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }
    }

    /**
     * Gives SettingsFragment the shared ViewModelFactory when inject is called.
     */
    private final class SettingsFragmentSubcomponentImpl
        implements FragmentBuildersModule_ContributeSettingFragment.SettingsFragmentSubcomponent {
      private SettingsFragmentSubcomponentImpl(SettingsFragmentSubcomponentBuilder builder) {}

      @Override
      public void inject(SettingsFragment settingsFragment) {
        injectSettingsFragment(settingsFragment);
      }

      private SettingsFragment injectSettingsFragment(SettingsFragment instance) {
        SettingsFragment_MembersInjector.injectMViewModelFactory(
            instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Same seed-then-build contract, for HttpTestFragement.
     */
    private final class HttpTestFragementSubcomponentBuilder
        extends FragmentBuildersModule_ContributeHttpTestFragment
              .HttpTestFragementSubcomponent.Builder {
      private HttpTestFragement seedInstance;

      @Override
      public FragmentBuildersModule_ContributeHttpTestFragment.HttpTestFragementSubcomponent build() {
        if (seedInstance == null) {
          throw new IllegalStateException(HttpTestFragement.class.getCanonicalName() + " must be set");
        }
        return new HttpTestFragementSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(HttpTestFragement instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }
    }

    /**
     * Gives HttpTestFragement the shared ViewModelFactory; the HttpTestViewModel that factory
     * creates gets its own uncached HttpTestRepo.
     */
    private final class HttpTestFragementSubcomponentImpl
        implements FragmentBuildersModule_ContributeHttpTestFragment.HttpTestFragementSubcomponent {
      private HttpTestFragementSubcomponentImpl(HttpTestFragementSubcomponentBuilder builder) {}

      @Override
      public void inject(HttpTestFragement httpTestFragement) {
        injectHttpTestFragement(httpTestFragement);
      }

      private HttpTestFragement injectHttpTestFragement(HttpTestFragement instance) {
        HttpTestFragement_MembersInjector.injectMViewModelFactory(
            instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
        return instance;
      }
    }
  }

  /**
   * Gathers the inputs for DaggerAppComponent; application is required, and appModule has no
   * setter here, so build always supplies a default.
   */
  private static final class Builder implements AppComponent.Builder {
    private AppModule appModule;

    private Application application;

    @Override
    public AppComponent build() {
      // Nothing else in this builder assigns appModule, so a new AppModule is created on each
      // build.
      if (appModule == null) {
        this.appModule = new AppModule();
      }
      // Failing here keeps initialize from ever wrapping a null Application in InstanceFactory.
      if (application == null) {
        throw new IllegalStateException(Application.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }

    @Override
    public Builder application(Application application) {
      // A null argument throws NullPointerException at once; returning this lets build() be
      // chained after it.
      this.application = Preconditions.checkNotNull(application);
      return this;
    }
  }
}
