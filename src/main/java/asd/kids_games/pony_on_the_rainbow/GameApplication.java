/*
 * Application class taking all its behavior from MainApp.
 */
package asd.kids_games.pony_on_the_rainbow;

import app.render.MainApp;

public class GameApplication extends MainApp {
}
