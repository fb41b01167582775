package app.render;

/**
 * A widget: up to three HUD sprites drawn over one rectangle.
 * <p>
 * Names (one per member, the other files' names were renamed to these):
 * <ul>
 * <li>sprites {@code background}, {@code decor}, {@code label}; the constructor's texture goes
 * into {@code label}; set a sprite to null to leave it out;</li>
 * <li>{@code x}, {@code y}: the centre, {@code width}, {@code height}: the size, all as view
 * fractions with y down (0 top, 1 bottom);</li>
 * <li>{@code scale}: the label's share of the button {x, y}; {@code labelWidth}: the label's
 * aspect (width / height of its texture, e.g. out[0] of TextTexture);</li>
 * <li>{@code color}: the widget colour, given to the background by {@link #layout()};</li>
 * <li>{@code scaledHeight}: the label's drawn height and {@code margin}: the height left free
 * around it, as view-height fractions, both set by {@link #layout()};</li>
 * <li>{@link #layout()}, {@link #draw()}, {@link #contains(float, float)},
 * {@link #setPressed(boolean)}, {@link #onClick()}.</li>
 * </ul>
 * The sprites' model matrices map the engine's spriteModel quad (-1..1) to clip space. The
 * background and decor start with the engine's button plate.
 */
public abstract class Button {
    public Sprite background;
    public Sprite decor;
    public Sprite label;
    public float x;
    public float y;
    public float width;
    public float height;
    public float[] scale = {0.8f, 0.8f};
    public float labelWidth = 1;
    public float[] color = {1, 1, 1, 1};
    public float margin;
    public float scaledHeight;
    public boolean pressed;
    public GameRenderer hudEngine;

    public Button(GameRenderer engine, TextureCache.TextureHandle labelTexture) {
        hudEngine = engine;
        background = new Sprite(engine.spriteModel, 0, engine.button0Fon, new float[16]);
        decor = new Sprite(engine.spriteModel, 0, engine.button0Decor, new float[16]);
        label = new Sprite(engine.spriteModel, 0, labelTexture, new float[16]);
    }

    /**
     * Places the sprites on the rectangle; the label keeps its aspect and fits inside
     * width*scale[0] by height*scale[1].
     */
    public void layout() {
        scaledHeight = height * scale[1];
        // Turns the label height (a view-height fraction) into a view-width fraction. For example,
        // 0.08 tall with aspect 4 and aspectX 2 gives 0.16.
        float drawnWidth = scaledHeight * labelWidth / hudEngine.aspectX;
        // If the label is too wide, it is clamped to the width and its height is recomputed so the
        // aspect is kept.
        if (drawnWidth > width * scale[0]) {
            drawnWidth = width * scale[0];
            scaledHeight = drawnWidth * hudEngine.aspectX / labelWidth;
        }
        margin = height - scaledHeight;
        if (background != null) {
            // The centre goes from view fractions to clip space (0..1 to -1..1, y flipped). The
            // quad spans 2 clip units, so scaling by width covers that fraction of the view.
            background.setModelMatrix(x * 2 - 1, 1 - y * 2, 0, width, height, 1, 0, 0, 0);
            // Set here too, so a relayout while pressed keeps the darker shade.
            background.color = pressed ? pressedColor() : color;
        }
        if (decor != null) {
            decor.setModelMatrix(x * 2 - 1, 1 - y * 2, 0, width, height, 1, 0, 0, 0);
        }
        if (label != null) {
            label.setModelMatrix(x * 2 - 1, 1 - y * 2, 0, drawnWidth, scaledHeight, 1, 0, 0, 0);
        }
    }

    /**
     * Queues background, decor and label (those with a texture) into the HUD list.
     */
    public void draw() {
        queue(background);
        queue(decor);
        queue(label);
    }

    private void queue(Sprite sprite) {
        // A sprite without a texture is skipped. Caption, for example, leaves its label texture
        // null when it has no text.
        if (sprite != null && sprite.texture != null) {
            // The key size() appends at the end, so draw order is queue order. This relies on the
            // list being cleared every frame.
            hudEngine.scene.hud.layer.sprites.put(hudEngine.scene.hud.layer.sprites.size(), sprite);
        }
    }

    public boolean contains(float x, float y) {
        // Edges count as inside. Take x and y in the same view fractions as the centre.
        return Math.abs(x - this.x) <= width / 2 && Math.abs(y - this.y) <= height / 2;
    }

    /**
     * A pressed button shows its background darker.
     */
    public void setPressed(boolean pressed) {
        this.pressed = pressed;
        if (background != null) {
            background.color = pressed ? pressedColor() : color;
        }
    }

    private float[] pressedColor() {
        // Returns a new array on each call; alpha is kept.
        return new float[]{color[0] * 0.7f, color[1] * 0.7f, color[2] * 0.7f, color[3]};
    }

    public abstract void onClick();
}
