/*
 * Drives AsyncImageLoader against an HttpServer on a loopback port chosen at bind time, and uses
 * hits to tell network fetches apart from memory and disk hits. Each test goes through load, which
 * starts a request and spins the main looper via TestEnv.waitFor until the listener reports a
 * bitmap or an exception. The last two tests check disk eviction, first through the loader and
 * then on FileSizeLimitedDiskCache directly with hand-set modification times.
 */
package ashy.earl.async;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import ashy.earl.async.core.AsyncImageLoader;
import ashy.earl.async.core.AsyncLoadListener;
import ashy.earl.async.core.AsyncLoaderConfig;
import ashy.earl.async.diskcache.CountLimitedDiskCache;
import ashy.earl.async.diskcache.FileSizeLimitedDiskCache;
import ashy.earl.async.diskcache.HashCodeNameGenerator;
import ashy.earl.async.memcache.LRULimitedMemCache;
import ashy.earl.async.resultFactory.AutoScaleFactory;
import ashy.earl.async.resultFactory.FakeNumFactory;

import com.priviren.guardpeople.TestEnv;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.SocketTimeoutException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The image loader against a local server that serves PNGs under /img/, breaks them off halfway
 * under /cut/, and counts requests.
 */
@RunWith(RobolectricTestRunner.class)
public class AsyncImageLoaderTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Atomic because the server's threads increment it while the test thread reads it.
     */
    private final AtomicInteger hits = new AtomicInteger();
    private HttpServer server;
    private byte[] png;

    @Before
    public void startServer() throws Exception {
        // A real 8 by 6 PNG, so the size assertions check decoding and png.length can size the
        // disk limits.
        Bitmap bitmap = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        png = bytes.toByteArray();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/", ex -> {
            hits.incrementAndGet();
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/cut/")) {
                // A length of 0 starts a chunked body; throwing after half the bytes ends the
                // exchange without the closing chunk, so the client sees a truncated download.
                ex.sendResponseHeaders(200, 0);
                ex.getResponseBody().write(png, 0, png.length / 2);
                ex.getResponseBody().flush();
                throw new IOException("connection dropped");
            }
            byte[] body = path.startsWith("/img/") ? png : null;
            // Anything outside /img/ gets a 404 with no body (-1), which HttpURLConnection reports
            // as FileNotFoundException.
            ex.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            try (OutputStream out = ex.getResponseBody()) {
                if (body != null) out.write(body);
            }
        });
        server.start();
        // Runs before and after each test, as it does between the two loaders in
        // diskLimitsEvictTheOldestFiles, so each test's getInstance starts over.
        AsyncImageLoader.release();
    }

    @After
    public void stopServer() {
        AsyncImageLoader.release();
        server.stop(0);
    }

    @Test
    public void loadsABitmapKeepsItInMemoryAndOnDiskAndClearsThem() throws Exception {
        AsyncImageLoader loader = AsyncImageLoader.getInstance(app);
        String url = url("/img/a.png");
        Bitmap first = (Bitmap) load(loader, url);
        assertEquals(8, first.getWidth());
        assertEquals(6, first.getHeight());
        assertEquals(1, hits.get());
        assertTrue(new File(loader.getPath(url)).exists());

        assertEquals(first, load(loader, url));        // from memory
        // These flags drop the memory entry but leave the disk file, as the unchanged hit count
        // after the next load shows.
        loader.clearCache(url, true, false);
        assertEquals(8, ((Bitmap) load(loader, url)).getWidth()); // from disk
        assertEquals(1, hits.get());

        // The no-argument form empties both caches, so getPath returns null and the next load goes
        // back to the server.
        loader.clearCache();
        assertNull(loader.getPath(url));
        assertNotNull(load(loader, url));
        assertEquals(2, hits.get());
    }

    @Test
    public void aBadUrlReachesTheFailurePath() throws Exception {
        AsyncImageLoader loader = AsyncImageLoader.getInstance(app);
        assertTrue(load(loader, url("/missing.png")) instanceof FileNotFoundException);
        assertEquals(1, hits.get());

        // a download that breaks off leaves no file for path-only loads
        assertTrue(load(loader, url("/cut/a.png")) instanceof IOException);
        assertNull(loader.getPath(url("/cut/a.png")));

        // a local file that is no image fails with an exception
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        File text = new File(app.getCacheDir(), "note.txt");
        Files.write(text.toPath(), "no image".getBytes());
        assertTrue(load(loader, text.getPath()) instanceof Exception);

        // a server that accepts and never answers times out
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            assertTrue(load(loader, "http://127.0.0.1:" + silent.getLocalPort() + "/img/s.png")
                    instanceof SocketTimeoutException);
        }
    }

    @Test
    public void aNewerRequestFromMemorySupersedesAPendingOne() throws Exception {
        AsyncImageLoader loader = AsyncImageLoader.getInstance(app);
        // Puts b.png in the memory cache first, so the second request below can be answered
        // without the network.
        load(loader, url("/img/b.png"));
        List<String> events = new ArrayList<>();
        AsyncLoadListener<Object> listener = new AsyncLoadListener<Object>() {
            @Override
            public void onSucceed(boolean inMainThread, Object requester, String uri, String localPath, Bitmap bm) {
                events.add("succeed " + uri);
            }

            @Override
            public void onCanceled(Object requester, String uri) {
                events.add("cancel " + uri);
            }
        };
        // Both requests share one requester; the expected list requires b's success from memory to
        // be reported before a's cancel.
        Object requester = new Object();
        loader.loadImage(requester, url("/img/a.png"), true, listener);
        loader.loadImage(requester, url("/img/b.png"), true, listener);
        TestEnv.waitFor(() -> events.size() == 2, 10_000);
        assertEquals(Arrays.asList("succeed " + url("/img/b.png"), "cancel " + url("/img/a.png")), events);
    }

    @Test
    public void factoriesBuildFromAnImageFile() throws Exception {
        File file = new File(app.getCacheDir(), "a.png");
        Files.write(file.toPath(), png);
        assertEquals(8, new FakeNumFactory<Object>().buildResult(file, null).getWidth());

        View view = new View(app);
        AutoScaleFactory factory = new AutoScaleFactory(100, 100);
        // With alpha requested, the result must keep the four-channel ARGB_8888 config; the 100 by
        // 100 bounds are larger than the 8 by 6 image.
        factory.needAlpha(true, view);
        assertEquals(Bitmap.Config.ARGB_8888, factory.buildResult(file, view).getConfig());
    }

    @Test
    public void diskLimitsEvictTheOldestFiles() throws Exception {
        // count limit 2, with a file left in the cache dir by an earlier run
        File dir = new File(app.getCacheDir(), "images");
        dir.mkdirs();
        File earlier = new File(dir, "earlier");
        earlier.createNewFile();
        // A minute older than anything the loader writes, so it is the first file evicted even
        // though the cache did not create it.
        earlier.setLastModified(System.currentTimeMillis() - 60_000);
        AsyncImageLoader loader = AsyncImageLoader.getInstance(new AsyncLoaderConfig.Builder()
                .memCache(new LRULimitedMemCache(1 << 20))
                .diskCache(new CountLimitedDiskCache(2, dir, new HashCodeNameGenerator()))
                .threadPool(Executors.newSingleThreadExecutor()).build());
        assertLoadsEvictTheOldest(loader);
        assertFalse(earlier.exists());
        assertEquals(2, dir.list().length);

        // size limit: room for two of the images, not three
        AsyncImageLoader.release();
        // With png.length of, say, 100 bytes the limit is 250: a and b take 200, and c's 100 would
        // make 300, so a must go.
        loader = AsyncImageLoader.getInstance(app, 1 << 20, png.length * 5 / 2);
        assertLoadsEvictTheOldest(loader);
    }

    @Test
    public void diskCacheTracksEachFileOnce() throws Exception {
        // room for two and a half images; a is downloaded twice, a to d within one second
        FileSizeLimitedDiskCache cache = new FileSizeLimitedDiskCache(png.length * 5 / 2,
                new File(app.getCacheDir(), "same"), new HashCodeNameGenerator());
        // Rounded down to a whole second and set ten seconds back, so file systems that store
        // whole seconds keep the value exactly and e's extra 1000 ms stays strictly later.
        long time = System.currentTimeMillis() / 1000 * 1000 - 10_000;
        for (String key : new String[] {"a", "a", "b", "c"}) {
            put(cache, key, time);
        }
        // Trace with the 2.5-image limit: a rewritten twice must count once (1 image), b makes 2,
        // and c makes 3 and forces one eviction; with equal times, a, the earliest put, is
        // removed.
        assertEquals(Arrays.asList(false, true, true), kept(cache, "a", "b", "c"));

        // remove must also take b's size off the total; otherwise adding d would reach three
        // images and evict too early.
        cache.remove("b");
        put(cache, "d", time);
        put(cache, "e", time + 1000);
        // c and d share a time and e is one second newer; adding e brings three images, and c, the
        // earlier put, goes.
        assertEquals(Arrays.asList(false, true, true), kept(cache, "c", "d", "e"));
    }

    private void put(FileSizeLimitedDiskCache cache, String key, long time) throws IOException {
        File file = new File(cache.generatePath(key));
        Files.write(file.toPath(), png);
        file.setLastModified(time);
        cache.put(key, file);
    }

    private static List<Boolean> kept(FileSizeLimitedDiskCache cache, String... keys) {
        List<Boolean> kept = new ArrayList<>();
        for (String key : keys) {
            kept.add(new File(cache.generatePath(key)).exists());
        }
        return kept;
    }

    private void assertLoadsEvictTheOldest(AsyncImageLoader loader) throws Exception {
        for (String name : new String[] {"a", "b", "c"}) {
            assertTrue(load(loader, url("/img/" + name + ".png")) instanceof Bitmap);
            Thread.sleep(5); // distinct modification times
        }
        assertNull(loader.getPath(url("/img/a.png")));
        assertNotNull(loader.getPath(url("/img/b.png")));
        assertNotNull(loader.getPath(url("/img/c.png")));
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /** Loads url into a Bitmap; returns the bitmap or the failure's exception. */
    private static Object load(AsyncImageLoader loader, String url) throws Exception {
        // A one-slot array gives the anonymous listener a slot it can write, since captured locals
        // must be effectively final.
        Object[] result = new Object[1];
        // A null requester is passed; the listener records only onSucceed and onFailed, so a
        // cancel leaves result empty and waitFor times out after 10 seconds.
        loader.loadImage(null, url, true, new AsyncLoadListener<Object>() {
            @Override
            public void onSucceed(boolean inMainThread, Object requester, String uri, String localPath, Bitmap bm) {
                result[0] = bm;
            }

            @Override
            public void onFailed(Object requester, String uri, Exception exception) {
                result[0] = exception;
            }
        });
        TestEnv.waitFor(() -> result[0] != null, 10_000);
        return result[0];
    }
}
