/*
 * Holds one message text as a node at index 0 under system settings. clone makes a new node with
 * the same parent and text, and toString puts a label before the message.
 */
package app.message;

import common.synth.ElementNode;

public final class WelcomeMessage extends ElementNode {

  private String message;


  public WelcomeMessage(SystemSettings parent, String message) {
    super(parent, 0);
    this.message = new String(message);
  }

  @Override
  public final Object clone() {
    WelcomeMessage that = new WelcomeMessage((SystemSettings)parent, message);
    return that;
  }


  @Override
  public final String getTitle() {
    return "Welcome Message";
  }


  @Override
  public final String toString() {
    return "Welcome Message: " + this.message;
  }
}
