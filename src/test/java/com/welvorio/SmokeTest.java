package com.welvorio;
import static org.junit.Assert.*;
import android.app.Application;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
  @Test public void starts() { assertEquals("Welvorio", RuntimeEnvironment.getApplication().getString(R.string.app_name)); }
}
