// Stands in for the resource type that DualSourceHolder (copied into unnamed/) holds; declared only.
package unnamed;

public class ResourceItem {
}
