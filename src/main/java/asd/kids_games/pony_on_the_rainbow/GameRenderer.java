/*
 * Draws the scene of a pony running along a rainbow road: a sky dome, ground and scenery chosen by
 * level type, bonus models, a finish word built from spark points, spark particles, the
 * customizable pony, and the preview buttons of the paint screen. AllPrograms builds every shader
 * program up front, while DecorRenderer, BonusRenderer and PonyToDraw are built lazily in
 * createAll. Each ModelBatch subclass fills lines in createLine and animates them in update. Each
 * frame, drawSameModels drains collected bonuses, sets the shared brightness, draws the horizon
 * and the pony, then calls the base drawSameModels and steps both particle emitters. Many sprites
 * and pickers are given the same arrays (allAroundColor, radugaColor, bodyColor, krilyaType,
 * hvostColorShema), so writing one element changes all of them together.
 */
package asd.kids_games.pony_on_the_rainbow;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.SparseArray;

import app.render.ColorUtil;
import app.render.MainApp;
import app.render.MeshModel;
import app.render.Model3D;
import app.render.PaintScreen;
import app.render.ParticleSystem;
import app.render.ParticleSystem.ParticleEmitter;
import app.render.SceneRenderer;
import app.render.ShaderComposer;
import app.render.ShaderComposer.ShaderProgram;
import app.render.Sprite;
import app.render.TextureCache.TextureHandle;
import app.render.Vector3;
import app.util.TextUtils;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Scene-level renderer on top of SceneRenderer. Its public arrays are handed by reference to
 * sprites, preview variants and paint pickers. A change to an element, such as allAroundColor[0]
 * or krilyaType[0], is therefore seen by every holder on its next draw or update, with no copying.
 * createAll must have run before draw or drawSameModels, because both dereference decorRenderer,
 * and drawSameModels also uses girl and bonusRenderer.
 */
public class GameRenderer extends SceneRenderer {

    //краска для перекраски лужайки
    public float[] allAroundColor = new float[]{1, 1, 1, 1};
    //цвет неба
    public float[] neboColor = new float[]{1, 1, 1, 1};
    //тип крыла
    public int[] krilyaType = new int[]{0};
    //тип рога
    public int[] rogType = new int[]{0};
    //цвет тела
    public float[] bodyColor = new float[]{1, 1, 1, 1};
    //цвет гривы
    public float[][] hvostColor = new float[][]{{1, 1, 1, 1}, {1, 1, 1, 1}, {1, 1, 1, 1}, {1, 1, 1, 1}, {1, 1, 1, 1}};
    //тип колорийной схемы (цвета хвоста)
    public int[] hvostColorShema = new int[]{0};
    //частицы
    public TextureHandle iskra = myRenderer.textureStore.new ResourceTexture(R.drawable.iskra);
    /**
     * Corner helper for the rainbow plane. The constructor sets its planeZ to radugaZ, so its
     * corners are projected at rainbow height rather than at the ground plane used by viewCorners.
     * Each frame, drawSameModels recomputes it and clamps the corners to the road width.
     */
    public ViewCorners radugaCorners = new ViewCorners();
    /**
     * Height of the rainbow road. The camera sits at this z, and other heights are offsets from
     * it: birds at +2 or +3, thunder bonuses at +0.2, the finish word at +1, and finish sparks
     * start from it.
     */
    public static float radugaZ = 10;

    /**
     * Two emitters from one ParticleSystem that share the spark texture and the iskri program.
     * FINISHText.draw feeds finishIskri near the level end. During play, drawNoTransparent feeds
     * sledIskri every tenth frame. Both advance at the end of drawSameModels, and newLevelCreated
     * empties the trail.
     */
    public ParticleEmitter finishIskri, sledIskri;
    /**
     * Left null until createAll, so these three exist only once createAll has run.
     */
    private BonusRenderer bonusRenderer;
    private DecorRenderer decorRenderer;
    private PonyToDraw girl;
    private final float[] pelenaDay = new float[]{.5f, .5f, .5f, .0f}, pelenaNight = new float[]{.0f, .0f, .0f, .0f};
    private final float[] colorDay = new float[]{1, 1, 1, 1}, colorNight = new float[]{.3f, .3f, .3f, 1};
    /**
     * pelenaDist is passed to every ensureFade call, and avgLight and deltaLight to every
     * ensureRadialLight call in AllPrograms.
     */
    public final float pelenaDist = 1.99f, avgLight = 1f, deltaLight = 0.7f;
    /**
     * Passed to ensureGlow in the opposite order to their declaration: noTransparentDist first,
     * then transparentDist.
     */
    public float transparentDist = .95f, noTransparentDist = .75f;
    /**
     * These two arrays and the distance and light fields above must stay declared before
     * allPrograms. Java runs field initializers in textual order, and the AllPrograms constructor
     * reads all of them. Declared later, ensureTransform would get null arrays and ensureGlow
     * would get zeros.
     */
    public float[] horizontEffectCenter = new float[]{.0f, .0f, .0f};
    /**
     * The same array objects that go to ensureTransform. setEye writes horizontEffectCenter[1]
     * each frame. Only the z component of the power is non-zero.
     */
    public float[] horizontEffectPower = new float[]{0, 0, -0.005f};

    //все шейдеры
    private AllPrograms allPrograms = new AllPrograms();
    /**
     * groundZ is the z used to place ground, houses, islands, stones and plants. waterZ is read
     * only by KochkiSM, as the z of a stone's stored position.
     */
    private float groundZ = 0, waterZ = -2;

    /**
     * Owns every ShaderProgram the scene uses. Each one is created by name, then gets plugins
     * through ensure* or add* calls, or through explicit plugin objects. The batches and nodes
     * below choose among them in getProgram or by calling drawNode directly.
     */
    public class AllPrograms {
        /**
         * Used by the animated decor batches (palms, suricats, scorpions, cobras, fir trees, field
         * flowers) because of its progress plugin. Those batches set frame0, frame1 and
         * progressFrom_0_to_1 in update.
         */
        public ShaderProgram textured_Ambilight_SubFrames_HorizontEffect_Pelena;
        public ShaderProgram textured_Ambilight_rotatedAround_HorizontEffect;
        public ShaderProgram textured_Colored_SkipTransparent_HorizontEffect;
        /**
         * Used by the Raduga batch for the road strip.
         */
        public ShaderProgram textured_Colored_HorizontEffect;//радуга
        /**
         * Used by the Ground batch for the tiled ground strip.
         */
        public ShaderProgram texturedXY_Colored_HorizontEffect;//земля
        /**
         * Shared by houses, trees, foliage, cacti, islands, stones and both bonus batches.
         */
        public ShaderProgram textured_Ambilight_HorizontEffect_Pelena;// дома, деревья
        /**
         * Draws every node of the main pony in drawNoTransparent.
         */
        public ShaderProgram textured_Ambilight_SubFrames_HorizontEffect_Pelena_SkipTransparent;
        /**
         * Of this group, the shown code uses textured_Ambilight for the paint preview textures,
         * textured_Ambilight_Subframes for birds, textured_Colored_RedToTrasparency for the sky
         * dome, and iskri for sparks.
         */
        public ShaderProgram pixelRainProgram, textured_Ambilight, textured_water_2WaterDrops_pelena,
                textured_water_pelena, textured_Colored_Subframes_SkipTransparent, textured_Colored_RedToTrasparency,
                texturedXY_SpotLight_Pelena, texturedXY_Ambilight_Pelena,
                textured_Pelena_SkipTransparent, textured_Colored_Pelena_SkipTransparent,
                textured_Colored_Pelena_Subframes, textured_Pelena_Subframes, textured_Ambilight_Pelena,
                textured_SpotLight_Pelena_SkipTransparent, textured_Ambilight_Pelena_Subframes,
                textured_Ambilight_Subframes, textured_Ambilight_SpotLight_Subframes, textured_Ambilight_SpotLight_Pelena_Subframes,
                textured_Colored_ColorModification, textured_Pelena_Subframes_Water, iskri;

