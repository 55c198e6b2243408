/*
 * Holds the HTTP test screen's HttpTestData and the URL list of the current test. toggleTest
 * starts or stops HttpTestRepo, whose rounds LiveData the screen observes. One callback on
 * firstUrl, secondUrl and isTesting recomputes the derived button and field flags whenever any of
 * them changes. onCleared stops the repo when the view model is discarded.
 */
package com.iflytek.aiui.demo.chat.ui.test;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModel;
import android.databinding.Observable;
import android.text.TextUtils;

import com.iflytek.aiui.demo.chat.repository.ping.HttpTestData;
import com.iflytek.aiui.demo.chat.repository.ping.HttpTestRepo;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The HTTP test screen: the URLs entered in testdata, and starting and stopping their test.
 */
public class HttpTestViewModel extends ViewModel {
    private final HttpTestRepo mRepo;
    private final HttpTestData mTestData = new HttpTestData();
    private final List<String> mUrls = new ArrayList<>();

    @Inject
    public HttpTestViewModel(HttpTestRepo repo) {
        mRepo = repo;
        // Until one of the three observed fields first changes, the derived flags keep whatever
        // HttpTestData starts with.
        Observable.OnPropertyChangedCallback update = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                updateState();
            }
        };
        mTestData.firstUrl.addOnPropertyChangedCallback(update);
        mTestData.secondUrl.addOnPropertyChangedCallback(update);
        mTestData.isTesting.addOnPropertyChangedCallback(update);
    }

    public HttpTestData getTestData() {
        return mTestData;
    }

    /**
     * The URLs under test, in the order of each round's times.
     */
    public List<String> getUrls() {
        return mUrls;
    }

    public LiveData<List<long[]>> getRounds() {
        return mRepo.getRounds();
    }

    /**
     * Stops a running test, or starts one when a first URL is entered.
     */
    public void toggleTest() {
        if (mTestData.isTesting.get()) {
            mRepo.stop();
            mTestData.isTesting.set(false);
        } else if (!TextUtils.isEmpty(mTestData.firstUrl.get())) {
            // The list is rebuilt on each start and the repo gets a copy, so clearing mUrls on a
            // later start never alters the list a running repo holds.
            mUrls.clear();
            mUrls.add(mTestData.firstUrl.get());
            if (!TextUtils.isEmpty(mTestData.secondUrl.get())) {
                mUrls.add(mTestData.secondUrl.get());
            }
            mRepo.start(new ArrayList<>(mUrls));
            // Setting isTesting last fires updateState, which disables the second URL field while
            // the test runs.
            mTestData.isTesting.set(true);
        }
    }

    // A second URL is entered only after a first one, and neither changes during a test.
    private void updateState() {
        // Example: first "a", second empty, not testing: the first clear button shows, the second
        // is hidden, and the second field is enabled.
        boolean hasFirst = !TextUtils.isEmpty(mTestData.firstUrl.get());
        mTestData.showFirstClearBtn.set(hasFirst);
        mTestData.showSecondClearBtn.set(!TextUtils.isEmpty(mTestData.secondUrl.get()));
        mTestData.enableSecondUrl.set(hasFirst && !mTestData.isTesting.get());
    }

    @Override
    protected void onCleared() {
        mRepo.stop();
    }
}
