/*
 * Keeps the nodes, shader program, clear colour and camera vectors that describe what to draw,
 * then builds the GL objects in order: a colour texture, a depth renderbuffer of the same size,
 * and a framebuffer joining the two. Only the framebuffer and texture ids are stored for later
 * use; the depth buffer's id stays local to the constructor.
 */
package app.render;

import android.opengl.GLES20;

import app.render.ShaderComposer.ShaderProgram;

import java.util.ArrayList;

/**
 * An off-screen framebuffer with a colour texture and a depth buffer, and what to draw into it.
 * The constructor makes the GL objects, so it must run on the GL thread.
 */
public class RenderTarget {
    public ArrayList<Sprite> nodes;
    public ShaderProgram program;
    public float[] clearColor;
    public Vector3 camPos;
    public Vector3 lookAt;
    public int width;
    public int height;
    public int frameBuffer;
    public int textureId;

    public RenderTarget(ArrayList<Sprite> nodes, ShaderProgram program, float[] clearColor, Vector3 camPos, Vector3 lookAt,
                        int sizeX, int sizeY, int minFilter, int magFilter) {
        this.nodes = nodes;
        this.program = program;
        this.clearColor = clearColor;
        this.camPos = camPos;
        this.lookAt = lookAt;
        this.width = sizeX;
        this.height = sizeY;
        // One id slot reused by every glGen call; each call overwrites ids[0], so each id is
        // copied out before the next one.
        int[] ids = new int[1];
        GLES20.glGenTextures(1, ids, 0);
        textureId = ids[0];
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        // Passing null allocates sizeX x sizeY RGBA bytes without uploading pixels; for example,
        // 512 x 512 takes 1 MiB.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, sizeX, sizeY, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, minFilter);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, magFilter);
        // Clamping stops samples at the texture's edges from wrapping around to the opposite side.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glGenRenderbuffers(1, ids, 0);
        int depthBuffer = ids[0];
        GLES20.glBindRenderbuffer(GLES20.GL_RENDERBUFFER, depthBuffer);
        // Sized like the colour texture, since GLES 2.0 needs all of a framebuffer's attachments
        // to match in size.
        GLES20.glRenderbufferStorage(GLES20.GL_RENDERBUFFER, GLES20.GL_DEPTH_COMPONENT16, sizeX, sizeY);
        GLES20.glGenFramebuffers(1, ids, 0);
        frameBuffer = ids[0];
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, textureId, 0);
        GLES20.glFramebufferRenderbuffer(GLES20.GL_FRAMEBUFFER, GLES20.GL_DEPTH_ATTACHMENT, GLES20.GL_RENDERBUFFER, depthBuffer);
        // Unbinding sends later drawing back to the default framebuffer and keeps later texture
        // calls from changing this texture.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }
}
