/*
 * Base activity of the game. onCreate builds a GL view that renders on demand, reads the control
 * type, and sets up sound, ads and consent. onResume starts a LoopThread that calls updateFrame
 * about every 16 ms, and onPause stops it. Each updateFrame starts queued pool threads (at most
 * four running), steps the current level, requests a render, applies a pending volume key and
 * steps analytics. Each lifecycle loop over the AdManager's networks wraps every call, so one
 * failing network is reported to analytics and the rest still get the call. Level progress and
 * scores live in PreferenceStore.
 */
package app.render;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import app.util.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.NoSuchElementException;
import java.util.concurrent.RejectedExecutionException;

public class GameActivity extends Activity
{
    /**
     * loadControlType matches a stored name to one of these ignoring case, so the constant names
     * are the stored form.
     */
    public enum ControlType
    {
        buttons,
        swipes,
        buttonsAndSwipes,
        taptap,
        gravity,
        touch,
        touchAndSwipe,
        gravityAndSwipe
    }

    /**
     * Once the feedback flag is stored this always returns false. Before that it returns true when
     * the current level id is at least 5, and at that point it stores the flag, resets the ad
     * timer and queues the feedback screen.
     */
    public static boolean shouldAskFeedback() {
        SharedPreferences settings = MainApp.getContext().getSharedPreferences("settingsMessage", MODE_PRIVATE);
        if (settings.contains("feedback") && settings.getBoolean("feedback", false)) {
            Log.e("TMP", "askFeedback alreadySended");
            return false;
        }
        if (getCurrentLevelId() >= 5) {
            SharedPreferences.Editor editor = MainApp.getContext().getSharedPreferences("settingsMessage", MODE_PRIVATE).edit();
            editor.putBoolean("feedback", true);
            editor.apply();
            // Resetting lastAdTime keeps an ad from following the feedback screen until the ad
            // delay passes again.
            MainApp.getMainActivity().getAdManager().lastAdTime = System.currentTimeMillis();
            MainApp.getMainActivity().getGlesView().renderer.screens.pendingState = MainApp.getMainActivity().getGlesView().renderer.screens.feedbackScreen;
            return true;
        }
        return false;
    }

    /**
     * onResume interrupts any existing one before starting a new one, and onPause interrupts it
     * and clears the field.
     */
    public LoopThread loopThread;

    /**
     * Calls updateFrame about 60 times a second until interrupted.
     */
    public class LoopThread extends Thread {
        @Override
        public void run() {
            while (!isInterrupted()) {
                try {
                    updateFrame();
                    // An interrupt during the 16 ms sleep ends the loop. Any other throwable is
                    // reported and the loop continues, so one failing frame does not stop the
                    // game.
                    sleep(16);
                } catch (InterruptedException e) {
                    return;
                } catch (Throwable e) {
                    getMyAnalitics().sendError(e, "LoopThread");
                }
            }
        }
    }

    /**
     * One game tick on the loop thread: prune finished pool threads, start at most one pending
     * thread, step the level, request a render, run loadAll once, step analytics and apply volume.
     */
    public void updateFrame()
    {
        // Both pool lists are guarded by the pending list's monitor, which runIt_parallelThread
        // also takes.
        synchronized (threadPool.pending) {
            int i = threadPool.running.size();
            // Walks backwards so that removing index i does not shift the entries still to be
            // checked.
            while (--i>=0)
            {
                if (!threadPool.running.get(i).isAlive())
                    threadPool.running.remove(i);
            }
        }
        // одновременно работает не больше 4 фоновых потоков
        if (!threadPool.pending.isEmpty() &&
                threadPool.running.size()<4)
        {
            Log.d("TMP", "_Interface. !allRunnables.isEmpty()");
            // The emptiness check runs outside the lock, so the list can empty before getFirst.
            // The resulting NoSuchElementException is caught, and no thread starts this tick.
            Thread thread=null;
            try {
                synchronized (threadPool.pending) {
                    thread = threadPool.pending.getFirst();
                }
            }
            catch (NoSuchElementException e)
            {
                e.printStackTrace();
            }
            if (thread != null)
            {
                try {
                    synchronized (threadPool.pending) {
                        // All three steps run under the lock, so anyone else holding it never sees
                        // the thread in neither list.
                        threadPool.running.add(thread);
                        thread.start();
                        threadPool.pending.removeFirst();
                    }
                }
                catch (RejectedExecutionException e)
                {
                    e.printStackTrace();
                }
            }
        }
        // getLevel first builds a level if none exists or the level id has changed.
        getLevel().levelStep();
        getGlesView().requestRender();
        // loadedAll makes loadAll run exactly once, on the first tick after mesh loading progress
        // passes 0.5.
        if (!loadedAll && getGlesView().renderer.meshLoader.progress>0.5f)
        {
            loadAll();
            loadedAll=true;
        }
        getMyAnalitics().step();
        applyVolume();
        // gameThread is the thread that ran onResume; its state is logged here only once it has
        // ended.
        if (!gameThread.isAlive()) Log.e("TMP","mainThreadStatus="+gameThread.getState());
    }

