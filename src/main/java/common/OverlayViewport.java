package common;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JViewport;

/**
 * This widget is a viewport object that performs special overlay painting,
 * either before or after painting its contents, using a background or
 * foreground painter.
 */
public final class OverlayViewport extends JViewport
{
    /**
     * Class constructor.
     * 
     * @param backOverlay A reference to the background painter.
     * @param frontOverlay Not used; the front overlay is always cleared.
     */
    public OverlayViewport(
            BackgroundPane backOverlay,
            OverlayPainter frontOverlay)
    {
        //
        // ensure that the background overlay has a link to this panel so
        // that it can respond to hierarchy events correctly
        //
        if (this.backOverlay != null)
        {
            this.backOverlay.setHost(null);
        }
        
        this.backOverlay = backOverlay;
        
        if (this.backOverlay != null)
        {
            // Registering this viewport as host is what lets the back painter receive its
            // hierarchy events.
            this.backOverlay.setHost(this);
        }

        //
        // ensure that all following changes appear immediately
        //
        this.repaint();


        //
        // clear the foreground overlay
        //
        if (this.frontOverlay != null)
        {
            this.frontOverlay.setHost(null);
        }
        
        // Whatever frontOverlay was passed in, the field stays null here, so paintChildren paints
        // nothing extra.
        this.frontOverlay = null;
        
        if (this.frontOverlay != null)
        {
            this.frontOverlay.setHost(this);
        }

        //
        // ensure that all following changes appear immediately
        //
        this.repaint();


        //
        // always use the color white as the background here
        //
        setBackground(Color.WHITE);
    }
    
    
    
    /**
     * Paints all the children of this panel and then paints the front 
     * overlay painter object on top.
     * 
     * @param gfx The graphics context object.
     */
    @Override
    public final void paintChildren(Graphics gfx)
    {
        // Painting after super.paintChildren puts the front overlay on top of the child view.
        super.paintChildren(gfx);
        
        if (frontOverlay != null)
        {
            frontOverlay.paintOverlay(gfx);
        }
    }

    
    
    /**
     * Paints the component and then the back overlay painter object.
     * 
     * @param gfx The graphics context object.
     */
    @Override
    public final void paintComponent(Graphics gfx)
    {
        // The back overlay is drawn after the viewport's own background but before paintChildren,
        // so it sits underneath the child view.
        super.paintComponent(gfx);

        if (backOverlay != null)
        {
            backOverlay.paintOverlay(gfx);
        }
    }

    
    /**
     * This field contains the painter used as a foreground overlay to be
     * painted over the child components.
     */
    private OverlayPainter frontOverlay = null;

    /**
     * This field contains the painter used as a background overlay to be
     * painted under the child components.
     */
    private OverlayPainter backOverlay = null;
}
