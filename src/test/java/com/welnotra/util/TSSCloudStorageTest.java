/*
 * Runs TSSCloudStorage under a plain Application and checks that every failure ends in an empty
 * string, not an exception. A download of a missing file is tried while the server is up. Then an
 * upload and the same download are tried after the server stops. The target file must never
 * appear.
 */
package com.welnotra.util;

import android.app.Application;

import com.welnotra.AppJobTestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.io.File;

import standin.WelnotraServer;

import static org.junit.Assert.*;

/** The app's cloud storage, with the TSS_* settings of its raw/welnotra: failures give empty results. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TSSCloudStorageTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void aMissingFileAndAStoppedServerGiveEmptyResults() throws Exception {
		TSSCloudStorage storage = new TSSCloudStorage(RuntimeEnvironment.getApplication());
		File dir = tmp.newFolder("d");
		String missing = "http://127.0.0.1:18080/tss/files/welnotra/none.jpg";
		// The server is stopped in finally, so a failed first assertion still frees it for later
		// tests.
		WelnotraServer server = AppJobTestSupport.startServer();
		try {
			assertEquals("", storage.downloadFile(missing, dir.getPath(), "n.jpg"));
		} finally {
			server.stop();
		}
		assertEquals("", storage.uploadFile(new ByteArrayInputStream(new byte[] { 1 })));
		assertEquals("", storage.downloadFile(missing, dir.getPath(), "n.jpg"));
		// A failed download must leave no partial n.jpg in the folder.
		assertFalse(new File(dir, "n.jpg").exists());
	}
}