        /**
         * Runs while GameRenderer's fields are being initialized, before its constructor body, so
         * it can only rely on fields declared above allPrograms.
         */
        public AllPrograms() {
            textured_Ambilight_SubFrames_HorizontEffect_Pelena = myRenderer.matrixState.new ShaderProgram("textured_Ambilight_SubFrames_HorizontEffect_Pelena");
            textured_Ambilight_SubFrames_HorizontEffect_Pelena.ensureTexCoordPlugin();
            textured_Ambilight_SubFrames_HorizontEffect_Pelena.addProgressPlugin();
            textured_Ambilight_SubFrames_HorizontEffect_Pelena.ensureRadialLight(avgLight, deltaLight);
            textured_Ambilight_SubFrames_HorizontEffect_Pelena.ensureGlow(noTransparentDist, transparentDist);
            textured_Ambilight_SubFrames_HorizontEffect_Pelena.ensureTransform(horizontEffectCenter, horizontEffectPower);

            textured_Ambilight_rotatedAround_HorizontEffect = myRenderer.matrixState.new ShaderProgram("textured_Ambilight_rotatedAround_HorizontEffect");
            textured_Ambilight_rotatedAround_HorizontEffect.ensureTexCoordPlugin();
            textured_Ambilight_rotatedAround_HorizontEffect.ensureMatrixPlugin();
            // The rotation plugin is created only when the program has none, so a program that
            // already carries one keeps it. The same guard is used below for pointPlugin,
            // colorKeyPlugin, colorModPlugin and iskraPlugin.
            if (textured_Ambilight_rotatedAround_HorizontEffect.ambilightRotation == null)
                textured_Ambilight_rotatedAround_HorizontEffect.ambilightRotation = textured_Ambilight_rotatedAround_HorizontEffect.new AmbilightRotation(1f);
            textured_Ambilight_rotatedAround_HorizontEffect.ensureRadialLight(avgLight, deltaLight);
            textured_Ambilight_rotatedAround_HorizontEffect.ensureTransform(horizontEffectCenter, horizontEffectPower);

            textured_Colored_SkipTransparent_HorizontEffect = myRenderer.matrixState.new ShaderProgram("textured_Colored_SkipTransparent_HorizontEffect");
            textured_Colored_SkipTransparent_HorizontEffect.ensureTexCoordPlugin();
            textured_Colored_SkipTransparent_HorizontEffect.ensureMatrixPlugin();
            textured_Colored_SkipTransparent_HorizontEffect.ensureAlphaDiscardPlugin();
            textured_Colored_SkipTransparent_HorizontEffect.ensureTransform(horizontEffectCenter, horizontEffectPower);

            textured_Colored_HorizontEffect = myRenderer.matrixState.new ShaderProgram("textured_Colored_HorizontEffect");
            textured_Colored_HorizontEffect.ensureTexCoordPlugin();
            textured_Colored_HorizontEffect.ensureMatrixPlugin();
            textured_Colored_HorizontEffect.ensureTransform(horizontEffectCenter, horizontEffectPower);

            texturedXY_Colored_HorizontEffect = myRenderer.matrixState.new ShaderProgram("texturedXY_HorizontEffect");
            // The XY texture-coordinate plugin gets 5.0f here, while the two texturedXY_*_Pelena
            // programs below get 3.0f.
            texturedXY_Colored_HorizontEffect.ensureXYTexCoordPlugin(5.0f);
            texturedXY_Colored_HorizontEffect.ensureMatrixPlugin();
            texturedXY_Colored_HorizontEffect.ensureTransform(horizontEffectCenter, horizontEffectPower);

            textured_Ambilight_HorizontEffect_Pelena = myRenderer.matrixState.new ShaderProgram("textured_Ambilight_HorizontEffect_Pelena");
            textured_Ambilight_HorizontEffect_Pelena.ensureTexCoordPlugin();
            textured_Ambilight_HorizontEffect_Pelena.ensureRadialLight(avgLight, deltaLight);
            textured_Ambilight_HorizontEffect_Pelena.ensureGlow(noTransparentDist, transparentDist);
            textured_Ambilight_HorizontEffect_Pelena.ensureTransform(horizontEffectCenter, horizontEffectPower);

            textured_Ambilight_SubFrames_HorizontEffect_Pelena_SkipTransparent = myRenderer.matrixState.new ShaderProgram("textured_Ambilight_SubFrames_HorizontEffect_Pelena_SkipTransparent");
            textured_Ambilight_SubFrames_HorizontEffect_Pelena_SkipTransparent.ensureTexCoordPlugin();
            textured_Ambilight_SubFrames_HorizontEffect_Pelena_SkipTransparent.ensureRadialLight(avgLight, deltaLight);
            textured_Ambilight_SubFrames_HorizontEffect_Pelena_SkipTransparent.addProgressPlugin();
            textured_Ambilight_SubFrames_HorizontEffect_Pelena_SkipTransparent.ensureGlow(noTransparentDist, transparentDist);
            textured_Ambilight_SubFrames_HorizontEffect_Pelena_SkipTransparent.ensureTransform(horizontEffectCenter, horizontEffectPower);
            textured_Ambilight_SubFrames_HorizontEffect_Pelena_SkipTransparent.ensureAlphaDiscardPlugin();

            pixelRainProgram = myRenderer.matrixState.new ShaderProgram("pixelRainProgram");
            textured_Ambilight = myRenderer.matrixState.new ShaderProgram("textured_Ambilight");
            textured_Ambilight.ensureTexCoordPlugin();
            textured_Ambilight.ensureRadialLight(avgLight, deltaLight);

            pixelRainProgram = myRenderer.matrixState.new ShaderProgram("pixelRainProgram");
            if (pixelRainProgram.pointPlugin == null)
                pixelRainProgram.pointPlugin = pixelRainProgram.new RainDrops();
            pixelRainProgram.ensureAlphaDiscardPlugin();

            textured_water_2WaterDrops_pelena = myRenderer.matrixState.new ShaderProgram("textured_water_2WaterDrops_pelena");
            textured_water_2WaterDrops_pelena.ensureTexCoordPlugin();
            textured_water_2WaterDrops_pelena.ensureWaveTime();
            textured_water_2WaterDrops_pelena.new WaterDropPlugin();
            textured_water_2WaterDrops_pelena.new WaterDropPlugin();
            textured_water_2WaterDrops_pelena.ensureGlow(noTransparentDist, transparentDist);

            textured_water_pelena = myRenderer.matrixState.new ShaderProgram("textured_water_pelena");
            textured_water_pelena.ensureTexCoordPlugin();
            textured_water_pelena.ensureGlow(noTransparentDist, transparentDist);
            textured_water_pelena.ensureWaveTime();

            textured_Colored_Subframes_SkipTransparent = myRenderer.matrixState.new ShaderProgram("textured_Colored_Subframes_SkipTransparent");
            textured_Colored_Subframes_SkipTransparent.ensureTexCoordPlugin();
            textured_Colored_Subframes_SkipTransparent.ensureMatrixPlugin();
            textured_Colored_Subframes_SkipTransparent.addProgressPlugin();
            textured_Colored_Subframes_SkipTransparent.ensureAlphaDiscardPlugin();

            textured_Colored_RedToTrasparency = myRenderer.matrixState.new ShaderProgram("textured_Colored_RedToTrasparency");
            textured_Colored_RedToTrasparency.ensureMatrixPlugin();
            textured_Colored_RedToTrasparency.ensureTexCoordPlugin();
            if (textured_Colored_RedToTrasparency.colorKeyPlugin == null)
                textured_Colored_RedToTrasparency.colorKeyPlugin = textured_Colored_RedToTrasparency.new ColorKeyPlugin(new float[]{0, 0, 1}, 0.6f);

            texturedXY_SpotLight_Pelena = myRenderer.matrixState.new ShaderProgram("texturedXY_SpotLight_Pelena");
            texturedXY_SpotLight_Pelena.ensureXYTexCoordPlugin(3.0f);
            texturedXY_SpotLight_Pelena.new SpotLightSet();

            texturedXY_Ambilight_Pelena = myRenderer.matrixState.new ShaderProgram("texturedXY_Ambilight_Pelena");
            texturedXY_Ambilight_Pelena.ensureXYTexCoordPlugin(3.0f);
            texturedXY_Ambilight_Pelena.ensureRadialLight(avgLight, deltaLight);
            texturedXY_Ambilight_Pelena.ensureGlow(noTransparentDist, transparentDist);

            textured_Pelena_SkipTransparent = myRenderer.matrixState.new ShaderProgram("textured_Pelena_SkipTransparent");
            textured_Pelena_SkipTransparent.ensureTexCoordPlugin();
            textured_Pelena_SkipTransparent.ensureAlphaDiscardPlugin();

            textured_Colored_Pelena_SkipTransparent = myRenderer.matrixState.new ShaderProgram("textured_Colored_Pelena_SkipTransparent");
            textured_Colored_Pelena_SkipTransparent.ensureTexCoordPlugin();
            textured_Colored_Pelena_SkipTransparent.ensureMatrixPlugin();
            textured_Colored_Pelena_SkipTransparent.ensureAlphaDiscardPlugin();

            textured_Colored_Pelena_Subframes = myRenderer.matrixState.new ShaderProgram("textured_Colored_Pelena_Subframes");
            textured_Colored_Pelena_Subframes.ensureTexCoordPlugin();
            textured_Colored_Pelena_Subframes.ensureMatrixPlugin();
            textured_Colored_Pelena_Subframes.addProgressPlugin();

            textured_Pelena_Subframes = myRenderer.matrixState.new ShaderProgram("textured_Pelena_Subframes");
            textured_Pelena_Subframes.ensureTexCoordPlugin();
            textured_Pelena_Subframes.addProgressPlugin();

            textured_Ambilight_Pelena = myRenderer.matrixState.new ShaderProgram("textured_Ambilight_Pelena");
            textured_Ambilight_Pelena.ensureTexCoordPlugin();
            textured_Ambilight_Pelena.ensureRadialLight(avgLight, deltaLight);
            textured_Ambilight_Pelena.ensureGlow(noTransparentDist, transparentDist);

            textured_SpotLight_Pelena_SkipTransparent = myRenderer.matrixState.new ShaderProgram("textured_SpotLight_Pelena_SkipTransparent");
            textured_SpotLight_Pelena_SkipTransparent.ensureTexCoordPlugin();
            textured_SpotLight_Pelena_SkipTransparent.new SpotLightParams();
            textured_SpotLight_Pelena_SkipTransparent.ensureFade(pelenaDist);
            textured_SpotLight_Pelena_SkipTransparent.ensureAlphaDiscardPlugin();

            textured_Ambilight_Pelena_Subframes = myRenderer.matrixState.new ShaderProgram("textured_Ambilight_Pelena_Subframes");
            textured_Ambilight_Pelena_Subframes.ensureTexCoordPlugin();
            textured_Ambilight_Pelena_Subframes.ensureRadialLight(avgLight, deltaLight);
            textured_Ambilight_Pelena_Subframes.ensureFade(pelenaDist);
            textured_Ambilight_Pelena_Subframes.addProgressPlugin();

            textured_Ambilight_Subframes = myRenderer.matrixState.new ShaderProgram("textured_Ambilight_Subframes");
            textured_Ambilight_Subframes.ensureTexCoordPlugin();
            textured_Ambilight_Subframes.ensureRadialLight(avgLight, deltaLight);
            textured_Ambilight_Subframes.addProgressPlugin();
            textured_Ambilight_Subframes.ensureGlow(noTransparentDist, transparentDist);

            textured_Ambilight_SpotLight_Subframes = myRenderer.matrixState.new ShaderProgram("textured_Ambilight_SpotLight_Subframes");
            textured_Ambilight_SpotLight_Subframes.ensureTexCoordPlugin();
            textured_Ambilight_SpotLight_Subframes.ensureRadialLight(avgLight, deltaLight);
            textured_Ambilight_SpotLight_Subframes.new SpotLightParams();
            textured_Ambilight_SpotLight_Subframes.addProgressPlugin();

            textured_Ambilight_SpotLight_Pelena_Subframes = myRenderer.matrixState.new ShaderProgram("textured_Ambilight_SpotLight_Pelena_Subframes");
            textured_Ambilight_SpotLight_Pelena_Subframes.ensureTexCoordPlugin();
            textured_Ambilight_SpotLight_Pelena_Subframes.ensureRadialLight(avgLight, deltaLight);
            textured_Ambilight_SpotLight_Pelena_Subframes.new SpotLightParams();
            textured_Ambilight_SpotLight_Pelena_Subframes.ensureFade(pelenaDist);
            textured_Ambilight_SpotLight_Pelena_Subframes.addProgressPlugin();

            textured_Colored_ColorModification = myRenderer.matrixState.new ShaderProgram();
            textured_Colored_ColorModification.ensureMatrixPlugin();
            textured_Colored_ColorModification.ensureTexCoordPlugin();
            if (textured_Colored_ColorModification.colorModPlugin == null)
                textured_Colored_ColorModification.colorModPlugin = textured_Colored_ColorModification.new ColorModification();

            textured_Pelena_Subframes_Water = myRenderer.matrixState.new ShaderProgram("textured_Pelena_Subframes_Water");
            textured_Pelena_Subframes_Water.ensureTexCoordPlugin();
            textured_Pelena_Subframes_Water.ensureWaveTime();
            textured_Pelena_Subframes_Water.addProgressPlugin();
            textured_Pelena_Subframes_Water.ensureFade(pelenaDist);

            // Spark program shared by the ParticleSystem, the DecorRenderer.iskri batch and
            // FINISHText. It takes the horizon transform like the scene programs.
            iskri = myRenderer.matrixState.new ShaderProgram("iskri");
            if (iskri.iskraPlugin == null)
                iskri.iskraPlugin = iskri.new IskraParams();
            iskri.ensureAlphaDiscardPlugin();
            iskri.ensureTransform(horizontEffectCenter, horizontEffectPower);
        }
    }

    /**
     * Fixes the camera limits for the base renderer, then makes the two spark emitters. The spark
     * size is one third of the shorter view side: a 720 by 1280 view gives 240.
     */
    public GameRenderer(app.render.GameRenderer myRenderer) {
        super(myRenderer);
        //некоторые параметры рендера. Чтобы не забыть, выношу и определяю тут
        myRenderer.minZoom = 60f;
        myRenderer.maxZoom = 100f;
        myRenderer.zoom = 60f;
        myRenderer.viewDistance = myRenderer.zoomScale * 60f;
        // Makes +Z the camera's up axis, which matches the layout: the road runs along y and
        // heights are z values.
        myRenderer.cameraUp = myRenderer.axisZ;
        myRenderer.fpsCounter.fpsDelay = 0f;

        // The rainbow corners are projected at rainbow height and the ordinary view corners at
        // ground height 0.
        radugaCorners.planeZ = radugaZ;
        viewCorners.planeZ = 0;
        ParticleSystem particles = new ParticleSystem(myRenderer, iskra, allPrograms.iskri);
        finishIskri = particles.new ParticleEmitter(100, 5);
        finishIskri.particleSize = Math.min(myRenderer.viewWidth, myRenderer.viewHeight) / 3;
        sledIskri = particles.new ParticleEmitter(10, 10);
        sledIskri.particleSize = Math.min(myRenderer.viewWidth, myRenderer.viewHeight) / 3;
        // Only the trail emitter gets a growth rate. The finish emitter keeps its default.
        sledIskri.growthRate = .1f;
        iskra.getTextureId();
    }

    @Override
    public void createAll() {
        if (decorRenderer == null) decorRenderer = new DecorRenderer();
        if (bonusRenderer == null) bonusRenderer = new BonusRenderer();
        if (girl == null) {
            girl = new PonyToDraw();
        }
        // Adds the wing picker, then the hair scheme picker, then the body color picker. The paint
        // screen shows the tool panels in this order.
        if (((GameActivity) MainApp.getMainActivity()).paint.tools.isEmpty()) {
            girl.addKrilyaChoice();
            girl.addHvostPaint();
            girl.addBodyPaint();
        }
    }

    @Override
    public void draw() {
        decorRenderer.finishText.draw();
        if (!levelToDraw.isPlayInProgress()) {
            // The time maps to an angle that makes one full circle every 8 seconds. At 2000 ms, t
            // = 0.5 and the angle is π/2, so the position is (5, about 0) for the 5-unit distance.
            float t = System.currentTimeMillis() % 8000;
            t /= 4000.0f;
            girl.paintButtonsCameraPosition.setX((float) (Math.sin((float) (t * Math.PI)) * girl.paintButtonsCameraDistXY));
            girl.paintButtonsCameraPosition.setY((float) (Math.cos((float) (t * Math.PI)) * girl.paintButtonsCameraDistXY));
            // The front vector is the negated position in x and y, so the preview camera always
            // faces the origin. Its z component keeps its initial value.
            girl.paintButtonsCameraFront.setX(-girl.paintButtonsCameraPosition.getX());
            girl.paintButtonsCameraFront.setY(-girl.paintButtonsCameraPosition.getY());
        }
    }

