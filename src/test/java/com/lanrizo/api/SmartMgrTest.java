/*
 * Checks what SmartMgr.init followed by onActive sets up: the SmartService is woken, as its log
 * line shows, and ComponentRegistry hands out the expected implementation for each contract.
 * logged scans the log Robolectric captured for a message prefix. The last test checks that a bare
 * ServiceSubLoader offers nothing.
 */
package com.lanrizo.api;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.Intent;

import com.contract.DownloadManager;
import com.contract.Recorder;
import com.contract.Reporter;
import com.lanrizo.core.ComponentRegistry;
import com.lanrizo.core.DownloadManagerImpl;
import com.lanrizo.core.RecorderImpl;
import com.lanrizo.core.ReporterImpl;
import com.lanrizo.core.SmartService;
import com.lanrizo.core.SmartServiceImpl;
import com.norbeza.messaging.Clearable;
import com.norbeza.messaging.EventBus2;
import com.norbeza.messaging.ImageCacheManager;
import com.norbeza.messaging.MessageBus2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SmartMgrTest {

	private Context ctx;

	@Before
	public void start() {
		ctx = RuntimeEnvironment.getApplication();
		// init runs before onActive, the order every test starts from.
		SmartMgr.init("token");
		SmartMgr.onActive(ctx, new Intent());
	}

	private boolean logged(String text) {
		for (ShadowLog.LogItem item : ShadowLog.getLogs())
			if (item.msg.startsWith(text)) return true;
		return false;
	}

	@Test
	public void onActiveBuildsAndWakesSmartService() {
		assertTrue(logged("SmartService wake"));
		assertTrue(ComponentRegistry.get(SmartService.class, ctx) instanceof SmartServiceImpl);
	}

	@Test
	public void registryHandsOutWhatTheLoadersOffer() {
		DownloadManager manager = ComponentRegistry.get(DownloadManager.class, ctx);
		assertTrue(manager instanceof DownloadManagerImpl);
		// A second lookup must return the same instance, so the registry keeps what it created
		// rather than building it again.
		assertSame(manager, ComponentRegistry.get(DownloadManager.class, ctx));
		assertSame(RecorderImpl.getInstance(), ComponentRegistry.get(Recorder.class, ctx));
		assertTrue(ComponentRegistry.get(Reporter.class, ctx) instanceof ReporterImpl);
		assertTrue(ComponentRegistry.get(EventBus2.class, ctx) instanceof MessageBus2);
		assertTrue(ComponentRegistry.get(Clearable.class, ctx) instanceof ImageCacheManager);
	}

	@Test
	public void serviceSubLoaderKeepsNoPlugins() {
		ServiceSubLoader loader = new ServiceSubLoader();
		loader.onWakeSelf(ctx, new Intent());
		// The captured log also holds the lines from onActive in start, so neither call may have
		// logged an attach.
		assertFalse(logged("Attach to service"));
		assertEquals(0, loader.getAvailableClass().length);
		assertNull(loader.onCreate(ctx, SmartService.class));
	}
}
