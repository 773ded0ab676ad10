/*
 * A GLSurfaceView with only the context constructor; its Renderer interface adds nothing to
 * GLSurfaceView.Renderer.
 */
package com.velsavio.nativeJNI;

import android.content.Context;
import android.opengl.GLSurfaceView;

/**
 * The GL view that the game draws in.
 */
public class GLSurfaceViewProfile extends GLSurfaceView {
	public interface Renderer extends GLSurfaceView.Renderer {
	}

	public GLSurfaceViewProfile(Context context) {
		super(context);
	}
}
