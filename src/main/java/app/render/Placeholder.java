package app.render;

public class Placeholder {
}
