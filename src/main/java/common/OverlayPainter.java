package common;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.awt.image.BufferedImage;
import java.net.URL;

import javax.imageio.ImageIO;

/**
 * The base class contains some common data members that are associated
 * with the concept of being able to paint into a top or bottom overlay.
 */
public abstract class OverlayPainter implements ActionListener,
    HierarchyListener
{
    /**
     * Sets the viewport that this painter paints into.
     * 
     * @param host The viewport that uses this painter.
     */
    final void setHost(OverlayViewport host)
    {
        //
        // if our host was previously set then we remove ourselves
        // as a hierarchy listener
        //
        if (this.host != null)
        {
            // A painter listens to at most one host. Dropping the old registration first keeps a
            // previous viewport's hierarchy events from still arriving here.
            this.host.removeHierarchyListener(this);
        }
        
        // Passing null leaves the painter with no host and no listener.
        this.host = host;
        
        //
        // if our new host was set then register to listen for hierarchy
        // events on it
        //
        if (this.host != null)
        {
            this.host.addHierarchyListener(this);
        }
    }

    /**
     * Called whenever a hierarchy event occurs on the host; only changes
     * to the 'showing' state are looked at.
     * 
     * @param e The hierarchy event.
     */
    @Override
    public void hierarchyChanged(HierarchyEvent e)
    {
        //
        // if the property that changed was the 'showing'
        //
        if ((e.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) != HierarchyEvent.SHOWING_CHANGED)
        {
            // Only events with the SHOWING_CHANGED bit set get past this return.
            return;
        }
    }

    /**
     * The sub-class uses this method to paint whatever it wants to paint as
     * an overlay, on top of the host panel.  The given graphic context object
     * is the host panel's graphic context object.
     * 
     * @param gfx The host panel's graphic context object.
     */
    protected abstract void paintOverlay(Graphics gfx);
    
    /**
     * Provides derived classes with access to the parent host panel.
     * @return A reference to the parent viewport.
     */
    protected final OverlayViewport getHost()
    {
        return host;
    }
    
    /**
     * Loads and returns a buffered image, given the URL for the image.
     * 
     * @param url The URL of the image to be loaded.
     * @return The buffered image read from that URL.
     */
    protected static Image loadImage(URL url)
    {
        BufferedImage img = null;
        
        try
        {
            // ImageIO.read returns null rather than throwing when no reader recognises the data.
            // Callers can therefore get null either from here or from the catch below.
            img = ImageIO.read(url);
        }
        catch (Exception e)
        {
            //
            // if the file cannot be loaded then report the error 
            //
            ErrorLog.log("Application Error", e);
        }
        
        // Null means loading failed; any exception has already been logged.
        return img;
    }

    /**
     * Does nothing by default.
     * 
     * @param e The action event object.
     */
    @Override
    public void actionPerformed(ActionEvent e)
    {
    }
    
    /**
     * This field contains the viewport that this painter paints into.
     */
    private OverlayViewport host = null;
}
