/*
 * Tests two messaging pieces and the cache helpers. EventBus2, obtained from ComponentRegistry,
 * queues each delivery for the main looper, while MessageBus2 calls its handlers at once on the
 * publishing thread. The cache test shows that AndroidCacheDir.removeFile deletes only after
 * initCacheDir, and that clearing the image cache deletes files but keeps folders.
 */
package com.norbeza.messaging;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Environment;
import android.os.Looper;

import com.lanrizo.core.ComponentRegistry;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MessagingTest {

	private final Context ctx = RuntimeEnvironment.getApplication();

	@Test
	public void publishReachesHandlersOnMainLooper() {
		EventBus2 bus = ComponentRegistry.get(EventBus2.class, ctx);
		final List<Object> got = new ArrayList<>();
		bus.subscribe("topic", (message, data) ->
				got.addAll(Arrays.asList(message.getTopic(), data, Looper.myLooper() == Looper.getMainLooper())));
		bus.publish(this, "topic", "payload");
		bus.publish(this, "other", "ignored");
		// Nothing has been delivered before the looper runs, and "other" has no subscriber at all.
		assertTrue(got.isEmpty());
		// Advancing the main looper by 1 ms runs the queued delivery.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		assertEquals(Arrays.asList("topic", "payload", true), got);

		MessageBus2 inline = new MessageBus2();
		inline.subscribe("topic", (message, data) -> got.add(data));
		inline.publish(this, "topic", "now");
		// Index 3 because the first three entries came from the EventBus2 handler; the inline bus
		// added "now" before publish returned.
		assertEquals("now", got.get(3));
	}

	@Test
	public void cacheRemovalDeletesCachedFiles() throws IOException {
		// The external cache dir is only available while storage reports as mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File nested = new File(ctx.getExternalCacheDir(), "reach.image.service/a/b.png");
		File top = new File(ctx.getExternalCacheDir(), "reach.image.service/c.png");
		File plain = new File(ctx.getExternalCacheDir(), "note.txt");
		assertTrue(nested.getParentFile().mkdirs());
		assertTrue(nested.createNewFile() && top.createNewFile() && plain.createNewFile());

		AndroidCacheDir cache = new AndroidCacheDir(ctx);
		cache.removeFile("note.txt");
		// Before initCacheDir, removeFile leaves the file in place.
		assertTrue(plain.exists());
		cache.initCacheDir();
		new ImageCacheManager(cache).clearImageCache();
		// Both the nested and the top-level files under reach.image.service are deleted, but their
		// folders stay.
		assertFalse(nested.exists() || top.exists());
		assertTrue(nested.getParentFile().isDirectory());
		cache.removeFile("note.txt");
		assertFalse(plain.exists());
	}
}
