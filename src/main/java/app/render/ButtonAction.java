package app.render;

/**
 * A tap area on the play screen (GameActivity.addButtonToPlayScreen): PlayScreen runs doAction on
 * a click inside it and update on each layout.
 */
public abstract class ButtonAction {
    public abstract void doAction();

    public abstract boolean contains(float x, float y);

    public abstract void update();
}