    @Override
    public void drawSameModels(ArrayList<Object[]> times) {
        // Bonuses the level collected on its own thread leave the batches here, on the render
        // thread; one whose line was never built has no sprite to take out.
        for (Level.Bonus bonus; (bonus = ((Level) levelToDraw).collected.poll()) != null; )
            if ((bonus instanceof Level.Thunder ? bonusRenderer.thunderSM : bonusRenderer.radugaSM).noTransparent.get(bonus.line) != null)
                removeBonus(bonus.line, bonus.type);
        // Scene brightness follows rainbow power: power 0.5 gives 0.5 * 0.9 + 0.4 = 0.85. After a
        // win it instead climbs by 0.05 per frame up to 1.3. Channels 0 to 2 are written, and
        // every sprite sharing allAroundColor is tinted at once.
        float brightness = ((Level) levelToDraw).radugaPower * 0.9f + 0.4f;
        if (levelToDraw.isGameOver && levelToDraw.isWin)
            allAroundColor[2] = allAroundColor[0] = allAroundColor[1] = Math.min(1.3f, allAroundColor[1] + 0.05f);
        else
            allAroundColor[2] = allAroundColor[0] = allAroundColor[1] = brightness;
        // The rainbow corners are recomputed each frame, then each corner's x is forced to the
        // road edge on its side. With roadSize 5, a corner at x = -7.3 becomes -2.5. signum turns
        // a corner exactly at x = 0 into 0.
        radugaCorners.updateCorners();
        for (int i = 0; i < 4; i++)
            radugaCorners.projectedCorners[i].setX(Math.signum(radugaCorners.projectedCorners[i].getX()) * decorRenderer.roadSize / 2);
        // The sky dome is drawn first, before the pony and the batches.
        decorRenderer.horizont.draw();
        // Face culling is off only around the pony, so faces are drawn whatever their winding. It
        // is turned back on before the batches are drawn.
        GLES20.glDisable(GLES20.GL_CULL_FACE);
        girl.drawNoTransparent();
        girl.drawTransparent();
        GLES20.glEnable(GLES20.GL_CULL_FACE);
        super.drawSameModels(times);
        // The emitters advance after all models are drawn.
        finishIskri.updateParticles();
        sledIskri.updateParticles();
    }

    @Override
    public void newLevelCreated() {
        sledIskri.particles.clear();
    }

    @Override
    public void createLine(int line) {
    }

    @Override
    public void removeLine(int line) {
    }

    /**
     * Turns a collected bonus model into a spark-drawn sprite. The sprite is taken from its bonus
     * batch, switched to the spark texture and size, put into decorRenderer.iskri under the same
     * line, and then removed from the bonus batch. The sprite must exist: drawSameModels checks
     * this before calling. Bonus types other than Thunder and Raduga fall through the switch and
     * nothing happens.
     */
    public void removeBonus(int line, Level.BonusType type) {
        switch (type) {
            case Thunder:
                Sprite sprite = bonusRenderer.thunderSM.noTransparent.get(line);
                sprite.iskriSize = Math.min(myRenderer.viewWidth, myRenderer.viewHeight) / 3;
                sprite.texture = iskra;
                decorRenderer.iskri.addLine(line, sprite);
                bonusRenderer.thunderSM.noTransparent.remove(line);
                break;
            // Rainbow bonuses also get a random color, while a thunder sprite keeps the color it
            // had.
            case Raduga:
                sprite = bonusRenderer.radugaSM.noTransparent.get(line);
                sprite.iskriSize = Math.min(myRenderer.viewWidth, myRenderer.viewHeight) / 3;
                sprite.texture = iskra;
                sprite.color = ColorUtil.randomColor();
                decorRenderer.iskri.addLine(line, sprite);
                bonusRenderer.radugaSM.noTransparent.remove(line);
                break;
        }

    }

    @Override
    public void setEye() {
        if (myRenderer.aspectX < 1) {
            myRenderer.cameraOffset.set(0, girlY - 15, radugaZ);
            myRenderer.cameraForward.set(0, 5, -1);
        } else {
            myRenderer.cameraOffset.set(0, girlY - 15, radugaZ);
            myRenderer.cameraForward.set(0, 5, -1);
        }
        myRenderer.cameraForward.normalize();
        // The horizon effect center is placed 40 units ahead of the camera. With girlY = 100 the
        // camera is at y = 85 and the center at y = 125.
        horizontEffectCenter[1] = myRenderer.cameraOffset.getY() + 40;
    }

    @Override
    public void setLight() {
        myRenderer.matrixState.lightPosition.set(3, -1, -1);
        myRenderer.matrixState.lightPosition.normalize();
    }

    /**
     * The sky dome is made of three models from one mesh file: mountains, sky and clouds. It is
     * re-centered on the camera every frame, so it never falls behind.
     */
    public class Horizont {
        public Model3D gori = new Model3D(myRenderer.meshLoader, "nebo_gori_oblaka", "gori", 1f, -1);
        public Model3D nebo = new Model3D(myRenderer.meshLoader, "nebo_gori_oblaka", "nebo", 1f, -1);
        public Model3D oblaka = new Model3D(myRenderer.meshLoader, "nebo_gori_oblaka", "oblaka", 1f, -1);
        public TextureHandle goriTexture = myRenderer.textureStore.new ResourceTexture(R.drawable.mount, GLES20.GL_NEAREST, GLES20.GL_NEAREST);
        public TextureHandle neboTexture = myRenderer.textureStore.new ResourceTexture(R.drawable.sky);
        public TextureHandle oblakaTexture = myRenderer.textureStore.new ResourceTexture(R.drawable.oblaka);
        /**
         * neboNode is given oblakaNode's matrix array, so the sky moves and turns with the clouds,
         * while goriNode has its own matrix.
         */
        public Sprite goriNode = new Sprite(gori, 0, goriTexture, new float[16]);
        public Sprite oblakaNode = new Sprite(oblaka, 0, oblakaTexture, new float[16]);
        public Sprite neboNode = new Sprite(nebo, 0, neboTexture, oblakaNode.modelMatrix);
        public float scale = 1.3f;

        public Horizont() {
            // All three nodes share allAroundColor, so the brightness set in drawSameModels tints
            // the whole dome.
            goriNode.color = oblakaNode.color = neboNode.color = allAroundColor;
        }

        /**
         * Mountains and clouds are scaled to zoom * 1.3 and centered on the camera. With zoom 60
         * that is 78 units. The mountains sit 39 units below the camera, the clouds 30 units
         * below, and the mountains are turned 60 degrees about z.
         */
        public void draw() {
            goriNode.setModelMatrix(
                    myRenderer.cameraOffset.getX(), myRenderer.cameraOffset.getY(), myRenderer.cameraOffset.getZ() - myRenderer.zoom * scale * 0.5f,
                    myRenderer.zoom * scale, myRenderer.zoom * scale, myRenderer.zoom * scale, 0, 0, 60);
            // The cloud angle is milliseconds mod 360000 divided by 500. That is 2 degrees per
            // second, 0 to 720 degrees over 6 minutes. The jump back to 0 equals a whole number of
            // turns, so the wrap is seamless.
            oblakaNode.setModelMatrix(
                    myRenderer.cameraOffset.getX(), myRenderer.cameraOffset.getY(), myRenderer.cameraOffset.getZ() - myRenderer.zoom * .5f,
                    myRenderer.zoom * scale, myRenderer.zoom * scale, myRenderer.zoom * scale, 0, 0, (System.currentTimeMillis() % (360 * 1000)) / 500.0f);
            GLES20.glDisable(GLES20.GL_CULL_FACE);
            // Each part is drawn only after its model reports loaded, so the dome can appear piece
            // by piece.
            if (nebo.loaded) allPrograms.textured_Colored_RedToTrasparency.drawNode(neboNode);
            if (oblaka.loaded) allPrograms.textured_Colored_RedToTrasparency.drawNode(oblakaNode);
            if (gori.loaded) allPrograms.textured_Colored_RedToTrasparency.drawNode(goriNode);
            GLES20.glEnable(GLES20.GL_CULL_FACE);
        }
    }

    /**
     * Groups the scenery batches and the finish word. Each batch decides in createLine, from the
     * level type and the line number, whether to place sprites on that line.
     */
    public class DecorRenderer {
        /**
         * Road width in world units. Raduga uses it as the x scale of the strip, and
         * drawSameModels uses half of it to clamp the rainbow corners.
         */
        public int roadSize = 5;
        /**
         * Spark batch with an empty createLine. Its sprites arrive only through removeBonus, when
         * collected bonuses are moved here.
         */
        public ModelBatch iskri = new ModelBatch() {
            @Override
            public void createLine(int line) {

            }

            @Override
            public ShaderProgram getProgram() {
                return allPrograms.iskri;
            }
        };
        public Horizont horizont = new Horizont();
        public Ground ground = new Ground();

        public ElkaSM elkaSM = new ElkaSM();
        public TreeSM treeSM = new TreeSM();
        public ListvaSM listvaSM = new ListvaSM();
        public PoleFlowersSM poleFlowersSM = new PoleFlowersSM();
        public CactusSM cactusSM = new CactusSM();
        public CobraSM cobraSM = new CobraSM();
        public SkorpionSM skorpionSM = new SkorpionSM();
        public SuricatSM suricatSM = new SuricatSM();
        public PalmSM palmSM = new PalmSM();

