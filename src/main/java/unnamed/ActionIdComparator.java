/*
 * Sorts message templates so that larger action ids come first; TemplateLoadHandler passes an
 * instance to Collections.sort before it stores the templates and builds the gallery adapter.
 */
package unnamed;

import com.welnotra.data.template.MessageTemplate;

import java.util.Comparator;

class ActionIdComparator implements Comparator<MessageTemplate> {
   final TemplateLoadHandler owner;

   ActionIdComparator(TemplateLoadHandler handler) {
      this.owner = handler;
   }

   // orders templates by descending action id
   public int compareByActionId(MessageTemplate lhs, MessageTemplate rhs) {
      // Compares rather than subtracts, so extreme ids cannot overflow; example: ids 3 and 5
      // return 1, putting 5 first.
      return lhs.getActionId() < rhs.getActionId()?1:(lhs.getActionId() == rhs.getActionId()?0:-1);
   }

   @Override
   public int compare(MessageTemplate lhs, MessageTemplate rhs) {
      return compareByActionId(lhs, rhs);
   }
}
