/*
 * Tiles an image loaded from the classpath across the whole desktop area; if the image could not
 * be read, the error is logged and the pane paints as a plain JDesktopPane.
 */
package common;

import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.imageio.ImageIO;
import javax.swing.JDesktopPane;

public final class BackgroundDesktopPane extends JDesktopPane {

    private BufferedImage backgroundImage;

    public BackgroundDesktopPane() {
        
        try {
            
            backgroundImage = ImageIO.read(ClassLoader.getSystemResource("images/MainFrame.gif"));
            
        } catch(Exception e) { 
            
            // The image is left null on any failure so paintComponent falls back to the default
            // painting.
            ErrorLog.log("Application Error", e);
            backgroundImage = null;
            
        }
        
    }
    
    @Override
    protected final void paintComponent(Graphics g) {
        
        if(backgroundImage == null) { super.paintComponent(g); return; }
        
        int w = this.getWidth();
        int h = this.getHeight();
        
        int x = backgroundImage.getWidth(this);
        int y = backgroundImage.getHeight(this);
        
        // Tiles from the top-left corner in image-sized steps. For example, a 500-pixel-wide pane
        // and a 128-pixel-wide image give columns at x = 0, 128, 256 and 384.
        for(int i = 0; i < w; i += x)
            for(int j = 0; j < h; j += y)
                g.drawImage(backgroundImage, i, j, this);
        
    }
    
}
