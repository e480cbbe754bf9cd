/*
 * Acts as a dynamic proxy handler: an onImageAvailable call posts a TaskRunnable with the bitmap
 * to the owner's handler, and every call returns null.
 */
package app.core;

import android.graphics.Bitmap;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public final class ImageAvailableHandler implements InvocationHandler {
    public final CameraController owner;

    public ImageAvailableHandler(CameraController owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object proxy, Method method, Object[] args) {
        if (method.getName().equals("onImageAvailable")) {
            // The second argument is taken as the Bitmap.
            Bitmap bitmap = (Bitmap)args[1];
            this.owner.handler.post(new TaskRunnable(12, this.owner, bitmap));
        }
        return null;
    }
}
