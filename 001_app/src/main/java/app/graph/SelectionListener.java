/*
 * Keeps the owner's selection data provider registered on whichever graph the view currently
 * shows. It reacts to a property change whose old value is the previous graph.
 */
package app.graph;

import app.reflect.Graph;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/*
 * Moves the owner's data provider from the previous graph to the current one.
 */
class SelectionListener
implements PropertyChangeListener {
   
   private final SelectionSupport owner;
   
   SelectionListener(final SelectionSupport owner) {
      super();
      this.owner = owner;
   }

   public void propertyChange(final PropertyChangeEvent event) {
      final Graph old = (Graph) event.getOldValue();
      // The old graph loses the key only if it still holds this owner's provider, so a provider
      // registered under the key by other code stays.
      if (old != null) {
         if (old.getDataProvider(SelectionSupport.DATA_KEY) == SelectionSupport.getProvider(this.owner)) {
            old.removeDataProvider(SelectionSupport.DATA_KEY);
         }
      }
      // The provider is added to the current graph only when lookupProvider finds none there.
      if (SelectionSupport.lookupProvider(this.owner.view.getGraph()) == null) {
         this.owner.view.getGraph().addDataProvider(SelectionSupport.DATA_KEY, SelectionSupport.getProvider(this.owner));
      }
   }
}
