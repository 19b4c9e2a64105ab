/*
 * Exercises the image operations of TssImageOpenApi against a StorageServer mounted on a local
 * HttpServer, with a new temporary store for each test. Setup uploads one 40x20 red PNG, and each
 * test runs an operation on it. The result is read back from the URL the API returns when a new
 * name is given, or from the returned stream when it is not. Tests then check the dimensions,
 * pixel colours, format or byte size of what comes back.
 */
package com.garvolio.tss;

import com.garvolio.tss.restapi.TssImageOpenApi;
import com.garvolio.tss.restapi.enums.Position;
import com.garvolio.tss.restapi.model.UrlOrStreamResult;
import com.sun.net.httpserver.HttpServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import standin.StorageServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.Collections;

import static org.junit.Assert.*;

/** The image operations of the restapi dialect against the storage stand-in. */
public class TssImageTest {

    /**
     * TemporaryFolder gives each test its own empty store directory and deletes it afterwards, so
     * tests never see each other's files.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private HttpServer http;
    private TssImageOpenApi api;

    @Before
    public void start() throws Exception {
        File root = tmp.newFolder("store");
        // Port 0 lets the system choose a free port; the real port is read back from getAddress
        // when the API base URL is built.
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        new StorageServer(root, Collections.singletonMap("school", "s3cret")).mount(http, "/tss");
        http.start();
        api = new TssImageOpenApi("school", "s3cret", "http://127.0.0.1:" + http.getAddress().getPort() + "/tss");
        // Every test relies on this 40x20 red image being at /img/red.png.
        upload("/img/red.png", solid(40, 20, Color.RED), "png");
    }

    @After
    public void stop() {
        http.stop(0);
    }

    private static BufferedImage solid(int w, int h, Color color) {
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, w, h);
        g.dispose();
        return image;
    }

    private void upload(String path, BufferedImage image, String format) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(image, format, bytes);
        assertNotNull(api.uploadFile(path, bytes.toByteArray(), null, true));
    }

    private static BufferedImage read(UrlOrStreamResult result) throws Exception {
        // Results for a saved file carry a URL, and the others only a stream; read accepts either
        // kind.
        try (InputStream in = result.getUrl() != null ? new URL(result.getUrl()).openStream() : result.getStream()) {
            return ImageIO.read(in);
        }
    }

    @Test
    public void scaleSavesTheResizedImageUnderTheNewName() throws Exception {
        // Scales 40x20 to 20x10, keeping the 2:1 ratio; 0.9 is the quality passed to the API.
        UrlOrStreamResult result = api.scale("/img/red.png", "/img/small.png", 20, 10, 0.9);
        assertTrue(result.getUrl().endsWith("/tss/files/school/img/small.png"));
        BufferedImage small = read(result);
        assertEquals(20, small.getWidth());
        assertEquals(10, small.getHeight());
    }

    @Test
    public void aNewNameWithASpaceAndAnAmpersandIsKept() {
        // The new name holds a space and an ampersand, and exist must find the file under exactly
        // that path afterwards.
        assertNotNull(api.scale("/img/red.png", "/img/a b&c.png", 20, 10, 0.9));
        assertTrue(api.exist("/img/a b&c.png"));
    }

    @Test
    public void rotateWithoutANewNameStreamsTheImage() throws Exception {
        // With a null new name nothing is saved, so there is no URL and the image comes back as a
        // stream; a 90 degree turn makes 40x20 into 20x40.
        UrlOrStreamResult result = api.rotate("/img/red.png", null, 90, 0.9);
        assertNull(result.getUrl());
        BufferedImage rotated = read(result);
        assertEquals(20, rotated.getWidth());
        assertEquals(40, rotated.getHeight());
    }

    @Test
    public void cropKeepsTheGivenCorners() throws Exception {
        // The corners (5,2) and (15,12) enclose a 10 by 10 region.
        BufferedImage cropped = read(api.crop("/img/red.png", "/img/crop.png", 5, 2, 15, 12, 0.9));
        assertEquals(10, cropped.getWidth());
        assertEquals(10, cropped.getHeight());
    }

    @Test
    public void convertWritesTheNewFormat() throws Exception {
        api.convert("/img/red.png", "/img/red.jpg", "jpg");
        // ImageIO detects the format from the stored bytes, not from the .jpg in the name.
        try (javax.imageio.stream.ImageInputStream in = ImageIO.createImageInputStream(api.getFileStream("/img/red.jpg"))) {
            assertEquals("JPEG", ImageIO.getImageReaders(in).next().getFormatName());
        }
    }

    @Test
    public void compressionLowersJpegQuality() throws Exception {
        // Seeded random noise compresses poorly as JPEG, so quality 0.1 and quality 0.95 give
        // clearly different sizes; the fixed seed makes every run produce the same image.
        BufferedImage noise = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        java.util.Random random = new java.util.Random(7);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                noise.setRGB(x, y, random.nextInt(0xffffff));
            }
        }
        upload("/img/noise.jpg", noise, "jpg");
        api.compression("/img/noise.jpg", "/img/low.jpg", 0.1);
        api.compression("/img/noise.jpg", "/img/high.jpg", 0.95);
        assertTrue(api.getFileStream("/img/low.jpg").readAllBytes().length < api.getFileStream("/img/high.jpg").readAllBytes().length);
    }

    @Test
    public void imageWatermarkGoesToTheGivenCorner() throws Exception {
        upload("/img/icon.png", solid(4, 4, Color.BLUE), "png");
        // A 4x4 blue mark at SOUTHEAST with offsets 1 and 1 on a 40x20 image covers x 35 to 38 and
        // y 15 to 18. So (38,18) is blue, the corner (39,19) left free by the offset stays red,
        // and (2,2) stays red.
        BufferedImage marked = read(api.imageWatermark("/img/red.png", "/img/marked.png", "/img/icon.png",
                Position.SOUTHEAST, 1, 1, 100));
        assertEquals(Color.BLUE.getRGB(), marked.getRGB(38, 18));
        assertEquals(Color.RED.getRGB(), marked.getRGB(39, 19));
        assertEquals(Color.RED.getRGB(), marked.getRGB(2, 2));
    }

    @Test
    public void textWatermarkDrawsTheText() throws Exception {
        upload("/img/big.png", solid(200, 100, Color.RED), "png");
        // The test expects the text in pure white. More than 50 white pixels show that it was
        // drawn, while the far corner (199,99) keeps the red background.
        BufferedImage marked = read(api.textWatermark("/img/big.png", null, "HELLO", Position.NORTHWEST, 0, 0, 100));
        int white = 0;
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 100; y++) {
                white += marked.getRGB(x, y) == Color.WHITE.getRGB() ? 1 : 0;
            }
        }
        assertTrue(white > 50);
        assertEquals(Color.RED.getRGB(), marked.getRGB(199, 99));
    }

    @Test
    public void operationsOnAMissingImageGiveNull() {
        // A missing source makes these operations return null instead of throwing.
        assertNull(api.scale("/img/none.png", "/img/x.png", 10, 10, 0.9));
        assertNull(api.rotate("/img/none.png", null, 90, 0.9));
    }
}
