/*
 * Analytics hooks that check the main activity's analytics flag and return early when it is off.
 * The sendError methods print the stack trace before that check, so errors print whatever the
 * flag.
 */
package asd.kids_games.pony_on_the_rainbow;

import app.render.Analytics;
import app.render.MainApp;

public class MyAnalitics extends Analytics {

	public MyAnalitics(String apiKey) {
		super();
		if (!MainApp.getMainActivity().analiticsenabled) return; 
	}


	@Override
	public void step() {
		// Failures while reading the flag are printed and swallowed.
		try {
			if (!MainApp.getMainActivity().analiticsenabled) return; 
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	@Override
	public void sendError(Throwable error) {
		error.printStackTrace();
		if (!MainApp.getMainActivity().analiticsenabled) return; 
	}
	@Override
	public void sendError(Throwable error, String msg) {
		error.printStackTrace();
		if (!MainApp.getMainActivity().analiticsenabled) return; 
	}

}
