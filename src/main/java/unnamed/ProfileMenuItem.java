/*
 * Holds a label, tag and value for one ProfileParent list row; the two-argument constructor
 * ignores its second argument.
 */
package unnamed;

import com.welnotra.ui.wxclient.ProfileParent;

public class ProfileMenuItem {
   public String label;
   final ProfileParent owner;
   public String tag;
   public String value;

   private ProfileMenuItem(ProfileParent parent) {
      this.owner = parent;
   }

   public ProfileMenuItem(ProfileParent parent, ProfileMenuItem other) {
      this(parent);
   }
}
