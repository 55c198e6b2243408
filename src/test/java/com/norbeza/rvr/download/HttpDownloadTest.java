/*
 * Tests the HTTP download probe and the multipart split against a local JDK HttpServer. The server
 * redirects, returns 404, answers ranged requests with 206 and a Content-Range total, or sends a
 * plain 200 body. fetch() runs a task synchronously and records each status change in seen. The
 * tests check status sequences, content length, range support, retry counts and part boundaries.
 */
package com.norbeza.rvr.download;

import static org.junit.Assert.*;

import com.norbeza.rvr.download.error.BaseDownloadException;
import com.norbeza.rvr.download.error.CancelledException;
import com.norbeza.rvr.download.error.ErrorCodeException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpDownloadTest {

	private HttpServer server;
	private final List<DownloadStatus> seen = new ArrayList<>();

	@Before
	public void startServer() throws IOException {
		// Port 0 makes the system pick a free port; url() reads the actual one back.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// /range/N answers a Range request with 206 and a length of N; /plain ignores Range.
		server.createContext("/", ex -> {
			String path = ex.getRequestURI().getPath();
			if (path.equals("/old")) {
				// /old answers 302 pointing at /range/5000, to check redirect following and the
				// referer.
				ex.getResponseHeaders().set("Location", url("/range/5000").toString());
				ex.sendResponseHeaders(302, -1);
			} else if (path.equals("/missing")) {
				ex.sendResponseHeaders(404, -1);
			} else if (path.startsWith("/range/") && ex.getRequestHeaders().getFirst("Range") != null) {
				// The total comes from the path after its first 7 characters "/range/". For
				// example, /range/5000 gives "bytes 0-0/5000" with a one-byte body.
				ex.getResponseHeaders().set("Content-Range", "bytes 0-0/" + path.substring(7));
				send(ex, 206, 1);
			} else {
				// /plain, and /range/ paths without a Range header, get a 200 with 5000 zero
				// bytes.
				send(ex, 200, 5000);
			}
			ex.close();
		});
		server.start();
	}

	private static void send(HttpExchange ex, int code, int length) throws IOException {
		ex.sendResponseHeaders(code, length);
		ex.getResponseBody().write(new byte[length]);
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	private URL url(String path) {
		try {
			return new URL("http://127.0.0.1:" + server.getAddress().getPort() + path);
		} catch (IOException e) {
			// A malformed URL becomes an AssertionError, so callers need not declare IOException.
			throw new AssertionError(e);
		}
	}

	private <T extends HttpDownload> T fetch(final T task, boolean cancelled) {
		// The flag is the cancel signal. The callback records the status at each notification,
		// which builds the sequences the tests compare.
		task.download(new AtomicBoolean(cancelled), () -> seen.add(task.getStatus()));
		return task;
	}

	@Test
	public void rangeProbeGivesLengthAndRangeSupport() {
		HttpDownload task = fetch(new HttpDownload(url("/range/5000")), false);
		assertEquals(Arrays.asList(DownloadStatus.EXTRACTING, DownloadStatus.EXTRACTING_DONE), seen);
		// The length is the Content-Range total of 5000, not the one-byte body of the 206.
		assertEquals(5000L, (long) task.getContentLength());
		assertTrue(task.isRangeSupported());
		assertFalse(task.isInfoEmpty());
	}

	@Test
	public void serverWithoutRangeFallsBackToPlainRequest() {
		HttpDownload task = fetch(new HttpDownload(url("/plain")), false);
		assertEquals(DownloadStatus.EXTRACTING_DONE, task.getStatus());
		// Without a 206 the length is taken from the full 200 response.
		assertEquals(5000L, (long) task.getContentLength());
		assertFalse(task.isRangeSupported());
	}

	@Test
	public void redirectIsFollowedWithReferer() {
		HttpDownload task = fetch(new HttpDownload(url("/old")), false);
		// The redirect appears as RETRYING between two EXTRACTING steps.
		assertEquals(Arrays.asList(DownloadStatus.EXTRACTING, DownloadStatus.RETRYING,
				DownloadStatus.EXTRACTING, DownloadStatus.EXTRACTING_DONE), seen);
		assertEquals(url("/old"), task.getReferer());
		assertEquals(5000L, (long) task.getContentLength());
		assertTrue(task.isRangeSupported());
	}

	@Test
	public void failuresEndInError() throws IOException {
		HttpDownload missing = new HttpDownload(url("/missing"));
		ErrorCodeException code = assertThrows(ErrorCodeException.class, () -> fetch(missing, false));
		// The exception text ends with the HTTP status code.
		assertTrue(code.toString().endsWith(" 404"));
		assertEquals(DownloadStatus.ERROR, missing.getStatus());

		int port;
		// Binds an ephemeral port and closes it at once, so the port is left with no listener.
		try (ServerSocket closed = new ServerSocket(0, 1, server.getAddress().getAddress())) {
			port = closed.getLocalPort();
		}
		seen.clear();
		HttpDownload refused = new HttpDownload(new URL("http://127.0.0.1:" + port + "/"));
		BaseDownloadException failed = assertThrows(BaseDownloadException.class, () -> fetch(refused, false));
		assertTrue(failed.getCause() instanceof IOException);
		// A refused connection is retried three times before failing with the IOException as
		// cause.
		assertEquals(3, seen.stream().filter(s -> s == DownloadStatus.RETRYING).count());
		assertEquals(DownloadStatus.ERROR, refused.getStatus());

		HttpDownload cancelled = new HttpDownload(url("/plain"));
		// A flag that is already set ends the task with CancelledException and ERROR status.
		assertThrows(CancelledException.class, () -> fetch(cancelled, true));
		assertEquals(DownloadStatus.ERROR, cancelled.getStatus());
	}

	@Test
	public void splitNeedsInfoRangeAndMoreThanTwoParts() {
		MultipartDownload task = new MultipartDownload(url("/range/2621440"));
		// split() throws when no info has been fetched, and also when the server lacks range
		// support.
		assertThrows(RuntimeException.class, task::split);
		MultipartDownload plain = fetch(new MultipartDownload(url("/plain")), false);
		assertThrows(RuntimeException.class, plain::split);
		// 2097152 is exactly 2 MiB, giving two parts, which is not enough for a multipart
		// download.
		MultipartDownload small = fetch(new MultipartDownload(url("/range/2097152")), false);
		small.split();
		assertFalse(small.isMultipart());
	}

	@Test
	public void splitCutsInclusiveMiBParts() {
		// 2621440 bytes (2.5 MiB) splits into 0–1048575, 1048576–2097151 and 2097152–2621439. Ends
		// are inclusive, and the last part is the remainder.
		MultipartDownload task = fetch(new MultipartDownload(url("/range/2621440")), false);
		task.split();
		assertTrue(task.isMultipart());
		List<DownloadPart> parts = task.getParts();
		assertEquals(3, parts.size());
		assertEquals(1048576, parts.get(1).getStart());
		assertEquals(2097151, parts.get(1).getEnd());
		assertEquals(2621439, parts.get(2).getEnd());
		assertEquals(PartState.QUEUED, parts.get(2).getState());

		parts.get(0).setDownloaded(10);
		parts.get(2).setDownloaded(5);
		// Sums the parts' downloaded counts: 10 + 0 + 5 = 15.
		task.updateDownloadedBytes();
		assertEquals(15, task.getDownloadedBytes());
		parts.get(2).setErrorAndRetry(new IOException());
		assertEquals(PartState.RETRYING, parts.get(2).getState());

		MultipartDownload exact = fetch(new MultipartDownload(url("/range/3145728")), false);
		exact.split();
		assertEquals(3, exact.getParts().size());
		// 3145728 is exactly 3 MiB, so there are three full parts of 1048576 bytes each, with no
		// short remainder.
		assertEquals(1048576, exact.getParts().get(2).getSize());
	}
}