        /**
         * On any level type, a bird appears on a line with a chance of 2 in 100. It starts 15
         * units to one side and flies across the road in update.
         */
        public ModelBatch BirdsSM = new ModelBatch() {
            public Model3D[] birdsModel = new Model3D[]{new Model3D(myRenderer.meshLoader, "fly_obj", "bird_", .5f, 0),
                    new Model3D(myRenderer.meshLoader, "fly_obj", "gus_", .5f, 0),
                    new Model3D(myRenderer.meshLoader, "fly_obj", "bird3_fly_", .5f, 2),
                    new Model3D(myRenderer.meshLoader, "fly_obj", "bird1_", .2f, 0)
            };
            public TextureHandle[] birdsTexture = new TextureHandle[]{
                    myRenderer.textureStore.new ResourceTexture(R.drawable.deltaplan),
                    myRenderer.textureStore.new ResourceTexture(R.drawable.deltaplan),
                    myRenderer.textureStore.new ResourceTexture(R.drawable.bird3_v1),
                    myRenderer.textureStore.new ResourceTexture(R.drawable.bird1_texture1)};
            public float size = .03f;
            public float birdSpeed = .07f;

            @Override
            public void createLine(int line) {
                int which = random.nextInt(birdsModel.length);
                if (random.nextInt(100) < 2) {
                    // x is +15 or -15. z is radugaZ + 2 or radugaZ + 3, that is 12 or 13, because
                    // nextInt(2) gives 0 or 1.
                    float x = 15 * (random.nextBoolean() ? 1 : -1), y = line, z = radugaZ + 2 + random.nextInt(2);
                    birdsModel[which].required = true;
                    Sprite bird = new Sprite(birdsModel[which], 0, birdsTexture[which], x, y, z,
                            size, size, size, 0, 0, x < 0 ? -90 : 90);
                    // direction.x only stores the facing angle, -90 for birds starting on the left
                    // and 90 for birds on the right. update reads it to decide which way the bird
                    // moves.
                    bird.direction = new Vector3(x < 0 ? -90 : 90, 0, 0);
                    bird.position = new Vector3(x, y, z);
                    bird.color = allAroundColor;
                    addLine(line, bird);
                }
            }

            @Override
            public ShaderProgram getProgram() {
                return allPrograms.textured_Ambilight_Subframes;
            }

            // Moves each bird 0.07 units per call toward the other side and rebuilds its matrix at
            // its line's y.
            @Override
            public void update() {
                for (int i = 0; i < noTransparent.size(); i++) {
                    Sprite bird = noTransparent.valueAt(i);
                    // This return ends the whole pass at the first bird whose model is not loaded,
                    // so the birds after it stay still for this call.
                    if (!bird.model3D.loaded) return;
                    // The animation advances one mesh every three frames and blends into the next
                    // one. With 4 meshes and frame 10: 10 / 3 = 3.333, so frame0 = 3, frame1 wraps
                    // to 0, and progress = 0.333.
                    float animFrame = frame / 3.0f % bird.model3D.meshes.size();
                    bird.frame0 = (int) animFrame;
                    bird.frame1 = (bird.frame0 + 1) % bird.model3D.meshes.size();
                    bird.progressFrom_0_to_1 = animFrame - bird.frame0;
                    int line = noTransparent.keyAt(i);
                    if (bird.direction.getX() == -90) {
                        bird.position = new Vector3(bird.position.getX() + birdSpeed, line, bird.position.getZ());
                        bird.setModelMatrix(bird.position.getX(), line, bird.position.getZ(),
                                size, size, size, 0, 0, -90);
                    } else {
                        bird.position = new Vector3(bird.position.getX() - birdSpeed, line, bird.position.getZ());
                        bird.setModelMatrix(bird.position.getX(), line, bird.position.getZ(),
                                size, size, size, 0, 0, 90);
                    }
                }
            }
        };
        /**
         * On Village levels, a line gets a block of four houses with a chance of 3 in 100.
         */
        public ModelBatch HousesSM = new ModelBatch() {
            public Model3D[] houseModel = new Model3D[]{new Model3D(myRenderer.meshLoader, "house1", "house", 13f, -1),
                    new Model3D(myRenderer.meshLoader, "house2", "house", 13f, -1),
                    new Model3D(myRenderer.meshLoader, "house3", "house", 13f, -1)
            };
            public TextureHandle[] houseTexture = new TextureHandle[]{
                    myRenderer.textureStore.new ResourceTexture(R.drawable.house_kids_texture1),
                    myRenderer.textureStore.new ResourceTexture(R.drawable.house_kids_texture2)};
            public float size = .03f;

            @Override
            public void createLine(int line) {
                if (((Level) levelToDraw).levelType == Level.LevelType.Village)
                    if (random.nextInt(100) < 3) {
                        int leftRight = random.nextBoolean() ? 1 : -1;
                        // x is 0 to 14 units on a random side. The other houses of the block are
                        // offset by +6 in x and -6 in y, forming a 2 by 2 grid.
                        float x = random.nextInt(15) * leftRight, y = line, z = groundZ;
                        for (Model3D model : houseModel) model.required = true;
                        ArrayList<Sprite> lineSprites = new ArrayList<Sprite>();
                        addLineArray(line, lineSprites);
                        Sprite model4House1, model4House2, model4House3, model4House4;
                        int which = random.nextInt(houseModel.length);
                        // The turn is 360 divided by 1 to 4, so one of 360, 180, 120 or 90
                        // degrees.
                        model4House1 = new Sprite(getModel(which), 0, getTexture(which), x, y, z,
                                size, size, size, 0, 0, 360 / (1 + random.nextInt(4)));
                        which = random.nextInt(houseModel.length);
                        model4House2 = new Sprite(getModel(which), 0, getTexture(which), x + 6, y, z,
                                size, size, size, 0, 0, 360 / (1 + random.nextInt(4)));
                        which = random.nextInt(houseModel.length);
                        model4House3 = new Sprite(getModel(which), 0, getTexture(which), x, y - 6, z,
                                size, size, size, 0, 0, 360 / (1 + random.nextInt(4)));
                        which = random.nextInt(houseModel.length);
                        model4House4 = new Sprite(getModel(which), 0, getTexture(which), x + 6, y - 6, z,
                                size, size, size, 0, 0, 360 / (1 + random.nextInt(4)));
                        // The four houses share allAroundColor, so they follow the scene
                        // brightness.
                        model4House1.color = model4House2.color = model4House3.color = model4House4.color = allAroundColor;
                        lineSprites.add(model4House1);
                        lineSprites.add(model4House2);
                        lineSprites.add(model4House3);
                        lineSprites.add(model4House4);
                    }
            }

            @Override
            public ShaderProgram getProgram() {
                return allPrograms.textured_Ambilight_HorizontEffect_Pelena;
            }

            public Model3D getModel(int which) {
                return houseModel[which];
            }

            // Model 0 gets the first texture, and models 1 and 2 both get the second.
            public TextureHandle getTexture(int which) {
                if (which == 0) return houseTexture[0];
                else return houseTexture[1];
            }
        };
        /**
         * On Water levels, a line gets an island with a chance of 10 in 100. It is placed anywhere
         * from -25 to 25 in x, uses one of two island models at random, and has a random turn.
         */
        public ModelBatch IslandsSM = new ModelBatch() {
            public Model3D model = new Model3D(myRenderer.meshLoader, "water_obj", "island_1_", .02f, 0);
            public Model3D model2 = new Model3D(myRenderer.meshLoader, "water_obj", "island_2_", .02f, 0);
            public TextureHandle texture = myRenderer.textureStore.new ResourceTexture(R.drawable.island);

            @Override
            public void createLine(int line) {
                if (((Level) levelToDraw).levelType == Level.LevelType.Water)
                    if (random.nextInt(100) < 10) {
                        float x = random.nextFloat() * 25 * (random.nextBoolean() ? 1 : -1), y = line, z = groundZ;
                        Model3D modelToUse;
                        if (random.nextBoolean()) modelToUse = model;
                        else modelToUse = model2;
                        Sprite island = new Sprite(modelToUse, 0, texture, x, y, z,
                                1, 1, 1, 0, 0, random.nextInt(360));
                        island.position = new Vector3(x, y, z);
                        IslandsSM.addLine(line, island);
                    }
            }

            @Override
            public ShaderProgram getProgram() {
                return allPrograms.textured_Ambilight_HorizontEffect_Pelena;
            }
        };
        /**
         * On Water levels, a line gets a stone with a chance of 10 in 100, placed and turned like
         * the islands.
         */
        public ModelBatch KochkiSM = new ModelBatch() {
            public Model3D model = new Model3D(myRenderer.meshLoader, "water_obj", "stone", .03f, -1);
            public TextureHandle texture = myRenderer.textureStore.new ResourceTexture(R.drawable.stone);

            @Override
            public void createLine(int line) {
                if (((Level) levelToDraw).levelType == Level.LevelType.Water)
                    if (random.nextInt(100) < 10) {
                        float x = random.nextFloat() * 25 * (random.nextBoolean() ? 1 : -1), y = line, z = groundZ;
                        Sprite stone = new Sprite(model, 0, texture, x, y, z,
                                1, 1, 1, 0, 0, random.nextInt(360));
                        stone.position = new Vector3(x, y, waterZ);
                        KochkiSM.addLine(line, stone);
                    }
            }

            @Override
            public ShaderProgram getProgram() {
                return allPrograms.textured_Ambilight_HorizontEffect_Pelena;
            }
        };
        public FINISHText finishText = new FINISHText();
        public Raduga raduga = new Raduga();

        /**
         * One palm sprite draws a whole cluster. The constructor adds 30 randomly placed, turned
         * and scaled copies of the palm meshes as sub-meshes of the loaded model.
         */
        public class PalmSM extends ModelBatch {
            public float preScale = .06f;
            public Model3D model = new Model3D(myRenderer.meshLoader, "desert", "palm0_", preScale, 0);
            public TextureHandle texture = myRenderer.textureStore.new ResourceTexture(R.drawable.palma_texture);
            public int areaY = 10;

            public PalmSM() {
                super();
                model.required = true;
                model.load();

                // Each copy gets its own matrix. Its y is random in [-5, 5) for areaY = 10,
                // because -areaY / 2 is integer division: areaY 11 would also give -5.
                for (int i = 0; i < 30; i++) {
                    float[] modelMatrix = new float[16];
                    Matrix.setIdentityM(modelMatrix, 0);
                    float x = TextUtils.randomInRange(random, 50, -25);
                    Matrix.translateM(modelMatrix, 0, x, random.nextFloat() * areaY + (-areaY / 2), 0);
                    ShaderComposer.applyRotation(0, 0, random.nextInt(360), modelMatrix);
                    float scale = preScale * TextUtils.randomInRange(random, .6f, .7f);
                    ShaderComposer.applyScale(scale, scale, scale, modelMatrix);

                    // Every mesh of the model gets a clone that carries this copy's matrix, so all
                    // parts of one palm stay together.
                    for (MeshModel m : model.meshes) {
                        MeshModel mesh = m.clone();
                        mesh.transformationMatrix = modelMatrix;
                        m.addMesh(mesh);
                    }
                }
            }

            /**
             * On Beach levels, every tenth line (line % 10 == 0) gets a cluster, shifted 0 to 2
             * units to a random side.
             */
            @Override
            public void createLine(int line) {

                if (((Level) levelToDraw).levelType == Level.LevelType.Beach)
                    if (line % areaY == 0) {
                        float x = random.nextInt(3) * (random.nextBoolean() ? 1 : -1), y = line, z = groundZ;
                        Sprite sprite = new Sprite(model, 0, texture, x, y, z,
                                1, 1, 1, 0, 0, 0);
                        // frame1 = 1 makes the sprite blend between meshes 0 and 1. update drives
                        // the blend.
                        sprite.frame1 = 1;
                        palmSM.addLine(line, sprite);
                    }
            }

            @Override
            public ShaderProgram getProgram() {
                return allPrograms.textured_Ambilight_SubFrames_HorizontEffect_Pelena;
            }

            @Override
            public void update() {
                for (int i = 0; i < noTransparent.size(); i++) {
                    Sprite sprite = noTransparent.valueAt(i);
                    int key = noTransparent.keyAt(i);
                    sprite.progressFrom_0_to_1 = (float) Math.sin(((frame + key) % 300) / 150.0f * Math.PI) * 0.5f + 0.5f;
                }
            }
        }

        /**
         * On Desert levels, a line gets a suricat with a chance of 1 in 100, 0 to 13 units to a
         * random side.
         */
        public class SuricatSM extends ModelBatch {
            public Model3D suricat = new Model3D(myRenderer.meshLoader, "desert", "suricat_", .01f, 0);
            public TextureHandle suricatTexture = myRenderer.textureStore.new ResourceTexture(R.drawable.suricat);

            public SuricatSM() {
                super();
            }

            @Override
            public void createLine(int line) {

                if (((Level) levelToDraw).levelType == Level.LevelType.Desert)
                    if (random.nextInt(100) < 1) {
                        suricat.required = true;
                        float scale = TextUtils.randomInRange(random, 0.8f, 0.8f);
                        float x = random.nextInt(14) * (random.nextBoolean() ? 1 : -1), y = line, z = groundZ;
                        Sprite sprite = new Sprite(suricat, 0, suricatTexture, x, y, z,
                                scale, scale, scale, 0, 0, 0);
                        suricatSM.addLine(line, sprite);
                    }
            }

            @Override
            public ShaderProgram getProgram() {
                return allPrograms.textured_Ambilight_SubFrames_HorizontEffect_Pelena;
            }

            /**
             * Plays the suricat meshes in a loop, one mesh every 30 frames, blending into the
             * next. With 4 meshes, frame 95 gives 3.167, so frame0 = 3, frame1 = 0, and progress =
             * 0.167.
             */
            @Override
            public void update() {
                for (int i = 0; i < noTransparent.size(); i++) {
                    Sprite sprite = noTransparent.valueAt(i);
                    float animFrame = frame / 30.0f % suricat.meshes.size();
                    sprite.frame0 = (int) animFrame;
                    sprite.frame1 = (sprite.frame0 + 1) % sprite.model3D.meshes.size();
                    sprite.progressFrom_0_to_1 = animFrame - sprite.frame0;
                }
            }
        }

        /**
         * Same placement chance and animation as SuricatSM, with the scorpion model.
         */
        public class SkorpionSM extends ModelBatch {
            public Model3D skorpion = new Model3D(myRenderer.meshLoader, "desert", "skorpion_", .02f, 0);
            public TextureHandle skorpionTexture = myRenderer.textureStore.new ResourceTexture(R.drawable.scorpion);

            public SkorpionSM() {
                super();
            }

            @Override
            public void createLine(int line) {

                if (((Level) levelToDraw).levelType == Level.LevelType.Desert)
                    if (random.nextInt(100) < 1) {
                        skorpion.required = true;
                        float scale = TextUtils.randomInRange(random, 0.8f, 0.8f);
                        float x = random.nextInt(14) * (random.nextBoolean() ? 1 : -1), y = line, z = groundZ;
                        Sprite sprite = new Sprite(skorpion, 0, skorpionTexture, x, y, z,
                                scale, scale, scale, 0, 0, 0);
                        skorpionSM.addLine(line, sprite);
                    }
            }

            @Override
            public ShaderProgram getProgram() {
                return allPrograms.textured_Ambilight_SubFrames_HorizontEffect_Pelena;
            }

            @Override
            public void update() {
                for (int i = 0; i < noTransparent.size(); i++) {
                    Sprite sprite = noTransparent.valueAt(i);
                    float animFrame = frame / 30.0f % sprite.model3D.meshes.size();
                    sprite.frame0 = (int) animFrame;
                    sprite.frame1 = (sprite.frame0 + 1) % sprite.model3D.meshes.size();
                    sprite.progressFrom_0_to_1 = animFrame - sprite.frame0;
                }
            }
        }

        /**
         * Same placement chance and animation as SuricatSM, with the cobra model.
         */
        public class CobraSM extends ModelBatch {
            public float preScale = .04f;
            public Model3D cobra = new Model3D(myRenderer.meshLoader, "desert", "cobra_", preScale, 0);
            public TextureHandle cobraTexture = myRenderer.textureStore.new ResourceTexture(R.drawable.cobra);

            public CobraSM() {
                super();
            }

            @Override
            public void createLine(int line) {

                if (((Level) levelToDraw).levelType == Level.LevelType.Desert)
                    if (random.nextInt(100) < 1) {
                        cobra.required = true;
                        float scale = TextUtils.randomInRange(random, 0.8f, 0.8f);
                        float x = random.nextInt(14) * (random.nextBoolean() ? 1 : -1), y = line, z = groundZ;
                        Sprite sprite = new Sprite(cobra, 0, cobraTexture, x, y, z,
                                scale, scale, scale, 0, 0, 0);
                        cobraSM.addLine(line, sprite);
                    }
            }

            @Override
            public ShaderProgram getProgram() {
                return allPrograms.textured_Ambilight_SubFrames_HorizontEffect_Pelena;
            }