    /**
     * GameLevel.finishLevel calls this when a level ends, queuing the ads screen.
     */
    public void setIdleState()
    {
        getGlesView().renderer.screens.pendingState = getGlesView().renderer.screens.adsScreen;
    }

    public UtilMethods utilMetods = new UtilMethods();

    private GlesView glView;
    public GlesView getGlesView()
    {
        return this.glView;
    }
    public AdManager getAdManager() {
        return adManager;
    }
    /**
     * This app's package name, set in onCreate. updateBanner skips a promotion line equal to it,
     * so the game does not promote itself.
     */
    private String storedPackage;
    private boolean loadedAll = false;
    /**
     * runIt_parallelThread adds threads to pending, and updateFrame starts them.
     */
    public ThreadPool threadPool = new ThreadPool();

    /**
     * Level to play. getLevel rebuilds levelAbstract whenever this differs from the built level's
     * id.
     */
    public int levelId = 0;
    public GameLevel levelAbstract;
    /**
     * Relies on createGame assigning levelAbstract for the requested id, which is then returned.
     */
    public GameLevel getLevel()
    {
        if (levelAbstract==null || levelAbstract.levelId!=levelId)
        {
            createGame(levelId);
        }
        return levelAbstract;
    }

    /**
     * Best score of a level, stored under "level_<id>" by GameLevel.winASD when beaten.
     */
    public static int getLevelScore(int levelId) {
        return PreferenceStore.getInt("level_"+levelId, MainApp.getContext());
    }

    private int scoreTotal;
    public int getScoreAllLevels() {
        return scoreTotal;
    }

    /**
     * Highest unlocked level id, raised by GameLevel.winASD.
     */
    public static int getCurrentLevelId() {
        return PreferenceStore.getInt("levelId", MainApp.getContext());
    }

    public static String getLogin() {
        // A missing login becomes the empty string, so callers never get null.
        String login=PreferenceStore.getString("login", MainApp.getContext());
        if (login==null) login = "";
        return login;
    }
    /**
     * Sums the best scores of all levels below the current level id. For example, current level 3
     * adds levels 0, 1 and 2. onCreate and GameLevel.winASD both call it.
     */
    public void updateScoreTotal()
    {
        int total=0;
        for (int i=0; i<getCurrentLevelId(); i++)
            total+=getLevelScore(i);
        scoreTotal=total;
        Log.d("TMP",TextUtils.newBuilder("updateAllLevelsScore =").append(scoreTotal).toString());
    }

    private SoundManager2 sound;
    public SoundManager2 getSound()
    {
        return sound;
    }

    private AdManager adManager;

    public Analytics myAnaliticsStack = new Analytics();
    public boolean analiticsenabled = false;
    public Analytics getMyAnalitics()
    {
        return myAnaliticsStack;
    }

    public GdprConsent myGDPR;
    public String[] getPublisherIDs() {
        return new String[] {"1234"};
    }

    public FrameLayout mainFrame;
    public FrameLayout gameFrame;
    public DataSync dataSync;

