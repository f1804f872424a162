package zalmeRa.transfer;

import app.codec.VoiceElement;

import java.awt.datatransfer.DataFlavor;

import javax.swing.tree.TreePath;

import common.synth.ElementNode;
import common.synth.MultiItemNode;

/**
 * The ElementSelection class provides the selection of a voice element for the Tree Drag and
 * Drop functionality.
 */
public class ElementSelection extends MultiItemNode {

    public static final DataFlavor flavor = new DataFlavor(ElementSelection.class,"EX Element Selection");
    /**
     * Expected element type for each of four slots, read as desired[index + i]; only values 0 to 3
     * can match.
     */
    private static final short[] singlePattern = new short[]{1,0,0,0};
    private static final short[] doublePattern = new short[]{2,0,0,0};
    private static final short[] pairPattern = new short[]{2,2,0,0};

    //========================================================================================
    // Constructor Methods
    
    public ElementSelection() {
    	super("Element");
    	flavors[0] = flavor;
    }

    public ElementSelection(TreePath[] path) {
        super("Element",path);
        flavors[0] = flavor;
    }

    
    //========================================================================================
    // General Purpose Methods

    /** 
     * Verify a match between the element types of this Selection and the voice layout mode
     * given as a parameter.
     *
     * @param mode	The layout mode to be checked
     * @param index	The index at which to begin comparisons (if using multi-element layout);
     * 				pass 0 if not using multi-element layout
     * @return	true if the layout mode and selection element types match
     */
    public final boolean matchesLayout(int mode, int index){
    	// An empty selection matches every listed mode because no child is checked; any unlisted
    	// mode returns false.
    	switch (mode){
    	case 1:
    		return matchesPattern(index,singlePattern);
    	case 3:
    	case 5:
    		return matchesPattern(index,doublePattern);
    	case 4:
    		return matchesPattern(index,pairPattern);
    		
    	// Modes 0, 2 and 6 ignore index and test every child.
    	case 0:
    	case 2:
    		// every element must be of type 0
    		ElementSelection elements = this;
    		for (int i=0; i<elements.children.size(); i++)
    			if ((((VoiceElement)elements.children.get(i)).getType() & 0x03) != 0x00)
    				return false;
    		return true;
    		
    	case 6:
    		// every element must be of type 3
    		ElementSelection sinus = this;
    		for (int i=0; i<sinus.children.size(); i++)
    			if ((((VoiceElement)sinus.children.get(i)).getType() & 0x03) != 0x03)
    				return false;
    		return true;
    		
    	default:
    		return false;
    	}
    }
    
    /**
     * Compares child i with desired[index + i], so index plus the child count must not exceed 4.
     * Every child must be a VoiceElement, and only the low two bits of getType() are compared.
     * Example: mode 4, index 1, two children need types 2 then 0.
     */
    private boolean matchesPattern(int index, short[] desired){
    	for (int i=0; i<this.children.size(); i++)
			if ((((VoiceElement)this.children.get(i)).getType() & 0x03) != desired[index+i]) return false;
		return true;
    }
}