            @Override
            public void update() {
                for (int i = 0; i < noTransparent.size(); i++) {
                    Sprite sprite = noTransparent.valueAt(i);
                    float animFrame = frame / 30.0f % cobra.meshes.size();
                    sprite.frame0 = (int) animFrame;
                    sprite.frame1 = (sprite.frame0 + 1) % sprite.model3D.meshes.size();
                    sprite.progressFrom_0_to_1 = animFrame - sprite.frame0;
                }
            }
        }

        /**
         * Two cactus models, each loaded and then filled with 30 random copies like PalmSM. A
         * single sprite therefore draws a cluster of one kind.
         */
        public class CactusSM extends ModelBatch {
            public float preScale = .05f;
            public Model3D cactus0Model = new Model3D(myRenderer.meshLoader, "desert", "cactus_0", preScale, -1);
            public Model3D cactus1Model = new Model3D(myRenderer.meshLoader, "desert", "cactus_1", preScale, -1);
            public TextureHandle texture = myRenderer.textureStore.new ResourceTexture(R.drawable.cactus, GLES20.GL_LINEAR_MIPMAP_LINEAR, GLES20.GL_LINEAR);
            public int areaY = 10;

            public CactusSM() {
                super();
                cactus0Model.load();

                for (int i = 0; i < 30; i++) {
                    float[] modelMatrix = new float[16];
                    Matrix.setIdentityM(modelMatrix, 0);
                    float x = TextUtils.randomInRange(random, 50, -25);
                    Matrix.translateM(modelMatrix, 0, x, random.nextFloat() * areaY + (-areaY / 2), 0);
                    ShaderComposer.applyRotation(0, 0, random.nextInt(360), modelMatrix);
                    float scale = preScale * TextUtils.randomInRange(random, .6f, .7f);
                    ShaderComposer.applyScale(scale, scale, scale, modelMatrix);

                    for (MeshModel m : cactus0Model.meshes) {
                        MeshModel mesh = m.clone();
                        mesh.transformationMatrix = modelMatrix;
                        m.addMesh(mesh);
                    }
                }

                cactus1Model.load();
                for (int i = 0; i < 30; i++) {
                    float[] modelMatrix = new float[16];
                    Matrix.setIdentityM(modelMatrix, 0);
                    float x = TextUtils.randomInRange(random, 50, -25);
                    Matrix.translateM(modelMatrix, 0, x, random.nextFloat() * areaY + (-areaY / 2), 0);
                    ShaderComposer.applyRotation(0, 0, random.nextInt(360), modelMatrix);
                    float scale = preScale * TextUtils.randomInRange(random, .6f, .7f);
                    ShaderComposer.applyScale(scale, scale, scale, modelMatrix);

                    for (MeshModel m : cactus1Model.meshes) {
                        MeshModel mesh = m.clone();
                        mesh.transformationMatrix = modelMatrix;
                        m.addMesh(mesh);
                    }
                }
            }

            /**
             * On Desert levels, every tenth line gets a cluster of either cactus model at random,
             * up to 19 units to a random side.
             */
            @Override
            public void createLine(int line) {

                if (((Level) levelToDraw).levelType == Level.LevelType.Desert)
                    if (line % areaY == 0) {
                        cactus0Model.required = true;
                        cactus1Model.required = true;
                        float x = random.nextInt(20) * (random.nextBoolean() ? 1 : -1), y = line, z = groundZ;
                        Sprite sprite = new Sprite(random.nextBoolean()?cactus0Model:cactus1Model, 0, texture, x, y, z,
                                1, 1, 1, 0, 0, 0);
                        cactusSM.addLine(line, sprite);
                    }
            }

            @Override
            public ShaderProgram getProgram() {
                return allPrograms.textured_Ambilight_HorizontEffect_Pelena;
            }
        }

        /**
         * Fir tree clusters, built like PalmSM: 30 random copies added as sub-meshes of the loaded
         * model.
         */
        public class ElkaSM extends ModelBatch {
            public float preScale = .006f;
            public Model3D elkaModel = new Model3D(myRenderer.meshLoader, "elka", "elka_", preScale, 0);
            public TextureHandle elkaTexture = myRenderer.textureStore.new ResourceTexture(R.drawable.elka, GLES20.GL_LINEAR_MIPMAP_LINEAR, GLES20.GL_LINEAR);
            public int areaY = 10;

            public ElkaSM() {
                super();
                elkaModel.load();

                for (int i = 0; i < 30; i++) {
                    float[] modelMatrix = new float[16];
                    Matrix.setIdentityM(modelMatrix, 0);
                    float x = TextUtils.randomInRange(random, 50, -25);
                    Matrix.translateM(modelMatrix, 0, x, random.nextFloat() * areaY + (-areaY / 2), 0);
                    ShaderComposer.applyRotation(0, 0, random.nextInt(360), modelMatrix);
                    float scale = preScale * TextUtils.randomInRange(random, .6f, .7f);
                    ShaderComposer.applyScale(scale, scale, scale, modelMatrix);

                    for (MeshModel m : elkaModel.meshes) {
                        MeshModel mesh = m.clone();
                        mesh.transformationMatrix = modelMatrix;
                        m.addMesh(mesh);
                    }
                }
            }

            @Override
            public void createLine(int line) {

                // On Elki levels, every tenth line gets a cluster. x = nextInt(20) - 10 lies from
                // -10 to 9, so it is not symmetric about the road.
                if (((Level) levelToDraw).levelType == Level.LevelType.Elki)
                    if (line % areaY == 0) {
                        float scale = TextUtils.randomInRange(random, 1, 2);
                        float x = random.nextInt(20) - 10, y = line, z = groundZ;
                        Sprite sprite = new Sprite(elkaModel, 0, elkaTexture, x, y, z,
                                scale, scale, scale, 0, 0, 0);
                        sprite.frame1 = 1;
                        sprite.nodeName = "Elka";
                        addLine(line, sprite);
                    }
            }

            @Override
            public ShaderProgram getProgram() {
                return allPrograms.textured_Ambilight_SubFrames_HorizontEffect_Pelena;
            }

            /**
             * Sway with a 100-frame period. It has no line offset, so all fir clusters move in
             * step.
             */
            @Override
            public void update() {
                for (int i = 0; i < noTransparent.size(); i++) {
                    Sprite sprite = noTransparent.valueAt(i);
                    sprite.progressFrom_0_to_1 = (float) Math.sin((frame % 100) / 50.0f * Math.PI) * 0.5f + 0.5f;
                }
            }
        }

        /**
         * Three flower models, each loaded and filled with 30 random copies, so one sprite is a
         * patch of flowers.
         */
        public class PoleFlowersSM extends ModelBatch {
            public float preScale = .02f;
            public Model3D[] flowers = new Model3D[]{
                    new Model3D(myRenderer.meshLoader, "pole_decor", "flowers_1_", preScale, 0),
                    new Model3D(myRenderer.meshLoader, "pole_decor", "flowers_2_", preScale, 0),
                    new Model3D(myRenderer.meshLoader, "pole_decor", "flowers_3_", preScale, 0)};
            public TextureHandle flowersTexture = myRenderer.textureStore.new ResourceTexture(R.drawable.flowers, GLES20.GL_LINEAR_MIPMAP_LINEAR, GLES20.GL_LINEAR);
            public int areaY = 10;

            public PoleFlowersSM() {
                super();
                for (Model3D model : flowers) {
                    model.load();

                    for (int i = 0; i < 30; i++) {
                        float[] modelMatrix = new float[16];
                        Matrix.setIdentityM(modelMatrix, 0);
                        float x = TextUtils.randomInRange(random, 50, -25);
                        Matrix.translateM(modelMatrix, 0, x, random.nextFloat() * areaY + (-areaY / 2), 0);
                        ShaderComposer.applyRotation(0, 0, random.nextInt(360), modelMatrix);
                        float scale = preScale * TextUtils.randomInRange(random, .6f, .7f);
                        ShaderComposer.applyScale(scale, scale, scale, modelMatrix);

                        for (MeshModel m : model.meshes) {
                            MeshModel mesh = m.clone();
                            mesh.transformationMatrix = modelMatrix;
                            m.addMesh(mesh);
                        }
                    }
                }
            }

            @Override
            public void createLine(int line) {

                // On Village levels, every tenth line gets one of the three patches at random,
                // centered at x = 0.
                if (((Level) levelToDraw).levelType == Level.LevelType.Village)
                    if (line % areaY == 0) {
                        Sprite sprite = new Sprite(flowers[random.nextInt(flowers.length)], 0, flowersTexture, 0, line,
                                groundZ, 1, 1, 1, 0, 0, 0);
                        sprite.frame1 = 1;
                        sprite.color = allAroundColor;
                        addLine(line, sprite);
                    }
            }

            @Override
            public ShaderProgram getProgram() {
                return allPrograms.textured_Ambilight_SubFrames_HorizontEffect_Pelena;
            }

            /**
             * Same sway as the palms, with a 300-frame period but no line offset, so all patches
             * move in step.
             */
            @Override
            public void update() {
                for (int i = 0; i < noTransparent.size(); i++) {
                    Sprite sprite = noTransparent.valueAt(i);
                    sprite.progressFrom_0_to_1 = (float) Math.sin((frame % 300) / 150.0f * Math.PI) * 0.5f + 0.5f;
                }
            }
        }

        /**
         * Foliage batch with an empty createLine. TreeSM.createLine fills it, one foliage sprite
         * per trunk on the same line.
         */
        public class ListvaSM extends ModelBatch {
            public ListvaSM() {
                super();
            }

            @Override
            public void createLine(int line) {
            }

            @Override
            public ShaderProgram getProgram() {
                return allPrograms.textured_Ambilight_HorizontEffect_Pelena;
            }
        }

        /**
         * Trees are made of two models: trunk and foliage. Each tree adds one trunk sprite to this
         * batch and one foliage sprite to listvaSM, and both share one matrix.
         */
        public class TreeSM extends ModelBatch {
            public Model3D treeModel = new Model3D(myRenderer.meshLoader, "trees", "stvol", 1f, -1);
            public Model3D listModel = new Model3D(myRenderer.meshLoader, "trees", "listva", 1f, -1);
            public TextureHandle[] treeTextures = new TextureHandle[]{
                    myRenderer.textureStore.new ResourceTexture(R.drawable.stvol1_256, GLES20.GL_LINEAR_MIPMAP_LINEAR, GLES20.GL_LINEAR),
                    myRenderer.textureStore.new ResourceTexture(R.drawable.stvol2_256, GLES20.GL_LINEAR_MIPMAP_LINEAR, GLES20.GL_LINEAR),
                    myRenderer.textureStore.new ResourceTexture(R.drawable.stvol3_256, GLES20.GL_LINEAR_MIPMAP_LINEAR, GLES20.GL_LINEAR)};
            public TextureHandle[] listvaTextures = new TextureHandle[]{
                    myRenderer.textureStore.new ResourceTexture(R.drawable.listva1_512, GLES20.GL_LINEAR_MIPMAP_LINEAR, GLES20.GL_LINEAR),
                    myRenderer.textureStore.new ResourceTexture(R.drawable.listva2_512, GLES20.GL_LINEAR_MIPMAP_LINEAR, GLES20.GL_LINEAR),
                    myRenderer.textureStore.new ResourceTexture(R.drawable.listva4_512, GLES20.GL_LINEAR_MIPMAP_LINEAR, GLES20.GL_LINEAR)};
            public int lastAddedLine = -100;

            /**
             * Preloads both models and adds 10 copies to each. A trunk copy and its foliage copy
             * share one matrix, so the foliage stays on its trunk.
             */
            public TreeSM() {
                super();
                treeModel.load();
                listModel.load();
                //предзагрузка
                for (int i = 0; i < 10; i++) {
                    float[] modelMatrix = new float[16];
                    Matrix.setIdentityM(modelMatrix, 0);
                    // Copies are spread 40 units apart in x, from -200 to 160, with y from -20 to
                    // 19.
                    Matrix.translateM(modelMatrix, 0, (i - 5) * 40, random.nextInt(40) - 20, 0);
                    ShaderComposer.applyRotation(0, 0, random.nextInt(360), modelMatrix);
                    // x and y are scaled through randomInRange, and height is scaled independently
                    // to 0.7 to 1.3, so trees of one sprite differ in height.
                    ShaderComposer.applyScale(TextUtils.randomInRange(random, .6f, .7f), TextUtils.randomInRange(random, .6f, .7f), random.nextFloat() * .6f + .7f, modelMatrix);
                    MeshModel treeModelMesh = treeModel.meshes.get(0).clone();
                    treeModelMesh.transformationMatrix = modelMatrix;
                    treeModel.meshes.get(0).addMesh(treeModelMesh);
                    MeshModel listvaModelMesh = listModel.meshes.get(0).clone();
                    listvaModelMesh.transformationMatrix = modelMatrix;
                    listModel.meshes.get(0).addMesh(listvaModelMesh);
                }
            }

