package app.message;

import common.synth.ElementNode;

public final class WelcomeMessage extends ElementNode {

  private String message;


  public WelcomeMessage(MessageCollection parent, String message) {
    super(parent, 0);
    this.message = new String(message);
  }

  @Override
  public final Object clone() {
    WelcomeMessage that = new WelcomeMessage((MessageCollection)parent, message);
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
