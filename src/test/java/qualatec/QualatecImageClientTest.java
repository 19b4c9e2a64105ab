/*
 * Tests that ImageClient.uploadFile stores images on a FastDfsServer that each test starts over a
 * fresh temporary folder and stops afterwards. Every upload goes through the tracker port the
 * server reports. The tests then check the returned path, the bytes the server wrote under its
 * data directory, or the error message of a failed upload.
 */
package qualatec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.qualatec.microschool.base.utils.fastdfs.ImageClient;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.FastDfsServer;

public class QualatecImageClientTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private FastDfsServer server;

	@Before
	public void start() throws Exception {
		server = new FastDfsServer(tmp.getRoot(), 0, 0);
	}

	@After
	public void stop() throws Exception {
		server.close();
	}

	private String upload(byte[] image) throws Exception {
		return upload(new ByteArrayInputStream(image));
	}

	private String upload(InputStream image) throws Exception {
		// The only tracker listed is the local server's. Every other argument is the same in each
		// test.
		return ImageClient.uploadFile(image, "png", 5, 30, "UTF-8",
				new String[] { "127.0.0.1:" + server.getTrackerPort() }, 8080, null, null);
	}

	@Test
	public void uploadReturnsTheStoredPath() throws Exception {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// Encodes a blank 4x4 RGB image as real PNG bytes.
		ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", png);
		byte[] image = png.toByteArray();
		String path = upload(image);
		// Passing the path as the assertion message shows what came back when the prefix or the
		// suffix does not match.
		assertTrue(path, path.startsWith("/group1/M00/00/00/") && path.endsWith(".png"));
	}

	@Test
	public void aStreamThatArrivesInPiecesIsStoredWhole() throws Exception {
		// SequenceInputStream's read(byte[]) reads only from its current stream. The client
		// therefore gets {1,2,3} on one read and {4,5} on a later one, so a client that stopped
		// after the first read would store just 3 bytes.
		String path = upload(new SequenceInputStream(new ByteArrayInputStream(new byte[] { 1, 2, 3 }),
				new ByteArrayInputStream(new byte[] { 4, 5 })));
		// The part of "/group1/M00/00/00/name.png" after "/group1/M00/" gives "00/00/name.png", so
		// the stored file is expected at data/00/00/name.png under the server root.
		File stored = new File(tmp.getRoot(), "data/" + path.substring("/group1/M00/".length()));
		assertArrayEquals(new byte[] { 1, 2, 3, 4, 5 }, Files.readAllBytes(stored.toPath()));
	}

	@Test
	public void aFailedUploadReportsTheStorageErrorCode() throws Exception {
		// the storage cannot create its data directory: it answers EIO (5)
		Files.write(new File(tmp.getRoot(), "data").toPath(), new byte[0]);
		try {
			upload(new byte[] { 1, 2, 3 });
			fail("upload should fail");
		} catch (Exception e) {
			// The error code is appended directly after "code" with no space, so a failure on EIO
			// reads "code5".
			assertEquals("upload file fail, error code5", e.getMessage());
		}
	}
}
