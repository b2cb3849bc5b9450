// Stands in for the item type by which Registry (copied into unnamed/) looks entries up and removes them.
package unnamed;

public class RegistryItem {
}