            @Override
            public void createLine(int line) {

                if (((Level) levelToDraw).levelType == Level.LevelType.Les)

                    if (Math.abs(line - lastAddedLine) > 10 - myRenderer.fpsCounter.fpsDelay * 5) {
                        lastAddedLine = line;
                        float size = TextUtils.randomInRange(random, .1f, .2f),
                                x = random.nextInt(20) * (random.nextBoolean() ? 1 : -1), y = line, z = groundZ;
                        Sprite treeSprite = new Sprite(treeModel, 0, treeTextures[random.nextInt(treeTextures.length)],
                                x, y, z, size, size, size, 0, 0, 0);
                        treeSprite.color = allAroundColor;
                        treeSprite.nodeName = "TreeSM";
                        addLine(line, treeSprite);
                        // The foliage sprite is given treeSprite.modelMatrix itself, not a copy
                        // made here, and it lives in listvaSM under the same line.
                        Sprite listvaSprite = new Sprite(listModel, 0, listvaTextures[random.nextInt(listvaTextures.length)],
                                treeSprite.modelMatrix);
                        listvaSprite.nodeName = "listvaSM";
                        listvaSprite.color = allAroundColor;
                        listvaSM.addLine(line, listvaSprite);
                    }
            }

            @Override
            public ShaderProgram getProgram() {
                return allPrograms.textured_Ambilight_HorizontEffect_Pelena;
            }
        }

        /**
         * The ground is a strip of 10 unit planes along y, built once in the constructor. One
         * sprite every tenth line, stretched to 80 units in x, covers the road without gaps.
         */
        public class Ground extends ModelBatch {
            public TextureHandle texture;
            public Model3D planes = new Model3D(myRenderer.meshLoader, "standart_figures", "plane_1x1", -1);
            public int roadSizeY = 10;

            public Ground() {
                super();
                planes.load();
                for (int i = 0; i < roadSizeY; i++) {

                    float[] modelMatrix = new float[16];
                    Matrix.setIdentityM(modelMatrix, 0);
                    Matrix.translateM(modelMatrix, 0, 0, i, 0);
                    MeshModel m = planes.meshes.get(0).clone();
                    m.transformationMatrix = modelMatrix;
                    planes.meshes.get(0).addMesh(m);
                }
            }


            @Override
            public void createLine(int line) {
                // The texture is chosen from the level type on every call. Les, Village, Elki and
                // any other type get grass; Beach and Desert get sand; Water gets water.
                switch (((Level) levelToDraw).levelType) {
                    case Les:
                    case Village:
                        texture = myRenderer.textureStore.new ResourceTexture(R.drawable.grass_256, GLES20.GL_LINEAR_MIPMAP_LINEAR, GLES20.GL_LINEAR);
                        break;
                    case Beach:
                    case Desert:
                        texture = myRenderer.textureStore.new ResourceTexture(R.drawable.sand5, GLES20.GL_LINEAR_MIPMAP_LINEAR, GLES20.GL_LINEAR);
                        break;
                    case Water:
                        texture = myRenderer.textureStore.new ResourceTexture(R.drawable.water2, GLES20.GL_LINEAR_MIPMAP_LINEAR, GLES20.GL_LINEAR);
                        break;
                    case Elki:
                        texture = myRenderer.textureStore.new ResourceTexture(R.drawable.grass_256, GLES20.GL_LINEAR_MIPMAP_LINEAR, GLES20.GL_LINEAR);
                        break;
                    default:
                        texture = myRenderer.textureStore.new ResourceTexture(R.drawable.grass_256, GLES20.GL_LINEAR_MIPMAP_LINEAR, GLES20.GL_LINEAR);
                        break;
                }
                if (line % roadSizeY == 0) {
                    Sprite groundSprite = new Sprite(planes, 0, texture, 0, line, groundZ, 80, 1, 1, 0, 0, 0);
                    groundSprite.color = allAroundColor;
                    addLine(line, groundSprite);
                }
            }

            @Override
            public ShaderProgram getProgram() {
                return allPrograms.texturedXY_Colored_HorizontEffect;
            }
        }

        /**
         * The rainbow road. It is built like Ground, a strip of 10 planes per sprite, but at
         * radugaZ, roadSize wide, and added as transparent.
         */
        public class Raduga extends ModelBatch {
            public Model3D planes = new Model3D(myRenderer.meshLoader, "standart_figures", "plane_1x1", -1);
            public TextureHandle radugaTexture = myRenderer.textureStore.new ResourceTexture(R.drawable.raduga, GLES20.GL_LINEAR, GLES20.GL_LINEAR);
            public int roadSizeY = 10;

            public Raduga() {
                super();
                planes.load();
                for (int i = 0; i < roadSizeY; i++) {

                    float[] modelMatrix = new float[16];
                    Matrix.setIdentityM(modelMatrix, 0);
                    Matrix.translateM(modelMatrix, 0, 0, i, 0);
                    MeshModel m = planes.meshes.get(0).clone();
                    m.transformationMatrix = modelMatrix;
                    planes.meshes.get(0).addMesh(m);
                }
            }

            /**
             * One color array shared by every rainbow sprite, so the alpha written in update fades
             * the whole road at once.
             */
            public float[] radugaColor = new float[]{1, 1, 1, .5f};

            @Override
            public void createLine(int line) {
                if (line % roadSizeY == 0) {
                    Sprite radugaSprite = new Sprite(planes, 0, radugaTexture, 0, line, radugaZ, roadSize, 1, 1, 0, 0, 0);
                    radugaSprite.color = radugaColor;
                    addLineTransparent(line, radugaSprite);
                }
            }

            @Override
            public ShaderProgram getProgram() {
                return allPrograms.textured_Colored_HorizontEffect;
            }

            @Override
            public void update() {
                // Alpha is the larger of p * 0.5 and p² * 0.5. For p up to 1 the first term wins:
                // p = 0.6 gives 0.3. Above 1 the square wins: p = 1.5 gives max(0.75, 1.125) =
                // 1.125.
                radugaColor[3] = Math.max(((Level) levelToDraw).radugaPower * .5f, ((Level) levelToDraw).radugaPower * ((Level) levelToDraw).radugaPower * .5f);
            }
        }

        /**
         * The finish word is drawn as spark points. The word is rendered into a bitmap, lit pixels
         * become up to 300 vertices, and the result is drawn with the spark program near the end
         * of the level.
         */
        public class FINISHText {
            /**
             * A model with no mesh file. Its only geometry comes from setVertices at the end of
             * the constructor.
             */
            private Model3D winIscri = new Model3D();
            private WinTextInPosition winTextInPosition;

            /**
             * A sprite over the point model with the spark texture and its own matrix. It gets a
             * random color once, at construction.
             */
            public class WinTextInPosition extends Sprite {

                public WinTextInPosition() {
                    super(winIscri, 0, iskra, new float[16]);
                    this.color = ColorUtil.randomColor();
                }

            }

            public FINISHText() {
                final int bitmapHeight = 64;
                String text = "FINISH";
                float requiredRatio = app.render.GameRenderer.measureTextRatio(text, bitmapHeight);
                int bitmapWidthPow = 1;
                // bitmapWidthPow becomes the smallest power of two from 2^0 to 2^12 that is
                // strictly greater than the text ratio. A ratio of 3.2 gives 4, so the bitmap is 4
                // * 64 = 256 pixels wide. A ratio of 4096 or more leaves it at 1.
                for (int i = 0; i < 13; i++)
                    if (requiredRatio < Math.round(Math.pow(2, i))) {
                        bitmapWidthPow = (int) Math.round(Math.pow(2, i));
                        break;
                    }
                int bitmapWidth = bitmapWidthPow * bitmapHeight;

                Bitmap bitmap = MainApp.getMainActivity().utilMetods.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
                if (bitmap == null) bitmap = null;
                else {
                    Canvas canvas = new Canvas(bitmap);
                    // Black is erased first so that the pixel test below can treat any non-black
                    // pixel as text.
                    bitmap.eraseColor(Color.BLACK);
                    //draw text
                    Paint textPaint = new Paint();
                    String[] lines = text.split("\n");
                    int[] linesHeight = new int[lines.length];
                    int textSize = 0, linesHeightSum = 0;
                    float maxLineWidth = 0;
                    // The text size grows one step at a time until the widest line reaches the
                    // bitmap width, or the line heights add up to 60% of 64, that is 38.4 pixels.
                    // Text is measured at textSize + 1 and drawn at textSize, so the drawn size is
                    // one step smaller than the last size measured.
                    while (maxLineWidth < bitmapWidth && linesHeightSum < bitmapHeight * 0.6f) {
                        textPaint.setTextSize(++textSize + 1);
                        linesHeightSum = 0;
                        for (int i = 0; i < lines.length; i++) {
                            String line = lines[i];
                            maxLineWidth = Math.max(textPaint.measureText(line), maxLineWidth);
                            Rect bounds = new Rect();
                            textPaint.getTextBounds(line, 0, line.length(), bounds);
                            linesHeight[i] = bounds.height();
                            linesHeightSum += linesHeight[i];
                        }
                    }
                    // Antialiasing is off, so text pixels are pure white on black and the pixel
                    // test gets a crisp outline.
                    textPaint.setTextSize(textSize);
                    textPaint.setAntiAlias(false);
                    textPaint.setARGB(255, 255, 255, 255);
                    textPaint.setTextAlign(Paint.Align.CENTER);
                    textPaint.setTypeface(Typeface.SANS_SERIF);
                    // Centers the text block vertically. Both operands are int, so the halving
                    // truncates before h becomes float. Each baseline is drawn at 70% of its
                    // line's height below h.
                    float h = (bitmapHeight - linesHeightSum) / 2;

                    for (int i = 0; i < lines.length; i++) {
                        canvas.drawText(lines[i], bitmapWidth / 2, h + linesHeight[i] * 0.7f, textPaint);
                        h += linesHeight[i];
                    }
                }

                float[] vertices;
                // With no usable bitmap, the model gets a two-float vertex array instead of
                // points.
                if (bitmap == null || bitmap.isRecycled()) vertices = new float[]{0, 0};
                else {
                    // The outer loop runs over rows and the inner one over columns, so pixel++
                    // walks the row-major array from getPixels in order. Each lit pixel maps x to
                    // [-bitmapWidthPow, bitmapWidthPow) and z to (-1, 1]; y is always 0.
                    int width = bitmap.getWidth(), height = bitmap.getHeight();
                    int[] pixels = new int[width * height];
                    bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
                    bitmap.recycle();
                    int pixel = 0;
                    ArrayList<float[]> pointsList = new ArrayList<float[]>();
                    for (int row = 0; row < height; row++)
                        for (int column = 0; column < width; column++) {
                            // Only the RGB bits are tested, so alpha has no effect. With pow 4 and
                            // width 256, column 128 maps to x = 0; row 0 maps to z = 1 and row 32
                            // to z = 0.
                            if ((pixels[pixel++] & 0x00FFFFFF) != 0)
                                pointsList.add(new float[]{2.0f * bitmapWidthPow * ((column * 1.0f) / width) - bitmapWidthPow, 0, -2.0f * ((row * 1.0f) / height) + 1});
                        }
                    // At most 300 points are kept. With no lit pixels the count is 0 and the
                    // vertex array is empty.
                    int verticesPackSize = pointsList.size(), maxVertexes = 300;
                    maxVertexes = Math.min(maxVertexes, verticesPackSize);
                    vertices = new float[maxVertexes * 3];

                    for (int i = 0; i < maxVertexes; i++) {
                        // Picks points at even index steps across the list. With 1200 lit pixels
                        // and 300 slots, every fourth point is used, so the word's shape survives
                        // the thinning.
                        float[] point = pointsList.get(i * verticesPackSize / maxVertexes);
                        vertices[i * 3] = point[0];
                        vertices[i * 3 + 1] = point[1];
                        vertices[i * 3 + 2] = point[2];
                    }
                }
                winIscri.setVertices(vertices);
                winTextInPosition = new WinTextInPosition();
                winTextInPosition.iskriSize = 200f;

            }

            /**
             * The word appears once girlY is within zoom of levelSize. With levelSize 1000 and
             * zoom 60, that is beyond y = 940. It is placed at y = levelSize and z = radugaZ + 1.
             */
            public void draw() {
                if (girlY > ((Level) levelToDraw).levelSize - myRenderer.zoom) {
                    winTextInPosition.setModelMatrix(0, ((Level) levelToDraw).levelSize, 1 + radugaZ, 1, 1, 1, 0, 0, 0);
                    allPrograms.iskri.drawNode(winTextInPosition);
                    // Within the last unit of the level, each draw emits one finish spark with a
                    // random color around the girl's y and rainbow height.
                    if (girlY > ((Level) levelToDraw).levelSize - 1)
                        finishIskri.emit(TextUtils.randomInRange(random, 10, -5),
                                TextUtils.randomInRange(random, 10, girlY + 3), TextUtils.randomInRange(random, 5, radugaZ), 1, ColorUtil.randomColor());
                }
            }
        }
    }

