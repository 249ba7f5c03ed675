/*
 * One EGL14 display, an OpenGL ES 2 context and a window surface, used in this order: initialize,
 * createContext, createWindowSurface (which makes it current), draw, swapBuffers, destroySurface,
 * release.
 */
package cn.torvevan.animcamera.gl;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.util.Log;
import android.view.Surface;

public class EglHelper {
    private static final String TAG = "EglHelper";
    /**
     * EGL_RECORDABLE_ANDROID: the surface may feed an ImageReader or encoder.
     */
    private static final int EGL_RECORDABLE_ANDROID = 0x3142;

    /**
     * Starts as EGL_NO_DISPLAY, so release before initialize makes no EGL calls.
     */
    private EGLDisplay display = EGL14.EGL_NO_DISPLAY;
    private EGLConfig config;
    private EGLContext context = EGL14.EGL_NO_CONTEXT;
    private EGLSurface surface = EGL14.EGL_NO_SURFACE;

    public void initialize() {
        display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        // One array takes both outputs: the major version goes to index 0 and the minor to index
        // 1.
        if (!EGL14.eglInitialize(display, version, 0, version, 1)) {
            Log.e(TAG, "eglInitialize failed: " + EGL14.eglGetError());
            return;
        }
        // 8-bit RGBA, renderable by ES 2, usable for window surfaces, and recordable. The config
        // must allow all of these for createContext and createWindowSurface to accept it.
        int[] attributes = {
                EGL14.EGL_RED_SIZE, 8,
                EGL14.EGL_GREEN_SIZE, 8,
                EGL14.EGL_BLUE_SIZE, 8,
                EGL14.EGL_ALPHA_SIZE, 8,
                EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                EGL14.EGL_SURFACE_TYPE, EGL14.EGL_WINDOW_BIT,
                EGL_RECORDABLE_ANDROID, 1,
                EGL14.EGL_NONE
        };
        EGLConfig[] configs = new EGLConfig[1];
        int[] count = new int[1];
        // Asks for at most one config and keeps the first match.
        EGL14.eglChooseConfig(display, attributes, 0, configs, 0, 1, count, 0);
        config = configs[0];
    }

    public void createContext() {
        // Client version 2 agrees with the ES2 bit in the config. EGL_NO_CONTEXT means the context
        // shares no objects.
        int[] attributes = {EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE};
        context = EGL14.eglCreateContext(display, config, EGL14.EGL_NO_CONTEXT, attributes, 0);
    }

    /**
     * Creates the surface drawing into the given Surface and makes it current with the context.
     */
    public void createWindowSurface(Surface target) {
        int[] attributes = {EGL14.EGL_NONE};
        surface = EGL14.eglCreateWindowSurface(display, config, target, attributes, 0);
        // The same surface is used for drawing and reading, so GL calls on this thread now go into
        // the target Surface.
        if (!EGL14.eglMakeCurrent(display, surface, surface, context)) {
            Log.e(TAG, "eglMakeCurrent failed: " + EGL14.eglGetError());
        }
    }

    /**
     * Posts the back buffer to the Surface; false means the swap failed.
     */
    public boolean swapBuffers() {
        return EGL14.eglSwapBuffers(display, surface);
    }

    public void destroySurface() {
        if (surface != EGL14.EGL_NO_SURFACE) {
            // Unbinds first so the surface is not current when destroyed. The context survives for
            // a later createWindowSurface.
            EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
            EGL14.eglDestroySurface(display, surface);
            surface = EGL14.EGL_NO_SURFACE;
        }
    }

    /**
     * The surface field is not cleared here, so destroySurface belongs before release.
     */
    public void release() {
        if (display != EGL14.EGL_NO_DISPLAY) {
            EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
            if (context != EGL14.EGL_NO_CONTEXT) {
                EGL14.eglDestroyContext(display, context);
            }
            // Frees the EGL state of the calling thread, so it belongs on the thread that made the
            // context current.
            EGL14.eglReleaseThread();
            EGL14.eglTerminate(display);
        }
        // Resetting both fields makes a second release a no-op and lets initialize run again.
        display = EGL14.EGL_NO_DISPLAY;
        context = EGL14.EGL_NO_CONTEXT;
    }
}
