/*
 * Renders a FrameOutput through a perspective camera on a GLSurfaceView. applyValues stores a
 * 16-float view matrix and rebuilds a rotation from a tilt angle. Each frame composes those with a
 * fixed base matrix under the object's lock, puts the projection from onSurfaceChanged in front
 * and passes the result to the target. onSurfaceCreated has the target create a SurfaceTexture and
 * posts it to the host's handler.
 */
package app.core;

import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public final class SceneRenderer implements GLSurfaceView.Renderer, FloatArrayConsumer {
    public final FrameOutput target;
    public final RendererHost host;
    public final float[] projection;
    public final float[] mvpMatrix;
    public final float[] viewMatrix;
    public final float[] rotationMatrix;
    public final float[] baseMatrix;
    public final float[] modelMatrix;
    public final float[] tempMatrix;
    public float yawAngle;
    public float tiltAngle;

    public SceneRenderer(RendererHost rendererHost, FrameOutput frameOutput) {
        this.host = rendererHost;
        this.projection = new float[16];
        this.mvpMatrix = new float[16];
        this.viewMatrix = new float[16];
        this.rotationMatrix = new float[16];
        this.baseMatrix = new float[16];
        this.modelMatrix = new float[16];
        this.tempMatrix = new float[16];
        this.target = frameOutput;
        Matrix.setIdentityM(this.viewMatrix, 0);
        Matrix.setIdentityM(this.rotationMatrix, 0);
        Matrix.setIdentityM(this.baseMatrix, 0);
        // Tilt starts at pi, and applyValues replaces it with the negated value it receives.
        this.tiltAngle = 3.1415927f;
    }

    @Override // app.core.FloatArrayConsumer
    public final synchronized void applyValues(float[] fArr, float f) {
        // fArr must hold at least 16 values, and only the first 16 are copied.
        System.arraycopy(fArr, 0, this.viewMatrix, 0, this.viewMatrix.length);
        float f2 = -f;
        this.tiltAngle = f2;
        // Rotates by -yawAngle degrees about the unit axis (cos t, sin t, 0) in the xy-plane. For
        // f = 0 that axis is (1, 0, 0).
        Matrix.setRotateM(this.rotationMatrix, 0, -this.yawAngle, (float) Math.cos(f2), (float) Math.sin(this.tiltAngle), 0.0f);
    }

    @Override // android.opengl.GLSurfaceView.Renderer
    public final void onDrawFrame(GL10 gl10) {
        synchronized (this) {
            Matrix.multiplyMM(this.tempMatrix, 0, this.viewMatrix, 0, this.baseMatrix, 0);
            // This yields rotation × view × base, so on a vertex the base matrix acts first, then
            // view, then rotation.
            Matrix.multiplyMM(this.modelMatrix, 0, this.rotationMatrix, 0, this.tempMatrix, 0);
        }
        // Projection stays outside the lock because onSurfaceChanged writes it on the render
        // thread, the same thread that runs this call.
        Matrix.multiplyMM(this.mvpMatrix, 0, this.projection, 0, this.modelMatrix, 0);
        this.target.render(this.mvpMatrix);
    }

    @Override // android.opengl.GLSurfaceView.Renderer
    public final void onSurfaceChanged(GL10 gl10, int i, int i2) {
        GLES20.glViewport(0, 0, i, i2);
        float f = (float) i / i2;
        // wide surfaces keep a 90 degree horizontal field of view
        float degrees = f > 1.0f ? (float) (Math.toDegrees(Math.atan(Math.tan(Math.toRadians(45.0d)) / f)) * 2.0d) : 90.0f;
        Matrix.perspectiveM(this.projection, 0, degrees, f, 0.1f, 100.0f);
    }

    @Override // android.opengl.GLSurfaceView.Renderer
    public final synchronized void onSurfaceCreated(GL10 gl10, EGLConfig eGLConfig) {
        RendererHost rendererHost = this.host;
        SurfaceTexture createTexture = this.target.createTexture();
        // The texture reaches the host through its handler, so the host's part runs on that
        // handler's thread rather than the GL thread.
        rendererHost.handler.post(new TaskRunnable(25, rendererHost, createTexture));
    }
}
