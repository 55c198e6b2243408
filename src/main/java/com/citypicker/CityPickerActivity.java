/*
 * Shows a flat list of cities parsed from the "city" extra, hot cities first and then all cities,
 * and returns the tapped city's JSON object as a string. Two lists are kept in step: names feeds
 * the adapter, and cities holds the JSON object for the same row, with null for each section
 * header. JSON that cannot be parsed is logged, and the list keeps whatever rows were added before
 * the failure.
 */
package com.citypicker;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.welvorio.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市选择: "city" 是 {AllCityList:[...], HotCityList:[...]} 的 JSON,
 * 点中的城市以 JSON 字符串放在 "result" 里返回.
 */
public class CityPickerActivity extends AppCompatActivity {

    /**
     * Index-aligned with the adapter's names, where a null entry marks a header row.
     */
    private final List<JSONObject> cities = new ArrayList<JSONObject>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.city_picker_activity);
        List<String> names = new ArrayList<String>();
        try {
            // Malformed JSON throws JSONException here, which leaves the list empty.
            JSONObject city = new JSONObject(getIntent().getStringExtra("city"));
            addSection(names, getString(R.string.city_picker_hot), city.optJSONArray("HotCityList"));
            addSection(names, getString(R.string.city_picker_all), city.optJSONArray("AllCityList"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ListView listView = findViewById(R.id.city_picker_list);
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                JSONObject picked = cities.get(position);
                // Header rows have no city, so tapping one neither returns nor closes the screen.
                if (picked != null) {
                    setResult(RESULT_OK, new Intent().putExtra("result", picked.toString()));
                    finish();
                }
            }
        });
    }

    // 分组标题占一行, 对应的城市为 null, 点了不返回
    private void addSection(List<String> names, String title, JSONArray list) {
        // A section that is absent adds no header row.
        if (list == null) {
            return;
        }
        names.add(title);
        cities.add(null);
        for (int i = 0; i < list.length(); i++) {
            JSONObject city = list.optJSONObject(i);
            // Four leading spaces indent each city under its header. optString gives an empty
            // label for a city without "name".
            names.add("    " + city.optString("name"));
            cities.add(city);
        }
    }
}
