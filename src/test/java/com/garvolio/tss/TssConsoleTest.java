/*
 * Tests for the console TssOpenApi against a local HttpServer running StorageServer over a
 * temporary folder, with one bucket named school and its key. Each test gets a fresh folder and a
 * fresh server port, so files from one test never show up in another. In this form uploads return
 * the file's URL under the base URL plus /files/, the bucket and the path, which the first test
 * fetches directly over HTTP.
 */
package com.garvolio.tss;

import com.garvolio.tss.console.restapi.TssOpenApi;
import com.garvolio.tss.console.restapi.model.FileData;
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
import java.net.URL;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.*;

/** The console dialect of the storage SDK (the one the app's uploads return URLs from) against the stand-in. */
public class TssConsoleTest {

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
        // StorageServer keeps files under root and accepts only the bucket and key in this map;
        // the api below is built with the same pair.
        new StorageServer(root, Collections.singletonMap("school", "s3cret")).mount(http, "/tss");
        http.start();
        // url is kept so the tests can build the expected file URLs from it.
        url = "http://127.0.0.1:" + http.getAddress().getPort() + "/tss";
        api = new TssOpenApi("school", "s3cret", url);
    }

    @After
    public void stop() {
        http.stop(0);
    }

    @Test
    public void uploadReturnsTheFilesUrlAndDownloadsGiveItBack() throws Exception {
        File local = tmp.newFile("voice.amr");
        Files.write(local.toPath(), "voice data".getBytes());
        String fileUrl = api.uploadFile("/voice/a.amr", local, true);
        assertEquals(url + "/files/school/voice/a.amr", fileUrl);
        try (InputStream in = new URL(fileUrl).openStream()) {
            assertEquals("voice data", new String(in.readAllBytes()));
        }
        // The stream and byte-array uploads are checked here only for a non-null URL; their
        // contents are checked through getFileStream below.
        assertNotNull(api.uploadFile("/voice/b.amr", new ByteArrayInputStream("b".getBytes()), false));
        assertNotNull(api.uploadFile("/voice/c.amr", "c".getBytes(), null, false));

        File copy = new File(tmp.getRoot(), "copy.amr");
        // getFile writes the download to the given local path.
        api.getFile("/voice/a.amr", copy.getPath());
        assertEquals("voice data", new String(Files.readAllBytes(copy.toPath())));
        try (InputStream b = api.getFileStream("/voice/b.amr"); InputStream c = api.getFileStream("/voice/c.amr")) {
            assertEquals("b", new String(b.readAllBytes()));
            assertEquals("c", new String(c.readAllBytes()));
        } finally {
            // close runs in finally, after try-with-resources has closed streams b and c, so the
            // api is closed even when a content assert fails.
            api.close();
        }
    }

    @Test
    public void describesAndListsFiles() {
        api.uploadFile("/pic/one.jpg", "12345".getBytes(), null, true);
        FileData info = api.getFileInfo("/pic/one.jpg");
        assertEquals("one.jpg", info.getName());
        assertEquals("school", info.getBucket());
        // Size is the byte count: "12345" is 5 bytes.
        assertEquals(5, info.getSize());
        assertEquals(url + "/files/school/pic/one.jpg", info.getUrl());
        // Listing /pic after the one upload gives exactly that file.
        List<FileData> list = api.listFiles("/pic");
        assertEquals(1, list.size());
        assertEquals("one.jpg", list.get(0).getName());
    }

    @Test
    public void makesChecksAndRemovesDirectoriesAndFiles() {
        // One-argument mkdir makes the directory at the top; the two-argument form makes the child
        // under the given parent.
        assertTrue(api.mkdir("notice"));
        assertTrue(api.mkdir("2024", "/notice"));
        assertTrue(api.exist("/notice/2024"));
        assertTrue(api.rmdir("/notice/2024"));
        assertFalse(api.exist("/notice/2024"));
        // A file uploaded and then deleted no longer exists.
        api.uploadFile("/notice/a.txt", "a".getBytes(), null, false);
        assertTrue(api.deleteFile("/notice/a.txt"));
        assertFalse(api.exist("/notice/a.txt"));
    }

    @Test
    public void missingFilesGiveFalseOrNull() {
        // Missing paths give false from exist, deleteFile and rmdir, and null from getFileStream,
        // instead of throwing.
        assertFalse(api.exist("/none.txt"));
        assertFalse(api.deleteFile("/none.txt"));
        assertFalse(api.rmdir("/none"));
        assertNull(api.getFileStream("/none.txt"));
    }
}
