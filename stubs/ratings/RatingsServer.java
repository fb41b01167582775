package ratings;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the game's ratings server. Speaks DataSync.RateDownloader's line protocol on
 * 127.0.0.1: it reads one request line "game_rate|device|login|package|score|?!|!|!?|", keeps the
 * best score sent per device and package, and answers one line
 * "game_rate|place|login|score|...|place|login|score|?!|!|!?|": the top entries of that package's
 * ranking, then the requesting device's own entry. It ranks only what it was sent.
 * Start: java stubs/ratings/RatingsServer.java PORT
 */
public class RatingsServer
{
    static final String END = "?!|!|!?|";
    static final int TOP = 20;

    static class Entry
    {
        String device;
        String login;
        int score;
    }

    /** package name -> entries in the order they were first sent */
    static final Map<String, List<Entry>> ratings = new HashMap<>();

    public static void main(String[] args) throws IOException
    {
        serve(new ServerSocket(Integer.parseInt(args[0]), 50, InetAddress.getByName("127.0.0.1")));
    }

    /** Answers the connections to server until it is closed. */
    public static void serve(ServerSocket server) throws IOException
    {
        System.out.println("ratings stand-in on 127.0.0.1:" + server.getLocalPort());
        while (true)
        {
            final Socket socket = server.accept();
            new Thread(() -> answer(socket)).start();
        }
    }

    static void answer(Socket socket)
    {
        try (Socket s = socket)
        {
            BufferedReader reader = new BufferedReader(new InputStreamReader(s.getInputStream(), "UTF-8"));
            PrintWriter writer = new PrintWriter(s.getOutputStream(), true);
            String line = reader.readLine();
            if (line == null || !line.startsWith("game_rate|") || !line.endsWith("|" + END))
            {
                return;
            }
            String[] fields = line.split("\\|");
            writer.println(rank(fields[1], fields[2], fields[3], Integer.parseInt(fields[4])));
        }
        catch (IOException | RuntimeException e)
        {
            e.printStackTrace();
        }
    }

    static synchronized String rank(String device, String login, String packageName, int score)
    {
        List<Entry> entries = ratings.computeIfAbsent(packageName, k -> new ArrayList<>());
        Entry own = null;
        for (Entry entry : entries)
        {
            if (entry.device.equals(device))
            {
                own = entry;
            }
        }
        if (own == null)
        {
            own = new Entry();
            own.device = device;
            entries.add(own);
        }
        own.login = login;
        own.score = Math.max(own.score, score);

        List<Entry> ranking = new ArrayList<>(entries);
        // stable sort: equal scores keep the order in which they were first sent
        ranking.sort((a, b) -> Integer.compare(b.score, a.score));
        StringBuilder reply = new StringBuilder("game_rate|");
        for (int i = 0; i < Math.min(TOP, ranking.size()); i++)
        {
            append(reply, i + 1, ranking.get(i));
        }
        append(reply, ranking.indexOf(own) + 1, own);
        return reply.append(END).toString();
    }

    static void append(StringBuilder reply, int place, Entry entry)
    {
        reply.append(place).append('|').append(entry.login).append('|').append(entry.score).append('|');
    }
}
