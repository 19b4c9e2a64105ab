package com.welnotra.util;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import standin.StorageServer;

import static org.junit.Assert.*;

/** The app's cloud storage over the storage stand-in, with the TSS_* settings of its raw/welnotra file. */
@RunWith(RobolectricTestRunner.class)
public class TSSCloudStorageTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private HttpServer http;
	private String url;

	@Before
	public void start() throws Exception {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		new StorageServer(tmp.newFolder("store"), Collections.singletonMap("welnotra", "welnotra-storage"))
				.mount(http, "/tss");
		http.start();
		url = "http://127.0.0.1:" + http.getAddress().getPort() + "/tss";
	}

	@After
	public void stop() {
		http.stop(0);
	}

	/** The application, with raw/welnotra holding these storage settings. */
	private Context withSettings(String password) {
		final Application app = RuntimeEnvironment.getApplication();
		final byte[] settings = ("TSS_URL=" + url + "\nTSS_USER=welnotra\nTSS_PASSWORD=" + password + "\n")
				.getBytes(StandardCharsets.ISO_8859_1);
		final Resources base = app.getResources();
		final Resources resources = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
			@Override
			public int getIdentifier(String name, String defType, String defPackage) {
				return "welnotra".equals(name) && "raw".equals(defType) ? 1 : 0;
			}

			@Override
			public InputStream openRawResource(int id) {
				return new ByteArrayInputStream(settings);
			}
		};
		return new ContextWrapper(app) {
			@Override
			public Resources getResources() {
				return resources;
			}
		};
	}

	@Test
	public void uploadsAFileAndDownloadsItByItsUrl() throws Exception {
		TSSCloudStorage storage = new TSSCloudStorage(withSettings("welnotra-storage"));
		File voice = tmp.newFile("voice.aac");
		Files.write(voice.toPath(), "aac bytes".getBytes(StandardCharsets.UTF_8));

		String fileUrl = storage.uploadFile(voice);
		assertTrue(fileUrl, fileUrl.startsWith(url + "/") && fileUrl.endsWith(".aac"));

		File dir = tmp.newFolder("cache");
		String path = storage.downloadFile(fileUrl, dir.getPath() + "/", "x.aac");
		assertEquals(new File(dir, "x.aac").getPath(), new File(path).getPath());
		assertEquals("aac bytes", new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8));
	}

	@Test
	public void uploadsAStreamAndEachUploadGetsItsOwnUrl() throws Exception {
		TSSCloudStorage storage = new TSSCloudStorage(withSettings("welnotra-storage"));
		String first = storage.uploadFile(new ByteArrayInputStream(new byte[] { 1, 2, 3 }));
		String second = storage.uploadFile(new ByteArrayInputStream(new byte[] { 4, 5 }));
		assertNotEquals(first, second);

		String path = storage.downloadFile(second, tmp.newFolder("pics").getPath(), "p.jpg");
		assertArrayEquals(new byte[] { 4, 5 }, Files.readAllBytes(new File(path).toPath()));
	}

	@Test
	public void failuresGiveEmptyResults() throws Exception {
		TSSCloudStorage refused = new TSSCloudStorage(withSettings("wrong"));
		assertEquals("", refused.uploadFile(new ByteArrayInputStream(new byte[] { 1 })));

		TSSCloudStorage storage = new TSSCloudStorage(withSettings("welnotra-storage"));
		assertEquals("", storage.downloadFile(url + "/files/welnotra/none.jpg", tmp.newFolder("d").getPath(), "n.jpg"));
	}
}
