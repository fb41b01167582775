/*
 * Tests DataSync's rating and banner downloads against servers bound to the loopback address on
 * ephemeral ports. Setup only creates the activity, builds the ScreenManager by hand and empties
 * both server lists, so each test tries only the servers it adds itself. The activity queues
 * download threads in threadPool.pending without starting them; start removes a thread from that
 * queue and starts it, and run then joins it with a bounded wait. Results are read from
 * menu.levelRates for ratings and from the AdManager promotion for the banner.
 */
package app.render;

import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import asd.kids_games.pony_on_the_rainbow.GameActivity;
import ratings.RatingsServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DataSyncTest {
    GameActivity activity;
    DataSync dataSync;
    MenuScreen menu;

    @Before
    public void startGame() {
        // Created only, not resumed: no loop thread starts the queued threads; each test starts its own.
        activity = Robolectric.buildActivity(GameActivity.class).create().get();
        GameRenderer renderer = activity.getGlesView().renderer;
        renderer.onSurfaceChanged(null, 1280, 720);
        // the screens, as the first frame makes them; the 3D scene is not needed here
        menu = (renderer.screens = new ScreenManager(renderer)).menuScreen;
        dataSync = activity.dataSync;
        // Emptied so that only servers added by useRateServer are tried, in the order they were
        // added.
        dataSync.rateServers.clear();
        dataSync.adServers.clear();
    }

    @Test
    public void readRatesParsesTriplesUntilTheFirstBadOne() throws Exception {
        // The reply begins with the game_rate token, then place|name|score triples: (5, Ann, 12)
        // and (7, Bob, 3) parse, but the third triple starts with x, which is not a number, so
        // parsing stops there and exactly two rows remain.
        useRateServer(answerOnce("game_rate|5|Ann|12|7|Bob|3|x|Cy|?!|!|!?|", new CountDownLatch(1)));
        download();
        List<DataSync.RateDownloader.GameRate> rates = menu.levelRates;
        assertEquals(2, rates.size());
        assertRate(5, "Ann", 12, rates.get(0));
        assertRate(7, "Bob", 3, rates.get(1));
    }

    @Test
    public void anUnreachableServerIsPassedForTheNextOne() throws Exception {
        // Bound and then closed at once, so nothing listens on this port and the first rate server
        // cannot be reached; the download has to go on to the second one.
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        closed.close();
        useRateServer(closed);
        useRateServer(answerOnce("game_rate|5|Ann|12|?!|!|!?|", new CountDownLatch(1)));
        download();
        assertEquals(1, menu.levelRates.size());
        assertRate(5, "Ann", 12, menu.levelRates.get(0));
    }

    @Test
    public void theRatingsStandInRanksTwoDevices() throws Exception {
        // A backlog of 50 rather than 1, because RatingsServer takes several connections over the
        // test (two uploads and two downloads).
        final ServerSocket server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread serving = new Thread(() -> {
            try {
                RatingsServer.serve(server);
            } catch (IOException e) {
                // closed
            }
        });
        // Daemon, so a serve loop still blocked in accept never keeps the JVM alive after the
        // test.
        serving.setDaemon(true);
        serving.start();
        useRateServer(server);

        // With only Ann on the board, the list holds her ranked row and then her own row again,
        // which is why there are two entries and index 1 is checked.
        playAs("111", "Ann", 7);
        download();
        assertEquals(2, menu.levelRates.size());
        assertRate(1, "Ann", 7, menu.levelRates.get(1));

        // Bob's 20 beats Ann's 7, so Bob takes place 1 and Ann drops to place 2; Bob, as the
        // requester, then gets the trailing own row.
        playAs("222", "Bob", 20);
        download();
        List<DataSync.RateDownloader.GameRate> rates = menu.levelRates;
        assertEquals(3, rates.size());
        assertRate(1, "Bob", 20, rates.get(0));
        assertRate(2, "Ann", 7, rates.get(1));
        // the requesting player's own row comes last
        assertRate(1, "Bob", 20, rates.get(2));
        // Closing the socket makes the blocked serve call throw, which ends the serving thread.
        server.close();
    }

    @Test
    public void theBannerChainLoadsTheFirstOtherPackage() throws Exception {
        // serves the files under stubs/ as python3 -m http.server --directory stubs does
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Maps the request path onto the stubs directory, resolved against the working
            // directory; the files there are what decide the promoted package checked below.
            byte[] body = Files.readAllBytes(Paths.get("stubs" + exchange.getRequestURI().getPath()));
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // Banner servers are given a scheme and a host, while rate servers are given a bare host.
        dataSync.adServers.add(dataSync.new ServerAddress("http://127.0.0.1", server.getAddress().getPort()));

        activity.updateBanner();
        // updateBanner queues its work instead of starting it, so the newest pending thread is
        // taken as the banner download and run to its end.
        run(activity.threadPool.pending.getLast());
        // Stops the server with no delay, after the banner thread has been joined.
        server.stop(0);

        AdManager.AdPromotion promotion = activity.getAdManager().promotion;
        assertEquals("com.example.promoted_game", promotion.packageName);
        assertNotNull(promotion.bitmap);
        assertEquals("com.example.promoted_game", promotion.readyPackage);
    }

    @Test
    public void stopEndsARunningDownloadWithoutPublishing() throws Exception {
        // Counted down by the server once the request line has arrived, so the test knows the
        // download is inside its read before stopping it.
        CountDownLatch requested = new CountDownLatch(1);
        useRateServer(answerOnce(null, requested));
        // downloadThread is read only after the new downloader is assigned, the same order
        // download() uses.
        DataSync.RateDownloader downloader = dataSync.rateDownloader = dataSync.new RateDownloader();
        Thread thread = dataSync.downloadThread;
        start(thread);
        // the request is sent and the reply never comes: the download waits in its read
        assertTrue(requested.await(5, TimeUnit.SECONDS));

        // The stop has to end the thread within one second and leave levelRates null, because
        // nothing ran before to set it and a stopped download must not publish.
        DataSync.RateDownloader.stop(downloader);
        thread.join(1000);
        assertFalse(thread.isAlive());
        assertNull(menu.levelRates);
    }

    /**
     * Poses as a player on one device. It stores the device id, the login, levelId 1 and the score
     * under level_0, then asks the activity to update its score total. The next download's rows
     * show that login with that score.
     */
    void playAs(String device, String login, int score) {
        PreferenceStore.saveString("device_id", MainApp.getContext(), device);
        PreferenceStore.saveString("login", MainApp.getContext(), login);
        PreferenceStore.saveInt("levelId", MainApp.getContext(), 1);
        PreferenceStore.saveInt("level_0", MainApp.getContext(), score);
        activity.updateScoreTotal();
    }

    void useRateServer(ServerSocket server) {
        // Rate servers take a bare host and the port the test server was bound to.
        dataSync.rateServers.add(dataSync.new ServerAddress("127.0.0.1", server.getLocalPort()));
    }

    /** A server that reads one request line and answers reply, or never answers when reply is null. */
    static ServerSocket answerOnce(final String reply, final CountDownLatch requested) throws IOException {
        // A backlog of 1 is enough, because exactly one connection is accepted.
        final ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        Thread serving = new Thread(() -> {
            try {
                Socket socket = server.accept();
                new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8")).readLine();
                // Counted down only after a full request line has been read, so a waiting test
                // knows the request was sent.
                requested.countDown();
                // With a null reply the socket is left open and silent, so the client stays
                // blocked in its read.
                if (reply != null)
                    new PrintWriter(socket.getOutputStream(), true).println(reply);
            } catch (IOException e) {
                // the test ends
            }
        });
        serving.setDaemon(true);
        serving.start();
        return server;
    }

    /** One rating download, run to its end. */
    void download() throws InterruptedException {
        // A fresh downloader for each call, so the same DataSync can download more than once in
        // one test.
        dataSync.rateDownloader = dataSync.new RateDownloader();
        run(dataSync.downloadThread);
    }

    void run(Thread thread) throws InterruptedException {
        start(thread);
        // The wait is bounded at five seconds; a download that hangs leaves the assertions to fail
        // on stale state rather than blocking the run forever.
        thread.join(5000);
    }

    /** Starts a thread the activity has queued, as the loop thread would. */
    void start(Thread thread) {
        // Locked on the queue because the activity also touches it. Removing the thread before
        // starting it keeps it from being started a second time, and a second start on a Thread
        // throws IllegalThreadStateException.
        synchronized (activity.threadPool.pending) {
            activity.threadPool.pending.remove(thread);
        }
        thread.start();
    }

    /**
     * Checks place, name and score of one parsed row, in that order.
     */
    static void assertRate(int place, String name, int score, DataSync.RateDownloader.GameRate rate) {
        assertEquals(place, rate.place);
        assertEquals(name, rate.name);
        assertEquals(score, rate.score);
    }
}
