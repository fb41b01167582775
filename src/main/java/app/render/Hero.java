package app.render;

/**
 * The level's runner: its position, and the rule GameLevel.levelStep calls once per step.
 */
public abstract class Hero {
    public float x, y, z;

    public abstract void step();
}
