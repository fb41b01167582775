/*
 * Declares an empty public class with no fields or methods.
 */
package app.render;

public class GravityControl {
}
