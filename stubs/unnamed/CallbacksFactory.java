// Stands in for the Play services callbacks factory type that ConnectionCallbacksFactory (copied into
// unnamed/) implements; declared only.
package unnamed;

public interface CallbacksFactory {
}
