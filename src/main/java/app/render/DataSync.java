/*
 * Fetches a player rating table from socket servers and ad settings files from HTTP servers, both
 * taken from the server lists built in the constructor. Creating a RateDownloader starts a
 * background thread that tries each rate server in turn, sends one request line, parses the
 * one-line reply into GameRate entries and replaces the menu screen's levelRates. For each attempt
 * a checker thread closes the socket after two seconds, so a silent server cannot hold the loop.
 * FileHelper copies a named file from the first ad server that answers into the app's files
 * directory, and reads such files back as non-empty lines.
 */
package app.render;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.URL;
import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public class DataSync
{
    /**
     * Tried in list order; the constructor adds at most one entry to each list.
     */
    public ArrayList<ServerAddress> rateServers = new ArrayList<>();
    public ArrayList<ServerAddress> adServers = new ArrayList<>();
    public FileHelper fileHelper = new FileHelper();
    public RateDownloader rateDownloader;
    /**
     * Thread of the latest RateDownloader; a new one interrupts it first, and stop interrupts it
     * too.
     */
    public Thread downloadThread;

    /**
     * The servers come from the application's meta-data in the manifest (rateServerHost/Port,
     * adServerHost/Port). Without them both lists stay empty and nothing is downloaded.
     */
    public DataSync()
    {
        try
        {
            Bundle settings = MainApp.getContext().getPackageManager().getApplicationInfo(MainApp.getContext().getPackageName(), PackageManager.GET_META_DATA).metaData;
            rateServers.add(new ServerAddress(settings.getString("rateServerHost"), settings.getInt("rateServerPort")));
            adServers.add(new ServerAddress(settings.getString("adServerHost"), settings.getInt("adServerPort")));
        }
        catch (Exception e)
        {
            Log.e("Network_Log", "no server settings", e);
        }
    }

    public class ServerAddress
    {
        public final String host;
        public final int port;

        public ServerAddress(String host, int port)
        {
            this.host = host;
            this.port = port;
        }
    }

    /**
     * Does all its work from the constructor; the socket, reader and writer fields belong to the
     * server attempt in progress and are shared with the checker thread through the socket field.
     */
    public class RateDownloader
    {
        public Socket socket;
        public BufferedReader reader;
        public PrintWriter writer;

        public RateDownloader()
        {
            Runnable runnable = new Runnable()
            {
                @Override
                public void run()
                {
                    // The loop stops at the first server whose reply is read and published; a
                    // reply without the end marker, a closed socket or an exception moves on to
                    // the next server.
                    for (ServerAddress serverAddress : rateServers)
                    {
                        try
                        {
                            Log.i("Network_Log", "GameRatesDawnloader started " + serverAddress.host);

                            connect(serverAddress.host, serverAddress.port);

                            // Interruption is checked between steps because it does not unblock
                            // socket calls; an interrupted thread exits without publishing.
                            if (Thread.currentThread().isInterrupted())
                            {
                                break;
                            }
                            // A failed connect moves on to the next server.
                            if (reader == null || writer == null)
                            {
                                continue;
                            }

                            Log.i("Network_Log", "GameRatesDawnloader Socket connection created " + serverAddress.host);

                            sendRequest();

                            if (Thread.currentThread().isInterrupted())
                            {
                                break;
                            }

                            // closes the socket after a timeout so a hanging read does not block forever
                            Runnable checkerRunnable = new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    // Reads the socket field once, when this thread starts, so the
                                    // close targets that connection even if the download loop
                                    // later connects to another server.
                                    final Socket tmpSocket = socket;

                                    try
                                    {
                                        TimeUnit.SECONDS.sleep(2);
                                    }
                                    catch (InterruptedException e)
                                    {
                                        // Interruption cuts the wait short; the socket is still
                                        // closed below.
                                        e.printStackTrace();
                                    }
                                    Log.i("Network_Log", "GameRatesDawnloader checker timeout");

                                    // If readRates already finished, its closeSocket has closed it
                                    // and nothing more happens; otherwise closing makes the
                                    // pending readLine fail, so readRates returns false and the
                                    // next server is tried.
                                    if (!tmpSocket.isClosed())
                                    {
                                        try
                                        {
                                            Log.i("Network_Log", "GameRatesDawnloader checker close socket");
                                            tmpSocket.close();
                                        }
                                        catch (IOException e)
                                        {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            };

                            // The checker starts after the request is sent, so the two seconds
                            // cover only the wait for the reply.
                            MainApp.getMainActivity().runIt_parallelThread(checkerRunnable);
                            Log.i("Network_Log", "GameRatesDawnloader sendRequest " + serverAddress.host);

                            if (readRates())
                            {
                                Log.i("Network_Log", "GameRatesDawnloader ends " + serverAddress.host);
                                closeSocket();
                                break;
                            }
                        }
                        catch (Exception | Error e)
                        {
                            MainApp.getMainActivity().getMyAnalitics().sendError(e, "Exception in GameRatesDawnloader run");
                        }
                        closeSocket();
                    }
                }
            };

            // Interrupting the previous thread makes it skip publishing if it has not yet reached
            // its final check, so an older download does not overwrite newer rates after that
            // point.
            if (downloadThread != null)
            {
                downloadThread.interrupt();
            }
            // Keeps the thread returned by runIt_parallelThread so a later downloader or stop can
            // interrupt it.
            downloadThread = MainApp.getMainActivity().runIt_parallelThread(runnable);
        }

        /**
         * Stops that download: interrupts the download thread, so it publishes nothing, and closes
         * its socket, so a blocked read ends at once.
         */
        public static void stop(RateDownloader rateDownloader)
        {
            MainApp.getMainActivity().dataSync.downloadThread.interrupt();
            rateDownloader.closeSocket();
        }

        /**
         * Reads one reply line, which must contain the end marker. The first field is dropped, and
         * the rest is read in triples place|name|score. Example: "r|5|Ann|12|7|Bob|3|?!|!|!?|"
         * gives (5, Ann, 12) and (7, Bob, 3). The marker's own pieces then fail parseInt, which
         * ends the loop.
         */
        private boolean readRates()
        {
            String line = null;
            if (reader != null)
            {
                try
                {
                    // Blocks until a whole line arrives, the stream ends (null) or the checker
                    // closes the socket, which throws and leaves line null.
                    line = reader.readLine();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }

            // The reply must carry the same end marker the request ends with; a line without it
            // returns false so the next server is tried.
            if (line != null && line.contains("|?!|!|!?|"))
            {
                line = line.substring(line.indexOf("|") + 1);
                // 11 is only the starting capacity; more triples are still added.
                ArrayList<GameRate> gameRates = new ArrayList<>(11);
                // Each pass consumes three fields; when fewer than three remain, the loop ends and
                // keeps the entries parsed so far.
                while (line.contains("|"))
                {
                    String placeString = line.substring(0, line.indexOf("|"));
                    line = line.substring(line.indexOf("|") + 1);
                    if (!line.contains("|"))
                    {
                        break;
                    }

                    String name = line.substring(0, line.indexOf("|"));
                    line = line.substring(line.indexOf("|") + 1);
                    if (!line.contains("|"))
                    {
                        break;
                    }

                    String scoreString = line.substring(0, line.indexOf("|"));
                    line = line.substring(line.indexOf("|") + 1);

                    try
                    {
                        int place = Integer.parseInt(placeString);
                        int score = Integer.parseInt(scoreString);
                        // The wire order is place, name, score, while the constructor takes
                        // place, score, name.
                        gameRates.add(new GameRate(place, score, name));
                    }
                    catch (Exception e)
                    {
                        break;
                    }
                }

                // Checked after parsing, so an interrupt that arrived during the read still
                // prevents publishing.
                if (Thread.currentThread().isInterrupted())
                {
                    return false;
                }

                // Replaces the menu's list as a whole from this background thread. A marked reply
                // with no triples publishes an empty list.
                MainApp.getMainActivity().getGlesView().renderer.screens.menuScreen.levelRates = gameRates;
                // true makes run close the socket and stop trying further servers.
                return true;
            }
            return false;
        }

        private void connect(String host, int port)
        {
            try
            {
                // No connect timeout is given, so this waits until the connection succeeds or
                // fails; a failed name lookup is an IOException too and lands in the catch.
                this.socket = new Socket(InetAddress.getByName(host), port);
                this.reader = new BufferedReader(
                        new InputStreamReader(this.socket.getInputStream(), "UTF-8"));
                // Auto-flush makes each println reach the socket at once.
                this.writer = new PrintWriter(this.socket.getOutputStream(), true);
            }
            catch (IOException e)
            {
                Log.e("Network_Log", "Can't create connection");
            }
        }

        private void sendRequest()
        {
            StringBuilder request = new StringBuilder();

            // The device id is created on first use and stored, so later requests reuse it; for
            // example, random ints -5 and 42 give "-542".
            String id = PreferenceStore.getString("device_id", MainApp.getContext());
            if (id == null)
            {
                id = "" + new Random().nextInt() + new Random().nextInt();
                PreferenceStore.saveString("device_id", MainApp.getContext(), id);
            }

            // With the prefix and marker added below, the sent line is
            // game_rate|id|login|package|score|?!|!|!?|.
            request.append(id)
                    .append("|")
                    .append(GameActivity.getLogin())
                    .append("|")
                    .append(MainApp.getContext().getPackageName())
                    .append("|")
                    .append(MainApp.getMainActivity().getScoreAllLevels());

            if (writer != null)
            {
                writer.println("game_rate|" + request.toString() + "|?!|!|!?|");
            }
        }

        /**
         * Closing the socket also closes the reader and writer built on its streams; the fields
         * keep their references.
         */
        private void closeSocket()
        {
            try
            {
                if (socket != null)
                {
                    socket.close();
                }
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }

        /**
         * One row of the rating table, filled by readRates.
         */
        public class GameRate
        {

            public GameRate(int place, int score, String name)
            {
                this.place = place;
                this.score = score;
                this.name = name;
            }

            public int place;
            public int score;
            public String name;

        }
    }

    public class FileHelper
    {
        /**
         * Tries each ad server until one copy completes; it returns nothing, so callers cannot
         * tell whether the file arrived.
         */
        public void downloadFile(String fileName)
        {
            Log.d("FileHelper", "file " + fileName + "  -start dawnloadFile");
            long start = System.currentTimeMillis();
            HttpURLConnection conn = null;
            InputStream is = null;
            OutputStream os = null;

            for (final ServerAddress adServer : adServers)
            {
                try
                {
                    // create connection
                    final String path = adServer.host + ":" + adServer.port + "/ad_settings/"; // server ip and port
                    URL url = new URL(path + fileName);
                    conn = (HttpURLConnection) url.openConnection();
                    conn.connect();

                    // will read the file form this input stream
                    is = conn.getInputStream();

                    // where to save the file
                    os = new FileOutputStream(new File(MainApp.getContext().getFilesDir() + "/" + fileName));
                    // Copies in 8-byte chunks; FileOutputStream truncates an existing file, so
                    // partial data from a failed copy is overwritten by the next server's attempt.
                    byte[] buffer = new byte[8];
                    int len = 0;
                    while ((len = is.read(buffer)) != -1)
                    {
                        os.write(buffer, 0, len);
                    }
                    Log.d("FileHelper", "file " + fileName + "  -dawnloaded. time=" + (System.currentTimeMillis() - start));
                    // Only reached after a full copy; any failure is logged and the loop
                    // continues.
                    break;
                }
                catch (MalformedURLException e)
                {
                    Log.e("FileHelper", "dawnloadFile malformed url error", e);
                }
                catch (IOException e)
                {
                    Log.e("FileHelper", "dawnloadFile io error", e);
                }
                catch (SecurityException e)
                {
                    Log.e("FileHelper", "dawnloadFile security error", e);
                }
                catch (Throwable e)
                {
                    MainApp.getMainActivity().getMyAnalitics().sendError(e, "dawnloadFile" + fileName);
                }
                finally
                {
                    // Runs for each server attempt; close errors are ignored so the connection is
                    // still disconnected.
                    try
                    {
                        if (os != null)
                        {
                            os.close();
                        }
                        if (is != null)
                        {
                            is.close();
                        }
                    }
                    catch (IOException e)
                    {

                    }
                    if (conn != null)
                    {
                        conn.disconnect();
                    }
                }
            }
        }

        /**
         * Reads a file from the app's private files directory line by line, skipping empty lines;
         * a missing or unreadable file is logged and yields the lines read so far, empty if none.
         */
        public ArrayList<String> readFile(String fileName, Activity activity)
        {
            ArrayList<String> ret = new ArrayList<String>();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(activity.openFileInput(fileName))))
            {
                String line = null;
                while ((line = reader.readLine()) != null)
                {
                    if (!line.equalsIgnoreCase("") && line.length() != 0)
                    {
                        ret.add(line);
                    }
                }
                Log.i("FileHelper", fileName + " read success. ");
            }
            catch (IOException e)
            {
                Log.e("FileHelper", "readFile " + fileName);
                e.printStackTrace();
            }

            return ret;
        }
    }
}