    /**
     * Bonus batches. Each one reads Level.allBonus for the line being created and places a model
     * only for its own bonus class. removeBonus later takes the sprite back out.
     */
    public class BonusRenderer {
        public ThunderSM thunderSM = new ThunderSM();

        public class ThunderSM extends SceneRenderer.ModelBatch {
            public Model3D model = new Model3D(myRenderer.meshLoader, "groza", "groza_", .03f, 0);
            public TextureHandle modelTexture = myRenderer.textureStore.new ResourceTexture(R.drawable.cloud);

            public ThunderSM() {
                super();
            }

            @Override
            public void createLine(int line) {
                if (((Level) levelToDraw).allBonus.get(line) != null) {
                    Level.Bonus bonus = ((Level) levelToDraw).allBonus.get(line);
                    if (bonus != null && bonus instanceof Level.Thunder) {
                        model.required = true;
                        // A thunder cloud floats 0.2 above the rainbow at the bonus's x, scaled by
                        // bonus.size and turned 90 degrees.
                        addLine(line, new Sprite(model, 0, modelTexture, bonus.x, line, radugaZ + .2f,
                                bonus.size, bonus.size, bonus.size, 0, 0, 90));
                    }
                }
            }

            @Override
            public ShaderProgram getProgram() {
                return allPrograms.textured_Ambilight_HorizontEffect_Pelena;
            }

            /**
             * Steps through the cloud meshes one every 10 frames without blending, since only
             * frame0 is set.
             */
            @Override
            public void update() {
                for (int i = 0; i < noTransparent.size(); i++) {
                    Sprite sprite = noTransparent.valueAt(i);
                    sprite.frame0 = (int) (frame / 10.0f % sprite.model3D.meshes.size());
                }
            }
        }

        public RadugaSM radugaSM = new RadugaSM();

        /**
         * Places the rainbow bonus model at rainbow height, like ThunderSM but without animation.
         */
        public class RadugaSM extends SceneRenderer.ModelBatch {
            public Model3D model = new Model3D(myRenderer.meshLoader, "raduga", "raduga", .11f, -1);
            public TextureHandle modelTexture = myRenderer.textureStore.new ResourceTexture(R.drawable.raduga);

            public RadugaSM() {
                super();
            }

            @Override
            public void createLine(int line) {
                if (((Level) levelToDraw).allBonus.get(line) != null) {
                    Level.Bonus bonus = ((Level) levelToDraw).allBonus.get(line);
                    if (bonus != null && bonus instanceof Level.Raduga) {
                        addLine(line, new Sprite(model, 0, modelTexture, bonus.x, line, radugaZ,
                                bonus.size, bonus.size, bonus.size, 0, 0, 90));
                    }
                }
            }

            @Override
            public ShaderProgram getProgram() {
                return allPrograms.textured_Ambilight_HorizontEffect_Pelena;
            }
        }
    }

    /**
     * The pony in play and its paint previews. The models of every part are loaded once here. A
     * PonyVariation is a set of sprites over those models that share one matrix and read the
     * chosen types and colors from int and float arrays.
     */
    public class PonyToDraw {
        private ArrayList<PonyVariation> paintVariants;
        public Model3D body, glaza;
        public Model3D[] krilya, chelka, griva, hvost, rog;
        public TextureHandle ponyTexture, kriloTextures[];
        public float size = .025f;
        /**
         * Number of run-cycle meshes. setGirlMatrix wraps frame1 with it.
         */
        public int runFrames = 6;
        public PonyVariation ponyVariation;
        /**
         * The turn angle actually drawn. setGirlMatrix eases it toward the hero's turnZ.
         */
        public float turnZ;
        //для небольших превью краски
        public float[] unactivePaintPreviewColor = new float[]{.5f, .5f, .5f, .5f};//неактивные образцы из picker-а красок обычно имеют серый цвет
        /**
         * Camera used to render the preview textures of the pickers. draw() moves it around the
         * origin while no play is in progress.
         */
        public Vector3 paintButtonsCameraPosition = new Vector3(-3, -5, 4), paintButtonsCameraFront = new Vector3(3, 5, -3.5f);
        public float paintButtonsCameraDistXY = 5f;

        /**
         * Builds five forelock, mane and tail parts, three wing variants and three horn variants.
         * The main variation is bound to the outer krilyaType, rogType, bodyColor and
         * hvostColorShema arrays, which are the same arrays given to the paint pickers.
         */
        public PonyToDraw() {
            body = new Model3D(myRenderer.meshLoader, "pony", "body_", size, 1);
            glaza = new Model3D(myRenderer.meshLoader, "pony", "glaza_", size, 1);
            chelka = new Model3D[]{
                    new Model3D(myRenderer.meshLoader, "pony", "chelka_part0_", size, 1),
                    new Model3D(myRenderer.meshLoader, "pony", "chelka_part1_", size, 1),
                    new Model3D(myRenderer.meshLoader, "pony", "chelka_part2_", size, 1),
                    new Model3D(myRenderer.meshLoader, "pony", "chelka_part3_", size, 1),
                    new Model3D(myRenderer.meshLoader, "pony", "chelka_part4_", size, 1)};
            griva = new Model3D[]{
                    new Model3D(myRenderer.meshLoader, "pony", "griva_part0_", size, 1),
                    new Model3D(myRenderer.meshLoader, "pony", "griva_part1_", size, 1),
                    new Model3D(myRenderer.meshLoader, "pony", "griva_part2_", size, 1),
                    new Model3D(myRenderer.meshLoader, "pony", "griva_part3_", size, 1),
                    new Model3D(myRenderer.meshLoader, "pony", "griva_part4_", size, 1)};
            hvost = new Model3D[]{
                    new Model3D(myRenderer.meshLoader, "pony", "hvost_part0_", size, 1),
                    new Model3D(myRenderer.meshLoader, "pony", "hvost_part1_", size, 1),
                    new Model3D(myRenderer.meshLoader, "pony", "hvost_part2_", size, 1),
                    new Model3D(myRenderer.meshLoader, "pony", "hvost_part3_", size, 1),
                    new Model3D(myRenderer.meshLoader, "pony", "hvost_part4_", size, 1)};
            krilya = new Model3D[]{
                    new Model3D(myRenderer.meshLoader, "pony", "krilya_v0_", size, 1),
                    new Model3D(myRenderer.meshLoader, "pony", "krilya_v1_", size, 1),
                    new Model3D(myRenderer.meshLoader, "pony", "krilya_v2_", size, 1)};
            rog = new Model3D[]{
                    new Model3D(myRenderer.meshLoader, "pony", "rog_v0_", size, 1),
                    new Model3D(myRenderer.meshLoader, "pony", "rog_v1_", size, 1),
                    new Model3D(myRenderer.meshLoader, "pony", "rog_v2_", size, 1)};

            ponyTexture = myRenderer.textureStore.new ResourceTexture(R.drawable.pony_texture2);
            kriloTextures = new TextureHandle[]{myRenderer.textureStore.new ResourceTexture(R.drawable.krilo0),
                    myRenderer.textureStore.new ResourceTexture(R.drawable.krilo1),
                    myRenderer.textureStore.new ResourceTexture(R.drawable.krilo2)};

            paintVariants = new ArrayList<PonyVariation>();
            // The main variation gets its own 16-float matrix, which setGirlMatrix rewrites each
            // frame.
            ponyVariation = new PonyVariation(new float[16], krilyaType, rogType, bodyColor, hvostColorShema);

            for (Model3D m : krilya) m.required = true;
            for (Model3D m : griva) m.required = true;
            for (Model3D m : chelka) m.required = true;
        }

        /**
         * Does nothing until the mesh loader reports loaded. When play is not in progress, it
         * refreshes every preview variation so the previews follow the current picks. During play
         * it leaves a trail spark every tenth frame, one unit above the girl.
         */
        public void drawNoTransparent() {
            if (!myRenderer.meshLoader.isLoaded()) return;
            setGirlMatrix();
            ponyVariation.update();
            if (!levelToDraw.isPlayInProgress()) {
                for (PonyVariation variant : paintVariants)
                    variant.update();
            } else if (frame % 10 == 0)
                sledIskri.emit(girlX, girlY, girlZ + 1, .2f, ColorUtil.randomColor());
            // Every node of the main pony is drawn with the alpha-discarding program, in the order
            // of allNodes.
            for (Sprite node : ponyVariation.allNodes)
                allPrograms.textured_Ambilight_SubFrames_HorizontEffect_Pelena_SkipTransparent.drawNode(node);
        }

        public void drawTransparent() {
        }

        /**
         * Drives the run cycle and the pose. All nodes share ponyVariation.modelMatrix, so
         * resetting and translating that one array moves every part.
         */
        private void setGirlMatrix() {
            //анимация ходьбы
            int frame0, frame1;
            float progress;
            // Before a run starts, or after a lost one, the pose is frozen at mesh 0, blending
            // toward mesh 1 with zero progress.
            if (!levelToDraw.isPlayInProgress() ||
                    (levelToDraw.isGameOver && !levelToDraw.isWin)) {
                //анимации нет
                frame0 = 0;
                frame1 = 1;
                progress = .0f;
            } else {
                // During play, the animation continues from the state of the first node: the body,
                // which PonyVariation adds first.
                Sprite node = ponyVariation.allNodes.get(0);
                frame0 = node.frame0;
                frame1 = node.frame1;
                progress = node.progressFrom_0_to_1;
                // The blend moves 0.2 per frame. When it passes 1, it wraps, and the frames move
                // on by one, looping through runFrames. For example, progress 0.9 becomes 1.1,
                // then wraps to about 0.1, and frame1 goes from 5 to 0.
                progress += 0.2f;
                if (progress > 1) {
                    progress %= 1;
                    frame0 = frame1;
                    frame1 = (frame1 + 1) % runFrames;
                }
            }
            for (Sprite n : ponyVariation.allNodes) {
                n.frame0 = frame0;
                n.frame1 = frame1;
                n.progressFrom_0_to_1 = progress;
            }
            // Moves 10% of the remaining gap each frame. From 0 toward 30 it gives 3, then 5.7,
            // then about 8.1.
            turnZ += (((Level.Girl) levelToDraw.gameHero).turnZ - turnZ) * 0.1f;
            Matrix.setIdentityM(ponyVariation.modelMatrix, 0);
            Matrix.translateM(ponyVariation.modelMatrix, 0, girlX, girlY, girlZ);
            ShaderComposer.applyRotation(0, 0, turnZ, ponyVariation.modelMatrix);
        }

        /**
         * Builds the wing picker, bound to krilyaType. First comes a tool button whose preview is
         * a variant over the live arrays. Then one level button per wing texture is added, each
         * previewing a variant fixed to that type. In every preview, everything but the wings is
         * grey.
         */
        public void addKrilyaChoice() {
            PaintScreen.LevelPicker levelPicker = ((GameActivity) MainApp.getMainActivity()).paint.new LevelPicker(krilyaType, "krilyaType");
            levelPicker.panelWidth = .15f;
            levelPicker.fitsHeight = true;
            // The preview texture size is the smallest power of two, starting at 32, that reaches
            // the panel height in pixels. With a 720-pixel short side, 720 * 0.15 = 108, which
            // gives 128.
            int textureSize = 32, textureHeightPixels = (int) (Math.min(myRenderer.viewHeight, myRenderer.viewWidth) * levelPicker.panelWidth);
            for (textureSize = 32; textureSize < textureHeightPixels; textureSize *= 2) ;
            float[] esboGirlMatrix = new float[16];
            ShaderComposer.setTransform(esboGirlMatrix, 0, 0, 0, 0, 0, 0, 0.3f, 0.3f, 0.3f);

            //typed krilya
            PonyVariation ponyKrilyaVariant = girl.new PonyVariation(esboGirlMatrix, krilyaType, rogType, bodyColor, null);
            // Registered in paintVariants, so drawNoTransparent updates it while no play is in
            // progress.
            girl.paintVariants.add(ponyKrilyaVariant);
            TextureHandle previewTexture = myRenderer.textureStore.new RenderedTexture(ponyKrilyaVariant.allNodes, allPrograms.textured_Ambilight,
                    new float[]{1, 1, 1, 0}, paintButtonsCameraPosition, paintButtonsCameraFront,
                    GLES20.GL_NEAREST, GLES20.GL_NEAREST, textureSize, textureSize);
            // The buttons get red and green set to 0.95, with the other channels kept.
            float[] buttonColor = levelPicker.new ToolButton(previewTexture).color;
            buttonColor[0] = buttonColor[1] = 0.95f;
            // Every node except the wings gets the shared unactivePaintPreviewColor array.
            for (Sprite n : ponyKrilyaVariant.allNodes) if (n != ponyKrilyaVariant.krilyaNode) n.color = unactivePaintPreviewColor;

            //./typed krilya

            for (int i = 0; i < kriloTextures.length; i++) {
                // The level-button previews are turned 180 degrees about z, unlike the first
                // preview.
                ShaderComposer.setTransform(esboGirlMatrix, 0, 0, 0, 0, 0, 180, 0.3f, 0.3f, 0.3f);
                // The fixed {i} array makes this preview always show wing type i, whatever is
                // picked.
                PonyVariation ponyKrilyaVariantI = girl.new PonyVariation(esboGirlMatrix, new int[]{i}, rogType, bodyColor, hvostColorShema);

                girl.paintVariants.add(ponyKrilyaVariantI);

                TextureHandle previewTextureI = myRenderer.textureStore.new RenderedTexture(ponyKrilyaVariantI.allNodes, allPrograms.textured_Ambilight,
                        new float[]{1, 1, 1, 0}, paintButtonsCameraPosition, paintButtonsCameraFront, GLES20.GL_NEAREST, GLES20.GL_NEAREST, textureSize, textureSize);
                buttonColor = levelPicker.new LevelButton(previewTextureI, 0).color;
                buttonColor[0] = buttonColor[1] = 0.95f;
                for (Sprite n : ponyKrilyaVariantI.allNodes)
                    if (n != ponyKrilyaVariantI.krilyaNode) n.color = unactivePaintPreviewColor;
            }

            // Runs after all buttons are added, so the saved choice can map onto any of them.
            levelPicker.selectSaved();
        }

