/*
 * Supplies the rows of the class multi-select list from a list of ClassSelectItem. Each row view
 * is inflated once and reused through a ClassViewHolder kept in its tag. getView then rebinds the
 * listeners, the class name, the checkbox state read from the owner's checkedStates, and a
 * highlight background for the row at selectedPosition. A touch paints the highlight, a click
 * toggles the checkbox, and the checkbox's change listener writes back to checkedStates, so the
 * map, not the recycled views, holds each row's checked state.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnotra.R;
import com.welnotra.datainfo.ClassInfo;
import com.welnotra.ui.ClassListCheckView;
import com.welnotra.ui.base.TTImageView;

import java.util.List;

public class ClassListAdapter extends BaseAdapter {
   final ClassListCheckView owner;
   private LayoutInflater inflater;
   private List<ClassSelectItem> items;
   public Context context;
   /**
    * Resolved once from the pressed-background color resource; ItemTouchHighlightListener also
    * reads it.
    */
   int highlightColor;
   /**
    * -1 matches no row, since positions start at 0.
    */
   private int selectedPosition = -1;

   public ClassListAdapter(ClassListCheckView listView, Context context, List<ClassSelectItem> items) {
      this.owner = listView;
      this.inflater = LayoutInflater.from(context);
      this.items = items;
      this.context = context;
      this.highlightColor = this.context.getResources().getColor(R.color.list_selector_pressed_background);
   }

   public ClassSelectItem getEntry(int position) {
      return this.items.get(position);
   }

   public void setSelectedPosition(int position) {
      this.selectedPosition = position;
   }

   public int getCount() {
      return this.items.size();
   }

   public Object getItem(int position) {
      return this.getEntry(position);
   }

   public long getItemId(int position) {
      return (long) position;
   }

   public View getView(int position, View view, ViewGroup parent) {
      ClassInfo entry = this.items.get(position).getClassInfo();
      ClassViewHolder holder;
      if(view == null) {
         holder = new ClassViewHolder(this);
         // Inflated without a parent, so the layout's root layout parameters are not applied.
         view = this.inflater.inflate(R.layout.simple_list_item, (ViewGroup)null);
         holder.nameText = (TextView)view.findViewById(R.id.name_text_view);
         holder.avatarImage = (TTImageView)view.findViewById(R.id.avatar_image_view);
         holder.infoText = (TextView)view.findViewById(R.id.info_text_view);
         holder.statusText = (TextView)view.findViewById(R.id.status_text_view);
         holder.iconImage = (ImageView)view.findViewById(R.id.icon_view);
         holder.checkBox = (CheckBox)view.findViewById(R.id.chkSelected);
         view.setTag(holder);
      } else {
         holder = (ClassViewHolder)view.getTag();
      }

      holder.checkBox.setVisibility(View.VISIBLE);
      view.setOnTouchListener(new ItemTouchHighlightListener(this));
      view.setOnClickListener(new ItemClickToggleListener(this, holder));
      // This is set before setChecked on the next line. Restoring the state therefore fires this
      // listener with the row's own position. If the order were reversed, the listener left from
      // the row this view showed before would fire and change another position's entry.
      holder.checkBox.setOnCheckedChangeListener(new CheckChangeListener(this, position));
      // A row counts as checked when its position has any entry in checkedStates.
      holder.checkBox.setChecked(this.owner.checkedStates.get(position) != null);
      // Class rows use only the name and the checkbox, so the icon and avatar are hidden.
      holder.iconImage.setVisibility(View.GONE);
      holder.avatarImage.setVisibility(View.GONE);
      holder.statusText.setVisibility(View.VISIBLE);
      holder.infoText.setVisibility(View.VISIBLE);
      holder.nameText.setText(entry.className);
      if(position == this.selectedPosition) {
         view.setBackgroundColor(this.highlightColor);
      } else {
         // 0 is a fully transparent color, which clears a highlight left on a recycled view.
         view.setBackgroundColor(0);
      }

      return view;
   }
}
