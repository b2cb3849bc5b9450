// Stands in for the per-resource options type that DualSourceHolder (copied into unnamed/) holds; declared only.
package unnamed;

public class ResourceOptions {
}
