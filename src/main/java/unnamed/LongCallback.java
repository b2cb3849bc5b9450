/*
 * Callback taking a primitive long, with static helpers that build composed callbacks: one passes
 * the value to an error consumer and falls back to a second callback if that throws, and one runs
 * two callbacks in order.
 */
package unnamed;

public interface LongCallback {

  void accept(long param);


  public static class LongCallbacks {
    private LongCallbacks() {}

    public static LongCallback onError(ErrorConsumer<Throwable> userAdErrorCallback) {
      return onErrorOrElse(userAdErrorCallback, null);

    }

    public static LongCallback onErrorOrElse(
            ErrorConsumer<Throwable> userAdErrorCallback, LongCallback elseDo) {
      return new LongCallback() {
        @Override
        public void accept(long value) {
          // Any Throwable from the consumer is caught; with elseDo null, as onError passes it, the
          // failure is dropped without further action.
          try {
            userAdErrorCallback.accept(value);
          } catch (Throwable t) {
            if(elseDo!=null){
                elseDo.accept(value);
            }
          }
        }
      };
    }

    public static LongCallback andThen(LongCallback one, LongCallback two) {
      return new LongCallback() {
        @Override
        public void accept(long value) {
          one.accept(value);
          // If one throws, two is not called and the exception propagates.
          two.accept(value);
        }
      };
    }
  }
}
