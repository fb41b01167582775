/*
 * A GLSurfaceView subclass with a public renderer field; it logs when it is built and passes
 * performClick straight to the superclass.
 */
package app.render;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.Log;

public class GlesView extends GLSurfaceView{
    public GameRenderer renderer;

    public GlesView(Context context) {
        super(context);
        Log.d("TMP", "GLESView.");
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
