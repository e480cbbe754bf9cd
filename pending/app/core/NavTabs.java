package app.core;

import java.util.List;

import app.core.Fk;

public abstract class NavTabs {

   /**
    * Tab ids in the order given here, built once when the class loads.
    */
   public static final List tabIds = Fk.U(new String[]{"★", "", "recent"});
}
