package common;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;

/**
 * This is a host for the action which selects a background image which will
 * display on the GUI. The image is tiled across the host component.
 */
public final class BackgroundPane extends OverlayPainter
{
   /**
    * The first image comes through the system class loader, while later ones are looked up
    * relative to this class by getResource.
    */
   private Image image = loadImage(ClassLoader.getSystemResource(
    "images/InternalFrame.gif"));

/**
 * When the action event is delegated to here, load the image named by the
 * action command and repaint the host.
 */
  @Override
  public final void actionPerformed(ActionEvent event)
  {
    image = loadImage(getClass().getResource(event.getActionCommand()));
    getHost().repaint();
  }

/**
 * Tile the image over the whole area of the host.
 */
  @Override
  public final void paintOverlay(Graphics graphic)
  {
    // A null image paints nothing, so the host keeps its own background.
    if (image != null)
    {
      int width  = getHost().getWidth();
      int height = getHost().getHeight();
      int tileWidth  = image.getWidth(null);
      int tileHeight = image.getHeight(null);
      // Tiles start at the host's origin, so the last column and row are clipped at the right and
      // bottom edges.
      for (int tileX = 0; tileX < width; tileX += tileWidth)
        for (int tileY = 0; tileY < height; tileY += tileHeight)
          graphic.drawImage(image, tileX, tileY, getHost());
    }
  }
}
