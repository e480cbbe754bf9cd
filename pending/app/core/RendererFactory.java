package app.core;

public interface RendererFactory {
   /**
    * Interface fields are implicitly public static final, so all implementations share this one
    * instance.
    */
   ResultConstants defaultRegistry = new ResultConstants();

   Request createRenderer(Route route, ChannelsOwner owner);
}
