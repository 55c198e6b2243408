/*
 * Wires the HTTP test screen to HttpTestViewModel through data binding. onCreateView inflates the
 * binding and hooks up the clear and test buttons. onActivityCreated then obtains the view model,
 * binds its HttpTestData and observes the repository's rounds, and showRounds redraws the chart
 * from the full round list on each change. The button listeners touch mViewModel and getTestdata
 * only when clicked, after onActivityCreated has set both.
 */
package com.iflytek.aiui.demo.chat.ui.test;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.iflytek.aiui.demo.chat.R;
import com.iflytek.aiui.demo.chat.databinding.HttpTestFragmentBinding;
import com.iflytek.aiui.demo.chat.ui.common.ViewModelFactory;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import dagger.android.support.AndroidSupportInjection;

/**
 * The HTTP test screen (http_test_fragment): tests the response time of one or two URLs and
 * charts it while the test runs.
 */
public class HttpTestFragement extends Fragment {
    @Inject
    ViewModelFactory mViewModelFactory;

    private HttpTestFragmentBinding mBinding;
    /**
     * Set in onActivityCreated, after onCreateView has already attached the listeners that use it.
     */
    private HttpTestViewModel mViewModel;

    @Override
    public void onAttach(Context context) {
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = HttpTestFragmentBinding.inflate(inflater, container, false);
        mBinding.firstClearBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing sets the observable field, and the view model's callback turns that
                // into new clear-button and second-field states.
                mBinding.getTestdata().firstUrl.set("");
            }
        });
        mBinding.secondClearBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBinding.getTestdata().secondUrl.set("");
            }
        });
        mBinding.testBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The error is computed after toggling. Pressing test with no first URL therefore
                // leaves the test stopped and shows first_url_empty.
                mViewModel.toggleTest();
                // A test needs a first URL.
                boolean noUrl = TextUtils.isEmpty(mBinding.getTestdata().firstUrl.get());
                mBinding.firstInputContainer.setError(noUrl ? getString(R.string.first_url_empty) : null);
            }
        });
        return mBinding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(HttpTestViewModel.class);
        mBinding.setTestdata(mViewModel.getTestData());
        // With this fragment as owner, updates stop while the fragment is stopped, and the
        // observer is removed when it is destroyed.
        mViewModel.getRounds().observe(this, new Observer<List<long[]>>() {
            @Override
            public void onChanged(List<long[]> rounds) {
                showRounds(rounds);
            }
        });
    }

    // One line per URL: its response time in each round; rounds it did not answer are left out.
    private void showRounds(List<long[]> rounds) {
        // Example with two URLs and rounds [[120, -1], [95, 130]]: the first line gets points (0,
        // 120) and (1, 95), and the second gets only (1, 130). The x value is the round's index.
        LineData data = new LineData();
        List<String> urls = mViewModel.getUrls();
        // Index i ties a URL to position i in every round's array, so each array needs at least as
        // many entries as getUrls has URLs.
        for (int i = 0; i < urls.size(); i++) {
            List<Entry> entries = new ArrayList<>();
            for (int round = 0; round < rounds.size(); round++) {
                if (rounds.get(round)[i] >= 0) {
                    entries.add(new Entry(round, rounds.get(round)[i]));
                }
            }
            data.addDataSet(new LineDataSet(entries, urls.get(i)));
        }
        // invalidate makes the chart redraw with the new data.
        mBinding.dataChart.setData(data);
        mBinding.dataChart.invalidate();
    }
}
