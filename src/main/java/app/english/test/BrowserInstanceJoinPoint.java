package app.english.test;

/**
 * Deferred body of BrowserFragment.newInstance, run when the log aspect proceeds.
 */
public class BrowserInstanceJoinPoint extends h.a.c.b.a_2 {
  public BrowserInstanceJoinPoint(Object[] args) {
    super((Object[])args);
  }

  @Override
  public Object g(Object[] args) {
    Object[] state = this.a;
    // Slot 0 must hold the URL and slot 1 the join point, matching the array built in newInstance.
    return BrowserFragment.createWithUrl((String) state[0], (h.a.b.c_2) state[1]);
  }
}
