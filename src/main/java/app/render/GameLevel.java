/*
 * Base of a game level. levelStep, called every frame by GameActivity.updateFrame, advances the
 * frame counter and the hero. Once winASD or gameOverASD sets isGameOver, levelStep counts
 * endDelay down and calls finishLevel, which queues the ads screen. winASD also saves a new best
 * score, unlocks the next level, marks the level strip for rebuild and restarts the rating
 * download.
 */
package app.render;

import android.util.Log;

import app.util.TextUtils;

public abstract class GameLevel {
    public boolean isGameOver;
    public boolean isWin;
    public int levelFrame=0;
    /**
     * Frames to wait after a loss or win before finishing; with the loop's 16 ms sleeps, 60 is
     * roughly one second.
     */
    public int gameOverFramesDelay = 60;
    public int winFramesDelay = 60;
    /**
     * Fixed at construction; GameActivity.getLevel compares it with its own levelId to decide
     * whether to rebuild.
     */
    public final int levelId;
    public int endDelay;
    public Hero gameHero;

    public int levelScore = 0;
    public int bonusesCount;

    public GameLevel(int level)
    {
        levelId = level;
    }

    public void finishLevel()
    {
        MainApp.getMainActivity().setIdleState();
    }

    public void winASD() {
        Log.e("", "win");
        isGameOver = true;
        isWin = true;

        // если рекорд побит, сохранить его
        if (levelScore > PreferenceStore.getInt(TextUtils.newBuilder("level_").append(levelId).toString(), MainApp.getContext())) {
            // The bonus count is saved only together with a new best score, so the two stay
            // paired.
            PreferenceStore.saveInt(TextUtils.newBuilder("bonusesCount_").append(levelId).toString(), MainApp.getContext(), bonusesCount);
            PreferenceStore.saveInt("level_" + levelId, MainApp.getContext(), levelScore);
        }

        // открыть следующий уровень
        if (levelId >= GameActivity.getCurrentLevelId()) {
            // Winning level 3 while 3 is stored saves 4. The max keeps the stored value from ever
            // going down.
            PreferenceStore.saveInt("levelId", MainApp.getContext(), Math.max(levelId+1, PreferenceStore.getInt("levelId", MainApp.getContext())));
        }

        // снять замок с иконки следующего уровня
        // (the item is dropped: the strip builds it again, unlocked, and the shared lock texture stays)
        MainApp.getMainActivity().getGlesView().renderer.screens.menuScreen.levelScroll.scrollContent.items.remove(levelId+1);

        MainApp.getMainActivity().getGlesView().renderer.screens.menuScreen.levelScroll.dirty = true;

        // перезапустить загрузку рейтинга
        DataSync dataSync = MainApp.getMainActivity().dataSync;
        if (dataSync.rateDownloader != null) {
            // The running download is stopped before a new one replaces it.
            DataSync.RateDownloader.stop(dataSync.rateDownloader);
        }
        MainApp.getMainActivity().updateScoreTotal();
        dataSync.rateDownloader = dataSync.new RateDownloader();

        // таймер на уровне, отсчитывающий таймаут до завершения уровня
        this.endDelay = this.winFramesDelay;
    }

    public void gameOverASD()
    {
        isGameOver = true;
        Log.e("", "gameOver");
        this.endDelay = this.gameOverFramesDelay;
    }

    // шаг уровня, вызывается каждый кадр
    public boolean levelStep()
    {
        levelFrame++;
        gameHero.step();
        if (isGameOver)
        {
            endDelay--;
            // While isGameOver stays set, finishLevel runs on this frame and every later one,
            // since endDelay keeps going down.
            if (endDelay<=0) finishLevel();
        }
        return true;
    }

    /**
     * True while the play screen or the ads screen is active.
     */
    public synchronized boolean isPlayInProgress()
    {
        return (MainApp.getMainActivity().getGlesView().renderer.screens!=null) &&
                (MainApp.getMainActivity().getGlesView().renderer.screens.activeState == //текущий фрагмент
                MainApp.getMainActivity().getGlesView().renderer.screens.playScreen ||
                MainApp.getMainActivity().getGlesView().renderer.screens.activeState ==
                MainApp.getMainActivity().getGlesView().renderer.screens.adsScreen);
    }
}
