/*
 * Caches the child views of one class list row so getView can rebind a recycled row without
 * repeated findViewById lookups. The adapter fills the fields once at inflation and stores the
 * holder in the view tag.
 */
package unnamed;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnotra.ui.base.TTImageView;

class ClassViewHolder {
   final ClassListAdapter owner;
   public TextView nameText;
   public TTImageView avatarImage;
   public TextView infoText;
   public TextView statusText;
   public ImageView iconImage;
   public CheckBox checkBox;

   ClassViewHolder(ClassListAdapter adapter) {
      this.owner = adapter;
   }
}
