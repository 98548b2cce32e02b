/*
 * Switches the owner active on a state event of type 3 and inactive on type 4; any other type
 * leaves it unchanged.
 */
package app.graph;

import app.event.StateEvent;
import app.event.StateListener;

class ToolStateHandler implements StateListener {
   
   private final ToolController owner;
   
   ToolStateHandler(final ToolController owner) {
      super();
      this.owner = owner;
   }

   public void stateChanged(final StateEvent stateEvent) {
      if (stateEvent.getType() == 3) {
         ToolController.setActive(this.owner, true);
      } else if (stateEvent.getType() == 4) {
         ToolController.setActive(this.owner, false);
      }
   }
}