    public Skin skin;
    /**
     * Used when nothing is stored or the stored name matches no constant.
     */
    public ControlType defControlType = ControlType.swipes;
    public ControlType controlType;

    private ControlType loadControlType()
    {
        ControlType returnType = defControlType;
        // Any failure while reading or matching is reported, and the default is kept.
        try {
            String typeString = null;
            try {
                // A ClassCastException from the read leaves typeString null, so the default is
                // returned.
                typeString = PreferenceStore.getString("controlType", MainApp.getContext());
            }
            catch (ClassCastException e)
            {
                e.printStackTrace();
            }
            if (typeString!=null) {
                for (ControlType type : ControlType.values())
                {
                    if (typeString.equalsIgnoreCase(type.name())) {
                        returnType=type;
                        break;
                    }
                }
            }
        } catch (Throwable e) {
            getMyAnalitics().sendError(e);
        }
        return returnType;
    }

    private void installCrashHandler()
    {
        // Routes any uncaught exception in any thread to analytics, then to the handler that was
        // there before, which ends the process.
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable e) {
                myAnaliticsStack.sendError(e);
                // Without an earlier handler, the exception is only reported.
                if (previous != null) {
                    previous.uncaughtException(thread, e);
                }
            }
        });
    }

    public HashMap<String, ControlType> getControlTypes()
    {
        return null;
    }
    public ArrayList<Object> getControlButtons()
    {
        return null;
    }
    public ArrayList<Object> getScoreFieldsForPlay()
    {
        return null;
    }
    public ArrayList<Object> getScoreFieldsForMenu()
    {
        return null;
    }

    public void settingsMessage(String s, String d_message) {
        throw null;
    }

    public void createGame(int levelId) {
        throw null;
    }

    public PaintScreen createPaint(ScreenManager screens) {
        throw null;
    }

    public SceneRenderer createRenderer() {
        throw null;
    }

    public TouchControl createTouchControl() {
        throw null;
    }

    /**
     * Minimum gap between ads, 30 seconds, checked by AdManager.showAdIfReady.
     */
    public int getAdsDelay_ms() {
        return 30000;
    }

    public void nextMusic() {
    }

    /**
     * Consumes the last volume key once per frame: true raises and false lowers the music stream
     * by a tenth of its maximum, clamped to 0..max. For example, max 15 gives a step of 15/10 = 1,
     * and volume 15 stays at 15 on up. Resetting to null makes each key press apply only once.
     */
    public void applyVolume() {
        if (volumeKeyPressed==null) return;
        AudioManager audio = (AudioManager)MainApp.getContext().getSystemService(Context.AUDIO_SERVICE);
        if (audio == null) return;
        int curr = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, volumeKeyPressed? Math.min(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC),(curr+audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC)/ 10))
                : Math.max(0,(curr- audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC)/ 10)), 0);
        SoundManager2.updateMasterVolume();
        volumeKeyPressed =null;
    }

    /**
     * Only queues the thread; a later updateFrame starts it. A caller that starts it too would
     * make that start throw.
     */
    public Thread runIt_parallelThread(Runnable runnable)
    {
        Thread thread = new Thread(new PooledRunnable(threadPool, runnable));
        synchronized (threadPool.pending) {
            threadPool.pending.add(thread);
            return thread;
        }
    }

    /**
     * On a pool thread: downloads the ad settings list, promotes its first package that is not
     * this game and loads that package's image. Does nothing once a banner is loaded.
     */
    public void updateBanner() {
        final AdManager.AdPromotion promotion = getAdManager().promotion;
        if (promotion.bitmap != null) return;
        runIt_parallelThread(new Runnable() {
            @Override
            public void run() {
                dataSync.fileHelper.downloadFile("promotion.txt");
                for (String line : dataSync.fileHelper.readFile("promotion.txt", GameActivity.this)) {
                    // Lines are trimmed before comparing. The loader then runs synchronously on
                    // this pool thread, after the image download.
                    if (!line.trim().equals(getStoredPackage())) {
                        promotion.packageName = line.trim();
                        dataSync.fileHelper.downloadFile(promotion.packageName + ".jpg");
                        promotion.loader.run();
                        return;
                    }
                }
            }
        });
    }

    public String getStoredPackage()
    {
        return storedPackage;
    }

    public void setAdManager(AdManager manager) {
        adManager = manager;
    }

    public GravityControl gravityControl;
    /**
     * Thread that last ran onResume, watched by updateFrame.
     */
    public Thread gameThread;

    /**
     * Pending volume step from onKeyDown: true is up, false is down, null is none. applyVolume
     * consumes it on the loop thread.
     */
    public Boolean volumeKeyPressed;

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onPause() {
        super.onPause();
        try
        {
            getGlesView().onPause();
            AdManager manager = getAdManager();
            for (int i = 0; i < manager.ads.size(); i++) {
                AdNetwork adNetwork = manager.ads.valueAt(i);
                try {
                    Log.d("AD Control", "onPause null");
                    adNetwork.onPause();
                } catch (Throwable e) {
                    MainApp.getMainActivity().getMyAnalitics().sendError(e, "AD Control");
                }
            }
            threadPool.cancelAll();

            // Interrupting ends LoopThread's loop; clearing the field lets onResume create a fresh
            // one.
            loopThread.interrupt();
            loopThread = null;

            if (gravityControl != null)
                throw null;

            // The touch listener is set again at the end of onResume.
            gameFrame.setOnTouchListener(null);
        }
        catch (Throwable e)
        {
            getMyAnalitics().sendError(e);
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onResume()
    {
        super.onResume();

        // Remembers the UI thread so updateFrame can log if it ever ends.
        gameThread = Thread.currentThread();
        // Stops any loop thread still present, so only the new one keeps running.
        if (loopThread!=null) loopThread.interrupt();
        loopThread = new LoopThread();
        loopThread.start();
        try
        {
            // Returning mid-game shows the pause screen, and returning on the ads screen goes back
            // to the menu.
            if (getGlesView().renderer.screens!=null && getGlesView().renderer.screens.activeState == getGlesView().renderer.screens.playScreen)
                getGlesView().renderer.screens.pendingState = getGlesView().renderer.screens.pauseScreen;
            if (getGlesView().renderer.screens!=null && getGlesView().renderer.screens.activeState == getGlesView().renderer.screens.adsScreen)
                getGlesView().renderer.screens.pendingState = getGlesView().renderer.screens.menuScreen;
            if (getGlesView().renderer.fpsCounter!=null)
            {
                GameRenderer.FpsCounter gameFps = getGlesView().renderer.fpsCounter;
                // Frame times from before the pause are dropped, so the FPS count does not span
                // the paused gap.
                synchronized (gameFps.frameTimes) {gameFps.frameTimes.clear();}
            }

            nextMusic();

            getGlesView().onResume();// The activity must call the GL surface view's onResume() on activity onResume().

            AdManager manager = getAdManager();
            for (int i = 0; i < manager.ads.size(); i++) {
                AdNetwork adNetwork = manager.ads.valueAt(i);
                try {
                    Log.d("AD Control", "onResume null");
                    adNetwork.onResume();
                } catch (Throwable e) {
                    MainApp.getMainActivity().getMyAnalitics().sendError(e, "AD Control");
                }
            }
            if (gravityControl != null)
                throw null;
        }
        catch (Throwable e)
        {
            getMyAnalitics().sendError(e);
        }

        // This runs outside the try, so a touch control is created and attached even if a step
        // above failed.
        if (getGlesView().renderer.touchControl==null)
            getGlesView().renderer.touchControl = MainApp.getMainActivity().createTouchControl();
        gameFrame.setOnTouchListener(getGlesView().renderer.touchControl);

    }

    /**
     * Forwards onStart to every ad network.
     */
    @Override
    public void onStart() {
        super.onStart();
        try
        {
            AdManager manager = getAdManager();
            for (int i = 0; i < manager.ads.size(); i++) {
                AdNetwork adNetwork = manager.ads.valueAt(i);
                try {
                    Log.d("AD Control", "onStart null");
                    adNetwork.onStart();
                } catch (Throwable e) {
                    MainApp.getMainActivity().getMyAnalitics().sendError(e, "AD Control");
                }
            }
        }
        catch (Throwable e)
        {
            getMyAnalitics().sendError(e);
        }
    }

    /**
     * Forwards onStop to every ad network.
     */
    @Override
    public void onStop() {
        super.onStop();
        try
        {
            AdManager manager = getAdManager();
            for (int i = 0; i < manager.ads.size(); i++) {
                AdNetwork adNetwork = manager.ads.valueAt(i);
                try {
                    Log.d("AD Control", "onStop null");
                    adNetwork.onStop();
                } catch (Throwable e) {
                    MainApp.getMainActivity().getMyAnalitics().sendError(e, "AD Control");
                }
            }
        }
        catch (Throwable e)
        {
            getMyAnalitics().sendError(e);
        }
    }

    /**
     * Order matters. MainApp must point at this activity before anything reads it, the EGL version
     * must be set before setRenderer, and the AdManager must exist before addADS fills it and each
     * network gets onCreate.
     */
    @Override
    public void onCreate(Bundle icicle)
    {
        super.onCreate(icicle);
        Log.d("TMP", " MainActivity onCreate.");
        MainApp.setMainActivity(this);

        storedPackage = getPackageName();

        dataSync=new DataSync();

        installCrashHandler();
        // Android requires window features to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        updateScoreTotal();

        GlesView view = glView = new GlesView(this);
        view.setEGLContextClientVersion(2);
        // Keeps the EGL context across pause where the device allows it, so GL resources need not
        // be rebuilt on resume.
        view.setPreserveEGLContextOnPause(true);
        view.setRenderer(view.renderer = new GameRenderer());
        view.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);//will render by requestRender()

        setContentView(mainFrame = new FrameLayout(this));
        gameFrame = new FrameLayout(this);
        mainFrame.addView(gameFrame);
        gameFrame.addView(view);

        controlType = loadControlType();

        sound = new SoundManager2();
        setAdManager(new AdManager());

        myGDPR=new GdprConsent(getPublisherIDs());
        // A failing consent check is only printed, so startup continues.
        try {
            myGDPR.checkConsent(this);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        addADS();

        AdManager manager = getAdManager();
        for (int i = 0; i < manager.ads.size(); i++) {
            AdNetwork adNetwork = manager.ads.valueAt(i);
            try {
                Log.d("AD Control", "onCreate null");
                adNetwork.onCreate();
            } catch (Throwable e) {
                MainApp.getMainActivity().getMyAnalitics().sendError(e, "AD Control");
            }
        }

    }

    public void addButtonToPlayScreen(ButtonAction buttonAction){
        getGlesView().renderer.screens.playScreen.scoreFields.add(buttonAction);
    }

    public void addADS(){
        throw null;
    }

    /**
     * Forwards onDestroy to every ad network.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            AdManager manager = getAdManager();
            for (int i = 0; i < manager.ads.size(); i++) {
                AdNetwork adNetwork = manager.ads.valueAt(i);
                try {
                    Log.d("AD Control", "onDestroy null");
                    adNetwork.onDestroy();
                } catch (Throwable e) {
                    MainApp.getMainActivity().getMyAnalitics().sendError(e, "AD Control");
                }
            }
        }
        catch (Throwable e)
        {
            getMyAnalitics().sendError(e);
        }
    }
    public void loadAll() {
        throw null;
    }

    @Override
    public void onBackPressed() {
        try {
            getGlesView().renderer.screens.activeState.onBackPressed();
        } catch (Throwable e) {
            getMyAnalitics().sendError(e);
        }
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        try {
            if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                volumeKeyPressed=true;
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                volumeKeyPressed=false;
                return true;
            }
        }
        catch (Throwable e)
        {
            getMyAnalitics().sendError(e);
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Consumes volume keys here as well, so the system does not act on a long press.
     */
    @Override
    public boolean onKeyLongPress(final int keyCode, final KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            return true;
        }
        return super.onKeyLongPress(keyCode, event);
    }
    /**
     * Consumes volume key releases as well.
     */
    @Override
    public boolean onKeyUp(final int keyCode, final KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
}
