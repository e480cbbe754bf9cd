/*
 * Turns touch drags on a view into pitch and yaw rotations for a SceneRenderer. onTouch passes
 * each event to a GestureDetector, which calls back onDown, onScroll and onSingleTapUp on this
 * object. onDown records the start point, and each onScroll turns finger movement into angles and
 * writes rotation matrices into the renderer. A single tap becomes a click on the renderer's host
 * view, and applyValues sets the yaw used to turn drags.
 */
package app.core;

import android.content.Context;
import android.graphics.PointF;
import android.opengl.Matrix;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public final class SphereTouchListener extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener, FloatArrayConsumer {
   public final PointF lastTouch = new PointF();
   public final PointF rotation = new PointF();
   public final SceneRenderer renderer;
   public final float sensitivity;
   public final GestureDetector detector;
   /**
    * Volatile, so a value set by applyValues on one thread is seen by onScroll on another; it
    * starts at pi.
    */
   public volatile float yaw;

   public SphereTouchListener(Context context, SceneRenderer renderer) {
      this.renderer = renderer;
      this.sensitivity = 25.0F;
      this.detector = new GestureDetector(context, this);
      this.yaw = 3.1415927F;
   }

   @Override
   public final void applyValues(float[] values, float angle) {
      this.yaw = -angle;
   }

   @Override
   public final boolean onDown(MotionEvent event) {
      float x = event.getX();
      float y = event.getY();
      this.lastTouch.set(x, y);
      // Returning true claims the down event, so the detector keeps reporting scroll and tap
      // events for this gesture.
      return true;
   }

   @Override
   public final boolean onScroll(MotionEvent first, MotionEvent current, float distanceX, float distanceY) {
      // Movement is measured from lastTouch rather than from the detector's distances; 25 px give
      // one degree, so a 50 px drag adds 2.
      float deltaX = (current.getX() - this.lastTouch.x) / this.sensitivity;
      float deltaY = (current.getY() - this.lastTouch.y) / this.sensitivity;
      this.lastTouch.set(current.getX(), current.getY());
      // With yaw 0 a rightward drag lowers rotation.x; with the starting yaw of pi, cos is -1 and
      // the same drag raises it.
      double yawAngle = (double)this.yaw;
      float cos = (float)Math.cos(yawAngle);
      float sin = (float)Math.sin(yawAngle);
      PointF rotation = this.rotation;
      // The drag is turned by the current yaw; the pitch is clamped to [-45, 45] degrees.
      rotation.x = rotation.x - (cos * deltaX - sin * deltaY);
      rotation.y = Math.max(-45.0F, Math.min(45.0F, rotation.y + (cos * deltaY + sin * deltaX)));
      SceneRenderer renderer = this.renderer;
      PointF angles = this.rotation;
      // The pitch and both matrices are written under the renderer's monitor, so code locking the
      // same object sees them change together.
      synchronized (renderer) {
         float pitch = renderer.touchPitch = angles.y;
         // The pitch axis lies in the x-y plane at the angle roll.
         Matrix.setRotateM(renderer.touchPitchMatrix, 0, -pitch, (float)Math.cos(renderer.roll), (float)Math.sin(renderer.roll), 0.0F);
         Matrix.setRotateM(renderer.touchYawMatrix, 0, -angles.x, 0.0F, 1.0F, 0.0F);
      }
      return true;
   }

   @Override
   public final boolean onSingleTapUp(MotionEvent event) {
      return this.renderer.host.performClick();
   }

   @Override
   public final boolean onTouch(View view, MotionEvent event) {
      return this.detector.onTouchEvent(event);
   }
}
