/*
 * Compiles OpenGL ES shaders, creates 2D textures from bitmaps, and reads and writes int, string
 * and float values in shared preferences. The GL helpers log each GL error as it occurs. Only
 * shader compilation turns a failure into an exception. Writes always go to the "settingsMessage"
 * preferences file. Reads look there first and fall back to the "settings" file, so a value
 * written here hides the same key in "settings".
 */
package app.render;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.util.Log;

public final class PreferenceStore {
	//load shaders
	
	/**
	 * compile shader
	 * @param type  GLES20.GL_VERTEX_SHADER, GLES20.GL_FRAGMENT_SHADER
	 * @param shaderCode
	 * @return  shader pointer
	 */
	public static int compileShader(int type,String shaderCode){

	    // create a vertex shader type (GLES20.GL_VERTEX_SHADER)
	    // or a fragment shader type (GLES20.GL_FRAGMENT_SHADER)
	    int shader = GLES20.glCreateShader(type);

	    // glGetShaderiv writes its result into an array at the given offset, so a one-element
	    // array holds the compile status.
	    int[] compileStatus = new int[1];
	    // This stays null when glCreateShader returns 0, so the exception thrown below then has a
	    // null message.
	    String log=null;
	    // If the shader was created...
	    if (shader != 0) {
	        // add the source code to the shader and compile it
	        GLES20.glShaderSource(shader, shaderCode);
	        GLES20.glCompileShader(shader);
	        
	        // If the compilation failed, delete the shader.
	        GLES20.glGetShaderiv(shader,GLES20.GL_COMPILE_STATUS,compileStatus,0);
	        if (compileStatus[0] == 0) {
	            log= "Error compiling shader " + type + ":" + GLES20.glGetShaderInfoLog(shader);
	            Log.e("ShaderHelper", log);
	            // The failed shader object is deleted before throwing, so its handle is not left
	            // allocated.
	            GLES20.glDeleteShader(shader);
	            shader = 0;
	        }
	    }
	    // This covers both a failed create and a failed compile, so a caller never gets 0 back and
	    // gets a RuntimeException instead.
	    if (shader == 0){     	
	    	throw new RuntimeException(log);
	    }

	    return shader;
	}
	/**
	 * load texture from bitmap
	 * @param bitmap
	 * @param filterType GLES20.GL_LINEAR,GLES20.GL_NEAREST,GLES20.GL_NEAREST_MIPMAP_NEAREST,GLES20.GL_NEAREST_MIPMAP_LINEAR, GLES20.GL_LINEAR_MIPMAP_NEAREST,GLES20.GL_LINEAR_MIPMAP_LINEAR
	 * @param magFilter GLES20.GL_LINEAR,GLES20.GL_NEAREST
	 * @param recycleBitmap  recycle bitmap after loading
	 * @return texture handle
	 */
	public static int loadTexture(Bitmap bitmap,int filterType,int magFilter,boolean recycleBitmap) {
	    // The value starts negative so that, if it is never overwritten, the final log takes the
	    // "not loaded" branch.
	    final int[] textureHandle = new int[] { -2 };
	    
	    // glGetError returns and clears a pending error flag, so this drains an error left by
	    // earlier GL calls before this method's own checks.
	    int glError = GLES20.glGetError();
	    if (glError != GLES20.GL_NO_ERROR) {
			Log.d("GLES",
					"loadTexture start error:" +
					glError);
		}

	    
	    //generate 1 texture
	    GLES20.glGenTextures(1, textureHandle, 0);
	    glError = GLES20.glGetError();
	    if (glError != GLES20.GL_NO_ERROR) {
			Log.d("GLES", "glGenTextures.error:"+glError);
		}	    
	    int[] imageSizes = new int[] { 0,0};
	    // Name 0 is GL's default texture, so binding, parameters and upload are skipped when
	    // generation yields 0.
	    if (textureHandle[0] != 0)
	    {
		    //bind generated texture 
	    	GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureHandle[0]);
		    glError = GLES20.glGetError();
		    if (glError != GLES20.GL_NO_ERROR) {
				Log.d("GLES", "glBindTexture.error:"+glError);
			}
		    
	        // Set filtering
	        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, filterType);
		    glError = GLES20.glGetError();
		    if (glError != GLES20.GL_NO_ERROR) {
				Log.d("GLES", "glBindTexture.GL_TEXTURE_MIN_FILTER"
						+"error:"+glError);
			}	        
	        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, magFilter);
		    glError = GLES20.glGetError();
		    if (glError != GLES20.GL_NO_ERROR) {
				Log.d("GLES", "glBindTexture.GL_TEXTURE_MAG_FILTER"
						+" error:"+glError);
			}		    
	        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_REPEAT);
		    glError = GLES20.glGetError();
		    if (glError != GLES20.GL_NO_ERROR) {
				Log.d("GLES", "glBindTexture.GL_TEXTURE_WRAP_S"
						+" error:"+glError);
			}		    
	        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_REPEAT);
		    glError = GLES20.glGetError();
		    if (glError != GLES20.GL_NO_ERROR) {
				Log.d("GLES", "glBindTexture.GL_TEXTURE_WRAP_T"
						+" error:"+glError);
			}		    
	        
	        // With a null or recycled bitmap, the texture keeps its filter and wrap settings but
	        // gets no image, and the logged size stays 0,0.
	        if (bitmap!=null && !bitmap.isRecycled()){
		        // Load the bitmap into the bound texture.
		        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
			    glError = GLES20.glGetError();
			    if (glError != GLES20.GL_NO_ERROR) {
					Log.d("GLES", "texImage2D.error:"+glError);
				}		        
		        imageSizes[0]=bitmap.getWidth();
		        imageSizes[1]=bitmap.getHeight();
		        // Recycling happens only after the upload and after width and height are read,
		        // since neither can use a recycled bitmap.
		        if (recycleBitmap){
		        	bitmap.recycle();
		        }
		        
		        // Mipmaps are built for the four MIPMAP min filters.
		        if (filterType==GLES20.GL_LINEAR_MIPMAP_NEAREST
		        		||filterType==GLES20.GL_LINEAR_MIPMAP_LINEAR
		        		||filterType==GLES20.GL_NEAREST_MIPMAP_NEAREST
		        		||filterType==GLES20.GL_NEAREST_MIPMAP_LINEAR){
		        	// Mipmap generation needs the level-0 image, so it runs only after texImage2D
		        	// inside the bitmap branch.
		        	GLES20.glGenerateMipmap(GLES20.GL_TEXTURE_2D);
					    glError = GLES20.glGetError();
					    if (glError != GLES20.GL_NO_ERROR) {
							Log.d("GLES", "glGenerateMipmap error:"+glError);
						}
		        }
		        
	        }
	    }
		
	    String message;
	    // Any non-negative handle is reported as loaded; e.g. handle 3 with a 256x128 bitmap logs
	    // "texture loaded  id=3bitmapSize=256,128".
	    if (textureHandle[0]>=0) message="texture loaded  id="+textureHandle[0]+"bitmapSize="+
	    					imageSizes[0]+","+imageSizes[1];
	    else message="texture not loaded  id="+textureHandle[0];
	    Log.d("TMP",message);
	    // The handle is returned even when no image was uploaded.
	    return textureHandle[0];
	}
	
	/**
	 * apply() updates the in-memory preferences at once and writes to disk in the background.
	 */
	public static void saveInt(String key,Context c,int value){
		SharedPreferences preferences = c.getSharedPreferences(
				"settingsMessage",Activity.MODE_PRIVATE);
		Editor editor=preferences.edit();
		editor.putInt(key, value);
		editor.apply();
	}
	public static void saveString(String key,Context c,String value){
		SharedPreferences preferences = c.getSharedPreferences(
				"settingsMessage",Activity.MODE_PRIVATE);
		Editor editor=preferences.edit();
		editor.putString(key, value);
		editor.apply();		
	}
	/**
	 * A key absent from both files yields 0, which looks the same as a stored 0; getIntOrNull
	 * tells the two apart. A key stored under another type makes getInt throw ClassCastException.
	 */
	public static int getInt(String key,Context c){
		SharedPreferences preferences = c.getSharedPreferences(
				"settingsMessage",Activity.MODE_PRIVATE);
		if (preferences.contains(key)){
			return preferences.getInt(key, 0);
		}
		else {
			preferences = c.getSharedPreferences(
					"settings",Activity.MODE_PRIVATE);			
			if (preferences.contains(key)){
				return preferences.getInt(key, 0);
			}
			else return 0;
		}
	}
	/**
	 * Same two-file lookup as getInt, but returns null when neither file has the key, so a caller
	 * can detect a missing value.
	 */
	public static Integer getIntOrNull(String key,Context c){
		SharedPreferences preferences = c.getSharedPreferences(
				"settingsMessage",Activity.MODE_PRIVATE);
		if (preferences.contains(key)){
			return preferences.getInt(key, 0);
		}
		else {
			preferences = c.getSharedPreferences(
					"settings",Activity.MODE_PRIVATE);			
			if (preferences.contains(key)){
				return preferences.getInt(key, 0);
			}
			else return null;
		}
	}
	/**
	 * The null defaults are never reached, because contains() is checked first; null comes back
	 * only when both files lack the key.
	 */
	public static String getString(String key,Context c){
		SharedPreferences preferences = c.getSharedPreferences(
				"settingsMessage",Activity.MODE_PRIVATE);
		if (preferences.contains(key)){
			return preferences.getString(key, null);
		}
		else {
			preferences = c.getSharedPreferences(
					"settings",Activity.MODE_PRIVATE);			
			if (preferences.contains(key)){
				return preferences.getString(key, null);
			}
			else return null;
		}
	}
	/**
	 * Returns 0 when neither file holds the key.
	 */
	public static float getFloat(String key,Context c){
		SharedPreferences preferences = c.getSharedPreferences(
				"settingsMessage",Activity.MODE_PRIVATE);
		if (preferences.contains(key)){
			return preferences.getFloat(key, 0);
		}
		else {
			preferences = c.getSharedPreferences(
					"settings",Activity.MODE_PRIVATE);			
			if (preferences.contains(key)){
				return preferences.getFloat(key, 0);
			}
			else return 0;
		}
	}

}
