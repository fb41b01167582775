package app.render;

public abstract class ButtonAction {
    public abstract void perform();
}
