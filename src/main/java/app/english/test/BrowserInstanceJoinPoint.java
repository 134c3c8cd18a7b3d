/*
 * Closure that the newInstance advice proceeds into; run rebuilds the call as createWithUrl from
 * state slot 0 (the url) and slot 1 (the join point).
 */
package app.english.test;

public class BrowserInstanceJoinPoint extends org.aspectj.runtime.internal.AroundClosure {
  public BrowserInstanceJoinPoint(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    return BrowserFragment.createWithUrl((String) this.state[0], (org.aspectj.lang.JoinPoint) this.state[1]);
  }
}
