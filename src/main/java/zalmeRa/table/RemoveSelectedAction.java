package zalmeRa.table;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

//
//Exports the selected Voices or Performances in a background task.
//
final class RemoveSelectedAction extends AbstractAction 
{
   // instance variables --------------------------------------------------------
      
   final ObjectTable table;
   
   // constructor ---------------------------------------------------------------

   RemoveSelectedAction(ObjectTable table) {
      super();

      this.table = table;
   }

   // public methods ------------------------------------------------------------

   @Override
   public final void actionPerformed(final ActionEvent event) {
   	// Each invocation starts its own task. The selected rows are read when the task runs.
   	final RemoveSelectedTask task = new RemoveSelectedTask(this, table.context.getMainFrame());
   	task.start();
   }
}

// end of class
