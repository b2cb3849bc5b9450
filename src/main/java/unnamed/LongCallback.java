package unnamed;

public interface LongCallback {

  void accept(long param);


  public static class LongCallbacks {
    private LongCallbacks() {}

    public static LongCallback onError(ErrorConsumer<Throwable> userAdErrorCallback) {
      return onErrorOrElse(userAdErrorCallback, null);

    }

    /**
     * Any Throwable from the first callback is swallowed. elseDo then gets the same value if it is
     * non-null; otherwise the failure is dropped silently.
     */
    public static LongCallback onErrorOrElse(
            ErrorConsumer<Throwable> userAdErrorCallback, LongCallback elseDo) {
      return new LongCallback() {
        @Override
        public void accept(long arg0) {
          try {
            userAdErrorCallback.accept(arg0);
          } catch (Throwable t) {
            if(elseDo!=null){
                elseDo.accept(arg0);
            }
          }
        }
      };
    }

    /**
     * Runs one, then two. If one throws, two is never called.
     */
    public static LongCallback andThen(LongCallback one, LongCallback two) {
      return new LongCallback() {
        @Override
        public void accept(long arg0) {
          one.accept(arg0);
          two.accept(arg0);
        }
      };
    }
  }
}
