// Stands in for the value type that Registry (copied into unnamed/) stores under a key.
package unnamed;

public class RegistryValue {
}
