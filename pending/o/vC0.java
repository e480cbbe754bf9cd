/*
 * Declares reading an object from a JsonReader2 and writing one to a vN, with a() giving this
 * object as a uC0.
 */
package o;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.UnknownHostException;

import app.core.JsonReader2;
import app.core.TransferException;

public abstract class vC0 {
   public abstract Object b(JsonReader2 reader) throws MalformedURLException, UnknownHostException, TransferException;

   public abstract void c(vN writer, Object obj) throws IOException;

   /**
    * Returns this if it is already a uC0, otherwise wraps it in a new uC0 on each call.
    */
   public final uC0 a() {
      if (!(this instanceof uC0)) {
         return new uC0(this);
      }

      return (uC0)this;
   }
}
