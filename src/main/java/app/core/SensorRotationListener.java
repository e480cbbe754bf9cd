/*
 * Turns rotation-vector sensor events into a rotation matrix relative to the first reading,
 * corrected for the display's rotation. Each matrix is handed, with one orientation angle, to the
 * listeners. All work reuses the preallocated arrays, with remappedMatrix acting as scratch space
 * between steps. The first event fixes initialMatrix, and every later matrix is multiplied by it.
 */
package app.core;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.opengl.Matrix;
import android.view.Display;

public final class SensorRotationListener implements SensorEventListener {
    public final Display display;
    public final float[] rotationMatrix = new float[16];
    public final float[] remappedMatrix = new float[16];
    public final float[] initialMatrix = new float[16];
    public final float[] orientation = new float[3];
    public final FloatArrayConsumer[] listeners;
    /**
     * Set once the first event has stored initialMatrix; nothing here clears it, so that baseline
     * is kept.
     */
    public boolean initialized;

    public SensorRotationListener(Display display, FloatArrayConsumer... listeners) {
        this.display = display;
        this.listeners = listeners;
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        float[] values = event.values;
        float[] rotationMatrix = this.rotationMatrix;
        SensorManager.getRotationMatrixFromVector(rotationMatrix, values);
        // Display rotations 1 to 3 remap axes as (AXIS_Y, AXIS_MINUS_X), (AXIS_MINUS_X,
        // AXIS_MINUS_Y) and (AXIS_MINUS_Y, AXIS_X). remapCoordinateSystem needs distinct input and
        // output arrays, so the matrix is copied to remappedMatrix first.
        switch (this.display.getRotation()) {
            case 0:
                break;
            case 1:
                System.arraycopy(rotationMatrix, 0, this.remappedMatrix, 0, this.remappedMatrix.length);
                SensorManager.remapCoordinateSystem(this.remappedMatrix, 2, 129, rotationMatrix);
                break;
            case 2:
                System.arraycopy(rotationMatrix, 0, this.remappedMatrix, 0, this.remappedMatrix.length);
                SensorManager.remapCoordinateSystem(this.remappedMatrix, 129, 130, rotationMatrix);
                break;
            case 3:
                System.arraycopy(rotationMatrix, 0, this.remappedMatrix, 0, this.remappedMatrix.length);
                SensorManager.remapCoordinateSystem(this.remappedMatrix, 130, 1, rotationMatrix);
                break;
            default:
                throw new IllegalStateException();
        }
        // Remaps with AXIS_X and AXIS_MINUS_Z into remappedMatrix, which getOrientation then reads
        // while rotationMatrix stays as it was.
        SensorManager.remapCoordinateSystem(rotationMatrix, 1, 131, this.remappedMatrix);
        float[] orientation = this.orientation;
        SensorManager.getOrientation(this.remappedMatrix, orientation);
        // The third angle getOrientation fills, in radians, is the value handed on as pitch.
        float pitch = orientation[2];
        Matrix.rotateM(rotationMatrix, 0, 90.0f, 1.0f, 0.0f, 0.0f);
        if (!this.initialized) {
            SessionStore3.setRotationMatrix(this.initialMatrix, rotationMatrix);
            this.initialized = true;
        }
        // multiplyMM's result must not overlap its inputs, so the current matrix is copied to
        // remappedMatrix and used as the left operand.
        System.arraycopy(rotationMatrix, 0, this.remappedMatrix, 0, this.remappedMatrix.length);
        Matrix.multiplyMM(rotationMatrix, 0, this.remappedMatrix, 0, this.initialMatrix, 0);
        // Only the first two listeners are notified.
        for (int i = 0; i < 2; i++) {
            // listeners must hold at least two entries, or this throws
            // ArrayIndexOutOfBoundsException.
            this.listeners[i].applyValues(rotationMatrix, pitch);
        }
    }
}
