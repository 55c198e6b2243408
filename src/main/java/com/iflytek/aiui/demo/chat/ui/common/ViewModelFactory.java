/*
 * Creates view models by looking up the requested class in an injected map of providers and asking
 * that class's provider for an instance.
 */
package com.iflytek.aiui.demo.chat.ui.common;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;

import java.util.Map;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

/**
 * Creates the view models bound in the graph's view-model map.
 */
@Singleton
public class ViewModelFactory implements ViewModelProvider.Factory {
    private final Map<Class<? extends ViewModel>, Provider<ViewModel>> mCreators;

    @Inject
    public ViewModelFactory(Map<Class<? extends ViewModel>, Provider<ViewModel>> creators) {
        mCreators = creators;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // A class missing from the map makes Map.get return null, so the following get() throws
        // NullPointerException. The cast is unchecked because the map's values are typed only as
        // ViewModel.
        return (T) mCreators.get(modelClass).get();
    }
}
