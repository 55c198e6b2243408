/*
 * Opens CityPickerActivity with a short city JSON in the "city" extra and taps list rows. A
 * section title must not close the screen. A city must finish it with RESULT_OK and that city's
 * object, as JSON text, in the "result" extra.
 */
package com.citypicker;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.welvorio.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class CityPickerActivityTest {

    @Test
    public void pickedCityComesBackAsJson() throws Exception {
        // the "city" extra as WebPageModule's cityList builds it (shortened)
        String city = "{ \"AllCityList\":[{\"id\":35,\"level\":2,\"name\":\"北京\",\"parentId\":1},{\"id\":75,\"level\":2,\"name\":\"鞍山\",\"parentId\":6}],"
                + " \"HotCityList\": [{\"id\":37,\"level\":2,\"name\":\"天津\",\"parentId\":1}]}";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CityPickerActivity.class).putExtra("city", city);
        Activity activity = Robolectric.buildActivity(CityPickerActivity.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.city_picker_list);
        ShadowActivity shadow = shadowOf(activity);

        // rows: [热门城市, 天津, 全部城市, 北京, 鞍山]; a section title picks nothing
        shadowOf(list).performItemClick(2);
        // Row 2 is the section title in front of AllCityList.
        assertFalse(activity.isFinishing());

        // Row 4 is the second city of AllCityList, so the result must carry its name and id 75.
        shadowOf(list).performItemClick(4);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        JSONObject picked = new JSONObject(shadow.getResultIntent().getStringExtra("result"));
        assertEquals("鞍山", picked.getString("name"));
        assertEquals(75, picked.getInt("id"));
    }
}
