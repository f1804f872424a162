/*
 * Cell renderer that colours each row's text by the state of the item the row shows, and paints
 * its own selection fill behind the text. getTableCellRendererComponent records the selection
 * state and picks the colours, and paintComponent uses that state when the cell is drawn, so the
 * two calls share the renderer's fields.
 */
package zalmeRa.table;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import common.synth.SynthProperties;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

//
//Default Table Cell Renderer
//
//Draws the selection background & colours the text by the state of the row's item.
//
final class TableRowRenderer extends DefaultTableCellRenderer 
{
   // instance variables --------------------------------------------------------

   private boolean isSelected = false;
   /**
    * Fill colour for selected cells. It is half-transparent when wallpaper is shown, and it is set
    * to yellow on every render.
    */
   private Color selectedColour;
   private ObjectTable table;

   // constructors --------------------------------------------------------------

   public TableRowRenderer(final ObjectTable table) {
      super();

      this.table = table;

      // With wallpaper on, the renderer is not opaque and the selection colour keeps the table's
      // RGB with alpha 128 of 255, so the wallpaper shows through.
      if(SynthProperties.viewWallpaper) {
         final Color colour = table.getSelectionBackground();
         selectedColour = new Color(colour.getRed(), colour.getGreen(), colour.getBlue(), 128);
         setOpaque(false);
      }
      else {
         setOpaque(true);
      }
   }

   // implementation of abstract methods ----------------------------------------

   @Override
   public final Component getTableCellRendererComponent(JTable table, Object object, boolean isSelected, boolean hasFocus, int row, int column) {
      // Stored for paintComponent, which receives no selection flag of its own.
      this.isSelected = isSelected;
   
      // The superclass sets the text and default colours first; the foreground is then overridden
      // below.
      super.getTableCellRendererComponent(table, object, isSelected, hasFocus, row, column);

      boolean isNewItem = false;

      // The view row is used directly as the index into the bank. Only these five table types can
      // mark an item blue, which happens when the factory reports references to it.
      switch(((SynthTableModel)this.table.model).getTableType()) {
         case VOICE_TABLE: isNewItem = this.table.factory.hasReferences(this.table.factory.getVoiceBank().getVoice(row)); break;
         case WAVE_TABLE: isNewItem = this.table.factory.hasReferences(this.table.factory.findWaveBank().getWave(row)); break;
         case SAMPLE_TABLE: isNewItem = this.table.factory.hasReferences(this.table.factory.findSampleBank().getSample(row)); break;
         case AUDITION_PHRASE_TABLE: isNewItem = this.table.factory.hasReferences(this.table.factory.getPatternBank().getPattern(row)); break;
         case ARPEGGIO_TABLE: isNewItem = this.table.factory.hasReferences(this.table.factory.getArpeggioBank().getArpeggio(row)); break;
      }

      if(isNewItem) {
         setForeground(Color.blue);
      }
      else {
         boolean isEditable = true;

         // An item that reports isFinished is drawn red and any other item black; a table type not
         // listed keeps true and is drawn red.
         switch(((SynthTableModel)this.table.model).getTableType()) {
            case VOICE_TABLE: isEditable = this.table.factory.getVoiceBank().getVoice(row).isFinished(); break;
            case VL70M_VOICE_TABLE: isEditable = this.table.factory.getVlVoiceBank().getItem(row).isFinished(); break;
            case VL_WAVE_TABLE: isEditable = this.table.factory.getExMemoryPanel().getUserWaveList().getChild(row).isFinished(); break;
            case PERFORMANCE_TABLE: isEditable = this.table.factory.getPerformanceBank().getPerformance(row).isFinished(); break;
            case WAVE_TABLE: isEditable = this.table.factory.findWaveBank().getWave(row).isFinished(); break;
            case SAMPLE_TABLE: isEditable = this.table.factory.findSampleBank().getSample(row).isFinished(); break;
            case AUDITION_PHRASE_TABLE: isEditable = this.table.factory.getPatternBank().getPattern(row).isFinished(); break;
            case ARPEGGIO_TABLE: isEditable = this.table.factory.getArpeggioBank().getArpeggio(row).isFinished(); break;
            case KEYMAP_TABLE: isEditable = this.table.factory.getKeymapBank().getKeymap(row).isFinished(); break;
         }

         if(isEditable) {
            setForeground(Color.red);
         }
         else {
            setForeground(Color.black);
         }
      }

      selectedColour = Color.yellow;

      return this;
   }

   @Override
   public final void paintComponent(Graphics g) {
      // The fill is drawn before the superclass paints the text, so the text stays on top.
      if(isSelected) {
         g.setColor(selectedColour);
         g.fillRect(0, 0, getWidth(), getHeight());
      }

      super.paintComponent(g);
   }
}

// end of class