        /**
         * The body color picker writes into the shared bodyColor, which is the color array of the
         * main pony's body node. Its button shows the picker's palette bitmap.
         */
        public void addBodyPaint() {
            PaintScreen.ColorPicker colorPicker = ((GameActivity) MainApp.getMainActivity()).paint.new ColorPicker(bodyColor,"bodyColor");
            colorPicker.panelWidth = .25f;
            colorPicker.new ToolButton(myRenderer.textureStore.new BitmapTexture(colorPicker.palette.bitmap, false));
        }

        /**
         * Builds the hair color picker, bound to hvostColorShema. It has one live tool-button
         * preview and five level buttons for schemes 0 to 4. In every preview, everything but the
         * tail, mane and forelock is grey.
         */
        public void addHvostPaint() {
            PaintScreen.LevelPicker levelPicker = ((GameActivity) MainApp.getMainActivity()).paint.new LevelPicker(hvostColorShema,"hvostColorShema");
            levelPicker.panelWidth = .15f;
            levelPicker.fitsHeight = true;
            int textureSize = 32, textureHeightPixels = (int) (Math.min(myRenderer.viewHeight, myRenderer.viewWidth) * levelPicker.panelWidth);
            for (textureSize = 32; textureSize < textureHeightPixels; textureSize *= 2) ;
            float[] esboGirlMatrix = new float[16];
            ShaderComposer.setTransform(esboGirlMatrix, 0, 0, 0, 0, 0, 0, 0.3f, 0.3f, 0.3f);

            PonyVariation ponyHvostVariant = girl.new PonyVariation(esboGirlMatrix, krilyaType, rogType, bodyColor, hvostColorShema);
            girl.paintVariants.add(ponyHvostVariant);
            TextureHandle previewTexture = myRenderer.textureStore.new RenderedTexture(ponyHvostVariant.allNodes, allPrograms.textured_Ambilight,
                    new float[]{1, 1, 1, 0}, paintButtonsCameraPosition, paintButtonsCameraFront,
                    GLES20.GL_NEAREST, GLES20.GL_NEAREST, textureSize, textureSize);
            float[] buttonColor = levelPicker.new ToolButton(previewTexture).color;
            buttonColor[0] = buttonColor[1] = 0.95f;
            // всё, кроме хвоста, гривы и чёлки, делаем серым
            nodes:
            for (Sprite n : ponyHvostVariant.allNodes) {
                // The labeled continue skips a node when it is the same sprite (==) as any hair
                // part, so only non-hair nodes turn grey.
                for (Sprite hair : ponyHvostVariant.hvostNodes) if (hair == n) continue nodes;
                for (Sprite hair : ponyHvostVariant.grivaNodes) if (hair == n) continue nodes;
                for (Sprite hair : ponyHvostVariant.chelkaNodes) if (hair == n) continue nodes;
                n.color = unactivePaintPreviewColor;
            }

            for (int i = 0; i < 5; i++) {
                ShaderComposer.setTransform(esboGirlMatrix, 0, 0, 0, 0, 0, 180, 0.3f, 0.3f, 0.3f);
                // The fixed {i} array locks this preview to scheme i, while wings and body still
                // follow the live arrays.
                PonyVariation ponyHvostVariantI = girl.new PonyVariation(esboGirlMatrix, krilyaType, rogType, bodyColor, new int[]{i});

                girl.paintVariants.add(ponyHvostVariantI);

                TextureHandle previewTextureI = myRenderer.textureStore.new RenderedTexture(ponyHvostVariantI.allNodes, allPrograms.textured_Ambilight,
                        new float[]{1, 1, 1, 0}, paintButtonsCameraPosition, paintButtonsCameraFront, GLES20.GL_NEAREST, GLES20.GL_NEAREST, textureSize, textureSize);
                buttonColor = levelPicker.new LevelButton(previewTextureI, 0).color;
                buttonColor[0] = buttonColor[1] = 0.95f;
                nodesI:
                for (Sprite n : ponyHvostVariantI.allNodes) {
                    for (Sprite hair : ponyHvostVariantI.hvostNodes) if (hair == n) continue nodesI;
                    for (Sprite hair : ponyHvostVariantI.grivaNodes) if (hair == n) continue nodesI;
                    for (Sprite hair : ponyHvostVariantI.chelkaNodes) if (hair == n) continue nodesI;
                    n.color = unactivePaintPreviewColor;
                }
            }

            levelPicker.selectSaved();
        }


        /**
         * A full set of pony sprites, all built over one matrix array. Wing model and texture come
         * from krilyaType[0], and hair colors from hvostColor[0].
         */
        public class PonyVariation {
            public Sprite bodyNode, glazaNode, krilyaNode, rogNode, chelkaNodes[], hvostNodes[], grivaNodes[];
            /**
             * One-element arrays read through [0]. krilyaType[0] must be 0, 1 or 2 to index krilya
             * and kriloTextures. A null hvostColor leaves the hair with its default colors.
             */
            public int krilyaType[], rogType[], hvostColor[];
            public float[] bodyColor;
            public float[] modelMatrix;
            public ArrayList<Sprite> allNodes = new ArrayList<Sprite>();

            public PonyVariation(float[] modelMatrix, int krilyaType[], int rogType[], float[] bodyColor, int hvostColor[]) {
                this.modelMatrix = modelMatrix;
                this.krilyaType = krilyaType;
                this.rogType = rogType;
                this.bodyColor = bodyColor;
                this.hvostColor = hvostColor;
                // The body node is given bodyColor itself, so a color the picker writes into that
                // array appears on the next draw.
                bodyNode = new Sprite(body, 0, ponyTexture, modelMatrix);
                bodyNode.color = bodyColor;
                allNodes.add(bodyNode);
                glazaNode = new Sprite(glaza, 0, ponyTexture, modelMatrix);
                allNodes.add(glazaNode);
                krilyaNode = new Sprite(krilya[krilyaType[0]], 0, kriloTextures[krilyaType[0]], modelMatrix);
                allNodes.add(krilyaNode);
                chelkaNodes = new Sprite[chelka.length];
                for (int i = 0; i < chelkaNodes.length; i++) {
                    chelkaNodes[i] = new Sprite(chelka[i], 0, ponyTexture, modelMatrix);
                    // Part i of each hair group takes palette (scheme + i) mod palette count. With
                    // 6 palettes and scheme 3, parts 0 to 4 get palettes 3, 4, 5, 0 and 1.
                    if (hvostColor != null) {
                        float[][] colorPalettes = ColorUtil.colorPalettes;
                        chelkaNodes[i].color = colorPalettes[(hvostColor[0] + i) % colorPalettes.length];
                    }
                    allNodes.add(chelkaNodes[i]);
                }
                hvostNodes = new Sprite[hvost.length];
                for (int i = 0; i < hvostNodes.length; i++) {
                    hvostNodes[i] = new Sprite(hvost[i], 0, ponyTexture, modelMatrix);
                    if (hvostColor != null) {
                        float[][] colorPalettes = ColorUtil.colorPalettes;
                        hvostNodes[i].color = colorPalettes[(hvostColor[0] + i) % colorPalettes.length];
                    }
                    allNodes.add(hvostNodes[i]);
                }
                grivaNodes = new Sprite[griva.length];
                for (int i = 0; i < grivaNodes.length; i++) {
                    grivaNodes[i] = new Sprite(griva[i], 0, ponyTexture, modelMatrix);
                    if (hvostColor != null) {
                        float[][] colorPalettes = ColorUtil.colorPalettes;
                        grivaNodes[i].color = colorPalettes[(hvostColor[0] + i) % colorPalettes.length];
                    }
                    allNodes.add(grivaNodes[i]);
                }
            }

            /**
             * Picks up any change to the bound arrays: it swaps the wing model and texture, then
             * recolors the hair.
             */
            public void update() {
                krilyaNode.model3D = krilya[krilyaType[0]];
                krilyaNode.texture = kriloTextures[krilyaType[0]];
                // All three hair arrays are indexed up to hvost.length, so chelka and griva must
                // have at least as many parts as hvost.
                if (hvostColor != null)
                    for (int i = 0; i < hvost.length; i++) {
                        grivaNodes[i].color = hvostNodes[i].color = chelkaNodes[i].color =
                                ColorUtil.colorPalettes[(hvostColor[0] + i) % ColorUtil.colorPalettes.length];
                    }
            }
        }
    }

    /**
     * Tracks spot lights by line. lights holds at most one light per line, and lightsNear holds,
     * for each line, the lights whose reach covers that line. The lists in lightsNear are sorted
     * by nearFirstComparator.
     */
    public class SpotLights extends SceneRenderer.ModelBatch {
        /**
         * Keyed by the line the light was added on.
         */
        public SparseArray<float[]> lights = new SparseArray<float[]>();

        /**
         * The constructor is private, so only code in GameRenderer can create this batch.
         */
        private SpotLights() {
            super();
        }

        /**
         * Makes sure the line has a neighbor list, even an empty one.
         */
        @Override
        public void createLine(int line) {
            if (lightsNear.get(line) == null) lightsNear.put(line, new ArrayList<float[]>());
        }

        /**
         * Removes both the light stored on this line and this line's neighbor list. Lists on other
         * lines that hold the same light array keep it.
         */
        @Override
        public void removeLine(int line) {
            lights.remove(line);
            lightsNear.remove(line);
        }

        @Override
        public ShaderProgram getProgram() {
            return null;
        }

        /**
         * Line to the lights that reach that line, nearest first.
         */
        public SparseArray<ArrayList<float[]>> lightsNear = new SparseArray<ArrayList<float[]>>();

        /**
         * Creates the list on first access, so it never returns null.
         */
        private ArrayList<float[]> get(int line) {
            if (lightsNear.get(line) == null) lightsNear.put(line, new ArrayList<float[]>());
            return lightsNear.get(line);
        }

        /**
         * Empties both maps together.
         */
        @Override
        public void clear() {
            lightsNear.clear();
            lights.clear();
        }

        public void addLight(float centerWay, int line, float radius, float[] lightColor, float power, int lengthNear) {
            float lightData[] = new float[]{centerWay, line, radius, power, lightColor[0], lightColor[1], lightColor[2], lightColor[3]};
            // An existing light array is overwritten in place, so lists that already hold it see
            // the new values and do not take it again. A new array is stored only for a new line.
            if (lights.get(line) != null) {
                System.arraycopy(lightData, 0, lights.get(line), 0, lightData.length);
                lightData = lights.get(line);
            } else
                lights.put(line, lightData);
            for (int i = line - lengthNear; i <= line + lengthNear; i++) {
                ArrayList<float[]> nearLights = lightsNear.get(i);
                if (nearLights == null) {
                    // Lines before startDraw that have no list yet are skipped rather than given a
                    // list.
                    if (i < startDraw) continue;
                    nearLights = new ArrayList<float[]>();
                    lightsNear.put(i, nearLights);
                }
                // contains compares arrays by identity, so an overwritten light already in the
                // list is not added twice.
                if (!nearLights.contains(lightData)) nearLights.add(lightData);
                // referenceY is set to the current line before each sort, so every list is ordered
                // relative to its own line.
                nearFirstComparator.referenceY = i;
                Collections.sort(nearLights, nearFirstComparator);
            }
        }
    }


}
