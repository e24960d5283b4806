/*
 * Common Observer base whose update returns early on an Exception; subclasses call it before their
 * own type checks.
 */
package zjn.com.controller.presenter;

import java.util.Observable;
import java.util.Observer;

public class BasePresenter2 implements Observer {
  @Override
  public void update(Observable observable, Object postMssage) {
    if(postMssage instanceof Exception){
      return;
    }
  }
}
