/*
 * Skin is an empty class with no fields, constructors or methods.
 */
package app.render;

public class Skin {
}
