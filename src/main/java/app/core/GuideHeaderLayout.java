/*
 * Vertical layout that assembles a guide header from views created elsewhere. It takes heading,
 * days and programme away from any earlier parent, then adds heading and days at fixed heights. It
 * also sets up the programme text, content description and line limit, the horizontal padding of
 * group and the padding of heading. The remaining views are only stored in fields.
 */
package app.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.TextView;

import bg.orbit.tv.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

public final class GuideHeaderLayout extends LinearLayout {
   public final LinearLayout heading;
   public final LinearLayout days;
   public final TextView programme;
   public final TextView group;
   public final TextView epg;
   public final List timeActions;
   public final LinearLayout layout;
   public final View search;
   public final View secondTimeAction;

   /**
    * Every view argument except layout is null-checked; layout may be null.
    */
   public GuideHeaderLayout(Context context, LinearLayout heading, LinearLayout days, ActionButton programme, TextView group, TextView epg, ArrayList timeActions, LinearLayout layout, View search) {
      super(context);
      Intrinsics.checkNotNullParameter(heading, "heading");
      Intrinsics.checkNotNullParameter(days, "days");
      Intrinsics.checkNotNullParameter(programme, "programme");
      Intrinsics.checkNotNullParameter(group, "group");
      Intrinsics.checkNotNullParameter(epg, "epg");
      Intrinsics.checkNotNullParameter(timeActions, "timeActions");
      Intrinsics.checkNotNullParameter(search, "search");
      this.heading = heading;
      this.days = days;
      this.programme = programme;
      this.group = group;
      this.epg = epg;
      this.timeActions = timeActions;
      this.layout = layout;
      this.search = search;
      // timeActions must have at least two entries, otherwise get(1) throws
      // IndexOutOfBoundsException.
      this.secondTimeAction = (View)timeActions.get(1);
      this.setOrientation(LinearLayout.VERTICAL);
      Iterator iterator = ArraysKt.asList(new View[]{heading, days, programme}).iterator();

      // Detach the reused views from their previous parents before adding them here.
      while(iterator.hasNext()) {
         View child = (View)iterator.next();
         ViewParent parent = child.getParent();
         ViewGroup parentGroup;
         // Only a ViewGroup parent can remove a child; a view with no parent or with a parent of
         // another kind is left as it is.
         if(parent instanceof ViewGroup) {
            parentGroup = (ViewGroup)parent;
         } else {
            parentGroup = null;
         }

         if(parentGroup != null) {
            parentGroup.removeView(child);
         }
      }

      // Full width; 56dp heading, then 52dp day strip with a 4dp top gap.
      int headingHeight = DeviceUtils.dpToPx(context, 56);
      LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, headingHeight);
      // addView would throw IllegalStateException for a view still attached elsewhere, which the
      // loop above prevents.
      this.addView(this.heading, params);
      int daysHeight = DeviceUtils.dpToPx(context, 52);
      params = new LayoutParams(LayoutParams.MATCH_PARENT, daysHeight);
      params.topMargin = DeviceUtils.dpToPx(context, 4);
      this.addView(this.days, params);
      // The label comes from resources, and the content description gives screen readers separate
      // wording.
      this.programme.setText(R.string.guide_touch_programme);
      this.programme.setContentDescription(context.getString(R.string.programme_view_channel));
      // Longer labels are cut after two lines.
      this.programme.setMaxLines(2);
      // group gets 8dp of padding on its left and right and none on top or bottom.
      this.group.setPadding(DeviceUtils.dpToPx(context, 8), 0, DeviceUtils.dpToPx(context, 8), 0);
      // Clears any padding heading had, so its content uses the full 56dp row.
      this.heading.setPadding(0, 0, 0, 0);
   }
}
