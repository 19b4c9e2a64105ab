/*
 * Tests the file and directory calls of TssOpenApi against a StorageServer on a local HttpServer,
 * with a new temporary store for each test. Files are uploaded from a local file, a stream and a
 * byte array, then read back, described, listed, renamed and deleted. The checks compare paths,
 * sizes and lowercase MD5 hex digests computed by md5. Further cases cover a listed size above the
 * int range, the rule that only empty directories are removed, and the null or false results for
 * missing paths.
 */
package com.garvolio.tss;

import com.garvolio.tss.restapi.TssOpenApi;
import com.garvolio.tss.restapi.convert.FileDataListConverter;
import com.garvolio.tss.restapi.model.FileData;
import com.garvolio.tss.restapi.model.UploadResult;
import com.sun.net.httpserver.HttpServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import standin.StorageServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.*;

/** The restapi dialect of the storage SDK against the storage stand-in. */
public class TssRestApiTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private HttpServer http;
    private File root;
    private String url;
    private TssOpenApi api;

    @Before
    public void start() throws Exception {
        root = tmp.newFolder("store");
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        new StorageServer(root, Collections.singletonMap("school", "s3cret")).mount(http, "/tss");
        http.start();
        url = "http://127.0.0.1:" + http.getAddress().getPort() + "/tss";
        api = new TssOpenApi("school", "s3cret", url);
    }

    @After
    public void stop() {
        http.stop(0);
    }

    /**
     * Digests the whole array and writes two lowercase hex digits per byte, the form compared with
     * the md5 the server reports.
     */
    static String md5(byte[] data) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : java.security.MessageDigest.getInstance("MD5").digest(data)) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    @Test
    public void uploadsAFileAStreamAndBytesAndDownloadsThem() throws Exception {
        // 10000 seeded random bytes give content and an MD5 that are the same on every run.
        byte[] data = new byte[10000];
        new java.util.Random(1).nextBytes(data);
        File local = tmp.newFile("local.bin");
        Files.write(local.toPath(), data);

        UploadResult fromFile = api.uploadFile("/docs/a.bin", local, true);
        assertEquals("/docs/a.bin", fromFile.getPath());
        assertEquals(10000, fromFile.getSize());
        assertEquals(md5(data), fromFile.getMd5());
        assertNotNull(api.uploadFile("/docs/b.bin", new ByteArrayInputStream("stream".getBytes()), false));
        // Whatever the third argument holds, the content read back below is only the given bytes.
        assertNotNull(api.uploadFile("/docs/c.txt", "bytes".getBytes(), "ignored", false));

        File copy = new File(tmp.getRoot(), "copy.bin");
        api.getFile("/docs/a.bin", copy.getPath());
        assertArrayEquals(data, Files.readAllBytes(copy.toPath()));
        try (InputStream in = api.getFileStream("/docs/b.bin")) {
            assertEquals("stream", new String(in.readAllBytes()));
        }
        try (InputStream in = api.getFileStream("/docs/c.txt")) {
            assertEquals("bytes", new String(in.readAllBytes()));
        }
    }

    @Test
    public void describesAndListsFiles() throws Exception {
        api.uploadFile("/d/one.txt", "first".getBytes(), null, true);
        api.uploadFile("/d/two.txt", "second!".getBytes(), null, true);
        api.mkdir("/d/sub");

        FileData info = api.getFileInfo("/d/two.txt");
        assertEquals("school", info.getBucket());
        assertEquals("/d/two.txt", info.getPath());
        assertEquals(7, info.getSize());
        assertEquals(md5("second!".getBytes()), info.getMd5());

        // Each entry becomes name:type:size, and the list is sorted so the order the server
        // returns does not matter. The directory shows type 1 and size 0, and the files show type
        // 0 with their byte counts.
        List<String> names = new ArrayList<>();
        for (FileData f : api.listFiles("/d")) {
            names.add(f.getName() + ":" + f.getType() + ":" + f.getSize());
        }
        Collections.sort(names);
        assertEquals(List.of("one.txt:0:5", "sub:1:0", "two.txt:0:7"), names);
    }

    @Test
    public void aListedFileOver2GBKeepsItsSize() {
        // The raw listing has size 3000000000, above Integer.MAX_VALUE (2147483647), so the
        // converter must keep the value as a long.
        String listing = "{\"file\":[{\"filename\":\"big.bin\",\"path\":\"/big.bin\",\"bucket\":\"school\",\"md5\":\"\","
                + "\"type\":0,\"size\":3000000000,\"createTime\":0,\"modfiytime\":0}]}";
        assertEquals(3000000000L, new FileDataListConverter().convert(listing).get(0).getSize());
    }

    @Test
    public void makesChecksAndRemovesDirectories() {
        // mkdir accepts a bare name, or a name together with a parent path.
        assertTrue(api.mkdir("photos"));
        assertTrue(api.mkdir("2024", "/photos/"));
        assertTrue(api.exist("/photos/2024"));
        // /photos cannot be removed while it still contains 2024; the empty /photos/2024 can be.
        assertFalse(api.rmdir("/photos"));
        assertTrue(api.rmdir("/photos/2024"));
        assertFalse(api.exist("/photos/2024"));
    }

    @Test
    public void renamesAndDeletesFiles() {
        api.uploadFile("/r/old.txt", "text".getBytes(), null, true);
        // rename takes a single string holding the old and the new path, joined by a colon.
        assertTrue(api.rename("/r/old.txt:/r/new.txt"));
        assertFalse(api.exist("/r/old.txt"));
        assertTrue(api.exist("/r/new.txt"));
        assertTrue(api.deleteFile("/r/new.txt"));
        assertFalse(api.exist("/r/new.txt"));
    }

    @Test
    public void aDownloadThatCannotBeWrittenFails() {
        api.uploadFile("/w/a.txt", "text".getBytes(), null, true);
        // The local parent folder does not exist, so writing the download fails and getFile passes
        // the FileNotFoundException on.
        File local = new File(tmp.getRoot(), "no-such-dir/a.txt");
        assertThrows(java.io.FileNotFoundException.class, () -> api.getFile("/w/a.txt", local.getPath()));
    }

    @Test
    public void missingFilesGiveFalseOrNull() throws Exception {
        File local = new File(tmp.getRoot(), "never.bin");
        assertFalse(api.exist("/nothing.txt"));
        assertNull(api.getFileInfo("/nothing.txt"));
        assertNull(api.getFileStream("/nothing.txt"));
        assertNull(api.listFiles("/nothing"));
        assertFalse(api.deleteFile("/nothing.txt"));
        assertFalse(api.rmdir("/nothing"));
        assertFalse(api.rename("/nothing.txt:/other.txt"));
        // For a missing remote file, getFile neither throws nor creates the local file.
        api.getFile("/nothing.txt", local.getPath());
        assertFalse(local.exists());
    }
}
